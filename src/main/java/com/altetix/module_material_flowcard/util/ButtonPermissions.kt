/*
 * Returns one fixed menu code and two fixed button codes.
 */
package com.altetix.module_material_flowcard.util

/**
 * 车间材料流转卡详情的菜单与按钮权限编码
 */
object ButtonPermissions {
    fun menuCode() = "PadElmeTec"
    fun inspectCode() = "inspect"
    fun returnCode() = "return"
}
