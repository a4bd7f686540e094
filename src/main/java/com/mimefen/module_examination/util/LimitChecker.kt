/*
 * Top-level functions that grade an entered number against string limits, returning 1 when it lies
 * inside them and 4 otherwise. checkDefectValue works on a Defect, and checkMultipleValue applies
 * the same branch order to a ProjectMultipleBean.
 */
package com.mimefen.module_examination.util

import com.mimefen.module_examination.bean.ProjectBean.Defect
import com.mimefen.module_examination.bean.ProjectMultipleBean
import java.math.BigDecimal

/*
   两个上下限都不为空    为空    第一个空，第二个不是空   第一个不是空，第二个为空

   两个上下限都不等于空
    输入值>=下限  and  输入值<=上限   1

    上限、标准都等于空
    输入值>=下限     1

    标准等于空，下限等于空
    输入值<=上限    1

    上限等于空
    输入值>=下限    1

    下限等于空
    输入值<=上限    1
 */
/**
 * 检验缺陷值是否合理
 * @param value 录入值
 * @param item Defect 缺陷基础数据
 * @return Int 1合格 4不合格
 */
fun checkDefectValue(value: Double, item: Defect): Int {
    // Taken when upper and standard are both null. lowerLimitValue is then required, since !!
    // throws NullPointerException if it is also null, and BigDecimal throws NumberFormatException
    // for non-numeric text.
    if (item.upperLimitValue == null && item.standardValue == null) {
        if (value >= BigDecimal(item.lowerLimitValue!!).toDouble()) {
            return 1
        }
    } else if (item.standardValue == null && item.lowerLimitValue == null) {
        if (value <= BigDecimal(item.upperLimitValue!!).toDouble()) {
            return 1
        }
    } else if (item.upperLimitValue == null) {
        if (item.lowerLimitValue == null || value >= BigDecimal(item.lowerLimitValue!!).toDouble()) {
            return 1
        }
    } else if (item.lowerLimitValue == null) {
        if (value <= BigDecimal(item.upperLimitValue!!).toDouble()) {
            return 1
        }
    } else {
        if (value >= BigDecimal(item.lowerLimitValue!!).toDouble() && value <= BigDecimal(
                item.upperLimitValue!!
            ).toDouble()
        ) {
            return 1
        }
    }
    return 4
}

/**
 * 检验测量值是否合理
 * @param value 录入值
 * @param item ProjectMultipleBean 基础数据
 * @return Int 1合格 4不合格
 */
fun checkMultipleValue(value: Double, item: ProjectMultipleBean): Int {
    // Mirrors checkDefectValue branch for branch; ProjectMapper.toDefectMultipleBean fills this
    // bean's three limit strings from a Defect.
    if (item.upperLimitValue == null && item.standardValue == null) {
        if (value >= BigDecimal(item.lowerLimitValue!!).toDouble()) {
            return 1
        }
    } else if (item.standardValue == null && item.lowerLimitValue == null) {
        if (value <= BigDecimal(item.upperLimitValue!!).toDouble()) {
            return 1
        }
    } else if (item.upperLimitValue == null) {
        if (item.lowerLimitValue == null || value >= BigDecimal(item.lowerLimitValue!!).toDouble()) {
            return 1
        }
    } else if (item.lowerLimitValue == null) {
        if (value <= BigDecimal(item.upperLimitValue!!).toDouble()) {
            return 1
        }
    } else {
        if (value >= BigDecimal(item.lowerLimitValue!!).toDouble() && value <= BigDecimal(
                item.upperLimitValue!!
            ).toDouble()
        ) {
            return 1
        }
    }
    return 4
}
