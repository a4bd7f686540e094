/*
 * Each function returns a fixed code: one module code and two action codes.
 */
package lib.flowcard.material.hg.permission

/**
 * 车间材料流转卡列表的菜单与按钮权限编码
 */
object PermissionCodes {
    fun moduleCode() = "PadElmeTec"
    fun receiveCode() = "receive"
    fun inspectCode() = "inspect"
}
