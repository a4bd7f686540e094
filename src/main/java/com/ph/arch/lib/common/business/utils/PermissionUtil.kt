/*
 * Runs runtime permission flows and reports outcomes through Callback<String>, mostly as
 * "onGranted" or "onDenied". Storage handling splits on Android 11 (R): below it,
 * READ/WRITE_EXTERNAL_STORAGE are requested through PermissionRequester; from R on,
 * Environment.isExternalStorageManager decides and FileAccessPermission requests all-files access.
 * mainEntry shows an explanation dialog first, and quickEntry shows one only when access is
 * missing; both confirm buttons end in requestStorageDirectly. State is shared through
 * currentDialog, which those dialogs assign and request callbacks dismiss, and through the
 * persisted "checkStoragePermissionOnce" flag read by wasStoragePermissionChecked.
 */
package com.ph.arch.lib.common.business.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.ConfirmDialogHelper
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.PHBaseApplication
import com.ph.arch.lib.common.business.ViewIds
import permission.PermissionCallback
import permission.PermissionRequester

/**
 * 权限判断工具类
 */
object PermissionUtil {

    /**
     * Holds the last dialog created by mainEntry or QuickEntryCallback and is null until one
     * exists. Assigning a new one does not dismiss the previous one, and every dismiss or cancel
     * here acts on whichever was assigned last.
     */
    internal var currentDialog: Dialog? = null

    /** 查看意图是否可用 */
    fun canResolveIntent(intentString: String): Boolean {
        // Returns false while PHBaseApplication.application is null. Otherwise it is true only if
        // some activity resolves an implicit Intent with this action.
        PHBaseApplication.application?.let {
            val intent = Intent(intentString)
            // MATCH_ALL asks PackageManager not to filter the candidates, so any matching activity
            // counts.
            return it.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) != null
        } ?: run {
            return false
        }
    }

    /**
     * 请求定位权限
     * 检查定位必要权限
     */
    fun requestLocationPermission(activity: FragmentActivity, callBack: Callback<String>) {
        // Maps each requested permission to the tip text PermissionRequester receives for it. Both
        // location permissions share one tip.
        val permissionMap = hashMapOf<String, String>()
        // 定位权限
        val locationPermissionTips =
            "需要定位权限，请在「系统设置」-「应用管理」-「${activity.getString(activity.applicationInfo.labelRes)}」- [权限管理] 中打开"
        permissionMap[Manifest.permission.ACCESS_FINE_LOCATION] = locationPermissionTips
        permissionMap[Manifest.permission.ACCESS_COARSE_LOCATION] = locationPermissionTips
        PermissionRequester(activity).requestMap(permissionMap, object : PermissionCallback() {
            // Denial reports the permission name itself, e.g.
            // "android.permission.ACCESS_FINE_LOCATION", or an empty string when it is null. Only
            // "onGranted" marks success.
            override fun onDenied(permission: String?, message: String?) {
                super.onDenied(permission, message)
                callBack.onCall(permission ?: "")
            }

            override fun onGranted() {
                callBack.onCall("onGranted")
            }

        })
    }

    /**
     * 检测存储权限
     * @param showDeniedDialog 权限被拒绝是否弹框提示，弹框需要打开设置打开权限
     * @param showRationale Android 11及以上未获得「所有文件访问」权限时，是否先弹框提示再去设置
     * 说明：
     * 1、Android 11以下，动态申请读写存储权限
     * 2、Android 11及以上，检查并申请「所有文件访问」权限
     */
    fun checkStoragePermission(activity: FragmentActivity, callBack: Callback<String>, showDeniedDialog: Boolean, showRationale: Boolean = true) {
        // This map is consumed only by the pre-R branch below.
        val permissionMap = hashMapOf<String, String>()
        // 存储权限
        val storagePermissionTips =
            "需要存储权限，请在「系统设置」-「应用管理」-「${activity.getString(activity.applicationInfo.labelRes)}」- [权限管理] 中打开"
        permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] = storagePermissionTips
        permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] = storagePermissionTips
        //checkStoragePermissionOnce 用于标识是否检测过存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AppShareUtil.getInstance().putBoolean("checkStoragePermissionOnce", true)
            if (Environment.isExternalStorageManager()) {
                //拥有存储权限
                callBack.onCall("onGranted")
            } else {
                // With no settings screen for all-files access, the flow stops with "onDenied" and
                // shows no dialog.
                if (!canResolveIntent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)) {
                    callBack.onCall("onDenied")
                    return
                }
                // 没有所有文件访问权限
                // 引导用户去设置
                if (showRationale) {
                    //弹框提示需要开启「管理所有文件」权限
                    ConfirmDialogHelper.showConfirmDialog(
                        activity,
                        "为了避免您需要重复绑定设备，我们需要存储权限保存您的绑定状态，现在去设置允许所有文件管理权限",
                        StorageDialogClickListener(activity, callBack),
                        "去设置",
                        "取消"
                    )
                } else {
                    // Without a rationale the request starts at once. Its result is forwarded
                    // unchanged after closing currentDialog, which may be a dialog from mainEntry
                    // or QuickEntryCallback, or null.
                    FileAccessPermission.requestAllFilesAccess(
                        activity.packageName,
                        object : Callback<String> {
                            override fun onCall(t: String) {
                                currentDialog?.dismiss()
                                callBack.onCall(t)
                            }
                        })
                }
            }
        } else {
            PermissionRequester(activity).requestMap(permissionMap, object : PermissionCallback() {
                override fun onDenied(permission: String?, message: String?) {
                    super.onDenied(permission, message)
                    // The checked flag is set on both denial and grant, and any tracked dialog is
                    // closed.
                    AppShareUtil.getInstance().putBoolean("checkStoragePermissionOnce", true)
                    currentDialog?.dismiss()
                    // The prompt shows PermissionRequester's message, and its button goes to
                    // OpenSettingsClickListener. callBack is only called when showDeniedDialog is
                    // false.
                    if (showDeniedDialog) {
                        PromptDialogUtils
                            .showPromptDialog(
                                activity,
                                "提示",
                                message,
                                "确定",
                                OpenSettingsClickListener,
                                false,
                                "PermissionDialog"
                            )
                    } else {
                        callBack.onCall("onDenied")
                    }
                }

                // Here callBack runs before currentDialog is dismissed, the reverse of the denial
                // order.
                override fun onGranted() {
                    AppShareUtil.getInstance().putBoolean("checkStoragePermissionOnce", true)
                    callBack.onCall("onGranted")
                    currentDialog?.dismiss()
                }

            })
        }
    }

    /**
     * 直接回调已授权
     */
    fun notifyStorageGranted(activity: FragmentActivity, callBack: Callback<String>) {
        // Reports "onGranted" without checking or requesting anything and without writing the
        // checked flag.
        callBack.onCall("onGranted")
    }

    /**
     * 检测存储权限
     */
    fun checkStoragePermissionState(activity: Activity, callBack: Callback<Boolean>) {
        // Answers synchronously and never requests anything or writes the flag. From R on, only
        // isExternalStorageManager counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                //拥有存储权限
                callBack.onCall(true)
            } else {
                callBack.onCall(false)
            }
        } else {
            // Below R both read and write must be granted; either one missing gives false.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                callBack.onCall(true)
            } else {
                callBack.onCall(false)
            }
        }
    }

    /**
     * 存储权限是否被检查过
     */
    fun wasStoragePermissionChecked(): Boolean {
        // Defaults to false when the flag was never written. It is set by checkStoragePermission
        // and by either mainEntry button, but not by requestStorageDirectly or quickEntry.
        return AppShareUtil.getInstance().getBooleanOr("checkStoragePermissionOnce", false)
    }

    /**
     * 弹框说明存储权限用途，确认后申请存储权限
     */
    fun mainEntry(activity: FragmentActivity, callBack: Callback<String>) {
        // Assigned before the buttons are wired, because their handlers cancel whatever
        // currentDialog holds at click time.
        this.currentDialog = Dialog(activity)
        currentDialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(BusinessLayouts.business_dialog_permission_save_detail)
            // Transparent background, full-size window and top gravity let the layout draw the
            // whole screen.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.window?.setGravity(Gravity.TOP)
            // Outside touches and back (through BackKeyListener) cannot close it, so only the two
            // buttons end the dialog.
            it.setCanceledOnTouchOutside(false)
            it.setOnKeyListener(BackKeyListener)
            // If the layout lacks the id, findViewById returns null and the safe call leaves that
            // button unwired.
            val txtReject = it.findViewById<TextView>(ViewIds.txt_save_reject)
            txtReject?.singleClick(1000) {
                AppShareUtil.getInstance().putBoolean("checkStoragePermissionOnce", true)
                callBack.onCall("onDenied")
                currentDialog?.cancel()
            }
            val txtSure = it.findViewById<TextView>(ViewIds.txt_save_sure)
            txtSure?.singleClick(1000) {
                AppShareUtil.getInstance().putBoolean("checkStoragePermissionOnce", true)
                // The request starts before the cancel, so currentDialog is still this dialog
                // during the call.
                requestStorageDirectly(activity, callBack)
                currentDialog?.cancel()
            }
            it.show()
        }
    }

    /**
     * 直接申请存储权限：取消/去设置后不弹框
     */
    fun requestStorageDirectly(activity: FragmentActivity, callBack: Callback<String>) {
        // Makes the same storage decision as checkStoragePermission, but shows no rationale or
        // denied prompt, sets no flag and leaves currentDialog open. Callers close their own
        // dialog.
        val permissionMap = hashMapOf<String, String>()
        // 存储权限
        val storagePermissionTips =
            "需要存储权限，请在「系统设置」-「应用管理」-「${activity.getString(activity.applicationInfo.labelRes)}」- [权限管理] 中打开"
        permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] = storagePermissionTips
        permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] = storagePermissionTips
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                //拥有存储权限
                callBack.onCall("onGranted")
            } else {
                // As in checkStoragePermission, a missing all-files settings screen ends with
                // "onDenied".
                if (!canResolveIntent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)) {
                    callBack.onCall("onDenied")
                    return
                }
                //直接去申请权限
                FileAccessPermission.requestAllFilesAccess(activity.packageName, object : Callback<String> {
                    override fun onCall(t: String) {
                        callBack.onCall(t)
                    }
                })
            }
        } else {
            PermissionRequester(activity).requestMap(permissionMap, object : PermissionCallback() {
                override fun onDenied(permission: String?, message: String?) {
                    super.onDenied(permission, message)
                    // Denial always maps to the fixed "onDenied", unlike
                    // requestLocationPermission, which reports the permission name.
                    callBack.onCall("onDenied")
                }

                override fun onGranted() {
                    callBack.onCall("onGranted")
                }

            })
        }
    }

    /**
     * 快速检测存储权限
     */
    fun quickEntry(activity: FragmentActivity, callBack: Callback<String>) {
        // Checks the state without prompting. Example: on R with all-files access already granted,
        // callBack gets "onGranted" and no dialog appears.
        checkStoragePermissionState(activity, QuickEntryCallback(callBack, activity))
    }

    /**
     * 权限未授予时在顶部显示提示：
     * @param context 上下文
     * @param content 显示的文案
     * @param iconResid 显示的图标资源ID
     * @param permissionName 要检查的权限
     * @param topMargin 图标距离顶部高度
     * @param bgColor 背景颜色
     */
    fun showPermissionSnackbar(rootLayout: View, context: Activity, content: String, iconResid: Int,
                               permissionName: String, topMargin: Int, bgColor: String): Snackbar? {
        // Returns null and shows nothing when the permission is granted. Otherwise the returned
        // Snackbar lets the caller dismiss it.
        if (ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED) {
            return null
        }
        // 创建自定义Snackbar
        val snackbar = Snackbar.make(rootLayout, "", Snackbar.LENGTH_INDEFINITE)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val snackbarText = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        // INVISIBLE rather than GONE, so the default text view keeps its space.
        snackbarText.visibility = View.INVISIBLE

        // 自定义布局
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the root's layout_ attributes are not applied. Landscape
        // swaps in a separate layout.
        var customView: View = inflater.inflate(BusinessLayouts.business_permission_snackbar_top, null)
        val mConfiguration = context.resources.configuration //获取设置的配置信息
        val ori = mConfiguration.orientation // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            customView = inflater.inflate(BusinessLayouts.business_permission_snackbar_top_land, null)
        }
        val message: TextView = customView.findViewById<TextView>(ViewIds.tv_snack_message)
        val iconImg = customView.findViewById<ImageView>(ViewIds.iv_icon)
        message.text = content
        iconImg.setImageResource(iconResid)
        // topMargin is in dp and converted with DensityUtils.dpToPx, e.g. 16 gives 16dp above the
        // icon; 0 or less keeps the layout's margin. The cast requires the icon's parent to be a
        // LinearLayout.
        if (topMargin > 0) {
            val layoutParams = iconImg.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = DensityUtils.dpToPx(topMargin)
            iconImg.layoutParams = layoutParams
        }
        // Index 0 puts the custom view before the Snackbar's own children.
        snackbarLayout.addView(customView, 0)
        // Color.parseColor takes a value such as "#CC000000" and throws IllegalArgumentException
        // on an unparseable string. An empty string gives a transparent background.
        if (!TextUtils.isEmpty(bgColor)) {
            snackbarLayout.setBackgroundColor(Color.parseColor(bgColor))
        } else {
            snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }

        val snackBarView = snackbar.view
        // The cast requires the Snackbar to sit in a parent with FrameLayout.LayoutParams. The
        // gravity then pins it to the top centre instead of the bottom.
        val mParams = snackBarView.layoutParams as FrameLayout.LayoutParams
        mParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        snackBarView.layoutParams = mParams
        // 显示Snackbar
        snackbar.show()
        return snackbar
    }

}
