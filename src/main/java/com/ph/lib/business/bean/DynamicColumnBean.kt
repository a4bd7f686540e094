/*
 * Serializable display settings for one configurable column: its labels, width, margins, text
 * styling, visibility and ordering values. Its identity rests on code alone, so copies that differ
 * in any other setting still count as the same column.
 */
package com.ph.lib.business.bean

import android.text.TextUtils
import app.report.columns.ColorIds as BusinessColor
import java.io.Serializable
import java.util.Objects

data class DynamicColumnBean(
    //字段名称 例如："生产线",
    var defaultName: String? = null,
    //个人设置的别名
    var aliasName: String? = null,
    //宽度
    var width: String = "80",
    //右边的间距
    var marginRight: Int = 8,
    //左边的间距
    var marginLeft: Int = 8,
    //字体的大小 sp
    var textSize: Int = 14,
    //唯一标识符 例如 ["LINE_NAME"]
    var code: String? = null,

    var maxLines: Int = 2,
    var ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END,
    var color: Int = BusinessColor.businessTVNormal,
    var specific: Boolean? = false,
    var weight: Int = 0,
    var serialNumber: Int = 1,
    var id: String? = "",
    var showFlag: String = "YES",
    var seq: Int = 1,
    var specificId: String? = "",
    var characterType: Int = -1,
) : Serializable {


    // 只按 code 判断相等
    override fun equals(other: Any?): Boolean {
        // Columns that share a code are equal even when their width, alias or seq differ, so sets
        // and list lookups treat them as one entry. Two columns with a null code also compare
        // equal.
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DynamicColumnBean
        return code == that.code
    }

    override fun hashCode(): Int {
        // Hashes only code, so the hash stays consistent with equals.
        return Objects.hash(code)
    }


    /**
     * Prints only code, id and specificId.
     */
    override fun toString(): String {
        return "DynamicColumnBean{" +
                "code='" + code + '\'' +
                ", id=" + id +
                ", specificId=" + specificId
    }


}
