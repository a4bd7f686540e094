/*
 * Shows a no-permission notice with a title, a message and cancel and confirm buttons. Callers set
 * its values before showing it. The values are kept in fields and applied only in onViewCreated,
 * which runs once per view. onCreateView strips the window chrome and inflates the layout.
 * onViewCreated wires the clicks, replaces the layout's text and colors where values were given,
 * and hides the cancel button on request.
 */
package com.lzy.arch.yupgrade

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

class NoPermissionDialog : AppCompatDialogFragment() {

    private var title: String? = null
    private var titleColor: Int = 0
    private var content: String? = null
    private var contentColor: Int = 0

    private var cancelText: String? = null
    private var cancelColor: Int = 0
    private var cancelListener: View.OnClickListener? = null

    private var confirmText: String? = null
    private var confirmColor: Int = 0
    private var confirmListener: View.OnClickListener? = null

    /**
     * Defaults to true, so the cancel button stays visible unless setShowCancel(false) is called
     * first.
     */
    private var showCancel = true

    fun setShowCancel(show: Boolean) {
        this.showCancel = show
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setConfirmText(text: String?) {
        this.confirmText = text
    }

    fun setConfirmListener(listener: View.OnClickListener?) {
        this.confirmListener = listener
    }

    fun setConfirmColor(color: Int) {
        this.confirmColor = color
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the dialog's title bar and background so only the inflated layout is drawn; the
        // safe calls skip this when there is no dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.upgrade_dialog_no_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps do not close the dialog, so only the buttons can leave it.
        isCancelable = false

        // With no cancel listener set, the cancel button simply dismisses the dialog.
        requireView().findViewById<RelativeLayout>(R.id.rlayout_cancel).setOnClickListener(cancelListener ?: View.OnClickListener { dismiss() })
        // A null confirm listener leaves the confirm button with no action, and the non-cancelable
        // dialog stays open.
        requireView().findViewById<RelativeLayout>(R.id.rlayout_confirm).setOnClickListener(confirmListener)

        // Null or empty text keeps the layout's own string.
        if (!TextUtils.isEmpty(cancelText)) {
            requireView().findViewById<TextView>(R.id.txt_cancel).text = cancelText
        }

        if (cancelColor > 0) {
            requireView().findViewById<TextView>(R.id.txt_cancel).setTextColor(cancelColor)
        }

        if (!TextUtils.isEmpty(confirmText)) {
            requireView().findViewById<TextView>(R.id.txt_confirm).text = confirmText
        }

        // Any nonzero color applies, including opaque ARGB values, which are negative Ints
        // (0xFF0000FF is -16776961); zero keeps the layout's color.
        if (confirmColor != 0) {
            requireView().findViewById<TextView>(R.id.txt_confirm).setTextColor(confirmColor)
        }

        if (!TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.txt_title).text = title
        }
        if (titleColor > 0) {
            requireView().findViewById<TextView>(R.id.txt_title).setTextColor(titleColor)
        }

        if (!TextUtils.isEmpty(content)) {
            requireView().findViewById<TextView>(R.id.txt_content).text = content
        }
        if (contentColor > 0) {
            requireView().findViewById<TextView>(R.id.txt_content).setTextColor(contentColor)
        }


        if (showCancel) {
            requireView().findViewById<RelativeLayout>(R.id.rlayout_cancel).visibility = View.VISIBLE
        } else {
            // GONE also removes the button's space from the layout.
            requireView().findViewById<RelativeLayout>(R.id.rlayout_cancel).visibility = View.GONE
        }
    }
}
