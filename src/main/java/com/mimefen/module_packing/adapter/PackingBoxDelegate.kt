/*
 * Shows packing-box records from a paged list as table rows, and passes row selection and
 * box-revocation actions to the hosting PackingMainActivity. Each row keeps its own state on the
 * bean: isSelect picks the row background and isItemExpand sets how many lines the child text
 * views show. Because that state lives on the item and not on the view, it comes back whenever a
 * recycled holder is bound again.
 */
package com.mimefen.module_packing.adapter

import android.view.View
import android.view.ViewGroup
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
import com.mimefen.module_packing.ui.PackingMainActivity
import java.math.BigDecimal

class PackingBoxDelegate : PagedItemAdapter<PackingBoxBean>() {
    /**
     * A selected row is always orange. Unselected rows alternate by position parity: position 0
     * gets the transparent80 selector and position 1 the white selector, so stripes follow adapter
     * position.
     */
    private fun setRowBackground(view: View, item: PackingBoxBean, position: Int) {
        if (item.isSelect) {
            view.setBackgroundResource(DrawableResourceIds.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                view.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                view.setBackgroundResource(DrawableResourceIds.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<PackingBoxBean> {
        return object : DiffUtil.ItemCallback<PackingBoxBean>() {
            /**
             * Both checks return false, so DiffUtil treats every old and new item as different,
             * and each list update rebinds every row.
             */
            override fun areItemsTheSame(oldItem: PackingBoxBean, newItem: PackingBoxBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: PackingBoxBean, newItem: PackingBoxBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: PackingBoxBean?, position: Int) {
        // A null item, such as a not-yet-loaded paged placeholder, leaves the holder unbound.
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
        helper.setText2(ResourceIds.txt_flow_card_modify_date, DateFormatUtils.reformatDate(item.gmtCreate))

        (helper.getView(ResourceIds.txt_product_no) as AutoSplitTextView).setAutoSplitText(item.materialCode)
        (helper.getView(ResourceIds.txt_product_name) as AutoSplitTextView).setAutoSplitText(item.materialName)
        (helper.getView(ResourceIds.txt_product_specification) as AutoSplitTextView).setAutoSplitText(item.materialSpec)

        //设置展开
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        // Toggling the flag on the bean and then reapplying the max lines to the whole row keeps
        // the expanded state across rebinds.
        helper.getView<View>(ResourceIds.txt_product_specification).singleClick {
            item.isItemExpand = !item.isItemExpand
            val parent = helper.itemView as ViewGroup
            ItemExpandHelper.setChildTextMaxLines(parent, item.isItemExpand)
        }

        // Quantities are compared as BigDecimal. For example, boxQty 3 against finishQty 5 shows
        // "否", while 5 against 5 or 6 against 5 shows "是".
        if (BusinessFormatUtils.toBigDecimal(item.boxQty).compareTo(BusinessFormatUtils.toBigDecimal(item.finishQty)) < 0) {
            helper.setText2(ResourceIds.txt_has_packed, "否")
        } else {
            helper.setText2(ResourceIds.txt_has_packed, "是")
        }

        // The revocation action is offered only when boxQty is above zero. This needs the
        // adapter's context to be a PackingMainActivity, or the cast throws.
        if (BusinessFormatUtils.toBigDecimal(item.boxQty).compareTo(BigDecimal.ZERO) > 0) {
            helper.setText2(ResourceIds.txt_operation, "撤销装箱")
            helper.getView<View>(ResourceIds.txt_operation).singleClick {
                (context as PackingMainActivity).revocationBox(item)
            }
        } else {
            // The empty text and the no-op listener replace the label and listener that a recycled
            // holder may still carry from an earlier row.
            helper.setText2(ResourceIds.txt_operation, "")
            helper.getView<View>(ResourceIds.txt_operation).singleClick {

            }
        }

        // Visibility is set on every bind, so a recycled view never keeps the other state.
        if (FeatureFlags.instance.isEnabled()) {
            helper.setVisible(ResourceIds.txt_flow_card_modify_date, true)
        } else {
            helper.setVisible(ResourceIds.txt_flow_card_modify_date, false)
        }

        // The background is painted last, so it matches the item's current isSelect.
        setRowBackground(helper.itemView, item, position)
    }

    /**
     * Clicking flips the item's isSelect and repaints only the clicked view, then reports the new
     * state and position to the activity.
     */
    override fun onItemClick(view: View, data: PackingBoxBean?, position: Int) {
        data ?: return
        data.isSelect = !data.isSelect
        setRowBackground(view, data, position)
        if (data.isSelect) {
            (context as PackingMainActivity).setItemSelected(data, true, position)
        } else {
            (context as PackingMainActivity).setItemSelected(data, false, position)
        }
    }

    override fun onCurrentListChanged(previousList: PagedList<PackingBoxBean>?, currentList: PagedList<PackingBoxBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // The data check runs only when a context exists and is a BaseRefreshListActivity, after
        // the base class has handled the list change.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}
