/*
 * Shows a confirmation dialog for a flow card that lets the user finish it, stop it, or close
 * without acting. The choice goes to a Callback that the host sets beforehand. onCreate and
 * onCreateDialog make the window fullscreen, untitled and transparent, and onCreateView inflates
 * the confirm layout. onViewCreated then wires the buttons and sizes the content panel.
 */
package com.ph.module.completion.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.dialog.BaseDialogFragment
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.module.completion.CompletionLayout
import com.ph.module.completion.CompletionViewIds
import app.watermark.WaterMark

class CardNoDialog : BaseDialogFragment() {

    private var callback: Callback? = null

    // Content width: 574dp, kept between 3/5 of the screen and the screen minus 60dp
    private fun updateLayoutWidth() {
        val dm = context!!.resources.displayMetrics
        val screenWidth = dm.widthPixels
        val expectWidth = DensityUtils.dpToPx(574)
        // With a 1200px screen and 574dp at 800px, 800 lies between 720 and 1200 and is kept. If
        // 574dp comes to 1100px on a 1000px screen, the width becomes 1000px minus 60dp. The 3/5
        // bound divides first, so a 1001px screen gives 600.
        val dialogWidth = when {
            expectWidth >= screenWidth -> screenWidth - DensityUtils.dpToPx(60)
            expectWidth <= screenWidth / 5 * 3 -> screenWidth / 5 * 3
            else -> expectWidth
        }
        val contentViewLayoutParams =
            requireView().findViewById<LinearLayout>(CompletionViewIds.llayout_content).layoutParams
        // Assigning the params back through the setter makes the view request a new layout, which
        // mutating the object alone would not do.
        contentViewLayoutParams.width = dialogWidth
        requireView().findViewById<LinearLayout>(CompletionViewIds.llayout_content)
            .layoutParams = contentViewLayoutParams
    }


    /**
     * The callback is held only in this field, so after the fragment is recreated it is null and
     * the buttons just dismiss.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back dismisses with state loss allowed and consumes the key; other keys fall through to
        // default handling.
        dialog.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            CompletionLayout.completion_card_no_confirm_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each choice dismisses the dialog before invoking the callback, and a null callback means
        // the dialog only closes.
        requireView().findViewById<Button>(CompletionViewIds.btn_stop).singleClick {
            dismissAllowingStateLoss()
            callback?.stop()
        }
        requireView().findViewById<Button>(CompletionViewIds.btn_confirm).singleClick {
            dismissAllowingStateLoss()
            callback?.finish()
        }
        requireView().findViewById<ImageView>(CompletionViewIds.img_cancle).singleClick {
            dismissAllowingStateLoss()
        }
        updateLayoutWidth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * btn_stop fires stop and btn_confirm fires finish; the img_cancle close button fires neither.
     */
    interface Callback {
        fun stop()
        fun finish()
    }
}
