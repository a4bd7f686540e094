/*
 * Shows a full-screen, title-less confirmation dialog with a title and message read from its
 * arguments, confirm and cancel buttons, and a close icon. Factory.create packs the two strings
 * into the arguments bundle, setCallback stores the listener, and onViewCreated binds the text and
 * clicks once the layout is inflated. Both buttons dismiss first and then notify the listener,
 * while the close icon and back key only dismiss. In debug mode a page-name watermark is attached
 * to the dialog.
 */
package com.ph.lib.business.confirmDlg

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.dialog.BaseDialogFragment
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.lib.business.R

import kotlinx.android.synthetic.main.business_confirm_dialog.*

class ConfirmDialog : BaseDialogFragment() {

    /**
     * 确认事件回调接口
     */
    interface ConfirmListener {

        fun confirm()

        /**
         * Called only from the cancel button; the close icon and back key dismiss without it.
         */
        fun cancel()
    }

    // Held only in this instance, not in the arguments, so a dialog the system recreates has no
    // listener and its buttons only dismiss.
    private var callback: ConfirmListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        dlg.window?.run {
            // 设置 Window 背景透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // 返回键关闭弹窗
        dlg.setOnKeyListener { dialog, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Returning true consumes the back key so the dialog's default cancel handling
                    // does not also run.
                    dismissAllowingStateLoss()
                    return@setOnKeyListener true
                }
                else -> {
                    // Other keys fall through to the dialog's normal handling.
                    return@setOnKeyListener false
                }
            }
        }
        return dlg
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.business_confirm_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val subTitle = arguments?.getString("subTitle")

        tv_title.text = title
        tv_content.text = subTitle
        btn_confirm.singleClick {
            dismissAllowingStateLoss()
            callback?.confirm()
        }
        btn_cancel.singleClick {
            dismissAllowingStateLoss()
            callback?.cancel()
        }
        img_cancle.singleClick {
            dismissAllowingStateLoss()
        }
        adjustDialogWidth()
    }

    // Starts from 574dp and clamps it: at density 2 on a 1080px screen, 1148 ≥ 1080 gives 1080 -
    // 120 = 960; on a 2560px screen, 1148 ≤ 2560/5*3 = 1536 widens it to 1536. The integer
    // division by 5 happens before the multiply.
    private fun adjustDialogWidth() {
        val width = requireContext().resources.displayMetrics.widthPixels
        // 设置内容dialog的宽度
        var dialogWidth = DensityUtils.dpToPx(574)
        if (dialogWidth >= width) {
            dialogWidth = width - DensityUtils.dpToPx(60)
        } else if (dialogWidth <= width / 5 * 3) {
            dialogWidth = width / 5 * 3
        }
        val lp = llayout_content.layoutParams
        lp.width = dialogWidth
        llayout_content.layoutParams = lp
    }

    fun setCallback(callback: ConfirmListener): ConfirmDialog {
        this.callback = callback
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * The keys must match those read in onViewCreated, where a missing key leaves the text
         * null.
         */
        fun create(title: String, message: String): ConfirmDialog {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("subTitle", message)
            return ConfirmDialog().apply {
                arguments = bundle
            }
        }
    }
}
