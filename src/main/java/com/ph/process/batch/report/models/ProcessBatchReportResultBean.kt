/*
 * Batch report result: a list of per-item results plus a total count and a finished count.
 */
package com.ph.process.batch.report.models

import java.util.ArrayList

class ProcessBatchReportResultBean {
    var list: ArrayList<ProcessBatchReportItemResultBean>? = null
    var allNum: Int = 0
    var finishNum = -1
}
