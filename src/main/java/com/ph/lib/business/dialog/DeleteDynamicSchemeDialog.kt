/*
 * Shows a confirmation dialog for deleting a dynamic column scheme. The constructor inflates the
 * layout, adds a watermark in debug mode, wires the buttons and sizes the window. Callers must
 * then call bindScheme, which stores the scheme and sets the title. Confirm reports that scheme to
 * the listener, while cancel and close only dismiss.
 */
package com.ph.lib.business.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.StyleRes
import app.res.ViewIds
import app.report.columns.ResourceIds
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.DynamicColumnSchemeBean

class DeleteDynamicSchemeDialog : Dialog {
    interface OnConfirmListener {
        fun onConfirm(schemeBean: DynamicColumnSchemeBean)
    }

    private var onConfirmListener: OnConfirmListener? = null
    private var scheme: DynamicColumnSchemeBean? = null

    constructor(context: Context, onConfirmListener: OnConfirmListener) : super(context, StyleRes.business_scheme_delete_dialog) {
        setContentView(LayoutRes.business_scheme_delete_dialog)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
        setCanceledOnTouchOutside(true)
        this.onConfirmListener = onConfirmListener

        // This must run after setContentView, because findViewById needs the inflated layout.
        initListener()
        // Wrap the content height and use half of the screen width
        val dm = DisplayMetrics()
        this.window?.windowManager?.defaultDisplay?.getMetrics(dm)
        val lp = window?.attributes
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // For example, a screen 1080 pixels wide gives a dialog 540 pixels wide.
        lp?.width = (dm.widthPixels * 0.5).toInt()
        window?.attributes = lp
    }

    private fun initListener() {
        findViewById<TextView>(ResourceIds.txt_sure).singleClick {
            // Confirm does nothing until bindScheme has run, and it does not dismiss the dialog.
            scheme?.run {
                onConfirmListener?.onConfirm(this)
            }
        }
        findViewById<TextView>(ViewIds.txt_cancel).singleClick {
            dismiss()
        }
        findViewById<ImageView>(ResourceIds.img_close).singleClick {
            dismiss()
        }
    }

    fun bindScheme(schemeBean: DynamicColumnSchemeBean) {
        scheme = schemeBean
        // Calling bindScheme again replaces both the stored scheme and the title.
        findViewById<TextView>(ViewIds.txt_title).text = "确定删除${schemeBean.name}吗? 删除后无法找回 "
    }
}
