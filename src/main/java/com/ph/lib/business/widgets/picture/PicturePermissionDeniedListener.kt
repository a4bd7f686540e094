/*
 * Handles a denied album or camera permission from the picture selector library by showing a toast
 * that points the user to the settings and then answering false to the selector's callback.
 */
package com.ph.lib.business.widgets.picture

import androidx.fragment.app.Fragment
import app.toast.ToastHelper
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener

/**
 * 相册/相机权限被拒绝时提示，并告知选择器未获授权。
 */
class PicturePermissionDeniedListener : OnPermissionDeniedListener {

    override fun onDenied(fragment: Fragment?, permissionArray: Array<out String>?, requestCode: Int, call: OnCallbackListener<Boolean>?) {
        // A null fragment or context skips the toast, but the callback is still answered.
        fragment?.context?.let { ToastHelper.showMessage(it, "请在设置中开启相关权限") }
        call?.onCall(false)
    }
}
