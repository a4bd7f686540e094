/*
 * Holds one repair history row, and equality depends only on processNo.
 */
package com.mimefen.module_examination.bean

data class FixHistoryRecordItemBean(
    var processNo: String
) {
    var projectName: String? = ""
    var quanity: String? = ""
}
