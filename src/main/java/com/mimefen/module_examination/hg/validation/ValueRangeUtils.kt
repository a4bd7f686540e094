/*
 * Decides whether a detection value passes a defect's limits, returning 1 for pass and 4 for fail,
 * for both ProjectBean.Defect and ProjectMultipleBean, and both methods check their cases in the
 * same order. Limits are numeric strings parsed with BigDecimal and compared as doubles, with both
 * bounds inclusive. Only null counts as a missing limit, so an empty string reaches the BigDecimal
 * constructor, which throws NumberFormatException.
 */
package com.mimefen.module_examination.hg.validation

import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import java.math.BigDecimal

/**
 * 数值验证工具类
 */
object ValueRangeUtils {

    /**
     * 检查缺陷项的检测值是否在允许范围内
     * @param detectionValue 实际检测值
     * @param defect 缺陷项信息
     * @return 1: 通过, 4: 不通过
     */
    @JvmStatic
    fun checkValueInRange(detectionValue: Double, defect: ProjectBean.Defect): Int {
        when {
            // Only a lower limit can apply here, and it must be set, since !! is applied to it.
            defect.upperLimitValue == null && defect.standardValue == null -> {
                val lowerLimit = BigDecimal(defect.lowerLimitValue!!).toDouble()
                return if (detectionValue >= lowerLimit) 1 else 4
            }
            // Upper is non-null here, because the case with both upper and standard null was
            // caught above.
            defect.standardValue == null && defect.lowerLimitValue == null -> {
                val upperLimit = BigDecimal(defect.upperLimitValue!!).toDouble()
                return if (detectionValue <= upperLimit) 1 else 4
            }
            // Standard is set here; with no lower limit either, there is nothing to check, so the
            // value passes.
            defect.upperLimitValue == null -> {
                if (defect.lowerLimitValue == null) return 1
                val lowerLimit = BigDecimal(defect.lowerLimitValue!!).toDouble()
                return if (detectionValue >= lowerLimit) 1 else 4
            }
            // Upper must be set here, as the previous case caught a null upper.
            defect.lowerLimitValue == null -> {
                val upperLimit = BigDecimal(defect.upperLimitValue!!).toDouble()
                return if (detectionValue <= upperLimit) 1 else 4
            }
            else -> {
                // Both limits are set: with lower "10" and upper "20", 10.0 and 20.0 return 1,
                // while 9.99 or 20.01 return 4.
                val lowerLimit = BigDecimal(defect.lowerLimitValue!!).toDouble()
                if (detectionValue >= lowerLimit) {
                    val upperLimit = BigDecimal(defect.upperLimitValue!!).toDouble()
                    if (detectionValue <= upperLimit) return 1
                }
                return 4
            }
        }
    }

    /**
     * 检查多选缺陷项的检测值是否在允许范围内
     * @param detectionValue 实际检测值
     * @param defect 多选缺陷项信息
     * @return 1: 通过, 4: 不通过
     */
    @JvmStatic
    fun checkMultipleValueInRange(detectionValue: Double, defect: ProjectMultipleBean): Int {
        // Uses the same cases as checkValueInRange, applied to beans such as those produced by
        // ProjectMapper.toMultipleWithDefect.
        when {
            defect.upperLimitValue == null && defect.standardValue == null -> {
                val lowerLimit = BigDecimal(defect.lowerLimitValue!!).toDouble()
                return if (detectionValue >= lowerLimit) 1 else 4
            }
            defect.standardValue == null && defect.lowerLimitValue == null -> {
                val upperLimit = BigDecimal(defect.upperLimitValue!!).toDouble()
                return if (detectionValue <= upperLimit) 1 else 4
            }
            defect.upperLimitValue == null -> {
                if (defect.lowerLimitValue == null) return 1
                val lowerLimit = BigDecimal(defect.lowerLimitValue!!).toDouble()
                return if (detectionValue >= lowerLimit) 1 else 4
            }
            defect.lowerLimitValue == null -> {
                val upperLimit = BigDecimal(defect.upperLimitValue!!).toDouble()
                return if (detectionValue <= upperLimit) 1 else 4
            }
            else -> {
                val lowerLimit = BigDecimal(defect.lowerLimitValue!!).toDouble()
                if (detectionValue >= lowerLimit) {
                    val upperLimit = BigDecimal(defect.upperLimitValue!!).toDouble()
                    if (detectionValue <= upperLimit) return 1
                }
                return 4
            }
        }
    }
}
