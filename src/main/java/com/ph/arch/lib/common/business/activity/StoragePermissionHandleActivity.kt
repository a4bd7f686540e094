/*
 * Runs a storage permission request chosen by the "permissionType" intent extra, reports the
 * result, and finishes itself on every path. "mainEntry" goes through PermissionUtil.mainEntry; on
 * a granted result it refreshes the UUID and shows a toast. "quickEntry" goes through
 * PermissionUtil.quickEntry and broadcasts over LiveDataBus. Any other or missing value finishes
 * at once. FileAccessPermission is registered with this activity before either request starts and
 * unregistered in onDestroy.
 */
package com.ph.arch.lib.common.business.activity

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.utils.FileAccessPermission
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import app.toast.ToastHelper

/**
 * 存储权限申请处理界面
 */
class StoragePermissionHandleActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return BusinessLayouts.activity_permission_handle
    }

    override fun initViews() {

    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FileAccessPermission.instance.register(this)
        // Kotlin's nullable String equals returns false when the extra is missing, so an absent
        // type falls through to the final finish.
        if (intent?.getStringExtra("permissionType").equals("mainEntry")) {
            PermissionUtil.mainEntry(this, object : Callback<String> {
                override fun onCall(content: String) {
                    if ("onGranted" == content) {
                        UuidUtil.refreshUuid(this@StoragePermissionHandleActivity)
                        ToastHelper.showNormal(this@StoragePermissionHandleActivity, "保存成功")
                        finish()
                    } else {
                        // On Android 11 (API 30) and above, a non-granted answer is checked again
                        // with checkStoragePermissionState. The UUID is refreshed only if that
                        // check reports true, and the activity finishes either way.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            PermissionUtil.checkStoragePermissionState(this@StoragePermissionHandleActivity, object : Callback<Boolean> {
                                override fun onCall(result: Boolean) {
                                    if (result) {
                                        UuidUtil.refreshUuid(this@StoragePermissionHandleActivity)
                                        Toast.makeText(self.applicationContext, "保存成功", Toast.LENGTH_LONG).show()
                                    }
                                    finish()
                                }
                            })
                        } else {
                            finish()
                        }

                    }

                }
            })
        } else if (intent?.getStringExtra("permissionType").equals("quickEntry")) {
            PermissionUtil.quickEntry(this, object : Callback<String> {
                override fun onCall(content: String) {
                    //快速申请权限，权限的结果异步通知
                    LiveDataBus.getInstance().getChannel("GrantedPermission", Boolean::class.java).postValue(true)
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FileAccessPermission.instance.unregister()
    }

}
