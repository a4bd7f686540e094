/*
 * Paged list adapter for the rows of the completion-by-flow-card table. A row shows order and card
 * numbers, quantity against finished quantity, the date, material fields, a status icon, an
 * end-piece marker and a background chosen by selection or by stripe. A tap flips the selection
 * flag stored on the bean and reports the position. Each new list calls dataNotifyCallback so the
 * page can update its empty view.
 */
package com.ph.module.completion.adapter

import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.module.completion.CompletionDrawableIds
import com.ph.module.completion.CompletionDrawables
import com.ph.module.completion.CompletionViewIds
import com.ph.module.completion.bean.CompletionFlowCardBean

/**
 * 按流转卡完工的列表行：点击切换选中，回调交回位置；列表变化时通知页面刷新空视图
 */
class CompletionFlowCardDelegate(
    private val itemClickCallback: Callback<Int>,
    private val dataNotifyCallback: Callback<String>
) : PagedItemAdapter<CompletionFlowCardBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<CompletionFlowCardBean> {
        return object : DiffUtil.ItemCallback<CompletionFlowCardBean>() {
            override fun areItemsTheSame(oldItem: CompletionFlowCardBean, newItem: CompletionFlowCardBean): Boolean {
                // Because no row ever matches across lists, every submitted list rebinds all rows
                // instead of keeping or moving old ones.
                return false
            }

            override fun areContentsTheSame(oldItem: CompletionFlowCardBean, newItem: CompletionFlowCardBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: CompletionFlowCardBean?, position: Int) {
        if (item == null) return
        holder.setText2(CompletionViewIds.txt_sales_order_no, item.saleOrderBillNo)
        holder.setText2(CompletionViewIds.txt_flow_card_no, item.cardNo)
        holder.setText2(CompletionViewIds.txt_flow_card_qty, BusinessFormatUtils.joinWithSlashSmart(BusinessFormatUtils.formatQuantity(item.qty), BusinessFormatUtils.formatQuantity(item.finishQty)))
        holder.setText2(CompletionViewIds.txt_flow_card_date, item.cardDate)
        holder.getView<AutoSplitTextView>(CompletionViewIds.txt_product_no).setAutoSplitText(item.materialCode)
        holder.getView<AutoSplitTextView>(CompletionViewIds.txt_product_name).setAutoSplitText(item.materialName)
        holder.getView<AutoSplitTextView>(CompletionViewIds.txt_product_specification).setAutoSplitText(item.materialSpec)
        // 已完工优先于暂停显示
        if (item.isFlowCardCompletion()) {
            holder.setImageResource2(CompletionViewIds.img_status, CompletionDrawableIds.completion_ic_status_completion)
        } else if (item.pause == 1) {
            holder.setImageResource2(CompletionViewIds.img_status, CompletionDrawableIds.completion_ic_stop)
        } else {
            // Resource 0 is the no-icon case. It is set explicitly so a recycled row does not keep
            // an earlier row's icon.
            holder.setImageResource2(CompletionViewIds.img_status, 0)
        }
        holder.setVisible(CompletionViewIds.img_end_piece, item.isEndPiece())
        // Selection outranks striping. An unselected row at position 0, 2, 4… gets the
        // transparent80 selector, while position 3 gets the white one.
        if (item.isItemSelected) {
            holder.itemView.setBackgroundResource(CompletionDrawables.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(CompletionDrawables.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(CompletionDrawables.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: CompletionFlowCardBean?, position: Int) {
        if (item == null) return
        // Nothing here rebinds the row. The new background appears only when the row is bound
        // again, for example after the callback's receiver refreshes that position.
        item.isItemSelected = !item.isItemSelected
        itemClickCallback.onCall(position)
    }

    override fun onCurrentListChanged(previousList: PagedList<CompletionFlowCardBean>?, currentList: PagedList<CompletionFlowCardBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // The empty string carries no data and only signals the change. Without a context, no
        // notification is sent.
        if (hasContext()) {
            dataNotifyCallback.onCall("")
        }
    }
}
