/*
 * Result for one item: messages, status and flow card progress id, all nullable.
 */
package com.ph.process.batch.report.models

class ProcessBatchReportItemResultBean {
    var messages: String? = null
    var status: Int? = null
    var flowCardProgressId: String? = null
}
