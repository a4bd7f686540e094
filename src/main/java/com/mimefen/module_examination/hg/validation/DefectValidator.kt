/*
 * Checks inspection defects in two ways: whether each filled-in detection value lies within its
 * optional upper and lower limits, and whether any defect is selected. Both checks report 1 for
 * pass and 2 for fail, and an empty list passes. isWithinLimits does the bound test for
 * checkDetectionValues and treats an empty or null limit as absent.
 */
package com.mimefen.module_examination.hg.validation

import android.text.TextUtils
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_examination.hg.bean.ProjectBean
import java.math.BigDecimal

/**
 * 缺陷项验证器
 */
class DefectValidator {
    companion object {
        /**
         * 验证缺陷项的检测值是否在允许范围内
         * @return 1: 通过, 2: 不通过
         */
        fun checkDetectionValues(defects: ArrayList<ProjectBean.Defect>): Int {
            defects.forEach { defect ->
                if (!TextUtils.isEmpty(defect.detectionValue)) {
                    val detection = BigDecimal.valueOf(defect.detectionValue!!.toDouble())
                    // Stops at the first out-of-range defect: with limits "10" and "20", a value
                    // of "20" passes and "20.01" returns 2.
                    if (!isWithinLimits(detection, defect)) {
                        return 2
                    }
                }
            }
            return 1;
        }

        /**
         * 判断检验结果有没有缺陷项，如果有缺陷项返回2，否则返回1
         */
        fun hasSelectedDefect(list: ArrayList<ProjectBean.Defect>): Int {
            var gh = 1
            for (data in list) {
                if (data.isSelect) {
                    gh = 2
                    break
                }
            }
            return gh
        }

        /**
         * 验证值是否在上下限范围内
         * 注意：上下限都是闭区间，即包含边界值
         * @param value 待验证值
         * @param defect 缺陷项
         * @return true-在范围内，false-不在范围内
         */
        fun isWithinLimits(value: BigDecimal, defect: ProjectBean.Defect): Boolean {
            if (!TextUtils.isEmpty(defect.upperLimitValue)) {
                // The comparison goes through compareTo, so values that differ only in scale, such
                // as 20 and 20.00, count as equal.
                val upperLimit = BusinessFormatUtils.toBigDecimal(defect.upperLimitValue)
                if (value > upperLimit) { // 使用 > 判断超上限，等于上限是合法的
                    return false
                }
            }
            if (!TextUtils.isEmpty(defect.lowerLimitValue)) {
                val lowerLimit = BusinessFormatUtils.toBigDecimal(defect.lowerLimitValue)
                if (value < lowerLimit) { // 使用 < 判断低于下限，等于下限是合法的
                    return false
                }
            }
            return true
        }
    }
}
