/*
 * Binds incoming-inspection order rows in a paged list, filling each row's text from an
 * IQCOrderBean, tagging completed inspections and coloring selected and alternating rows. The
 * selected index lives in mSelectPosition: bindItem reads it to pick a background, and onItemClick
 * and setSelectPosition overwrite it without rebinding rows here. Tapping the material
 * specification toggles an expand flag stored on the bean itself.
 */
package com.mimefen.module_examination.adapter.iqc

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.paging.RefreshPagingAdapter
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_examination.DrawableIds
import com.mimefen.module_examination.ExamModuleResources
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.IQCOrderBean

class IQCOrderDelegate(
        private var mSelectPosition: Int,
        private val callBack: Callback<AdapterDelegateCallBackData<IQCOrderBean>>,
) : RefreshPagingAdapter<IQCOrderBean>() {

    /**
     * Because areItemsTheSame is false for every pair, DiffUtil treats each old item as removed
     * and each new one as inserted, so no row is matched across updates.
     */
    override fun getDiffCallback() = object : DiffUtil.ItemCallback<IQCOrderBean>() {
        override fun areItemsTheSame(oldItem: IQCOrderBean, newItem: IQCOrderBean): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: IQCOrderBean, newItem: IQCOrderBean): Boolean {
            return false
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: IQCOrderBean?, position: Int) {
        item ?: return
        holder.setText2(ViewIds.txt_receipt_order_no, item.receiveNo)
        holder.setText2(ViewIds.txt_receipt_order_row_no, item.receiveRowNo)
        holder.setText2(ViewIds.txt_purchase_order_no, item.sourceBillNo)
        holder.setText2(ViewIds.txt_purchase_order_row_no, item.sourceRowNo)
        holder.setText2(ViewIds.txt_supplier, item.supplierName)
        holder.setText2(ViewIds.txt_unit, item.unitName)
        holder.setText2(ViewIds.txt_receipt_qty, item.qty)
        holder.setText2(ViewIds.txt_receipt_date, item.receiveDate)
        holder.setText2(ViewIds.txt_qualified_qty, item.qualifiedQty)
        holder.setText2(ViewIds.txt_unqualified_qty, item.unqualifiedQty)
        holder.setText2(ViewIds.txt_batch_no, item.batchNo)
        holder.setText2(ViewIds.txt_remarks, item.failedRemark)
        // A null remaining-inspection quantity shows as "0" rather than blank.
        holder.setText2(ViewIds.txt_quality_inspection_qty, item.surplusQualityQty ?: "0")
        holder.getView<AutoSplitTextView>(ViewIds.txt_material_code).setAutoSplitText(item.materialCode)
        holder.getView<AutoSplitTextView>(ViewIds.txt_material_name).setAutoSplitText(item.materialName)
        holder.getView<AutoSplitTextView>(ViewIds.txt_material_specification)
                .setAutoSplitText(item.materialSpec)
        // Reapplied on every bind because views are recycled: the flag lives on the bean, so a
        // reused view takes the setting of the item it now shows.
        ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, item.isItemExpand)
        holder.getView<AutoSplitTextView>(ViewIds.txt_material_specification).singleClick {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, item.isItemExpand)
        }
        // Completed inspections get the completed icon; all others pass resource id 0 instead.
        if (!item.isInspectionCompleted()) {
            holder.setImageResource2(ViewIds.img_tag, 0)
        } else {
            holder.setImageResource2(ViewIds.img_tag, ExamModuleResources.exam_ic_iqc_inspection_completed)
        }
        // The selected row is orange; other rows alternate by parity, e.g. position 4 gets the
        // transparent80 selector and position 3 the white one.
        if (position == mSelectPosition) {
            holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    override fun onItemClick(view: View, data: IQCOrderBean?, position: Int) {
        data ?: return
        // The callback receives the previous selection and the tapped position, so the old value
        // must be read before the field is overwritten below.
        callBack.onCall(AdapterDelegateCallBackData(mSelectPosition, position, data))
        mSelectPosition = position
    }

    /**
     * Only stores the index; bindItem uses it the next time rows are bound.
     */
    fun setSelectPosition(position: Int) {
        mSelectPosition = position
    }

}
