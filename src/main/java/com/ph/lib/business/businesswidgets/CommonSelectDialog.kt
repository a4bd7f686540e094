/*
 * Base for a full-screen dialog showing a single-column list under a subtitle line, closed by its
 * close button. The subtitle must be set with setSubTitle before the activity-created step, where
 * it is copied into the view once. Subclasses add their adapter by overriding setupRecyclerView,
 * and callback is a slot for handing a chosen item of type T back to the owner.
 */
package com.ph.lib.business.businesswidgets

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.watermark.WaterMark
import app.report.columns.LayoutRes2
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import kotlinx.android.synthetic.main.business_dialog_common_select_list.*

abstract class CommonSelectDialog<T> : AppCompatDialogFragment() {
    // Defaults to empty, so the subtitle view shows no text if setSubTitle was never called.
    private var subTitle: String = ""
    var callback: Callback<T>? = null

    // One column, with the same 8dp top gap per row as the search dialog. Overrides that call
    // super keep both.
    open fun setupRecyclerView() {
        recycler_view.addItemDecoration(CommonSearchItemDecoration())
        recycler_view.layoutManager = GridLayoutManager(context, 1)
    }

    private val textWatcher = object : TextWatcher {
        @SuppressLint("EmptyMethodCast")
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        @SuppressLint("EmptyMethodCast")
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val newSearchAlias = s.toString().trim()
            onSearchTextChanged(newSearchAlias)
        }
    }

    private fun initListener() {
        llayout_close.singleClick {
            // Allowing state loss lets the close button work even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    abstract fun onSearchTextChanged(newSearchText: String)

    override fun dismiss() {
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // Transparent, so only the layout's own content is drawn over the page.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In debug mode only, page names are overlaid on the dialog window.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
        // The subtitle is read only here, so calling setSubTitle after this point does not change
        // the shown text.
        tv_card_no.text = subTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes2.business_dialog_common_select_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置查询的账户号
     */
    fun setSubTitle(subTitle: String) {
        // Only stores the value. It reaches the view in onActivityCreated.
        this.subTitle = subTitle
    }
}
