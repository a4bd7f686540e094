/*
 * Pages flow-card sync records into an expandable table with a single highlighted selection. Each
 * bind fills the text fields, sets the tag, inspection-count and pending-record indicators
 * according to examType, and wires the expand tap on the specification cell. It paints the
 * background last, orange for the row whose flowCardProgressId equals selectedFlowCardId. A row
 * tap reports the previous and new positions to the Callback and then moves the selection; the
 * adapter never refreshes rows itself, so the orange highlight moves only when rows are bound
 * again.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.DiffUtil
import app.res.ViewIds
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.paging.RefreshPagingAdapter
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.widgets.FlowCardImageView
import com.mimefen.module_examination.drawable.DrawableRes2 as ExamHgDrawableIds
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean

class SynchronizationInfoDelegate(
    selectItemId: String,
    examType: ExamType,
    private val callBack: Callback<AdapterDelegateCallBackData<QmsSynchronizationBean>>
) : RefreshPagingAdapter<QmsSynchronizationBean>() {

    /**
     * 当前选中条目的流程卡进度 id
     * */
    private var selectedFlowCardId = selectItemId
    /**
     * Chooses the bindFlowCardState branch and is set only from the constructor.
     */
    private var examType = examType
    /**
     * Stays -1 until the selected row is bound or a row is tapped; binding also writes it, so it
     * follows the selected card's current position.
     */
    private var selectedPosition: Int = -1

    /**
     * Both checks return false, so DiffUtil treats every old and new item as different, and each
     * update replaces and rebinds rows instead of matching them.
     */
    override fun getDiffCallback() = object : DiffUtil.ItemCallback<QmsSynchronizationBean>() {

        override fun areItemsTheSame(
            oldItem: QmsSynchronizationBean,
            newItem: QmsSynchronizationBean
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: QmsSynchronizationBean,
            newItem: QmsSynchronizationBean
        ): Boolean {
            return false
        }
    }

    override fun bindItem(
        itemType: Int,
        helper: BaseViewHolder,
        item: QmsSynchronizationBean?,
        position: Int
    ) {
        // A null item leaves the row unbound, so it keeps whatever the view showed last.
        item ?: return
        bindFields(helper, item, position)
        bindFlowCardState(helper, item)
        initViewListener(helper, item)

        // The selected card takes priority over striping: a row for the selected card at position
        // 2 turns orange, not semi-transparent.
        if (item.flowCardProgressId == selectedFlowCardId) {
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_orange)
            selectedPosition = position
        } else if (position % 2 == 0) {
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            helper.itemView.setBackgroundResource(ExamHgDrawableIds.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, data: QmsSynchronizationBean?, position: Int) {
        data ?: return
        // The callback runs before either field changes, so it gets the old selectedPosition first
        // and the tapped position second; moving from row 3 to row 5 reports 3, then 5.
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, data))
        selectedPosition = position
        // Storing the card id, not just the position, keeps the highlight on the same record when
        // bindItem later meets it at another position.
        selectedFlowCardId = data.flowCardProgressId
    }

    /**
     * 绑定流程卡字段内容
     * */
    private fun bindFields(holder: BaseViewHolder, item: QmsSynchronizationBean, position: Int) {
        holder.setText2(ExamHgResourceIds.txt_card_no, item.cardNo)
        holder.setText2(ExamHgResourceIds.tex_serial_no, (position + 1).toString())
        holder.setText2(ExamHgResourceIds.txt_scrap_qty, item.scrapQty)
        holder.setText2(ExamHgResourceIds.txt_exam_date, item.inspectionDate)
        holder.setText2(ExamHgResourceIds.txt_rework_qty, item.reworkQty)
        holder.setText2(ExamHgResourceIds.txt_exam_type, item.inspectionTypeLabel)
        // Code and name are joined with no separator, so P01 and Cutting display as P01Cutting.
        holder.setText2(
            ExamHgResourceIds.txt_exam_process,
            item.processCode + item.processName
        )
        holder.setText2(ExamHgResourceIds.txt_qualified_qty, item.qualifiedQty)
        holder.setText2(ExamHgResourceIds.txt_exam_person, item.inspectionPersonName)
        holder.setText2(ExamHgResourceIds.txt_exam_result, item.examResult)

        holder.setText2(ExamHgResourceIds.txt_unqualified_remark, item.remark)
        holder.setText2(ExamHgResourceIds.txt_error_reason, item.errorMessage)

        (holder.getView(ExamHgResourceIds.txt_product_code) as AutoSplitTextView).setAutoSplitText(
            item.productCode
        )
        (holder.getView(ExamHgResourceIds.txt_product_name) as AutoSplitTextView).setAutoSplitText(
            item.productName
        )
        (holder.getView(ExamHgResourceIds.txt_product_specification) as AutoSplitTextView).setAutoSplitText(
            item.productStandard
        )
    }

    /**
     * Sets the flow-card tag, inspection count and pending-record icon per examType; the branches
     * differ in which indicators can appear together.
     */
    private fun bindFlowCardState(holder: BaseViewHolder, item: QmsSynchronizationBean) {
        // For process inspection the tag is updated with pause, urgency and planned start, while
        // the count and record icon are always hidden.
        if (ExamType.PROCESS_INSPECATION == examType) {
            (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).updateState(
                item.isPause,
                item.isUrgent,
                item.showPlanStartDate
            )
            holder.getView<View>(ExamHgResourceIds.txt_inspection_times).visibility = View.GONE
            holder.getView<View>(ExamHgResourceIds.img_has_record).visibility = View.GONE
        } else if (ExamType.FIRST_INSPECATION == examType) {
            // First inspection shows at most one indicator. All three are hidden first; then the
            // tag shows if it has an image, otherwise the unconfirmed-record icon, otherwise the
            // count when it is above 0. With no image, no pending record and 3 inspections, the
            // row shows 3.
            holder.getView<View>(ExamHgResourceIds.txt_inspection_times).visibility = View.GONE
            holder.getView<View>(ExamHgResourceIds.img_has_record).visibility = View.GONE
            (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).visibility =
                View.GONE

            (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).updateState(
                item.isPause,
                item.isUrgent,
                item.showPlanStartDate
            )
            if ((holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).hasImage) {
                (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).visibility =
                    View.VISIBLE
            } else if (item.hasUnConfirmedRecord()) {
                holder.getView<View>(ExamHgResourceIds.img_has_record).visibility = View.VISIBLE
            } else if (item.inspectionTimes > 0) {
                holder.getView<View>(ExamHgResourceIds.txt_inspection_times).visibility = View.VISIBLE
                holder.setText2(
                    ExamHgResourceIds.txt_inspection_times,
                    item.inspectionTimes.toString()
                )
            }
        } else {
            (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).updateState(
                false,
                item.isUrgent,
                item.showPlanStartDate
            )
            // For other types updateState above always gets false for pause. The tag, count and
            // record icon are each shown or hidden on their own, so the count and the icon can
            // appear together.
            if ((holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).hasImage) {
                (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).visibility =
                    View.VISIBLE
            } else {
                (holder.getView(ExamHgResourceIds.img_flowcard_tag) as FlowCardImageView).visibility =
                    View.GONE
            }

            if (item.inspectionTimes > 0) {
                holder.getView<View>(ExamHgResourceIds.txt_inspection_times).visibility = View.VISIBLE
                holder.setText2(
                    ExamHgResourceIds.txt_inspection_times,
                    item.inspectionTimes.toString()
                )
            } else {
                holder.getView<View>(ExamHgResourceIds.txt_inspection_times).visibility = View.GONE
            }
            if (item.hasUnConfirmedRecord()) {
                holder.getView<View>(ExamHgResourceIds.img_has_record).visibility = View.VISIBLE
            } else {
                holder.getView<View>(ExamHgResourceIds.img_has_record).visibility = View.GONE
            }
        }
    }

    private fun initViewListener(helper: BaseViewHolder, item: QmsSynchronizationBean) {
        // Applies the bean's stored expand state on every bind, since a recycled row may still
        // carry the previous item's line limits.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        val view = helper.getView<AutoSplitTextView>(ExamHgResourceIds.txt_product_specification)
        // 点击规格切换条目展开状态，1 秒内的重复点击忽略
        view.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            Logger.logMessage(
                "singleClick 1",
                "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + view.getLastClickTime() + "," + (view is Checkable)
            )
            // A tap counts only if more than 1000 ms have passed since the time stored on this
            // view, or if the view is Checkable. With a stored time of 4500, a tap at 5200 gives
            // 700 and is ignored; a tap at 5600 gives 1100 and toggles.
            if (currentTimeMillis - view.getLastClickTime() > 1000 || view is Checkable) {
                view.setLastClickTime(currentTimeMillis)
                // The state lives in the bean, not the view, so it survives recycling; each bind
                // replaces the listener, so a tap always toggles the item currently shown.
                item.isItemExpand = !item.isItemExpand

                ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
                Logger.logMessage(
                    "singleClick 1",
                    "singleClick:" + view.getLastClickTime().toString() + "---" + view
                        .getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()
                )
            }
        }
    }

}
