/*
 * Stateless companion helpers over defect lists. validateDefects passes each non-empty detection
 * value through isWithinLimit and stops at the first failure.
 */
package com.mimefen.module_examination.util

import android.text.TextUtils
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_examination.bean.ProjectBean.Defect
import java.math.BigDecimal

class DefectChecker {

    companion object {

        // 验证缺陷项上下限值，有超出上下限的返回2，否则返回1
        fun validateDefects(items: ArrayList<Defect>): Int {
            items.forEach {
                if (!TextUtils.isEmpty(it.detectionValue)) {
                    val value = BigDecimal.valueOf(it.detectionValue!!.toDouble())
                    if (!isWithinLimit(value, it)) {
                        return 2
                    }
                }
            }
            return 1
        }

        // 选择了缺陷项返回2，否则返回1
        fun hasSelectedDefect(items: ArrayList<Defect>): Int {
            items.forEach {
                if (it.isSelect) {
                    return 2
                }
            }
            return 1
        }

        // 输入值在不在上下限中
        fun isWithinLimit(value: BigDecimal, item: Defect): Boolean {
            // Bounds are inclusive: with upper "10", the value 10 passes and 10.01 fails. An empty
            // upper limit skips this test.
            if (!TextUtils.isEmpty(item.upperLimitValue) && value > BusinessFormatUtils.toBigDecimal(item.upperLimitValue)) {
                return false
            }

            // An empty lower limit passes any value that got past the upper check.
            return TextUtils.isEmpty(item.lowerLimitValue) || value >= BusinessFormatUtils.toBigDecimal(item.lowerLimitValue)
        }
    }
}
