/*
 * Handles location-gated login: each entry point makes sure location permission is held, then
 * either starts a fix or tells the user why login cannot go on. Permission outcomes arrive through
 * PermissionUtil's string callback, where "onGranted" means granted, an empty string is a generic
 * failure, and any other value is read as the name of the denied permission. Success is never
 * reported through onCallBack; a result is posted on the LiveDataBus channel "limit_location"
 * instead, either directly or by LocationUtil after a fix, so callers must observe that channel.
 * onCallBack(true) fires only on the failure paths that show a toast, and the settings-dialog path
 * leaves it uncalled.
 */
package com.ph.main.utils

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.toast.ToastHelper
import com.ph.arch.lib.base.dialog.SimpleDialog
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.log.Logger

object LimitLoginUtil {

    /**
     * 定位受控APP登录地点
     */
    fun loginByLimitLocation(activity: FragmentActivity, contentMargin: String?, onCallBack: ((haveContent: Boolean) -> Unit)?) {
        // The permission prompt is asynchronous, so everything below runs later in the callback,
        // not before this method returns.
        PermissionUtil.requestLocationPermission(activity, object : Callback<String> {
            override fun onCall(result: String) {
                if ("onGranted" == result) {
                    Logger.logMessage("Login", "LimitLoginUtil 有定位权限，开始定位")
                    // A fresh LocationUtil is made on each grant; its one-shot fix ends in a post
                    // to "limit_location" on success or "get_location_info_error" on failure, and
                    // onCallBack is not invoked on this branch.
                    val locationUtil = com.ph.main.utils.LocationUtil()
                    locationUtil.startLocation(activity)
                } else {
                    Logger.logMessage("Login", "LimitLoginUtil 无定位权限")
                    // An empty result carries no permission name to check a rationale for, so it
                    // is treated as a plain failure.
                    if (TextUtils.isEmpty(result)) {
                        onCallBack?.invoke(true)
                        Logger.logMessage("Login", "LimitLoginUtil 登录受控:无法获取定位数据，请重试")
                        ToastHelper.showMessage(activity, "登录受控:无法获取定位数据，请重试")
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, result)) {
                        val dialog = SimpleDialog()
                        dialog.setCancelable2(true)
                        dialog.setConfirmText("开启")
                        dialog.setCancelText("不开启")
                        dialog.setContent("登录受控:需要位置权限")
                        dialog.setConfirmListener(View.OnClickListener {
                            Logger.logMessage("Login", "跳转开启权限界面")
                            dialog.dismiss()
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts("package", activity.getPackageName(), null)
                            // Request code 110 lets the activity's result handler tell this return
                            // apart from the 111 used by loginByLimitRouteMac.
                            activity.startActivityForResult(intent, 110)
                        })
                        dialog.setCancelListener(View.OnClickListener { dialog.dismiss() })
                        dialog.show(activity.getSupportFragmentManager(), "need_permission")
                    } else {
                        // A rationale is still allowed here: the user only declined this time, so
                        // the failure is reported and they can retry.
                        onCallBack?.invoke(true)
                        ToastHelper.showMessage(activity, "登录受控:无法获取定位数据，请重试")
                    }
                }
            }
        })
    }

    /**
     * 路由MAC受控登录：需要位置权限
     */
    fun loginByLimitRouteMac(activity: FragmentActivity, text: String?, onCallBack: ((haveContent: Boolean) -> Unit)?) {
        // With both permissions already held, permission is not the cause, so the toast blames
        // location services and appends that to the caller's text.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            onCallBack?.invoke(true)

            ToastHelper.showMessage(activity, text + "\n 位置信息未开启或者GPS定位未开启或者手机定位功能有问题")
        } else {
            PermissionUtil.requestLocationPermission(activity, object : Callback<String> {
                override fun onCall(result: String) {
                    if ("onGranted" == result) {
                        // Posting on "limit_location" lets observers rerun the flow now that
                        // permission is granted; no fix is started here.
                        LiveDataBus.getInstance().getChannel("limit_location", String::class.java).postValue("")
                    } else {
                        if (TextUtils.isEmpty(result)) {
                            onCallBack?.invoke(true)

                            ToastHelper.showMessage(activity, "登录受控:无法识别网络，请检查")
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, result)) {
                            val dialog = SimpleDialog()
                            dialog.setCancelable2(true)
                            dialog.setConfirmText("开启")
                            dialog.setCancelText("不开启")
                            dialog.setContent("登录受控:需要位置权限")
                            dialog.setConfirmListener(View.OnClickListener {
                                dialog.dismiss()
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", activity.getPackageName(), null)
                                activity.startActivityForResult(intent, 111)
                            })
                            dialog.setCancelListener(View.OnClickListener { dialog.dismiss() })
                            dialog.show(activity.getSupportFragmentManager(), "need_permission")
                        } else {
                            onCallBack?.invoke(true)
                            ToastHelper.showMessage(activity, "登录受控:无法识别网络，请检查")
                        }
                    }
                }
            })

        }
    }
}
