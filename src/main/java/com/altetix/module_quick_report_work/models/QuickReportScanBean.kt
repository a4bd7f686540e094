/*
 * Pairs a confirmWorkProgressId with a list of ReportBean entries, empty by default.
 */
package com.altetix.module_quick_report_work.models

import java.util.ArrayList

class QuickReportScanBean {
    var confirmWorkProgressId : String = ""
    var responseList : ArrayList<ReportBean> = arrayListOf()
}
