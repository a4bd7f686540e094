/*
 * Plain holder for one pause record: its reason, pause time, process, shop and flow card progress
 * fields, all empty strings until set.
 */
package com.ph.process.batch.report.models

class ProcessBatchPauseReasonRecordBean {
    /**
     * 暂停原因记录id
     */
    var id = ""

    /**
     * code
     */
    var flowCardPauseReasonCode = ""

    /**
     * 暂停原因ID
     */
    var flowCardPauseReasonId = ""
    var flowCardPauseReasonName = ""
    var pauseTime = ""
    var flowCardProgressId = ""
    var processCode = ""
    var processId = ""
    var processName = ""
    var processNo = ""
    var shopId = ""
}
