/*
 * Confirms a report split. It records the split's process as the activity's pendingProcess,
 * submits it with the split quantities through doSubmit when a report exists, and always closes
 * the dialog.
 */
package com.ph.batchreport.ui.main

import android.view.View
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.batchreport.models.ReportSplitData

class ReportSplitConfirmClickListener(private val reportSplitData: ReportSplitData,
                                      private val dialog: SimpleDialog,
                                      private val self: BatchReportWorkActivityV2) : View.OnClickListener {
    override fun onClick(it: View) {
        // Set before submitting so that submitReport can fall back to this id when no row was
        // selected.
        self.pendingProcess = reportSplitData.processBean
        self.report?.let { report ->
            self.viewModel.doSubmit(report,reportSplitData.processBean, reportSplitData.qtyBean)
        }
        dialog.dismiss()
    }
}
