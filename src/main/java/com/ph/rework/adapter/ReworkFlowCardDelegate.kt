/*
 * Binds rework flow card rows in a paged list and tracks the selected card by its card number.
 * bindItem fills the columns, hides the equipment column when equipment is disabled, and paints
 * the selected card orange while noting its position. onItemClick passes that noted position, the
 * clicked position and the card to the callback. No method here redraws rows, so a highlight
 * changes only when a row is bound again.
 */
package com.ph.rework.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.rework.DrawableRes2
import com.ph.rework.ReworkViewIds
import com.ph.rework.models.ReworkBean

/**
 * 返工流转卡列表
 */
class ReworkFlowCardDelegate(
    private var selectedCardNo: String?,
    private val callBack: Callback<AdapterDelegateCallBackData<ReworkBean>>
) : PagedItemAdapter<ReworkBean>() {
    /**
     * Position of the row last bound with the selected card number, or of the row last clicked. It
     * stays -1 until either happens, so the first click reports -1 as the old position.
     */
    private var selectedPosition = -1

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: ReworkBean?, position: Int) {
        if (item == null) return
        holder.setText2(ReworkViewIds.txt_flow_card_no, item.cardNo)
        holder.getView<AutoSplitTextView>(ReworkViewIds.txt_product_name).setAutoSplitText(item.materialName ?: "")
        holder.getView<AutoSplitTextView>(ReworkViewIds.txt_product_specification).setAutoSplitText(item.materialSpec ?: "")
        // Same column rule as the list title: to-be-produced quantity with finish control on, finished quantity otherwise.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            holder.setText2(ReworkViewIds.txt_production_qty, BusinessFormatUtils.formatQuantity(item.productionQty))
        } else {
            holder.setText2(ReworkViewIds.txt_production_qty, BusinessFormatUtils.formatQuantity(item.finishQty))
        }
        val equipment = holder.getView<AutoSplitTextView>(ReworkViewIds.txt_equipment)
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            equipment.visibility = View.VISIBLE
            equipment.setAutoSplitText(item.deviceName ?: "")
        } else {
            equipment.visibility = View.GONE
        }
        // Selection is matched by card number, so the highlight follows the card even if its
        // position changes. Rows that are not selected alternate by position: row 0 gets the
        // translucent background and row 1 the white one.
        if (item.cardNo == selectedCardNo) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
            selectedPosition = position
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: ReworkBean?, position: Int) {
        if (item == null) return
        selectedCardNo = item.cardNo
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, item))
        selectedPosition = position
    }

    /**
     * Changes only the key. selectedPosition keeps its old value until a row with this card number
     * is bound.
     */
    fun setSelectedCardNo(selectedCardNo: String?) {
        this.selectedCardNo = selectedCardNo
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<ReworkBean> {
        return object : DiffUtil.ItemCallback<ReworkBean>() {
            override fun areItemsTheSame(oldItem: ReworkBean, newItem: ReworkBean) = false

            override fun areContentsTheSame(oldItem: ReworkBean, newItem: ReworkBean) = false
        }
    }
}
