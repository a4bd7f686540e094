/*
 * An abstract search dialog fragment: a text box above a grid of results, with the results and
 * their rendering left to subclasses. onCreate sets a full-screen, untitled style, onCreateDialog
 * clears the window background, onCreateView inflates the layout, and onViewCreated sizes the grid
 * and then wires the listeners. Each text edit is trimmed and passed to onQueryChanged, and it
 * also shows or hides the clear icon. Both dismiss paths detach the text watcher.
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
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.lib.business.R
import com.ph.lib.business.widgets.PointEditText

abstract class CommonDeviceSearchDialog<T> : AppCompatDialogFragment() {
    open val columnCount: Int
        get() = 3
    open val itemWidth: Int
        get() = DensityUtils.dpToPx(128)
    var selectionCallback: Callback<T>? = null

    /**
     * Total width of n items plus an 8dp gap between neighbours; with the defaults, 3 columns give
     * 3×128 + 2×8 = 400dp.
     */
    private fun columnWidth(columnCount: Int): Int =
        (itemWidth * columnCount) + (columnCount - 1) * DensityUtils.dpToPx(8)

    /**
     * The watermark is attached only in debug mode, and it is given the application's page names.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This style works with the transparent window background set in onCreateDialog, so the
        // window draws nothing behind the inflated layout.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_dialog_common_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

    /**
     * The grid's layout manager is set only inside updateLayout, so an override that skips super
     * leaves the RecyclerView without one.
     */
    open fun setupRecyclerView() {
        updateLayout()
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(CommonSearchItemDecoration())
    }

    /**
     * Receives the trimmed text on every edit, including an empty string when the clear icon
     * empties the box.
     */
    abstract fun onQueryChanged(query: String)

    private fun setupListeners() {
        requireView().findViewById<PointEditText>(R.id.edt_content)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<ImageView>(R.id.img_delete).singleClick(1000) {
            // Setting empty text fires the watcher, which sends an empty query and hides this
            // icon.
            requireView().findViewById<PointEditText>(R.id.edt_content).setText("")
        }
        requireView().findViewById<LinearLayout>(R.id.llayout_close).singleClick(1000) {
            dismissAllowingStateLoss()
        }

    }

    // Uses the configured column count if it fits the screen width, else one less, else two columns.
    private fun updateLayout() {
        // 16dp of margin on each side, 32dp in all.
        val horizontalMargin = DensityUtils.dpToPx(16) * 2
        val mLayoutParams: ViewGroup.LayoutParams = requireView().findViewById<ConstraintLayout>(R.id.llayout_content_container).layoutParams
        // With the defaults, three columns need 400 + 32 = 432dp of screen width. Failing that,
        // two columns need 272 + 32 = 304dp. The final branch uses two columns whatever the screen
        // width.
        if (columnWidth(columnCount) + horizontalMargin <= AppInitializer.screenWidth) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                GridLayoutManager(context, columnCount)
            mLayoutParams.width = columnWidth(columnCount) + horizontalMargin
        } else if (columnWidth(columnCount - 1) + horizontalMargin <= AppInitializer.screenWidth) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                GridLayoutManager(context, columnCount - 1)
            mLayoutParams.width = columnWidth(columnCount - 1) + horizontalMargin
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                GridLayoutManager(context, 2)
            mLayoutParams.width = columnWidth(2) + horizontalMargin
        }

        // Only screens shorter than 304dp change the height, leaving 20dp free; otherwise the
        // height from the layout stays.
        if (AppInitializer.screenHeight < DensityUtils.dpToPx(304)) {
            mLayoutParams.height = AppInitializer.screenHeight - DensityUtils.dpToPx(20)
        }
        // Assigning the params back makes the container apply the new width and height.
        requireView().findViewById<ConstraintLayout>(R.id.llayout_content_container).layoutParams =
            mLayoutParams
    }

    /**
     * A single stored instance, so the exact object added in setupListeners can be removed again
     * on dismiss.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            val query = s.toString().trim()
            onQueryChanged(query)
            if (TextUtils.isEmpty(query)) {
                requireView().findViewById<ImageView>(R.id.img_delete).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.img_delete).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Only the message is shown, as a toast, and only when the context is a BaseActivity;
     * otherwise nothing is shown.
     */
    fun showMessage(title: String?, message: String?) {
        if (context != null && context is BaseActivity) {
            (context as BaseActivity).showToast(message)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Removing the watcher stops later text changes from reaching onQueryChanged once the
        // dialog is closing.
        requireView().findViewById<PointEditText>(R.id.edt_content)
            .removeTextChangedListener(textWatcher)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // This is the same clean-up as in dismiss, for the close button's path, which calls this
        // method.
        requireView().findViewById<PointEditText>(R.id.edt_content)
            .removeTextChangedListener(textWatcher)
    }
}
