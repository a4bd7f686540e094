/*
 * Shows a progress dialog that touches outside cannot dismiss, sized to 70% of the screen width
 * and 30% of its height. Callers push values with setProgress and clear the display with
 * resetProgress.
 */
package com.ph.process.batch.report.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.widget.ProgressBar
import android.widget.TextView
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.ProcessBatchReportLayouts
import com.ph.process.batch.report.ProcessBatchReportStyles

class ProcessBatchReportLoadingDialog(context: Context) :
    Dialog(context, ProcessBatchReportStyles.ProcessBatchReportDialogStyle) {

    init {
        setContentView(ProcessBatchReportLayouts.process_batch_report_dialog_loading)
        setCanceledOnTouchOutside(false)

        //  设置dialog框的宽高
        val dm = DisplayMetrics() //获取屏幕信息
        this.window?.windowManager?.defaultDisplay?.getMetrics(dm)
        val dialogWindow = this.window
        val lp = dialogWindow?.attributes
        // For example, a 1080×1920 screen gives a 756×576 px window.
        lp?.height = (dm.heightPixels * 0.3).toInt()
        lp?.width = (dm.widthPixels * 0.7).toInt()
        this.window?.attributes = lp
    }

    fun resetProgress() {
        findViewById<ProgressBar>(ReportViewIds.pb_progress).progress = 0
        findViewById<TextView>(ReportViewIds.tv_progress).text = "0%"
    }

    /**
     * The value goes unchanged to both the bar and the label. A value of 120 shows "120%" while
     * the bar stops at its maximum.
     */
    fun setProgress(progress: Int) {
        findViewById<ProgressBar>(ReportViewIds.pb_progress).progress = progress
        findViewById<TextView>(ReportViewIds.tv_progress).text = "$progress%"
    }
}
