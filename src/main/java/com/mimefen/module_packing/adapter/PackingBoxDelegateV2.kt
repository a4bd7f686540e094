/*
 * Binds paged packing-box rows for a list screen: each row shows order, batch and quantity fields,
 * a packed flag worked out from finished versus boxed quantities, and an undo-packing action when
 * boxes exist. Selection and expansion state live on each PackingBoxBean, so they survive view
 * recycling. Clicks and undo requests go to the hosting PackingMainActivityV2, so the adapter
 * assumes its context is that activity. When the paged list changes, a BaseRefreshListActivity
 * host is asked to verifyDatas.
 */
package com.mimefen.module_packing.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.ItemExpandHelper
import com.mimefen.module_packing.DrawableResourceIds
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.ui.PackingMainActivityV2
import java.math.BigDecimal

class PackingBoxDelegateV2 : PagedItemAdapter<PackingBoxBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<PackingBoxBean> =
        object : DiffUtil.ItemCallback<PackingBoxBean>() {
            // Both checks return false, so every item counts as different on each list update and
            // rows are rebound rather than matched.
            override fun areItemsTheSame(
                oldItem: PackingBoxBean,
                newItem: PackingBoxBean
            ) = run { false }

            override fun areContentsTheSame(
                oldItem: PackingBoxBean,
                newItem: PackingBoxBean
            ) = run { false }
        }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: PackingBoxBean?, position: Int) {
        // A null item leaves the row's views as they were last bound.
        item ?: return
        helper.setText2(ResourceIds.txt_sales_order_no, item.saleOrderBillNo)
        helper.setText2(ResourceIds.txt_flowcard, item.cardNo)
        helper.setText2(ResourceIds.txt_batch_no, item.batchNo)
        helper.setText2(ResourceIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ResourceIds.txt_has_finished_qty, item.finishQty)
        helper.setText2(ResourceIds.txt_has_packed_qty, item.boxQty)
        helper.setText2(ResourceIds.txt_mto, item.mto)
        helper.setText2(ResourceIds.txt_source_work_no, item.workOrderBillNo)
        helper.setText2(ResourceIds.txt_flow_card_date, item.cardDate)
        helper.setText2(ResourceIds.txt_last_progress, item.lastProcessName)
        helper.setText2(ResourceIds.txt_to_be_produced, item.productionQty)
        val txt_flow_card_modify_date = ResourceIds.txt_flow_card_modify_date
        helper.setText2(txt_flow_card_modify_date, DateFormatUtils.reformatDate(item.gmtCreate))
        val txt_product_no = helper.getView<View>(ResourceIds.txt_product_no) as AutoSplitTextView
        txt_product_no.setAutoSplitText(item.materialCode)
        val txt_product_name = helper.getView<View>(ResourceIds.txt_product_name) as AutoSplitTextView
        txt_product_name.setAutoSplitText(item.materialName)
        val txt_product_specification = ResourceIds.txt_product_specification
        val split_txt_product_specification = helper.getView<View>(txt_product_specification) as AutoSplitTextView
        split_txt_product_specification.setAutoSplitText(item.materialSpec)

        // 指定item展开
        val parent = helper.itemView as ViewGroup
        // Max lines are set from the stored expand state on every bind, so a recycled view does
        // not keep the previous row's expansion.
        ItemExpandHelper.setChildTextMaxLines(parent, item.isItemExpand)
        split_txt_product_specification.singleClick {

            // The toggle is kept on the bean, so a later rebind restores the same expanded or
            // collapsed state.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand);

        }

        // compareTo ignores scale, so a value of 0.00 also counts as zero. For example, finished 0
        // gives 否, finished 10 with 6 boxed gives 否, and finished 10 with 10 or 12 boxed gives 是.
        if (BusinessFormatUtils.toBigDecimal(item.finishQty).compareTo(BigDecimal.ZERO) == 0) {
            helper.setText2(ResourceIds.txt_has_packed, "否")
        } else if (BusinessFormatUtils.toBigDecimal(item.boxQty) < BusinessFormatUtils.toBigDecimal(item.finishQty)) {
            helper.setText2(ResourceIds.txt_has_packed, "否")
        } else {
            helper.setText2(ResourceIds.txt_has_packed, "是")
        }

        // The undo action is offered only when some quantity has been boxed.
        if (BusinessFormatUtils.toBigDecimal(item.boxQty) > BigDecimal.ZERO) {
            val txt_operation = ResourceIds.txt_operation
            helper.setText2(txt_operation, "撤销装箱")
            val getText_operation = helper.getView<View>(txt_operation) as TextView
            getText_operation.singleClick {
                (context as PackingMainActivityV2).revocationBox(item)
            }
        } else {
            val txt_operation = ResourceIds.txt_operation
            // Views are recycled, so the text and click listener are cleared here. Otherwise a row
            // with nothing boxed could keep another row's undo handler.
            helper.setText2(txt_operation, "")
            val getText_operation = helper.getView<View>(txt_operation) as TextView
            getText_operation.setOnClickListener(null)
        }
        // Only visibility depends on the flag; the modify-date text is set in both cases.
        if (FeatureFlags.isEnabled()) {
            helper.setVisible(txt_flow_card_modify_date,true)
        } else {
            helper.setVisible(txt_flow_card_modify_date,false)
        }

        applyRowBackground(helper.itemView, item, position)
    }

    /**
     * A selected row is orange at any position. Otherwise rows alternate: even positions get the
     * transparent selector and odd positions the white one, so positions 0, 1 and 2 give
     * transparent, white, transparent.
     */
    private fun applyRowBackground(view: View, item: PackingBoxBean, position: Int) {
        if (item.isSelect) {
            view.setBackgroundResource(DrawableResourceIds.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            view.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            view.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_white_press_orange_selector)
        }
    }


    /**
     * The bean's selection is flipped and only the clicked view is repainted right away. The
     * activity is then told the new state and the position.
     */
    override fun onItemClick(view: View, data: PackingBoxBean?, position: Int) {
        data ?: return
        data.isSelect = !data.isSelect
        applyRowBackground(view, data, position)
        if (data.isSelect) {
            (context as PackingMainActivityV2).setItemSelected(data, true, position)
        } else {
            (context as PackingMainActivityV2).setItemSelected(data, false, position)
        }
    }

    override fun onCurrentListChanged(previousList: PagedList<PackingBoxBean>?, currentList: PagedList<PackingBoxBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // hasContext is checked before context is read, so a detached adapter skips verification.
        val context = if (hasContext()) context else null
        if (hasContext() && context is BaseRefreshListActivity) {
            context.verifyDatas()
        }
    }
}
