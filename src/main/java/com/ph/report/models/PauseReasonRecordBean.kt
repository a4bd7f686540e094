/*
 * Holds one recorded pause of a flow card progress: the chosen reason, the pause time and the
 * process it applies to.
 */
package com.ph.report.models

class PauseReasonRecordBean {

    var id: String = ""

    var flowCardPauseReasonCode: String = ""
    var flowCardPauseReasonId: String = ""

    var flowCardPauseReasonName: String = ""
    var pauseTime: String = ""
    var flowCardProgressId: String = ""
    var processCode: String = ""
    var processId: String = ""
    var processName: String = ""
    var processNo: String = ""

    var shopId: String = ""
}
