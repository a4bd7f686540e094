/*
 * Turns the Boolean from checkStoragePermissionState into the Callback<String> outcomes: true
 * reports "onGranted" at once, and false shows a full-screen explanation dialog. The dialog is
 * stored in PermissionUtil.currentDialog, so later dismissals there reach it, and neither outside
 * touch nor back (through DialogBackKeyListener) closes it. Reject reports "onDenied"; confirm
 * hands off to requestStorageDirectly and then cancels the dialog. Unlike mainEntry, it uses its
 * own layout and ids and never writes the checked flag.
 */
package com.ph.arch.lib.common.business.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.ViewIds

internal class QuickEntryCallback(
    val callBack: Callback<String>,
    val activity: FragmentActivity
) : Callback<Boolean> {

    fun handlePermissionResult(data: Boolean) {
        if (data) {
            callBack.onCall("onGranted")
        } else {
            // Overwrites any earlier tracked dialog. The button handlers read currentDialog at
            // click time.
            PermissionUtil.currentDialog = Dialog(activity)
            PermissionUtil.currentDialog?.let {
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setContentView(BusinessLayouts.business_dialog_permission_detail)
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                it.window?.setGravity(Gravity.TOP)
                it.setCanceledOnTouchOutside(false)
                it.setOnKeyListener(DialogBackKeyListener)
                val txtReject = it.findViewById<TextView>(ViewIds.txt_reject)
                txtReject?.singleClick(1000) {
                    callBack.onCall("onDenied")
                    PermissionUtil.currentDialog?.cancel()
                }
                val txtSure = it.findViewById<TextView>(ViewIds.txt_sure)
                txtSure?.singleClick(1000) {
                    PermissionUtil.requestStorageDirectly(activity, callBack)
                    PermissionUtil.currentDialog?.cancel()
                }
                it.show()
            }
        }
    }

    override fun onCall(t: Boolean) {
        handlePermissionResult(t)
    }
}
