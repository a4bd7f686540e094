package com.ph.arch.lib.base.activity

import android.content.pm.PackageManager

abstract class  BasePermissionActivity:BaseActivity() {
    private val requestCode = 1990
    private var permissionCallback:PermissionCallback?=null

    override fun onRequestPermissionsResult(
        code: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(code, permissions, grantResults)
        // Results for other request codes are ignored here, but super still receives them.
        if (code==requestCode){
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            // grantResults and permissions are matched by index.
            for(index in grantResults.indices){
                if (grantResults[index]==PackageManager.PERMISSION_GRANTED){
                    granted.add(permissions[index])
                }else{
                    denied.add(permissions[index])
                }
            }
            // An empty result, as when the request is cancelled, counts as not granted.
            if (denied.size==0 && granted.isNotEmpty()){
                permissionCallback?.onGranted()
            }else{
                // On partial denial, granted is reported before denied; either list may be empty.
                permissionCallback?.onPermissionsGranted(granted)
                permissionCallback?.onPermissionsDenied(denied)
            }
        }
    }
}
