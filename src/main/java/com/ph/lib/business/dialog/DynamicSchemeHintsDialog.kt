/*
 * Shows a half-screen-wide confirmation dialog warning that unsaved changes to the named scheme
 * will be lost. The constructor sets the layout, sizes the window and fills the title. It then
 * wires the three buttons to the supplied ConfirmListener. The confirm and cancel buttons each
 * report to the listener before dismissing, while the close icon only dismisses.
 */
package com.ph.lib.business.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.ResourceIds
import app.report.columns.StyleRes
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.DynamicColumnSchemeBean

//动态栏目设计提示Dialog
class DynamicSchemeHintsDialog(
    context: Context,
    detail: DynamicColumnSchemeBean?,
    onConfirmListener: ConfirmListener
) : Dialog(context, StyleRes.business_scheme_delete_dialog) {

    private var confirmListener: ConfirmListener? = null

    init {
        this.setContentView(LayoutRes.business_scheme_hints_dialog)
        // The watermark with the current page names is attached only when the app runs in debug
        // mode.
        if (BaseApplication.debugMode)
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        setCanceledOnTouchOutside(true)
        confirmListener = onConfirmListener

        // 初始化各种事件
        initListener()

        // 获取dialog的宽度set
        val display = DisplayMetrics()
        // If the window is null the metrics are never filled, so widthPixels stays 0 and the
        // dialog width below becomes 0.
        window?.let {
            it.windowManager?.defaultDisplay?.getMetrics(display)
        }
        val lp = window?.attributes
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Width is half the screen width, for example 1080 px becomes 540 px; height follows the
        // content.
        lp?.width = (display.widthPixels * 0.5).toInt()
        //设置Dialog的宽度属性
        window?.attributes = lp

        findViewById<TextView>(ResourceIds.txt_title).text =
            "{${detail?.name}}的修改未保存，放弃后将无法保存"
    }

    /**
     * Replaces the confirm button label; it can be called any time after construction because the
     * content view is set in init.
     */
    fun setConfirmText(content: String) {
        findViewById<TextView>(ResourceIds.txt_sure).text = content
    }


    private fun initListener() {

        findViewById<TextView>(ResourceIds.txt_sure).singleClick {
            confirmListener?.confirm()
            dismiss()
        }
        findViewById<TextView>(ResourceIds.txt_cancel).singleClick {
            confirmListener?.cancel()
            dismiss()
        }
        // Unlike the confirm and cancel buttons, the close icon dismisses without calling either
        // listener method.
        findViewById<ImageView>(ResourceIds.img_close).singleClick {
            dismiss()
        }
    }


    /**
     * 确认及取消监听接口
     */
    interface ConfirmListener {
        //确认
        fun confirm()

        //取消
        fun cancel()
    }

}
