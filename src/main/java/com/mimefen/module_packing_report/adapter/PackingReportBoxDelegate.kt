/*
 * Shows the paged list of flow cards for box packing as one table row per PackingBoxBean and
 * passes row actions back to the hosting PackingReportMainActivity. Binding works out a packed
 * yes/no flag from the finished and boxed quantities and offers undo only when something is boxed.
 * Expand and selection state are kept on the bean, so they survive view recycling. A tap toggles
 * selection and reports it, and each new paged list asks a BaseRefreshListActivity host to
 * re-check its data.
 */
package com.mimefen.module_packing_report.adapter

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
import com.mimefen.module_packing_report.PackingReportDrawables
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.ui.PackingReportMainActivity
import java.math.BigDecimal

/**
 * @Desc 条码箱装箱清单
 */
class PackingReportBoxDelegate : PagedItemAdapter<PackingBoxBean>() {

    /**
     * Both checks always return false, so DiffUtil treats every item as replaced and rebinds every
     * row on each submit, which picks up beans changed in place, such as isSelect or boxQty.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<PackingBoxBean> {
        // 使用非正常情况，让其刷新
        return object : DiffUtil.ItemCallback<PackingBoxBean>() {
            override fun areItemsTheSame(oldItem: PackingBoxBean, newItem: PackingBoxBean): Boolean {
                return false
            }

            override fun areContentsTheSame(
                    oldItem: PackingBoxBean,
                    newItem: PackingBoxBean
            ): Boolean {
                return false
            }
        }
    }

    /**
     * A selected row is solid orange at any position; otherwise the stripes follow position as in
     * the detail list.
     */
    private fun updateItemBackground(view: View, bean: PackingBoxBean, position: Int) {
        if (bean.isSelect) {
            view.setBackgroundResource(PackingReportDrawables.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                view.setBackgroundResource(PackingReportDrawables.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                view.setBackgroundResource(PackingReportDrawables.business_bg_table_item_normal_white_press_orange_selector)
            }
        }

    }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: PackingBoxBean?, position: Int) {
        // Paged lists can hand out null placeholders, and such rows are left untouched.
        item ?: return

        helper.setText2(ViewIds.txt_sales_order_no, item.saleOrderBillNo)
        helper.setText2(ViewIds.txt_flowcard, item.cardNo)
        helper.setText2(ViewIds.txt_batch_no, item.batchNo)
        helper.setText2(ViewIds.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(ViewIds.txt_has_finished_qty, item.finishQty)
        helper.setText2(ViewIds.txt_has_packed_qty, item.boxQty)
        helper.setText2(ViewIds.txt_mto, item.mto)
        helper.setText2(ViewIds.txt_source_work_no, item.workOrderBillNo)
        helper.setText2(ViewIds.txt_flow_card_date, item.cardDate)
        helper.setText2(ViewIds.txt_last_progress, item.lastProcessName)
        helper.setText2(ViewIds.txt_to_be_produced, item.productionQty)
        helper.setText2(
                ViewIds.txt_flow_card_modify_date,
                DateFormatUtils.reformatDate(item.gmtCreate)
        )

        helper.getView<AutoSplitTextView>(ViewIds.txt_product_no).setAutoSplitText(item.materialCode)
        helper.getView<AutoSplitTextView>(ViewIds.txt_product_name).setAutoSplitText(item.materialName)
        helper.getView<AutoSplitTextView>(ViewIds.txt_product_specification).setAutoSplitText(item.materialSpec)

        // Line limits follow the bean's isItemExpand, so a recycled view shows the state of the
        // item it now holds.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        val txt_product_specification = helper.getView<View>(ViewIds.txt_product_specification)
        // Tapping the specification flips the flag and reapplies the limits to the whole row.
        txt_product_specification.singleClick(1000) {
            (it as AutoSplitTextView).run {
                item.isItemExpand = !item.isItemExpand
                ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
            }
        }
        // Packed shows 否 (no) when nothing is finished or when boxed is below finished. For
        // example, finished 10 with boxed 8 gives 否, and boxed 10 gives 是 (yes). compareTo makes 0
        // and 0.00 equal.
        if (BusinessFormatUtils.toBigDecimal(item.finishQty).compareTo(BigDecimal.ZERO) == 0) {
            helper.setText2(ViewIds.txt_has_packed, "否")
        } else {
            val contrast =
                    BusinessFormatUtils.toBigDecimal(item.boxQty) < BusinessFormatUtils.toBigDecimal(item.finishQty)
            helper.setText2(ViewIds.txt_has_packed, if (contrast) "否" else "是")
        }
        // Undo packing is offered only when some quantity is boxed. The click hands this item to
        // revocationBox, so the adapter must be hosted by PackingReportMainActivity.
        if (BusinessFormatUtils.toBigDecimal(item.boxQty) > BigDecimal.ZERO) {

            helper.setText2(ViewIds.txt_operation, "撤销装箱")
            helper.getView<TextView>(ViewIds.txt_operation).singleClick(1000) {
                (context as PackingReportMainActivity).revocationBox(item)

            }
        } else {

            // Holders are reused, so without clearing the listener an empty cell could still undo
            // packing for the item it showed before.
            helper.setText2(ViewIds.txt_operation, "")
            helper.getView<TextView>(ViewIds.txt_operation).setOnClickListener(null)
        }
        if (FeatureFlags.isEnabled()) {
            helper.setVisible(ViewIds.txt_flow_card_modify_date, true)
        } else {
            helper.setVisible(ViewIds.txt_flow_card_modify_date, false)
        }
        updateItemBackground(helper.itemView, item, position)
    }

    override fun onItemClick(view: View, data: PackingBoxBean?, position: Int) {
        data ?: return

        // The bean is toggled first, so both the repaint and updateSelection see the new state
        // together with the position.
        data.isSelect = !data.isSelect
        updateItemBackground(view, data, position)
        if (data.isSelect) {
            (context as PackingReportMainActivity).updateSelection(data, true, position)
        } else {
            (context as PackingReportMainActivity).updateSelection(data, false, position)
        }

    }

    override fun onCurrentListChanged(
            previousList: PagedList<PackingBoxBean>?,
            currentList: PagedList<PackingBoxBean>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // verifyDatas runs only when a context is attached and that context is a
        // BaseRefreshListActivity.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }

    }

}
