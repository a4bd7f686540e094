/*
 * Shows a hotfix notice as a full-screen dialog fragment with a transparent window background,
 * choosing a landscape or portrait layout from AppUpdateModule. The Data to show is read in
 * onCreate from the fragment arguments under the key "data", so those arguments must be set before
 * the fragment is created. onViewCreated then fills the content text and routes the confirm button
 * to the ConfirmListener. The listener is a plain field, not an argument, so each fragment
 * instance needs its own setConfirmListener call.
 */
package com.ph.appupdate.hotfix

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import app.res.ids.AppUpdateModule
import com.ph.appupdate.R

import com.ph.appupdate.bean.Data

class HotfixDialog : AppCompatDialogFragment() {

    private var data: Data? = null


    private var listener: ConfirmListener? = null

    fun setConfirmListener(listener: ConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The no-title full-screen theme is paired with onCreateDialog clearing the window
        // background to transparent, so only the inflated layout is visible.
        setStyle(
            STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen
        )
        // Stays null when no arguments were supplied; onViewCreated then keeps the layout's
        // default content text.
        this.data = arguments?.getParcelable("data")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any state that is neither landscape nor portrait falls back to the portrait layout.
        when {
            AppUpdateModule.isLandscape() -> {
                return inflater.inflate(
                    R.layout.appupdate_dialog_hotfix_landscape,
                    container, false
                )
            }
            AppUpdateModule.isPortrait() -> {
                return inflater.inflate(
                    R.layout.appupdate_dialog_hotfix_portrait,
                    container, false
                )
            }
            else -> {
                return inflater.inflate(R.layout.appupdate_dialog_hotfix_portrait, container, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //修复的时候，展示对应的content
        if (this.data?.hotfixContent != null && !TextUtils.isEmpty(
                this.data?.hotfixContent
            )
        ) {
            // Only a non-null, non-empty hotfixContent replaces the text; otherwise whatever the
            // layout defines stays.
            view.findViewById<TextView>(R.id.txt_content).text = this.data?.hotfixContent
        }
        view.findViewById<TextView>(R.id.txt_confirm).setOnClickListener {
            // With no listener set, the click does nothing, and the dialog never dismisses itself
            // here.
            listener?.onConfirm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
