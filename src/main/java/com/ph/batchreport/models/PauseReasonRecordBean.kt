/*
 * One pause-reason record linked to a process and shop; every field is a String defaulting to
 * empty.
 */
package com.ph.batchreport.models

class PauseReasonRecordBean {
    var id = ""
    var flowCardPauseReasonCode = ""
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
