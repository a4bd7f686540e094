/*
 * A dialog fragment with an optional title, optional content, and cancel and confirm buttons,
 * inflated from base_simple_dialog. The setters only store values in fields. Nothing reaches the
 * views until onViewCreated reads those fields once, so configuration made after the view exists
 * is not shown. onCreateView removes the window title and makes the window background transparent
 * before inflating the layout. When BaseApplication is in debug mode, a watermark with the page
 * names is attached to the dialog once the activity is created.
 */
package com.ph.arch.lib.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.ph.arch.lib.base.R
import com.ph.arch.lib.base.application.BaseApplication
import app.watermark.WaterMark

class SimpleDialog : AppCompatDialogFragment() {
    private var title: String? = null
    private var titleColor: Int = 0
    private var content: String? = null
    private var contentColor: Int = 0
    private var cancelText: String? = null
    private var cancelListener: View.OnClickListener? = null
    private var cancelTextColor: Int = 0
    private var confirmText: String? = null
    private var confirmListener: View.OnClickListener? = null
    private var confirmTextColor: Int = 0
    private var showCancel: Boolean = true
    private var cancelable: Boolean = true

    fun setCancelText(cancelText: String?) {
        this.cancelText = cancelText
    }

    fun setConfirmText(confirmText: String?) {
        this.confirmText = confirmText
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setCancelListener(listener: View.OnClickListener?) {
        this.cancelListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener?) {
        this.confirmListener = listener
    }

    /**
     * Stores the flag only. It is copied to the fragment's isCancelable in onViewCreated, and from
     * then on it decides whether back presses and outside touches dismiss the dialog.
     */
    fun setCancelable2(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode)
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog is read once into a local. It can be null when the fragment is not shown as a
        // dialog, which is why the calls below are null-safe.
        val dialog = dialog
        // A window feature has to be requested before content is set on the window, so this runs
        // here, ahead of inflating and attaching the layout.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(
            R.layout.base_simple_dialog, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = cancelable
        // Listeners are attached even when null. The buttons never dismiss the dialog by
        // themselves, so a listener has to do that if it is wanted.
        view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener(cancelListener)
        view.findViewById<TextView>(R.id.txt_confirm).setOnClickListener(confirmListener)

        // Null or empty text leaves the button with whatever text the layout defines.
        if (!TextUtils.isEmpty(cancelText))
            view.findViewById<TextView>(R.id.txt_cancel).text = cancelText

        if (cancelTextColor > 0)
            view.findViewById<TextView>(R.id.txt_cancel).setTextColor(cancelTextColor)

        if (!TextUtils.isEmpty(confirmText))
            view.findViewById<TextView>(R.id.txt_confirm).text = confirmText
        if (confirmTextColor > 0)
            view.findViewById<TextView>(R.id.txt_confirm).setTextColor(confirmTextColor)

        // A null or empty title or content hides its TextView entirely rather than showing a blank
        // line.
        if (!TextUtils.isEmpty(title)) {
            view.findViewById<TextView>(R.id.txt_title).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.txt_title).text = title
        } else {
            view.findViewById<TextView>(R.id.txt_title).visibility = View.GONE
        }

        if (titleColor > 0)
            view.findViewById<TextView>(R.id.txt_title).setTextColor(titleColor)

        if (!TextUtils.isEmpty(content)) {
            view.findViewById<TextView>(R.id.txt_content).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.txt_content).text = content
        } else {
            view.findViewById<TextView>(R.id.txt_content).visibility = View.GONE
        }

        if (contentColor > 0)
            view.findViewById<TextView>(R.id.txt_content).setTextColor(contentColor)

        if (showCancel) {
            view.findViewById<TextView>(R.id.txt_cancel).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
