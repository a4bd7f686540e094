/*
 * Formats weld flow card values as display text.
 */
package app.resource.drawable.helper

/**
 * 焊接流转卡字段的显示格式
 */
object FormatHelper {
    /** 清根：1 是，其他 否 */
    fun formatRootPicking(rootPicking: Int?): String = if (rootPicking == 1) "是" else "否"

    /**
     * A string of only whitespace also counts as empty.
     */
    fun isEmptyValue(value: String?): Boolean = value.isNullOrBlank()
}
