/*
 * Shows a short hint dialog from a fixed layout, which closes through its confirm text or a touch
 * outside. The window is sized from the display metrics to 35% of the screen height and half its
 * width. In debug mode a watermark of the page names is laid over it.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.widget.TextView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StyleIds
import com.mimefen.module_examination.ViewIds
import app.watermark.WaterMark

class QualityInspectionQtyTintDialog(context: Context) : Dialog(context, StyleIds.RecordNumberValueDialogStyle) {

    init {
        setContentView(LayoutIds.exam_quality_inspection_qty_hints_dialog)

        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }

        setCanceledOnTouchOutside(true)

        // Runs after setContentView because the listener lookup needs the inflated layout.
        initListener()
        val dm = DisplayMetrics()
        val windowManager = window?.windowManager
        windowManager?.defaultDisplay?.getMetrics(dm)

        val dialogWindow = window
        val lp = dialogWindow?.attributes
        // For example, a screen 1920 pixels tall gives a dialog 672 pixels tall.
        lp?.height = (dm.heightPixels * 0.35).toInt() // 高度为屏幕高度的35%
        lp?.width = (dm.widthPixels * 0.5).toInt() // 宽度为屏幕宽度的一半
        dialogWindow?.attributes = lp
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }

    private fun initListener() {
        val sure = findViewById<TextView>(ViewIds.txt_sure)
        sure.singleClick(1000L) {
            dismiss()
        }
    }
}
