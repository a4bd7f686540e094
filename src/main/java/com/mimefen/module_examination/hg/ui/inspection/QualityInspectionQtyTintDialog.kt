/*
 * A plain dialog shows a quantity hint layout and closes when its confirm text is tapped or when
 * the user touches outside it. The window is sized relative to the screen's display metrics.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.widget.TextView
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.mimefen.module_examination.drawable.R

class QualityInspectionQtyTintDialog(context: Context) : Dialog(context, R.style.RecordNumberValueDialogStyle) {

    init {
        setContentView(R.layout.exam_quality_inspection_qty_hints_dialog)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
        setCanceledOnTouchOutside(true)
        // Must follow setContentView, because findViewById needs the inflated layout.
        initListener()

        // 设置dialog宽高占屏幕的比例
        val dm = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(dm)
        val mLayoutParams = window?.attributes
        // For example, heightPixels 1080 and widthPixels 1920 give a height of 378 and a width of
        // 960.
        mLayoutParams?.height = (dm.heightPixels * 0.35).toInt()
        mLayoutParams?.width = (dm.widthPixels * 0.5).toInt()
        window?.attributes = mLayoutParams
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }

    private fun initListener() {
        findViewById<TextView>(R.id.txt_sure).singleClick {
            dismiss()
        }
    }

}
