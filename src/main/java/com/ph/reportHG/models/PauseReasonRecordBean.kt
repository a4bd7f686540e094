/*
 * Holds one recorded pause of a flow card progress step: which reason was used, when it happened,
 * and the process and shop it applies to.
 */
package com.ph.reportHG.models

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
