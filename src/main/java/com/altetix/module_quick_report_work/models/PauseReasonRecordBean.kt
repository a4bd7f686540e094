package com.altetix.module_quick_report_work.models

/**
 * 描述：    暂停原因对象（操作记录）
 */
class PauseReasonRecordBean {
    /**
     * 暂停操作记录主键
     */
    var id = ""

    /**
     * 暂停原因Code
     */
    var flowCardPauseReasonCode: String = ""

    /**
     * 暂停原因ID
     */
    var flowCardPauseReasonId: String = ""

    /**
     * 暂停原因名称
     */
    var flowCardPauseReasonName: String = ""

    /**
     * 暂停时间
     */
    var pauseTime: String = ""

    /**
     * 流程卡工序进度表ID
     */
    var flowCardProgressId: String = ""

    /**
     * 工序编号
     */
    var processCode: String = ""

    /**
     * ppProcessId工序表id/工段
     */
    var processId: String = ""

    /**
     * 工序名称
     */
    var processName: String = ""

    /**
     * 本道工序内序号
     */
    var processNo: String = ""

    /**
     * 中台门店id
     */
    var shopId: String = ""
}
