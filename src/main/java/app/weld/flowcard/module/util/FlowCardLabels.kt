/*
 * Maps flow card status codes and check-state codes to display text.
 */
package app.weld.flowcard.module.util

/**
 * 焊接流转卡状态文案
 */
object FlowCardLabels {
    /**
     * A null or unlisted code gives an empty string, as in checkStateText.
     */
    fun statusText(status: Int?): String = when (status) {
        2 -> "待领用"
        3 -> "已领用"
        4 -> "已完成"
        else -> ""
    }

    fun checkStateText(checkState: Int?): String = when (checkState) {
        1 -> "待检验"
        2 -> "已检验"
        else -> ""
    }
}
