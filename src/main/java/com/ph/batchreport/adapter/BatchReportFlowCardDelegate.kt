package com.ph.batchreport.adapter

import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.DrawableResources
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.utils.BusinessFormatUtils

/**
 * Flow-card rows in which the highlighted row is matched by card number, not by position.
 */
class BatchReportFlowCardDelegate(
        /**
         * 点击的流转卡号
         */
        private var selectedCardNo: String?,
        private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>
) : PagedItemAdapter<ReportBean>() {
    /**
     * Position of the highlighted row as last bound or clicked; it is -1 until either happens.
     */
    private var selectedPosition = -1

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: ReportBean?, position: Int) {
        if (item == null) return
        holder.setText2(BatchReportViewIds.txt_flow_card_no, item.cardNo)
        holder.setText2(BatchReportViewIds.txt_material_code, item.materialCode)
        holder.setText2(BatchReportViewIds.txt_material_name, item.materialName)
        holder.setText2(BatchReportViewIds.txt_material_spec, item.materialSpec)
        // Shows the quantity and the finished quantity joined by joinWithSlashSmart, both
        // formatted first.
        holder.setText2(
            BatchReportViewIds.txt_flow_card_qty,
            BusinessFormatUtils.joinWithSlashSmart(
                BusinessFormatUtils.formatQuantity(item.qty),
                BusinessFormatUtils.formatQuantity(item.finishQty)
            )
        )
        // The highlight follows cardNo, so it stays on the right card when paging shifts rows.
        // Binding that row records its position. Other rows alternate: even rows transparent, odd
        // rows white.
        if (item.cardNo == selectedCardNo) {
            holder.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_orange)
            selectedPosition = position
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: ReportBean?, position: Int) {
        if (item == null) return
        selectedCardNo = item.cardNo
        // The callback gets the old position first and the new one second, so the page can redraw
        // both rows. selectedPosition is updated only after the callback returns.
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, item))
        selectedPosition = position
    }

    fun setSelectedCardNo(selectedCardNo: String?) {
        this.selectedCardNo = selectedCardNo
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object : DiffUtil.ItemCallback<ReportBean>() {
            /**
             * Both checks always return false, so every list update replaces all rows and rebinds
             * highlights and stripes.
             */
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean = false

            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean = false
        }
    }

    override fun onCurrentListChanged(previousList: PagedList<ReportBean>?, currentList: PagedList<ReportBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // Only a BaseRefreshListActivity is told to re-check its data after each list change.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}
