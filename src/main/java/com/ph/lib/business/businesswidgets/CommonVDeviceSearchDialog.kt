/*
 * Abstract full-screen search dialog: it inflates a search box, a clear icon, a close button and a
 * 2-column result grid, then passes each trimmed text edit to the subclass through
 * onSearchTextChanged. The subclass fills the grid and can send a pick through callback. The style
 * is set in onCreate before the dialog exists, and onCreateDialog then clears its window
 * background. onViewCreated sets up the grid first and the listeners second. Both dismiss paths
 * detach the text watcher, so edits made after closing no longer reach the subclass.
 */
package com.ph.lib.business.businesswidgets

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.watermark.WaterMark
import app.report.columns.LayoutRes2 as LayoutRes
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import kotlinx.android.synthetic.main.business_dialog_common_search_v.*

/**
 * @描述:填充屏幕
 */
abstract class CommonVDeviceSearchDialog<T : Any> : AppCompatDialogFragment() {

    // Set by the caller; no code here ever invokes it, so subclasses decide when to deliver a
    // result through it.
    var callback: Callback<T>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only in debug mode; the watermark is attached here because the dialog was already built
        // in onCreateDialog.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate: the style is read when onCreateDialog builds the dialog, so
        // setting it later would not make it full screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window lets the inflated layout's own background show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes.business_dialog_common_search_v, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        edt_content.addTextChangedListener(textWatcher)
        // Clearing the text fires afterTextChanged with "", so the subclass gets an empty search
        // and the icon hides itself.
        img_delete.singleClick(1000L) {
            edt_content.setText("")
        }
        llayout_close.singleClick(1000L) {
            dismissAllowingStateLoss()
        }
    }

    // Called on every edit with trimmed text, including "" after clearing or when only spaces are
    // typed.
    abstract fun onSearchTextChanged(text: String)

    private val textWatcher = object : TextWatcher {
        @SuppressLint("EmptyMethodCast")
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        @SuppressLint("EmptyMethodCast")
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Trimming means "  ab " is reported as "ab", and "   " becomes "", which hides the
            // clear icon.
            val text = s.toString().trim()
            onSearchTextChanged(text)
            if (TextUtils.isEmpty(text)) {
                img_delete.visibility = View.GONE
            } else {
                img_delete.visibility = View.VISIBLE
            }
        }
    }

    fun showToast(title: String?, message: String?) {
        // Only the message is shown, and only when the host is a BaseActivity; any other context
        // shows nothing.
        when (context) {
            is BaseActivity -> {
                (context as BaseActivity).showToast(message)
            }
        }
    }

    // The watcher is detached after closing so later text events no longer call
    // onSearchTextChanged.
    override fun dismiss() {
        super.dismiss()
        edt_content.removeTextChangedListener(textWatcher)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // This is the path used by the close button, so it detaches the watcher the same way dismiss
    // does.
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        edt_content.removeTextChangedListener(textWatcher)
    }

    // Open so subclasses can attach their adapter; a subclass that calls super keeps the
    // decoration and the 2-column grid.
    open fun initRecyclerView() {
        recycler_view.addItemDecoration(CommonSearchItemDecoration())
        recycler_view.layoutManager = GridLayoutManager(context, 2)
    }

}
