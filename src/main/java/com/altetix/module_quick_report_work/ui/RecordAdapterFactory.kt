/*
 * Builds a fresh paging adapter for report records each time it is invoked. Tapping a record opens
 * the modify screen for that record.
 */
package com.altetix.module_quick_report_work.ui

import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.altetix.module_quick_report_work.adapter.QuickReportRecordDelegate
import com.altetix.module_quick_report_work.models.ReportBean

internal class RecordAdapterFactory(
    private val activity: QuickReportActivity,
) : () -> BasePagingAdapter<ReportBean> {
    override fun invoke(): BasePagingAdapter<ReportBean> {
        return BasePagingAdapter(
            QuickReportRecordDelegate {
                QuickReportWorkModifyActivity.Launcher.start(
                    activity,
                    it,
                    2,
                    if (activity.isCameraMode) "camera" else "gun"
                )
            },
            app.res2.LayoutIds.quick_report_record_list_item_layout
        )
    }
}
