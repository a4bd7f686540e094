/*
 * Holds one repair-transfer record: process number, pending batch and quantity.
 */
package com.mimefen.module_examination.hg.bean

/**
 * 已转入返修
 */
data class FixHistoryRecordItemBean(var processNo: String) {
    var projectName: String? = ""//待返修批次
    var quanity: String? = ""//待返修数量
}
