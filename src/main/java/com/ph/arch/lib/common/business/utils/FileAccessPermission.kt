package com.ph.arch.lib.common.business.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.utils.Callback

/**
 * Android 11及以上「所有文件访问权限」申请：register的页面负责打开系统设置页，
 * 从设置页返回后按是否已获得权限回调"onGranted"/"onDenied"
 */
class FileAccessPermission private constructor() {

    /**
     * Only a registered activity can host the request. While none is registered, requests answer
     * "onDenied" at once.
     */
    private var activity: FragmentActivity? = null

    fun register(activity: FragmentActivity) {
        this.activity = activity
    }

    fun unregister() {
        activity = null
    }

    /**
     * 接收设置页返回结果的无界面Fragment
     */
    class ResultFragment : Fragment() {
        var callback: Callback<String>? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_CODE) {
                // Below Android 11 the answer is always denied, because isExternalStorageManager
                // is only checked from R on.
                val granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
                callback?.onCall(if (granted) "onGranted" else "onDenied")
                // The fragment removes itself after its one result, so every request adds a fresh
                // fragment.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x2a1
        private const val TAG = "FileAccessPermission"

        @JvmStatic
        val instance = FileAccessPermission()

        /**
         * The answer is either "onGranted" or "onDenied", given after the user returns from the
         * settings page.
         */
        fun requestAllFilesAccess(packageName: String, callback: Callback<String>) {
            val activity = instance.activity
            if (activity == null) {
                callback.onCall("onDenied")
                return
            }
            val fragment = ResultFragment()
            fragment.callback = callback
            // commitNow attaches the fragment before startActivityForResult, which requires an
            // attached fragment.
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
