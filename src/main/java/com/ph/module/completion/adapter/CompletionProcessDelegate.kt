/*
 * Binds paged CompletionFlowCardBean rows into a table: each bind fills the texts, picks a status
 * icon, a background and the expanded line limit from the bean's own fields. Selection and
 * expansion live on the bean itself, so they survive scrolling and view recycling and are
 * reapplied at every bind. A row tap flips the bean's selection and reports the position through
 * itemClickCallback. Each time the paged list changes, dataNotifyCallback is called with an empty
 * string, as long as the adapter has a context.
 */
package com.ph.module.completion.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.module.completion.CompletionDrawableIds
import com.ph.module.completion.CompletionDrawables
import com.ph.module.completion.CompletionViewIds
import com.ph.module.completion.bean.CompletionFlowCardBean

class CompletionProcessDelegate(
    private val itemClickCallback: Callback<Int>,
    private val dataNotifyCallback: Callback<String>
) : PagedItemAdapter<CompletionFlowCardBean>() {
    
    override fun getDiffCallback(): DiffUtil.ItemCallback<CompletionFlowCardBean> {
        return object : DiffUtil.ItemCallback<CompletionFlowCardBean>() {
            override fun areItemsTheSame(oldItem: CompletionFlowCardBean, newItem: CompletionFlowCardBean): Boolean {
                return false
            }
            
            override fun areContentsTheSame(oldItem: CompletionFlowCardBean, newItem: CompletionFlowCardBean): Boolean {
                return false
            }
        }
    }
    
    override fun bindItem(viewType: Int, helper: BaseViewHolder, bean: CompletionFlowCardBean?, position: Int) {
        // A null bean returns before anything is written, so the holder keeps whatever it showed
        // before.
        val item = bean ?: return
        helper.setText2(CompletionViewIds.txt_sales_order_no, item.saleOrderBillNo)
        helper.setText2(CompletionViewIds.txt_flow_card_no, item.cardNo)
        helper.setText2(CompletionViewIds.txt_process_no, item.processNo)
        helper.setText2(CompletionViewIds.txt_process_name, item.processName)
        // Total and finished quantity are each formatted first, then joined into one text by
        // joinWithSlashSmart.
        helper.setText2(CompletionViewIds.txt_flow_card_qty, BusinessFormatUtils.joinWithSlashSmart(BusinessFormatUtils.formatQuantity(item.qty), BusinessFormatUtils.formatQuantity(item.finishQty)))
        helper.setText2(CompletionViewIds.txt_flow_card_date, item.cardDate)
        val txtProductNo: AutoSplitTextView = helper.getView(CompletionViewIds.txt_product_no)
        txtProductNo.setAutoSplitText(item.materialCode)
        val txtProductName: AutoSplitTextView = helper.getView(CompletionViewIds.txt_product_name)
        txtProductName.setAutoSplitText(item.materialName)
        val txtProductSpecification: AutoSplitTextView = helper.getView(CompletionViewIds.txt_product_specification)
        txtProductSpecification.setAutoSplitText(item.materialSpec)
        // Completion takes priority over pause, so a completed row that is also paused shows the
        // completion icon. Every branch writes the icon, including the resource 0 case, so a
        // recycled holder is always reset.
        if (item.isProcessCompletion()) {
            helper.setImageResource2(CompletionViewIds.img_status, CompletionDrawableIds.completion_ic_status_completion)
        } else if (item.pause != 0) {
            helper.setImageResource2(CompletionViewIds.img_status, CompletionDrawableIds.completion_ic_stop)
        } else {
            helper.setImageResource2(CompletionViewIds.img_status, 0)
        }
        // Selection overrides the striping. Unselected rows alternate by adapter position:
        // position 0 gets the transparent80 selector and position 1 the white one.
        if (item.isItemSelected) {
            helper.itemView.setBackgroundResource(CompletionDrawables.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(CompletionDrawables.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(CompletionDrawables.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
        // Runs on every bind so a recycled view follows this bean's expand flag. The cast requires
        // the row's root view to be a ViewGroup.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        // Tapping the specification toggles the expanded state of the row
        helper.getView<AutoSplitTextView>(CompletionViewIds.txt_product_specification).singleClick {
            // The flag is stored on the bean so a later bind restores the same state. The limit is
            // applied straight away without notifying the adapter.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
    }
    
    override fun onItemClick(view: View, bean: CompletionFlowCardBean?, position: Int) {
        val data = bean ?: return
        // Only the bean's flag changes here. The new background appears at the next bind, which
        // reads isItemSelected.
        data.isItemSelected = !data.isItemSelected
        itemClickCallback.onCall(position)
    }
    
    override fun onCurrentListChanged(previousList: PagedList<CompletionFlowCardBean>?, currentList: PagedList<CompletionFlowCardBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // The callback is skipped when the adapter has no context, and its argument is always an
        // empty string.
        if (hasContext()) {
            dataNotifyCallback.onCall("")
        }
    }

}
