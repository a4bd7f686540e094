/*
 * Binds each ProcessBatchReportBean row into a card that has a collapsed summary bar, an
 * expandable quantity editor, remarks and a delete icon. bindItem hands every row to setViewData,
 * which fills the configured top columns, wires the click listeners, prefills the finish quantity
 * and finally calls bindReportStatus to choose visibility and colours from isReportSuccess. The
 * flags and the column list are read on each bind, so setter changes only reach rows bound
 * afterwards. Quantity edits flow back through TopViewCallback into the bean and the summary bar,
 * and each row's editor wrapper is kept in a map keyed by item id.
 */
package com.ph.process.batch.report.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.CommonTopDetailView
import com.ph.process.batch.report.ProcessBatchReportColors
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean
import com.ph.process.batch.report.models.ReportAdapterDelegateCallBackData
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationTopView
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationView
import lib.business.res.strings.BusinessStrings
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Delete taps report the bound position and item through deleteCallBack, expanding a row reports
 * its position through callBack, and showTeamDetailCallBack is passed through to the report
 * container.
 */
class ProcessBatchReportWorkDelegateV2(
    private val deleteCallBack: Callback<ReportAdapterDelegateCallBackData<ProcessBatchReportBean>>,
    private val callBack: Callback<Int>,
    private val showTeamDetailCallBack: Callback<TeamGroupsBean>
) : ItemAdapter<ProcessBatchReportBean>() {


    /**
     * The codes "cardNo", "productionQty", "serialNoPre", "qty" and "planStartDate" in this list
     * get extra handling after the generic column binding.
     */
    private var topContentList = arrayListOf<DynamicColumnBean>()

    /**
     * An entry is added or replaced on every bind and on every expand tap, and this class never
     * removes one.
     */
    private val itemContainers = ConcurrentHashMap<String, LinearLayout>()

    private var teamGroupsFlag = false
    private var remarkEditable = false
    private var readOnly = false

    /**
     * Returns the live map itself, so callers see later writes made during binding.
     */
    val containerMap: ConcurrentHashMap<String, LinearLayout>
        get() = itemContainers

    /**
     * Values other than 0, 1 and 2 match no branch and leave the views as a previous binding left
     * them.
     */
    private fun bindReportStatus(holder: BaseViewHolder, item: ProcessBatchReportBean) {
        val cardNo = holder.getView(ReportViewIds.ctv_top_data) as CommonTopDetailView
        // The card number text is only looked up when a "cardNo" column is configured, so without
        // it the red error colour is skipped.
        val hasCardNo = topContentList.any { it.code == "cardNo" }
        val tvCardNo = if (hasCardNo) cardNo.findViewWithTag<TextView>("cardNoContent") else null
        val llContent = holder.getView(ReportViewIds.ll_content) as LinearLayout
        val ivDeleteItem = holder.getView(ReportViewIds.iv_delete_item) as ImageView
        val operationTopView = holder.getView(ReportViewIds.pv_top) as ProcessBatchReportOperationTopView
        // For 2, the error state and message are shown and the card number turns red, while expand
        // and collapse still follow item.isExpand.
        when (item.isReportSuccess) {
            2 -> {
                operationTopView.showErrorState()
                ivDeleteItem.visibility = ImageView.VISIBLE
                operationTopView.errorMsg = item.errorMsg
                applyTextColor(holder, context.resources.getColor(ProcessBatchReportColors.process_batch_report_333333))
                operationTopView.setBackgroundColor(context.resources.getColor(ProcessBatchReportColors.colorWhite))
                tvCardNo?.setTextColor(context.resources.getColor(ProcessBatchReportColors.process_batch_report_FF6666))
                if (item.isExpand) {
                    llContent.visibility = View.VISIBLE
                    operationTopView.visibility = View.GONE
                } else {
                    llContent.visibility = View.GONE
                    operationTopView.visibility = View.VISIBLE
                }
            }

            // 1: the item is greyed out, collapsed and can no longer be deleted
            1 -> {
                llContent.visibility = View.GONE
                operationTopView.visibility = View.VISIBLE
                ivDeleteItem.visibility = View.GONE
                // Resetting the flag on the bean keeps a later rebind collapsed even if the row
                // was open before this status arrived.
                item.isExpand = false
                operationTopView.showSuccessState()
                applyTextColor(holder, context.resources.getColor(ProcessBatchReportColors.process_batch_report_66333333))
                operationTopView.setBackgroundColor(context.resources.getColor(ProcessBatchReportColors.process_batch_report_E0FFFFFF))
            }


            // For 0, the row behaves like 2 except that showErrorState is not called and the card
            // number keeps the normal colour.
            0 -> {
                operationTopView.errorMsg = item.errorMsg
                ivDeleteItem.visibility = ImageView.VISIBLE
                applyTextColor(holder, context.resources.getColor(ProcessBatchReportColors.process_batch_report_333333))
                operationTopView.setBackgroundColor(context.resources.getColor(ProcessBatchReportColors.colorWhite))
                if (item.isExpand) {
                    llContent.visibility = View.VISIBLE
                    operationTopView.visibility = View.GONE
                } else {
                    llContent.visibility = View.GONE
                    operationTopView.visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * Only direct TextView children of the top detail view are recoloured; text views nested
     * deeper keep their colour.
     */
    private fun applyTextColor(holder: BaseViewHolder, color: Int) {
        val flLayout = holder.getView(ReportViewIds.ctv_top_data) as CommonTopDetailView
        if (flLayout is ViewGroup) {
            for (i in 0 until flLayout.childCount) {
                val child = flLayout.getChildAt(i)
                if (child is TextView) {
                    child.setTextColor(color)
                }
            }
        }

        val operationTopView = holder.getView(ReportViewIds.pv_top) as ProcessBatchReportOperationTopView
        // The same colour is handed to the summary bar so its texts match the top columns.
        operationTopView.setUnableStatus(color)

    }


    private fun setViewData(holder: BaseViewHolder, item: ProcessBatchReportBean, position: Int) {
        (holder.getView(ReportViewIds.tv_error_msg) as TextView).text = item.errorMsg ?: ""
        val operationTopView = holder.getView(ReportViewIds.pv_top) as ProcessBatchReportOperationTopView
        val reportContainer = holder.getView(ReportViewIds.layout_report_container) as ProcessBatchReportOperationView
        val remarkViewLayout = holder.getView(ReportViewIds.rvl_remark) as RemarkViewLayout
        // Without this operation permission the remark block is hidden; with it, remarks are
        // loaded and editability follows remarkEditable.
        if (!AppConfig.hasOperationPermission("PpProcessBatchFinish", "work_note_modify")) {
            remarkViewLayout.visibility = View.GONE
        } else {
            remarkViewLayout.loadRemarks(4, item.remarkList, remarkEditable)
        }
        val layoutReportContainerWrap = holder.getView(ReportViewIds.layout_report_container_wrap) as LinearLayout

        reportContainer.teamGroupsFlag = teamGroupsFlag

        // Quantity changes inside the container reach the summary bar and the bean through
        // TopViewCallback.
        reportContainer.bindReport(TopViewCallback(operationTopView, item), item, showTeamDetailCallBack)
        val ivDeleteItem = holder.getView(ReportViewIds.iv_delete_item) as ImageView
        val bottomView = holder.getView(ReportViewIds.ll_bottom) as LinearLayout
        val llContent = holder.getView(ReportViewIds.ll_content) as LinearLayout
        // Rows with status 1 ignore the tap; otherwise the row expands, its wrapper is recorded,
        // quantities are submitted and the position captured at bind time is reported.
        operationTopView.setOnClickListener {
            if (item.isReportSuccess != 1) {
                llContent.visibility = View.VISIBLE
                operationTopView.visibility = View.GONE
                itemContainers[item.id] = layoutReportContainerWrap
                item.isExpand = true
                reportContainer.submitQtyData()
                callBack.onCall(position)
            }
        }
        // Collapsing has no status check and reports nothing to the callbacks, it only hides the
        // editor and submits quantities.
        bottomView.setOnClickListener {
            operationTopView.visibility = View.VISIBLE
            llContent.visibility = View.GONE
            item.isExpand = false
            reportContainer.submitQtyData()
        }
        // The position sent is the one captured when this holder was bound.
        ivDeleteItem.setOnClickListener {
            deleteCallBack.onCall(ReportAdapterDelegateCallBackData(position, item))
        }
        itemContainers[item.id] = layoutReportContainerWrap
        // Any exception while filling the columns is caught and dropped, so the status, prefill
        // and quantity steps below still run.
        try {
            val cardNo = holder.getView(ReportViewIds.ctv_top_data) as CommonTopDetailView
            cardNo.setData(topContentList, item)


            topContentList.forEach {
                // With finish control enabled the label reads "to be produced" and shows
                // productionQty; otherwise it reads "finished" and shows finishQty.
                if (it.code == "productionQty") {
                    val tvCardNo = cardNo.findViewWithTag<TextView>("productionQty")
                    val tvCardNoContent = cardNo.findViewWithTag<TextView>("productionQtyContent")
                    if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                        tvCardNo.text = context.resources.getString(BusinessStrings.business_to_be_produced_qty)
                        tvCardNoContent.text = BusinessFormatUtils.formatQuantity(item.productionQty)
                    } else {
                        tvCardNo.text = context.resources.getString(BusinessStrings.business_finished_qty)
                        tvCardNoContent.text = BusinessFormatUtils.formatQuantity(item.finishQty)
                    }
                } else if (it.code == "serialNoPre") {
                    val tvValue = cardNo.findViewWithTag<TextView>("serialNoPre")
                    val tvValueContent = cardNo.findViewWithTag<TextView>("serialNoPreContent")
                    when {
                        // The serial number label and value are shown together or hidden together,
                        // depending on canShowSerialNumber.
                        item.canShowSerialNumber() -> {
                            tvValue.visibility = View.VISIBLE
                            tvValueContent.visibility = View.VISIBLE
                            tvValueContent.text = item.getShowSerialNumber()
                        }
                        else -> {
                            tvValue.visibility = View.GONE
                            tvValueContent.visibility = View.GONE
                        }
                    }
                } else if (it.code == "qty") {
                    val tvValueContent = cardNo.findViewWithTag<TextView>("qtyContent")
                    // The qty column shows qty and finishQty side by side, both formatted, joined
                    // by joinWithSlashSmart.
                    val companyQty = BusinessFormatUtils.formatQuantity(item.qty)
                    val secondaryQty = BusinessFormatUtils.formatQuantity(item.finishQty)
                    tvValueContent.text = BusinessFormatUtils.joinWithSlashSmart(companyQty, secondaryQty)
                } else if (it.code == "planStartDate") {
                    val tvValueContent = cardNo.findViewWithTag<TextView>("planStartDateContent")
                    val planStartDate = item.showPlanStartDate ?: ""
                    tvValueContent.text = planStartDate
                }

            }
        } catch (e: Exception) {
            e.message
        }

        // Status binding runs after the column data so its colours and visibility are applied
        // last.
        bindReportStatus(holder, item)
        if (!readOnly) {
            // For example, with canConfirmQty 12 and finishQty empty or "0", finishQty becomes the
            // formatted 12; nothing changes when the qty bean is null, the adapter is read-only or
            // the container reports inputFlag.
            val qty = BusinessFormatUtils.formatQuantity(item.canConfirmQty)
            // prefill the finish quantity with the confirmable quantity while nothing was entered
            if (!reportContainer.inputFlag) {
                val finishQty = item.processBatchReportQtyBean?.finishQty
                if (TextUtils.isEmpty(finishQty) || item.processBatchReportQtyBean?.finishQty == "0") {
                    item.processBatchReportQtyBean?.finishQty = qty
                }
            }
        }
        // Both views receive the bean after the prefill, so the prefilled value is what they show.
        reportContainer.setData(item.processBatchReportQtyBean)
        operationTopView.setData(item.processBatchReportQtyBean)
    }


    /**
     * viewType is not used; every row goes through the same binding.
     */
    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProcessBatchReportBean, position: Int) {
        setViewData(helper, item, position)
    }

    fun setRemarkEditable(remarkEditable: Boolean) {
        this.remarkEditable = remarkEditable
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    fun setTeamGroupsFlag(teamGroupsFlag: Boolean) {
        this.teamGroupsFlag = teamGroupsFlag
    }

    /**
     * The list is stored by reference, so later changes to the passed list show up on the next
     * bind.
     */
    fun setTopContentList(data: ArrayList<DynamicColumnBean>) {
        topContentList = data
    }

    /**
     * Mirrors edited quantities into the summary bar and replaces the bean's qty bean, so the next
     * bind of this row starts from the edited values.
     */
    class TopViewCallback(
        private val operationTopView: ProcessBatchReportOperationTopView,
        private val item: ProcessBatchReportBean
    ) : Callback<ProcessBatchReportQtyBean> {
        override fun onCall(t: ProcessBatchReportQtyBean) {
            operationTopView.setData(t)
            item.processBatchReportQtyBean = t
        }

    }

}
