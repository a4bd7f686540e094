/*
 * Returns a fixed permission group string and a fixed code string.
 */
package app.resource.drawable.helper

/**
 * 焊接流转卡新增检验记录的权限编码
 */
object RoleConfig {
    fun permissionGroup() = "PadMireNex"
    fun permissionCode() = "add"
}
