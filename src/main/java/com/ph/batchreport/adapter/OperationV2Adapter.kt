/*
 * Does the same row binding as OperationAdapter, but rows are drawn by
 * NewBatchReportOperationViewV2 and get an extra flag at bind time. Both flags live on the adapter
 * and are read on every bind, so a change affects only rows bound afterwards. The set...At methods
 * write an equipment, person or team group into the qtyBean of the item at a position without
 * redrawing it.
 */
package com.ph.batchreport.adapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.models.PersonBean
import com.ph.batchreport.ui.main.FlowcardActionListener
import com.ph.batchreport.widgets.NewBatchReportOperationViewV2
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupsBean

class OperationV2Adapter(private val listener: FlowcardActionListener) :
    ItemAdapter<FlowcardAllProcessBean>() {

    /**
     * Passed as the fourth argument of bindData for each row; it stays false until setExtraFlag is
     * called.
     */
    private var extraFlag = false
    private var teamGroupsFlag = false

    override fun bindItem(
        index: Int,
        helper: BaseViewHolder,
        item: FlowcardAllProcessBean,
        position: Int
    ) {
        val operationView: NewBatchReportOperationViewV2 = helper.getView(BatchReportViewIds.operation_view)
        operationView.setTeamGroupsFlag(teamGroupsFlag)
        operationView.bindData(position, item, listener, extraFlag)
    }

    /**
     * 更新机台
     */
    fun setEquipmentAt(position: Int, equipmentBean: EquipmentBean) {
        try {
            if (position in 0 until items.size)
                // Skipped when position is outside 0 until items.size, for example 5 in a 5-item
                // list, or when the item's qtyBean is null.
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
                // bean may be null, which clears the team group stored for that row.
                items[position].qtyBean?.teamGroups = bean
        } catch (e: Exception) {
        }
    }

    override fun onItemClick(view: View, data: FlowcardAllProcessBean, position: Int) {
        //NoOp
    }

    fun setExtraFlag(flag: Boolean) {
        extraFlag = flag
    }

    fun setTeamGroupsFlag(flag: Boolean) {
        teamGroupsFlag = flag
    }
}
