package com.ph.batchreport.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.ph.arch.lib.common.business.AppConfig
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.LayoutResources
import com.ph.batchreport.models.FlowcardAllProcessBean
import com.ph.batchreport.ui.main.FlowcardActionListener
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.remark.ui.RemarkViewLayout
import com.ph.lib.business.widgets.PointEditText

/**
 * The V2 process row: the row of NewBatchReportOperationView with a remark list below it. The
 * remarks are submitted before the report, and the buttons use this package's debounced listeners.
 */
class NewBatchReportOperationViewV2 : NewBatchReportOperationView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The v2 layout is inflated into this view after the parent constructor has finished.
        LayoutInflater.from(context)
            .inflate(LayoutResources.batch_report_new_batch_report_operation_view_v2, this)
    }

    /**
     * @param extraFlag storage capacity over limit: the remark list then takes no new pictures
     */
    fun bindData(position: Int, item: FlowcardAllProcessBean, listener: FlowcardActionListener?, extraFlag: Boolean) {
        // The parent binding runs first. The lines below replace its remark input and button
        // listeners.
        bindData(position, item, listener)
        // 备注由备注列表填写
        findViewById<PointEditText>(BatchReportViewIds.input_remarks).visibility = GONE
        val remarkViewLayout = findViewById<RemarkViewLayout>(BatchReportViewIds.rvl_remark)
        // The remark list appears only with the work_note_modify permission of PpBatchFinish.
        // Otherwise no remarks are shown or taken.
        if (AppConfig.hasOperationPermission("PpBatchFinish", "work_note_modify")) {
            remarkViewLayout.visibility = VISIBLE
            // Null remarks are dropped, and a new list is passed instead of item.remarkList
            // itself.
            remarkViewLayout.loadRemarks(2, ArrayList(item.remarkList.filterNotNull()), extraFlag)
        } else {
            remarkViewLayout.visibility = GONE
        }

        val btnReport = findViewById<TextView>(BatchReportViewIds.btn_report)
        // For process type "3" the report button keeps the listener that bindData(position, item,
        // listener) set.
        if ("3" != item.processType) {
            // Pause is checked first, so a paused process uses the pause listener even when
            // processStatus is 1. Null values fall through to the next case.
            if (item.pause != null && item.pause == 1) {
                btnReport.setOnClickListener(InitViewBtnsSingleClickListener2(btnReport, 1000L, this))
            } else if (item.processStatus != null && item.processStatus == 1) {
                btnReport.setOnClickListener(InitViewBtnsSingleClickListener1(btnReport, 1000L, this))
            } else {
                btnReport.setOnClickListener(
                    InitViewBtnsPermissionSingleClickListener(btnReport, 1000L, btnReport, "PpBatchFinish", "finish", this)
                )
            }
        }
        val imgProcessState = findViewById<ImageView>(BatchReportViewIds.img_process_state)
        imgProcessState.setOnClickListener(InitViewListenerSingleClickListener(imgProcessState, 1000L, this))
    }

    companion object {
        /**
         * The remarks came back from the remark list: they are sent with the row's report
         * (reportRemarkList of the process) and its inputs.
         */
        fun callSubmitReport(reportView: NewBatchReportOperationViewV2, remarks: ArrayList<RemarkBean>) {
            // The process gets a copy of the remarks, while qtyBean gets the same list object. A
            // null qtyBean skips the second assignment.
            reportView.mData.remarkList = ArrayList<RemarkBean?>(remarks)
            reportView.mData.qtyBean?.remarkList = remarks
            // This runs after both remark lists are set, so the saved inputs carry the remarks.
            reportView.saveInputs()
        }
    }
}
