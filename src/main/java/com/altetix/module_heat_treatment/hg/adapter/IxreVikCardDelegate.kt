/*
 * Binds each card row in a paged list and highlights the row that was last clicked. bindItem fills
 * the text fields from the bean and then picks a background. The clicked row gets orange, and the
 * other rows alternate by even or odd position. A click first reports the previous and new
 * positions through callBack, then stores the new position, which the next bind reads.
 */
package com.altetix.module_heat_treatment.hg.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikCardCallBackBean
import app.drawable.DrawableIds
import app.drawable.ViewIds
import app.pad.ixrevik.constants.StatusTextMapper

/**
 * lastClickPosition is public and mutable; onItemClick overwrites it, and bindItem compares every
 * position against it.
 */
class IxreVikCardDelegate(var lastClickPosition: Int, private val callBack: Callback<IxreVikCardCallBackBean>) :
  PagedItemAdapter<IxreVikCardBean>() {
  override fun getDiffCallback() =
    object : DiffUtil.ItemCallback<IxreVikCardBean>() {
      // Both checks return false, so DiffUtil treats every item as new and changed, and each list
      // update rebinds all visible rows.
      override fun areItemsTheSame(oldItem: IxreVikCardBean, newItem: IxreVikCardBean) = false

      override fun areContentsTheSame(oldItem: IxreVikCardBean, newItem: IxreVikCardBean) = false
    }

  override fun bindItem(
    itemType: Int,
    helper: BaseViewHolder,
    item: IxreVikCardBean?,
    position: Int
  ) {
    // The item must be non-null here, because the !! gives the later binders a non-null bean.
    bindHeaderInfo(helper, item!!)
    bindCardFields(helper, item)
    bindCheckState(helper, item)
    when {
      // The clicked row is checked first, so it stays orange even when its position is even or
      // odd; for example, with lastClickPosition 4, row 4 is orange.
      position == lastClickPosition -> {
        helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_orange)
      }
      // Rows 0, 2 and 4 get the transparent background and rows 1, 3 and 5 the white one, and both
      // press to orange.
      position % 2 == 0 -> {
        helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
      }
      else -> {
        helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
      }
    }
  }

  private fun bindHeaderInfo(holder: BaseViewHolder, bean: IxreVikCardBean) {
  }

  private fun bindCardFields(holder: BaseViewHolder, bean: IxreVikCardBean) {
    holder.setText2(ViewIds.tv_card_no, bean.billNo)
    holder.setText2(ViewIds.tv_flowcard_status, StatusTextMapper.statusText(bean.ixreVikCardStatus))
    holder.setText2(ViewIds.tv_shopfloor, bean.ppShopfloorName)
    holder.setText2(ViewIds.tv_project_no, bean.projectNo)
    holder.setText2(ViewIds.tv_task_no, bean.taskNo)
    holder.setText2(ViewIds.tv_collect_name, bean.recipientName)
    (holder.getView(ViewIds.tv_part_name) as AutoSplitTextView).setAutoSplitText(bean.partName)
  }

  private fun bindCheckState(holder: BaseViewHolder, bean: IxreVikCardBean) {
  }

  override fun onItemClick(view: View, data: IxreVikCardBean?, position: Int) {
    // The old position is sent before it is overwritten, so the receiver can redraw both rows;
    // clicking row 5 after row 2 sends (2, 5).
    callBack.onCall(IxreVikCardCallBackBean(lastClickPosition, position, data!!))
    lastClickPosition = position
  }
}
