/*
 * Shows a modal two-button confirmation dialog. Confirm runs the caller's callback, cancel closes
 * the dialog, and the window is sized to half the screen width.
 */
package com.ph.process.batch.report.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.ProcessBatchReportLayouts
import com.ph.process.batch.report.ProcessBatchReportStyles
import app.watermark.WaterMark

class ProcessBatchReportBackTintDialog(
    context: Context,
    onConfirmListener: () -> Unit
) : Dialog(context, ProcessBatchReportStyles.ProcessBatchReportDialogStyle) {

    init {
        setContentView(ProcessBatchReportLayouts.process_batch_report_back_hints_dialog)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
        // Taps outside the dialog are ignored, but the back key still cancels it because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false)
        initListener(onConfirmListener)

        //  设置dialog框的宽高
        val dm = DisplayMetrics() //获取屏幕信息
        this.window?.windowManager?.defaultDisplay?.getMetrics(dm)
        val dialogWindow = this.window
        val lp = dialogWindow?.attributes
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // For example, a screen 1080 px wide gives 540. The attributes are reassigned below
        // because editing the returned object is not enough for the window to apply the change.
        lp?.width = (dm.widthPixels * 0.5).toInt()
        this.window?.attributes = lp
    }

    private fun initListener(onConfirmListener: () -> Unit) {
        // Confirm does not dismiss the dialog, so the listener has to close it when that is
        // needed.
        findViewById<TextView>(ReportViewIds.txt_sure).singleClick {
            onConfirmListener()
        }
        findViewById<TextView>(ReportViewIds.txt_cancel).singleClick { dismiss() }
    }
}
