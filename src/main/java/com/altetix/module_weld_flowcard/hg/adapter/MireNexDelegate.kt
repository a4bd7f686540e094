/*
 * Shows MireNexBean records as rows in a paged table, highlights one selected row and reports row
 * taps to the caller. bindItem fills the row's text fields and then picks a background by
 * comparing the row index with selectedPosition. onItemClick reads selectedPosition, sends it to
 * callBack together with the tapped index, and only then overwrites it. selectedPosition is the
 * only state shared between binding and clicking. This class does not rebind any rows itself when
 * the selection changes.
 */
package com.altetix.module_weld_flowcard.hg.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexCallBackBean
import app.resource.drawable.Drawables
import app.resource.drawable.ViewIds
import app.weld.flowcard.module.util.FlowCardLabels

class MireNexDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<MireNexCallBackBean>
) : PagedItemAdapter<MireNexBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<MireNexBean> {
        // Because both checks return false, DiffUtil treats every old and new bean as different
        // items, so every row is rebound when a new page list is submitted.
        return object : DiffUtil.ItemCallback<MireNexBean>() {
            override fun areItemsTheSame(
                oldItem: MireNexBean,
                newItem: MireNexBean
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: MireNexBean,
                newItem: MireNexBean
            ): Boolean {
                return false
            }

        }
    }

    override fun bindItem(position: Int, helper: BaseViewHolder, item: MireNexBean?, i: Int) {
        // The bean must be non-null here; a null item throws at this assertion before any binding
        // happens.
        onPreBind(helper, item!!)
        // 执行数据的绑定
        bindFields(helper, item)
        // 绑定自定义数据的ui界面操作
        onPostBind(helper, item)
        // The selected row is always orange; the other rows alternate by parity, so with
        // selectedPosition 2, index 4 gets the transparent selector and index 3 gets the white
        // selector.
        if (i == selectedPosition)
            helper.itemView.setBackgroundResource(Drawables.business_bg_table_item_orange)// 颜色
        else
            if (i % 2 == 0)
                helper.itemView.setBackgroundResource(Drawables.business_bg_table_item_normal_transparent80_press_orange_selector)
            else
                helper.itemView.setBackgroundResource(Drawables.business_bg_table_item_normal_white_press_orange_selector)
    }

    override fun onItemClick(view: View, data: MireNexBean?, i: Int) {

        // The callback receives the previous selection before it is replaced: with
        // selectedPosition 2 and a tap on row 5, it gets (2, 5, bean), and selectedPosition then
        // becomes 5.
        callBack.onCall(MireNexCallBackBean(selectedPosition, i, data!!))
        selectedPosition = i
    }

    /**
     * Only stores the index; the new highlight appears when rows are next bound.
     */
    fun setSelectedPosition(i: Int) {
        this.selectedPosition = i
    }

    /**
     * 在执行布局item中具体元素对应的数据绑定操作之前
     * 可以操作此方法对绑定操作进行一些重绑逻辑
     */
    private fun onPreBind(holder: BaseViewHolder, bean: MireNexBean) {

    }

    /**
     * 绑定自定义数据的ui界面操作
     */
    private fun onPostBind(holder: BaseViewHolder, bean: MireNexBean) {

    }

    /**
     * 执行数据的绑定
     */
    private fun bindFields(holder: BaseViewHolder, bean: MireNexBean) {
        // Status and check state go through FlowCardLabels to become display text, while the other
        // fields are shown as they are stored.
        holder.setText2(ViewIds.tv_weld_bill_no,bean.billNo)
        holder.setText2(ViewIds.tv_weld_flow_card_status,FlowCardLabels.statusText(bean.mireNexStatus))
        holder.setText2(ViewIds.tv_weld_check_state,FlowCardLabels.checkStateText(bean.checkState))
        holder.setText2(ViewIds.tv_weld_shop_floor_name,bean.shopfloorName)
        holder.setText2(ViewIds.tv_weld_project_no,bean.projectNo)
        holder.setText2(ViewIds.tv_weld_task_no,bean.taskNo)
        holder.setText2(ViewIds.tv_weld_welding_no,bean.weldingNo)
        holder.setText2(ViewIds.tv_weld_recipient,bean.recipientName)
    }

}
