/*
 * Shows a full-screen dialog with a grid of CommonDialogDataBean items and an optional search box,
 * and hands the adapter's checked items to a listener when saved. newInstance packs the title,
 * hint, search flag and item list into the arguments. onViewCreated then runs initViews, which
 * reads those arguments and builds the adapter and grid, before initListeners and the save button
 * are wired. Search text is trimmed and passed to onSearchContentChanged, and it also toggles the
 * clear icon.
 */
package com.ph.lib.business.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WaterMark
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.application.BaseApplication
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.CommonDialogDataBean
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupItemDecoration
import com.ph.lib.business.widgets.PointEditText

class CommonPopupMultiDialog : AppCompatDialogFragment() {
    /**
     * Set by the caller and used only by the save button; while it is null, saving just dismisses
     * the dialog.
     */
    private var resultListener: OnResultListener? = null
    /**
     * Stays null when the arguments carry no "data" list; saving then reports an empty list.
     */
    private var adapter: CommonDialogMultiAdapter? = null

    fun setOnResultListener(listener: OnResultListener) {
        resultListener = listener
    }

    /**
     * Trims the text, forwards it, and shows the clear icon only when the trimmed text is
     * non-empty. Any exception, such as the one requireView throws once the view is gone, is
     * printed and swallowed.
     */
    private val textWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            try {
                val content = text.trim()
                onSearchContentChanged(content)
                if (TextUtils.isEmpty(content)) {
                    requireView().findViewById<View>(ResourceIds.img_delete).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(ResourceIds.img_delete).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onSearchContentChanged(content: String) {}
    /**
     * Needs the inflated view, so it runs only from onViewCreated. The clear icon empties the
     * search field, and the close area dismisses without saving.
     */
    private fun initListeners() {
        requireView().findViewById<PointEditText>(ResourceIds.edt_content)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<ImageView>(ResourceIds.img_delete).singleClick(1000L) {
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).setText("")
        }
        requireView().findViewById<LinearLayout>(ResourceIds.llayout_close).singleClick(1000L) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * A missing "search" argument reads as null, so the search container is hidden unless the flag
     * was explicitly true.
     */
    private fun initViews() {
        val title = arguments?.getString("title")
        val hint = arguments?.getString("hint")
        val search = arguments?.getBoolean("search")
        val data = arguments?.getParcelableArrayList<CommonDialogDataBean>("data")
        requireView().findViewById<TextView>(ResourceIds.txt_title).text = title
        requireView().findViewById<EditText>(ResourceIds.edt_content).hint = hint
        if (search == true) {
            requireView().findViewById<View>(ResourceIds.llayout_search_container).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<View>(ResourceIds.llayout_search_container).visibility =
                View.GONE
        }
        if (data != null) {
            adapter = CommonDialogMultiAdapter(data)
        }
        // Falls back to 0 when no context is available. Then fit is negative, for example (0 -
        // 150) / 384 = 0 at density 3, and it is raised to 1 column.
        var width = context?.applicationContext?.resources?.displayMetrics?.widthPixels ?: 0
        // One column per 128dp of width after a 50dp margin, at most 4
        var cnt = 4
        try {
            // Example: a 1080px-wide screen at density 3 gives (1080 - 150) / 384 = 2 columns. A
            // screen narrower than the 50dp margin plus 128dp gives 0 here, which is raised to 1
            // column.
            val fit = (width - DensityUtils.dpToPx(50)) / DensityUtils.dpToPx(128)
            // A result above 4 leaves cnt at 4. For example, 1920px at density 2 gives (1920 -
            // 100) / 256 = 7, which is capped to 4.
            if (fit <= 4) cnt = maxOf(fit, 1)
        } catch (e: Exception) {
            // Any failure while measuring falls back to a single column.
            cnt = 1
        }
        requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).layoutManager =
            GridLayoutManager(context, cnt)
        requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).addItemDecoration(
            ShopfloorPopupItemDecoration()
        )
        requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).adapter = adapter
        // Installs an item listener whose onItemClick does nothing.
        adapter?.setOnItemClickListener(NoOpItemClickListener())
    }

    interface OnResultListener {
        fun onResult(data: ArrayList<CommonDialogDataBean>)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark with page names is attached only when the application is in debug mode.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    class NoOpItemClickListener : CommonDialogMultiAdapter.CommonDialogMultiItemListener {
        @SuppressLint("EmptyMethodCast")
        override fun onItemClick(data: CommonDialogDataBean, position: Int) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a title-less full-screen Material light theme, so the dialog covers the whole
        // screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // Clears the window background so only the inflated layout's own background is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes2.business_dialog_common_multi_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // Collects the checked items, turning a null result from getCheckedItems into an empty
        // list. The dialog is dismissed whether or not a listener is set.
        requireView().findViewById<Button>(ResourceIds.btn_save).singleClick(1000L) {
            if (resultListener != null) {
                val data = if(adapter == null){
                    arrayListOf<CommonDialogDataBean>()
                } else {
                    adapter!!.getCheckedItems() ?: arrayListOf()
                }
                resultListener!!.onResult(data)
            }
            dismissAllowingStateLoss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The message parameter is stored under "hint" and becomes the search field's hint. The
         * item list is stored as a parcelable list under "data".
         */
        fun newInstance(
            title: String,
            message: String,
            search: Boolean,
            data: ArrayList<CommonDialogDataBean>
        ): CommonPopupMultiDialog {
            val fragment = CommonPopupMultiDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("hint", message)
            bundle.putBoolean("search", search)
            bundle.putParcelableArrayList("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
