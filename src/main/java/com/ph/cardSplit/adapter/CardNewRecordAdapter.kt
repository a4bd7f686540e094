/*
 * Binds one row per process CardBean, showing its quantities and a quantity box with a split
 * button. Pressing the button posts a SplitCardEvent on the default EventBus with the row's bean
 * and the trimmed text typed at that moment, which may be empty. splitHintVisible applies to every
 * row, and its setter does not notify, so a change shows only on rows bound afterwards.
 */
package com.ph.cardSplit.adapter

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.arch.lib.base.utils.singleClick
import com.ph.cardSplit.LayoutIds
import com.ph.cardSplit.ViewIds
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.models.SplitCardEvent
import com.ph.lib.business.utils.BusinessFormatUtils
import org.greenrobot.eventbus.EventBus

/**
 * 流转卡的工序列表：每道工序一行，填写拆分数量后点拆分，以 SplitCardEvent 交给页面提交
 */
class CardNewRecordAdapter(data: List<CardBean>?) :
    BaseQuickAdapter<CardBean, BaseViewHolder>(LayoutIds.split_card_view_process_item, data) {

    private var splitHintVisible = false

    /**
     * 带流水号的流转卡拆分时显示提示
     */
    fun setSplitHintVisible(visible: Boolean) {
        splitHintVisible = visible
    }

    override fun convert(helper: BaseViewHolder, item: CardBean) {
        helper.setText(ViewIds.tv_process_no, item.processNo ?: "")
        helper.setText(ViewIds.tv_process_code, item.processCode ?: "")
        helper.setText(ViewIds.tv_process_name, item.processName ?: "")
        helper.setText(ViewIds.tv_card_qty, BusinessFormatUtils.formatQuantity(item.qty))
        helper.setText(ViewIds.tv_finish_qity, BusinessFormatUtils.formatQuantity(item.finishQty))
        helper.setText(ViewIds.tv_production_qty, BusinessFormatUtils.formatQuantity(item.productionQty))
        helper.getView<View>(ViewIds.txt_split_card_hint).visibility = if (splitHintVisible) View.VISIBLE else View.GONE
        val qtyView = helper.getView<EditText>(ViewIds.split_qty_view)
        // Rows are recycled, so the box is cleared on every bind to keep one process's typed
        // quantity from appearing under another.
        qtyView.setText("")
        helper.getView<Button>(ViewIds.split_btn).singleClick {
            EventBus.getDefault().post(SplitCardEvent(item, qtyView.text.toString().trim()))
        }
    }
}
