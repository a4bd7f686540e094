/*
 * Turns each non-null split result into a cancelable dialog showing its message. Confirm submits
 * the split and cancel only closes the dialog; a null value shows nothing.
 */
package com.ph.batchreport.ui.main

import androidx.lifecycle.Observer
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.batchreport.models.ReportSplitData

class ReportSplitObserver(val self: BatchReportWorkActivityV2) : Observer<ReportSplitData> {
    override fun onChanged(value: ReportSplitData?) {
        value?.let {
            val dialog = SimpleDialog()
            dialog.setCancelable2(true)
            dialog.setContent(it.msg)
            dialog.setConfirmListener(ReportSplitConfirmClickListener(it, dialog, self))
            dialog.setCancelListener(ReportSplitCancelClickListener(dialog))
            dialog.show(self.supportFragmentManager, "report_split_dialog")
        }
    }
}
