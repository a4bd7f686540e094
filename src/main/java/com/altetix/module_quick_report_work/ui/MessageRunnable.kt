/*
 * Shows the given message as a default toast on the activity when run.
 */
package com.altetix.module_quick_report_work.ui

import app.toast.ToastHelper

internal class MessageRunnable(
    private val message: String,
    private val activity: QuickReportActivity,
) : Runnable {
    override fun run() {
        ToastHelper.showNormalDefault(activity, message)
    }
}
