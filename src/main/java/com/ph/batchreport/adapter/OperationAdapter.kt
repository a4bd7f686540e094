/*
 * Binds a list of FlowcardAllProcessBean rows. Each row is drawn by a NewBatchReportOperationView
 * found under operation_view. Callers can write a chosen equipment, person or team group back into
 * a row's qtyBean by its position. teamGroupsFlag is kept on the adapter and pushed into each row
 * view on every bind, so it must be set before rows bind for those rows to use it.
 */
package com.ph.batchreport.adapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.ui.main.FlowcardActionListener
import com.ph.batchreport.widgets.NewBatchReportOperationView
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupsBean

class OperationAdapter(private val listener: FlowcardActionListener) : ItemAdapter<FlowcardAllProcessBean>() {

    /**
     * Starts false and is read on every bindItem, so changing it only affects rows bound after the
     * change.
     */
    private var teamGroupsFlag = false

    override fun bindItem(
        index: Int,
        helper: BaseViewHolder,
        item: FlowcardAllProcessBean,
        position: Int
    ) {
        val operationView: NewBatchReportOperationView = helper.getView(BatchReportViewIds.operation_view)
        // The flag goes in before bindData, so the row's data binding already sees the current
        // team-group setting.
        operationView.setTeamGroupsFlag(teamGroupsFlag)
        operationView.bindData(position, item, listener)
    }

    /**
     * 更新机台
     */
    fun setEquipmentAt(position: Int, equipmentBean: EquipmentBean) {
        try {
            // With 3 items only positions 0, 1 and 2 pass, while -1 or 3 leave the list untouched,
            // as does a null qtyBean. Nothing here redraws the row; the new value shows when the
            // row is next bound.
            if (position in 0 until items.size)
                items[position].qtyBean?.equipmentBean = equipmentBean
        } catch (e: Exception) {
        }
    }

    /**
     * 更新人员
     */
    fun setPersonAt(position: Int, personBean: PersonBean) {
        try {
            if (position in 0 until items.size)
                items[position].qtyBean?.person = personBean
        } catch (e: Exception) {
        }
    }

    /**
     * 更新班组
     */
    fun setTeamGroupsAt(position: Int, bean: TeamGroupsBean?) {
        try {
            if (position in 0 until items.size)
                items[position].qtyBean?.teamGroups = bean
        } catch (e: Exception) {
        }
    }

    /**
     * Clicks on a whole row do nothing; row actions reach the listener that bindData hands to the
     * row view.
     */
    override fun onItemClick(view: View, data: FlowcardAllProcessBean, position: Int) {
        //NoOp
    }

    fun setTeamGroupsFlag(flag: Boolean) {
        teamGroupsFlag = flag
    }
}
