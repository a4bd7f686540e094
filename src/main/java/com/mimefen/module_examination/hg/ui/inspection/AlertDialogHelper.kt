/*
 * Builds, but does not show, an AlertDialog in the module's dialog style with up to three buttons
 * and optional listeners. A show listener then colors the positive and negative buttons and
 * resizes the window. The width is either a share of screen width chosen by orientation or the
 * caller's pixel sizes. The caller must call show() on the returned dialog for that styling to
 * run.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.ph.arch.lib.common.business.utils.LogStub
import com.mimefen.module_examination.drawable.R
import java.lang.ref.WeakReference

/**
 * 弹窗帮助
 */
fun createAlertDialog(
    context: Context,
    title: String = "",
    message: String = "",
    positiveText: String = "",
    negativeText: String = "",
    neutralText: String = "",
    positiveListener: DialogInterface.OnClickListener? = null,
    negativeListener: DialogInterface.OnClickListener? = null,
    neutralListener: DialogInterface.OnClickListener? = null,
    cancelListener: DialogInterface.OnCancelListener? = null,
    cancelable: Boolean = true,
    width: Int = 0,
    height: Int = 0
): AlertDialog? {

    WeakReference(context).get()?.let { mContext ->
        val alertDialog: AlertDialog = AlertDialog.Builder(mContext, R.style.LibShowingAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, negativeListener)
            .setNeutralButton(neutralText, neutralListener)
            .setOnCancelListener(cancelListener)
            .setCancelable(cancelable)
            .create()

        // Outside touches follow the cancelable flag, so a touch outside cancels only when
        // cancelable is true.
        alertDialog.setCanceledOnTouchOutside(cancelable)

        // 监听
        alertDialog.setOnShowListener {
            try {
                val resources = mContext.resources

                // 设置默认的按钮颜色
                alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#1881D6"))
                // Buttons exist only once the dialog is shown, which is why coloring happens
                // inside the show listener rather than right after create().
                alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#1881D6"))

                // 按屏幕方向设置窗口宽度比例
                val metrics = mContext.resources.displayMetrics
                val window = alertDialog.window
                if (null != window) {

                    // Example: a 1080 px wide portrait screen gives 1080 × 0.75 = 810 px, and a
                    // 1920 px landscape screen gives 1920 × 0.65 = 1248 px.
                    val coefficient = if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                        0.65f
                    } else {
                        0.75f
                    }

                    val params = window.attributes

                    // A width of 0 means the width comes from the coefficient; in that case any
                    // height passed in is ignored and the window keeps its own height.
                    if (width == 0) {
                        params.width = (metrics.widthPixels * coefficient).toInt()
                    } else {
                        params.width = width

                        if (height != 0) {
                            params.height = height
                        }
                    }
                    window.attributes = params
                }
            } catch (throwable: Throwable) {
                // Any failure while styling or sizing is only logged, so the dialog still shows
                // with its default button colors and size.
                LogStub.log(throwable.message)
            }
        }
        return alertDialog
    }

    return null
}
