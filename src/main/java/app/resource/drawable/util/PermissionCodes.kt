/*
 * Returns one fixed module key and two fixed button keys.
 */
package app.resource.drawable.util

/**
 * 焊接流转卡检验记录的按钮权限编码
 */
object PermissionCodes {
    fun moduleKey() = "PadMireNex"
    fun modifyKey() = "modify"
    fun inspectKey() = "inspect"
}
