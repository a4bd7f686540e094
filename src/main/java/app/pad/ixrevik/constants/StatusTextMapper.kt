/*
 * Maps the status codes 1 through 7 to display labels; null or any other code yields an empty
 * string.
 */
package app.pad.ixrevik.constants

object StatusTextMapper {
    fun statusText(status: Int?): String {
        return when (status) {
            1 -> "新建"
            2 -> "待工艺确认"
            3 -> "工艺驳回"
            4 -> "待领用"
            5 -> "已领用"
            6 -> "待检验"
            7 -> "已完成"
            else -> ""
        }
    }
}
