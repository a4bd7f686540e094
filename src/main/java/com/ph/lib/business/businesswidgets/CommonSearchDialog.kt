/*
 * Base for a full-screen search dialog with a text box over a grid list. After the view is
 * inflated, setupRecyclerView sizes the grid and content box to the screen, the listeners are
 * attached, and onSearchTextChanged runs once with an empty string. Each later text change is
 * trimmed, passed to the subclass, and used to show or hide the clear button. The watcher is
 * detached when the dialog is dismissed.
 */
package com.ph.lib.business.businesswidgets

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
import app.report.columns.LayoutRes2
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import kotlinx.android.synthetic.main.business_dialog_common_search.*

abstract class CommonSearchDialog<T> : AppCompatDialogFragment() {
    var callback: Callback<T>? = null

    // Width of one grid cell in pixels. It works together with spanCount to decide how many
    // columns fit.
    open val itemWidth: Int get() = DensityUtils.dpToPx(128)

    /** RecyclerView默认显示列数 */
    open val spanCount get() = 3

    // Pixel width of a row of cells, plus an 8dp gap between neighbours. For 3 columns at 128dp
    // this is 384 + 16 = 400dp.
    private fun columnsWidth(columns: Int) =
        itemWidth * columns + DensityUtils.dpToPx(8) * (columns - 1)

    // Overrides should call super, since only this path sets the grid's layout manager and fixes
    // the content box width.
    open fun setupRecyclerView() {
        //适配可展示列数
        updateLayout()
        recycler_view.addItemDecoration(CommonSearchItemDecoration())
    }

    // Picks the widest column count that fits the screen: first spanCount, then spanCount - 1,
    // then 2 even if that also overflows. The box is then set to exactly that width plus 16dp
    // padding on each side. With the defaults, 400 + 32 = 432dp must fit the screen width for 3
    // columns.
    private fun updateLayout() {
        val layoutPadding = DensityUtils.dpToPx(16) * 2
        val layoutParams = llayout_content_container.layoutParams
        if (
            columnsWidth(spanCount) + layoutPadding <= AppInitializer.screenWidth
        ) {
            recycler_view.layoutManager = GridLayoutManager(context, spanCount)
            layoutParams.width = columnsWidth(spanCount) + layoutPadding
        } else if (
            columnsWidth(spanCount - 1) + layoutPadding <= AppInitializer.screenWidth
        ) {
            recycler_view.layoutManager = GridLayoutManager(context, spanCount - 1)
            layoutParams.width = columnsWidth(spanCount - 1) + layoutPadding
        } else {
            recycler_view.layoutManager = GridLayoutManager(context, 2)
            layoutParams.width = columnsWidth(2) + layoutPadding
        }

        // On screens shorter than 304dp, the box height is limited to the screen height minus
        // 20dp. Otherwise the height from the layout is kept.
        if (AppInitializer.screenHeight < DensityUtils.dpToPx(304)) {
            layoutParams.height = AppInitializer.screenHeight - DensityUtils.dpToPx(20)
        }

        llayout_content_container.layoutParams = layoutParams
    }

    // Shows only the message, as a toast, and only when the host context is a BaseActivity.
    // Otherwise nothing happens.
    fun showMessage(title: String?, message: String?) {
        if (context != null && context is BaseActivity) {
            (context as BaseActivity).showToast(message)
        }
    }

    private var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Trimming means text made only of spaces searches as empty and hides the clear
            // button.
            val newSearchAlias = s.toString().trim()
            onSearchTextChanged(newSearchAlias)

            if (TextUtils.isEmpty(newSearchAlias)) {
                img_delete.visibility = View.GONE
            } else {
                img_delete.visibility = View.VISIBLE
            }
        }
    }

    private fun initListener() {
        edt_content.addTextChangedListener(textWatcher)

        img_delete.singleClick {
            // Clearing goes through the watcher, so the subclass receives an empty search and the
            // button hides itself.
            edt_content.setText("")
        }

        llayout_close.singleClick {
            dismissAllowingStateLoss()
        }
    }

    abstract fun onSearchTextChanged(newSearchText: String)

    override fun dismiss() {
        super.dismiss()
        // Detaches the watcher so later text changes on this view no longer reach
        // onSearchTextChanged.
        edt_content.removeTextChangedListener(textWatcher)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        edt_content.removeTextChangedListener(textWatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // The transparent background means only the layout's own content box is drawn over the
            // page.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes2.business_dialog_common_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initListener()
        // Runs the initial empty search after the listeners are set, so the list is filled before
        // the user types.
        onSearchTextChanged("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
