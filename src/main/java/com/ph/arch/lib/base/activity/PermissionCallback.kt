/*
 * Receives permission results; onGranted fires only when none were denied.
 */
package com.ph.arch.lib.base.activity

/**
 * 权限回调
 */
interface PermissionCallback {
    fun onPermissionsGranted(permission: List<String>)
    fun onPermissionsDenied(permissions: List<String>)
    fun onGranted()
}
