/*
 * Binds one flow-card row of a paged list and tracks which card is selected so that row gets an
 * orange background. bindItem fills text fields, status markers, quantities and the expand toggle,
 * then picks the background. The selection is kept as a card id (selectId) plus the last known row
 * (selectIndex). bindItem sets selectIndex when it draws the selected card, and onItemClick passes
 * the old and new rows to the callback before it stores the new selection.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.paging.RefreshPagingAdapter
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.utils.BusinessFormatUtils.formatQuantity
import com.ph.lib.business.utils.BusinessFormatUtils.joinWithSlashBreak
import com.ph.lib.business.utils.BusinessFormatUtils.joinWithSlashSmart
import com.ph.lib.business.widgets.FlowCardImageView
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.bean.FlowCardBean

class FlowCardDelegate(selectItemId: String, private var examType: ExamType, private val callBack: Callback<AdapterDelegateCallBackData<FlowCardBean>>)
    : RefreshPagingAdapter<FlowCardBean>() {

    /**
     * Id of the selected card, compared with flowCardProgressId on each bind; starts as the id
     * given to the constructor and changes on click or through setSelectIndex.
     */
    private var selectId = selectItemId

    /**
     * Row of the selected card, or -1 until a row with selectId has been bound or clicked;
     * onItemClick reports it as the previous position.
     */
    private var selectIndex = -1

    override fun getDiffCallback(): DiffUtil.ItemCallback<FlowCardBean> {
        return object : DiffUtil.ItemCallback<FlowCardBean>() {
            /**
             * Both checks return false, so DiffUtil treats every item as new and rebinds every row
             * on each list update.
             */
            override fun areItemsTheSame(oldItem: FlowCardBean, newItem: FlowCardBean) = false

            override fun areContentsTheSame(oldItem: FlowCardBean, newItem: FlowCardBean) = false
        }
    }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: FlowCardBean?, position: Int) {
        // Paged lists can hand a null placeholder; such a row is left as it was.
        item ?: return
        bindFields(helper, item)
        bindTags(helper, item)
        bindQty(helper, item)
        bindExpand(helper, item)
        // The selected card always gets the plain orange background, whatever its row parity.
        if (item.flowCardProgressId == selectId) {
            helper.itemView.setBackgroundResource(R.drawable.business_bg_table_item_orange)
            selectIndex = position
        } else {
            // Other rows alternate by position: row 0 gets the transparent pressed-orange
            // selector, row 1 the white one, row 2 transparent again.
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(R.drawable.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(R.drawable.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    private fun bindTags(helper: BaseViewHolder, item: FlowCardBean) {
        // Process inspection updates the tag image and always hides the inspection count and the
        // record marker.
        if (ExamType.PROCESS_INSPECATION == examType) {
            (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).updateState(item.isPause, item.isUrgent, item.showPlanStartDate)
            helper.getView<View>(R.id.txt_inspection_times).visibility = View.GONE
            helper.getView<View>(R.id.img_has_record).visibility = View.GONE
        } else if (ExamType.FIRST_INSPECATION == examType) {
            helper.getView<View>(R.id.txt_inspection_times).visibility = View.GONE
            helper.getView<View>(R.id.img_has_record).visibility = View.GONE
            (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).visibility = View.GONE
            (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).updateState(item.isPause, item.isUrgent, item.showPlanStartDate)
            // Priority is tag image first, then the unconfirmed-record marker, then the count if
            // it is above zero; a paused card with an image shows only the image.
            if ((helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).hasImage) {
                (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).visibility = View.VISIBLE
            } else if (item.hasUnConfirmedRecord()) {
                helper.getView<View>(R.id.img_has_record).visibility = View.VISIBLE
            } else if (item.inspectionTimes > 0) {
                //检验次数
                helper.getView<View>(R.id.txt_inspection_times).visibility = View.VISIBLE
                helper.setText2(R.id.txt_inspection_times, item.inspectionTimes.toString())
            }
        } else {
            (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).updateState(false, item.isUrgent, item.showPlanStartDate)
            // In this branch the pause flag is passed as false, so only urgency and the date can
            // give the tag an image, and the tag is shown only when one results.
            if ((helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).hasImage) {
                (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).visibility = View.VISIBLE
            } else {
                (helper.getView(R.id.img_flowcard_tag) as FlowCardImageView).visibility = View.GONE
            }

            //检验次数
            if (item.inspectionTimes > 0) {
                // Here the count and the record marker are set apart from each other, so both can
                // show together; each is set to GONE explicitly because the row view may still
                // show values from another item.
                helper.getView<View>(R.id.txt_inspection_times).visibility = View.VISIBLE
                helper.setText2(R.id.txt_inspection_times, item.inspectionTimes.toString())
            } else {
                helper.getView<View>(R.id.txt_inspection_times).visibility = View.GONE
            }

            // The record marker shows when the card has an inspection sheet that is not yet
            // confirmed.
            if (item.hasUnConfirmedRecord()) {
                //检验单未确认
                helper.getView<View>(R.id.img_has_record).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.img_has_record).visibility = View.GONE
            }

        }
    }

    private fun bindExpand(helper: BaseViewHolder, item: FlowCardBean) {
        // The expanded state lives on the item, so a rebound row keeps the line limit it had
        // before it scrolled away.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        // The listener is set again on each bind so that it toggles the item now in this row, not
        // an earlier one.
        helper.getView<AutoSplitTextView>(R.id.txt_product_specification).singleClick {
            //展开代码
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
    }

    private fun bindQty(helper: BaseViewHolder, item: FlowCardBean) {
        bindEquipment(helper, item)
        // With finish control on, the to-be-produced field shows productionQty; otherwise it shows
        // finishQty.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            helper.setText2(R.id.txt_to_be_produced_qty, formatQuantity(item.productionQty))
        } else {
            helper.setText2(R.id.txt_to_be_produced_qty, formatQuantity(item.finishQty))
        }
    }

    private fun bindEquipment(helper: BaseViewHolder, item: FlowCardBean) {
        // Equipment shows only when both the exam type is process inspection and the factory
        // setting enables equipment; it is hidden in every other case.
        if (ExamType.PROCESS_INSPECATION == examType && AppConfig.factoryConfig.isEnabledEquipment) {
            (helper.getView(R.id.txt_equipment) as AutoSplitTextView).visibility = View.VISIBLE
            (helper.getView(R.id.txt_equipment) as AutoSplitTextView).setAutoSplitText(item.deviceName)
        } else {
            (helper.getView(R.id.txt_equipment) as AutoSplitTextView).visibility = View.GONE
        }
    }

    private fun bindFields(helper: BaseViewHolder, item: FlowCardBean) {
        helper.setText2(R.id.txt_card_no, item.cardNo)
        helper.setText2(R.id.txt_process_no, item.processNo)
        helper.setText2(R.id.txt_plan_start_date, item.showPlanStartDate)
        // Total and finished quantities are each formatted, then joined with a slash in one field.
        helper.setText2(R.id.txt_flow_card_qty, joinWithSlashSmart(formatQuantity(item.qty), formatQuantity(item.finishQty)))
        // Sale order and work order numbers share one field, joined with a slash.
        helper.setText2(R.id.txt_order_no, joinWithSlashBreak(item.saleOrderBillNo, item.workOrderBillNo))
        helper.setText2(R.id.txt_shopfloor, item.shopfloorName)
        helper.setText2(R.id.txt_prod_line, item.productLineName)
        helper.setText2(R.id.txt_batch_no, item.batchNo)
        helper.setText2(R.id.txt_pre_batch_no, item.prepBatchNo)
        helper.setText2(R.id.txt_card_date, DateFormatUtils.reformatDate(item.gmtCreate))
        // The date text is set whether or not it is shown; the feature flag only controls
        // visibility.
        if (FeatureFlags.isCardDateVisible()) {
            helper.setVisible(R.id.txt_card_date, true)
        } else {
            helper.setVisible(R.id.txt_card_date, false)
        }

        (helper.getView(R.id.txt_product_code) as AutoSplitTextView).setAutoSplitText(item.materialCode)
        (helper.getView(R.id.txt_product_name) as AutoSplitTextView).setAutoSplitText(item.materialName)
        (helper.getView(R.id.txt_product_specification) as AutoSplitTextView).setAutoSplitText(item.materialSpec)
    }

    override fun onItemClick(view: View, data: FlowCardBean?, position: Int) {
        data ?: return
        // The callback runs before the state is updated, so it sees the previous row: if row 3 was
        // selected and row 5 is tapped, it gets (3, 5, data). Before any selected row is bound or
        // clicked, the previous row is -1.
        this.callBack.onCall(AdapterDelegateCallBackData(selectIndex, position, data))
        // This method does not redraw any rows; the new background appears when the rows are bound
        // again.
        selectIndex = position
        selectId = data.flowCardProgressId
    }

    fun setSelectIndex(id: String) {
        // Only the id changes; selectIndex keeps its old value until the matching row is bound.
        this.selectId = id
    }

}
