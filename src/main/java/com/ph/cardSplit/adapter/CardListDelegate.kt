/*
 * Binds one row per CardBean of a paged list and remembers the highlighted row in
 * selectedPosition. A row click moves that index and hands the old index, the new index and the
 * card to the callback. Neither onItemClick nor setSelectedPosition calls a notify method, so
 * backgrounds change only when rows are bound again. After each new paged list, a host that is a
 * BaseRefreshListActivity is asked to verifyDatas.
 */
package com.ph.cardSplit.adapter

import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.cardSplit.DrawableResources
import com.ph.cardSplit.ViewIds
import com.ph.cardSplit.models.CardBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.FlowCardImageView

/**
 * 可拆分的流转卡列表行：点击一行记下选中位置，并把新旧位置和流转卡交给回调
 */
class CardListDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<AdapterDelegateCallBackData<CardBean>>
) : PagedItemAdapter<CardBean>() {

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<CardBean> {
        return object : DiffUtil.ItemCallback<CardBean>() {
            override fun areItemsTheSame(oldItem: CardBean, newItem: CardBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: CardBean, newItem: CardBean): Boolean {
                return false
            }
        }
    }

    /**
     * Null items are paged-list placeholders that are not loaded yet, and their row keeps whatever
     * it showed before.
     */
    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: CardBean?, position: Int) {
        if (item == null) return
        holder.setText2(ViewIds.txt_card_no, item.cardNo)
        holder.setText2(ViewIds.card_bill_time, item.cardDate)
        holder.setText2(ViewIds.txt_product_code, item.materialCode)
        holder.setText2(ViewIds.txt_product_name, item.materialName)
        holder.setText2(ViewIds.txt_product_specification, item.materialSpec)
        holder.setText2(ViewIds.tv_card_qty, BusinessFormatUtils.formatQuantity(item.qty))
        holder.getView<FlowCardImageView>(ViewIds.img_flowcard_tag).updateState(item.isPause, item.isUrgent, item.planStartDate)
        // The selected row wins over striping, and the other rows alternate by parity: position 4
        // takes the transparent80 selector and position 5 the white one.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: CardBean?, position: Int) {
        if (item == null) return
        // The old index is read before it is overwritten, so the receiver learns both rows; on the
        // first click it is the constructor's value.
        val oldPosition = selectedPosition
        selectedPosition = position
        callBack.onCall(AdapterDelegateCallBackData(oldPosition, position, item))
    }

    override fun onCurrentListChanged(previousList: PagedList<CardBean>?, currentList: PagedList<CardBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // Only a BaseRefreshListActivity host is told; any other context gets nothing.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}
