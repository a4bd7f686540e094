/*
 * Builds an AlertDialog with the module's dialog style from optional texts, listeners and size, or
 * returns null when no context is given. Button colors and window size are applied in a show
 * listener, so they take effect each time the dialog is shown and not when it is created. The
 * window width defaults to a share of the screen width that depends on orientation. Callers still
 * have to call show themselves.
 */
package com.mimefen.module_examination.ui.inspection

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.ph.arch.lib.common.business.utils.LogStub
import com.mimefen.module_examination.StyleIds
import java.lang.ref.WeakReference

/**
 * @param cancelable 可按返回键消失
 */
fun createAlertDialog(
    context: Context?,
    title : String? = "", message : String? = "",
    positiveText : String? = "", negativeText : String? = "", neutralText : String? = "",
    positiveOnclick: DialogInterface.OnClickListener? = null,
    negativeOnclick: DialogInterface.OnClickListener? = null,
    neutralOnclick: DialogInterface.OnClickListener? = null,
    cancelListener: DialogInterface.OnCancelListener? = null,
    cancelable: Boolean = true,
    width: Int = 0, height: Int = 0
) : AlertDialog? {
    val weakRefContext = WeakReference(context)
    weakRefContext.get()?.let {
        val alertDialog = AlertDialog.Builder(
            it, StyleIds.LibShowingAlertDialog
        ).setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, positiveOnclick)
            .setNegativeButton(negativeText, negativeOnclick)
            .setNeutralButton(neutralText, neutralOnclick)
            .setOnCancelListener(cancelListener)
            .setCancelable(cancelable)
            .create()
        // Touching outside cancels only when cancelable is true, together with the back key.
        alertDialog.setCanceledOnTouchOutside(cancelable)
        // Runs on every show: it colors the negative and positive buttons, then resizes the
        // window; any exception is only logged, so the dialog still shows with its default look.
        alertDialog.setOnShowListener { _ ->
            try {
                val resource = it.resources
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(Color.parseColor("#1881D6"))
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.parseColor("#1881D6"))
                val display_metric = it.resources.displayMetrics
                // Without a window the sizing is skipped, but the buttons are already colored.
                val dialogWindow = alertDialog.window ?: return@setOnShowListener
                // Example: with width 0 on a 1080 px wide screen, portrait gives 0.75 × 1080 = 810
                // px and landscape 0.65 × 1080 = 702 px.
                val ratio = if (resource.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.65F else 0.75F
                val param = dialogWindow.attributes
                // Height is applied only when an explicit width is also given; with width 0 the
                // height argument is ignored and the height keeps its default.
                if (width == 0) {
                    param.width = (ratio * display_metric.widthPixels)
                        .toInt()
                } else {
                    param.width = width
                    if (height != 0) {
                        param.height = height
                    }
                }
                dialogWindow.attributes = param
            } catch (e : Throwable) {
                LogStub.log(e.message)
            }
        }
        return alertDialog
    }
    // Reached when the context is null, so callers must handle a null dialog.
    return null
}
