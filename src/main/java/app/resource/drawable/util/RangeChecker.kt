/*
 * Checks weld process values against min and max strings and builds level picker options.
 */
package app.resource.drawable.util

import com.altetix.module_weld_flowcard.hg.models.ProcessRequirementBean
import com.ph.lib.business.bean.CommonDialogDataBean
import java.math.BigDecimal

/**
 * 焊接工艺要求的范围校验
 */
object RangeChecker {
    /**
     * Returns true for null, empty and whitespace-only values.
     */
    fun isMissing(value: String?): Boolean = value.isNullOrBlank()

    /**
     * -1 低于下限，1 超过上限，0 在范围内或未填写；不是数字时抛出 NumberFormatException
     */
    fun compareToRange(value: String?, min: String?, max: String?): Int {
        // A blank value counts as in range, so min and max are not parsed at all.
        if (value.isNullOrBlank()) return 0
        val v = BigDecimal(value.trim())
        return when {
            // min and max must be non-null numeric strings whenever a value is filled in. max is
            // parsed only when the value is not below min. For example, " 5 " with min "3" and max
            // "4" gives 1.
            v < BigDecimal(min!!.trim()) -> -1
            v > BigDecimal(max!!.trim()) -> 1
            else -> 0
        }
    }

    /** 层次选项：id 为工艺要求 id，名称为层次 */
    fun levelNames(requirements: ArrayList<ProcessRequirementBean>?): ArrayList<CommonDialogDataBean> {
        val list = ArrayList<CommonDialogDataBean>()
        // A null list gives an empty result. A null id or level becomes an empty string.
        requirements?.forEach { list.add(CommonDialogDataBean(it.id ?: "", it.level ?: "")) }
        return list
    }
}
