/*
 * A full-screen dialog fragment that shows a four-column grid of CommonDialogDataBean items,
 * optionally above a search box. newInstance packs the title, hint, search flag and item list into
 * the arguments Bundle, and onViewCreated reads them back in initViews before wiring clicks in
 * initListener. A tap on a grid item is passed to the listener given through setListener. Typed
 * text goes through the watcher to onSearchKeywordChanged and also shows or hides the clear icon.
 */
package com.ph.lib.business.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.R
import com.ph.lib.business.bean.CommonDialogDataBean
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupItemDecoration
import com.ph.lib.business.widgets.PointEditText

class CommonPopupDialog : AppCompatDialogFragment() {

    /**
     * Runs after initViews in onViewCreated, so requireView has a view to return. The close area
     * uses dismissAllowingStateLoss, so closing after the host's state is saved does not throw.
     */
    private fun initListener() {
        requireView().findViewById<PointEditText>(R.id.edt_content).addTextChangedListener(
            textWatcher
        )
        requireView().findViewById<ImageView>(R.id.img_delete).singleClick(1000L) {
            requireView().findViewById<PointEditText>(R.id.edt_content).setText("")
        }
        requireView().findViewById<LinearLayout>(R.id.llayout_close).singleClick(1000L) { dismissAllowingStateLoss() }
    }

    /**
     * With missing arguments, the title and hint are null and hasSearch is null, so the search
     * container is hidden. With a null data list, adapter stays null, the RecyclerView gets no
     * adapter and no item click handler is set.
     */
    private fun initViews() {
        val title = arguments?.getString("title")
        val hint = arguments?.getString("hint")
        val hasSearch = arguments?.getBoolean("search")
        val data = arguments?.getParcelableArrayList<CommonDialogDataBean>("data")
        requireView().findViewById<TextView>(R.id.txt_title).text = title
        requireView().findViewById<PointEditText>(R.id.edt_content).hint = hint
        if (hasSearch == true)
            requireView().findViewById<ConstraintLayout>(R.id.llayout_search_container).visibility = View.VISIBLE
        else
            requireView().findViewById<ConstraintLayout>(R.id.llayout_search_container).visibility = View.GONE
        data?.let {
            adapter = CommonDialogAdapter(it)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            ShopfloorPopupItemDecoration()
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // listener is read at tap time, so a listener set after the views are built still gets the
        // clicks.
        adapter?.setOnItemClickListener(object : CommonDialogAdapter.CommonDialogItemListener {
            override fun onItemClick(data: CommonDialogDataBean, position: Int) {
                this@CommonPopupDialog.listener?.onItemSelected(data)
            }

        })
    }

    companion object {
        /**
         * message is stored under "hint" and becomes the search box hint. The keys must match the
         * ones initViews reads.
         */
        fun newInstance(
            title: String,
            message: String,
            searchable: Boolean,
            data: ArrayList<CommonDialogDataBean>
        ): CommonPopupDialog {
            val fragment = CommonPopupDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("hint", message)
            bundle.putBoolean("search", searchable)
            bundle.putParcelableArrayList("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page-name watermark is attached only when the application runs in debug mode.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Works with the transparent window background from onCreateDialog, so only the layout's
        // own background is drawn over the full screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the view itself.
        val view: View = inflater.inflate(R.layout.business_dialog_common_popup, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
    }

    /**
     * Taps are ignored while this is unset.
     */
    private var listener: OnItemSelectedListener? = null

    /**
     * Built in initViews only when a data list was passed.
     */
    private var adapter: CommonDialogAdapter? = null

    fun setListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /**
     * Text is trimmed first, so spaces alone count as empty and hide the clear icon. Exceptions
     * are caught and printed, including the one requireView throws if the view is already gone.
     */
    private val textWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            try {
                val keyWord = text.trim().toString()
                onSearchKeywordChanged(keyWord)
                if (TextUtils.isEmpty(keyWord)) {
                    requireView().findViewById<ImageView>(R.id.img_delete).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.img_delete).visibility =
                        View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * search function invoke interface
     */
    fun onSearchKeywordChanged(content: String) {}


    /**
     * Called once per tapped item. The dialog does not dismiss itself after the call.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(data: CommonDialogDataBean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
