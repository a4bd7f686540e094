/*
 * Binds one flow card row for a paged table: each child view tagged with a ReportBean field name,
 * or with bindedCharacterList:<id>, receives that value as text. The card whose number equals
 * selectedCardNo is painted orange and its position is remembered. A click can then report both
 * the old and the new position to the callback, which redraws them. Other rows alternate between
 * two backgrounds by position parity.
 */
package com.ph.reportHG.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.FlowCardContentView
import com.ph.reportHG.DrawableIds
import com.ph.reportHG.models.ReportBean

/**
 * 报工流转卡列表项：按列的 tag（ReportBean 的字段名或 bindedCharacterList:特征id）填值，
 * 选中的流转卡（按卡号）显示为橙色
 */
class ReportFlowCardDelegate(
    private var selectedCardNo: String?,
    private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>
) : PagedItemAdapter<ReportBean>() {
    /**
     * -1 until the selected card has been bound or a row has been clicked.
     */
    private var selectedPosition = -1

    fun setSelectedCardNo(selectedCardNo: String?) {
        this.selectedCardNo = selectedCardNo
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object : DiffUtil.ItemCallback<ReportBean>() {
            /**
             * Both checks answer false, so every list update treats each row as changed and binds
             * it again.
             */
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean = false

            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean = false
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: ReportBean?, position: Int) {
        item ?: return
        val row = holder.itemView as? ViewGroup ?: return
        for (i in 0 until row.childCount) {
            val child = row.getChildAt(i)
            // Only direct children with a String tag are filled; untagged views keep their
            // content.
            val tag = child.tag as? String ?: continue
            bindValue(child, tag, item)
        }
        if (item.cardNo == selectedCardNo) {
            holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_orange)
            selectedPosition = position
        } else if (position % 2 == 0) {
            // Even positions get the translucent background and odd positions the white one.
            holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: ReportBean?, position: Int) {
        item ?: return
        // The card number is updated before the callback, so when the old and new rows are redrawn
        // the orange highlight moves to the tapped card.
        selectedCardNo = item.cardNo
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, item))
        selectedPosition = position
    }

    private fun bindValue(view: View, tag: String, item: ReportBean) {
        // A tag such as bindedCharacterList:12 shows the value of the feature with id 12, or
        // nothing if the card has no such feature.
        val text = if (tag.startsWith("bindedCharacterList")) {
            val id = tag.substringAfter(":", "")
            item.bindedCharacterList?.firstOrNull { it.characterId == id }?.value ?: ""
        } else when (tag) {
            "qty" -> BusinessFormatUtils.joinWithSlashSmart(BusinessFormatUtils.formatQuantity(item.qty), BusinessFormatUtils.formatQuantity(item.finishQty))
            "planStartDate" -> item.showPlanStartDate ?: ""
            // 未启用完工控制时，待生产数列显示已完成数量
            "productionQty" -> BusinessFormatUtils.formatQuantity(
                if (AppConfig.factoryConfig.isEnablePpFinishControl) item.productionQty else item.finishQty)
            else -> runCatching {
                // Any other tag is read by reflection from a field declared on ReportBean itself;
                // a missing field or a null value shows as empty.
                ReportBean::class.java.getDeclaredField(tag).apply { isAccessible = true }.get(item)?.toString()
            }.getOrNull() ?: ""
        }
        // Branches are tried in order; a FlowCardContentView also shows the card's pause, urgent
        // and plan-start state.
        when (view) {
            is FlowCardContentView -> {
                view.setData(text)
                view.updateState(item.isPause, item.isUrgent, item.showPlanStartDate)
            }
            is AutoSplitTextView -> view.setAutoSplitText(text)
            is TextView -> view.text = text
        }
    }
}
