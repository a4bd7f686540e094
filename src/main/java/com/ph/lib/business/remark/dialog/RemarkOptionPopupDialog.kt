/*
 * Shows a full-screen grid of remark options that the user can filter by typing, and reports the
 * tapped option to a listener. newInstance packs the id, title, hint, search flag and initial list
 * into the arguments, which initViews reads once the view exists. Queries run through the
 * activity-scoped RemarkViewModel: search sends the id and text, and the observer registered in
 * onCreate replaces the adapter's list with each result. onViewCreated sets up views and listeners
 * before firing an empty search.
 */
package com.ph.lib.business.remark.dialog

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetStateResponse
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.R
import com.ph.lib.business.bean.RemarkOptionBean
import com.ph.lib.business.remark.repository.RemarkViewModel
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupItemDecoration
import com.ph.lib.business.widgets.PointEditText
import java.util.ArrayList
import kotlin.math.min

class RemarkOptionPopupDialog : AppCompatDialogFragment() {

    private var listener: OnOptionSelectedListener? = null

    companion object {
        fun newInstance(
                id: String,
                title: String,
                message: String,
                isSearchable: Boolean,
                data: ArrayList<RemarkOptionBean>
        ): RemarkOptionPopupDialog {
            val dialog = RemarkOptionPopupDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("id", id)
            bundle.putString("hint", message)
            bundle.putBoolean("search", isSearchable)
            bundle.putParcelableArrayList("data", data)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var adapter: RemarkOptionDialogAdapter? = null

    interface OnOptionSelectedListener {
        fun onOptionSelected(data: RemarkOptionBean
        )
    }

    /**
     * Shared with the hosting FragmentActivity, so the query results live there rather than in the
     * dialog. It is null when no FragmentActivity is found for the context, and then search and
     * observeData do nothing.
     */
    private val viewModel: RemarkViewModel? by lazy(LazyThreadSafetyMode.NONE) {
        val fragmentActivity = FragmentActivityResolver.findFragmentActivity(context)
        if (fragmentActivity != null) {
            val factory = ViewModelProviders.of(fragmentActivity)
            return@lazy factory.get(RemarkViewModel::class.java)
        }
        null
    }


    private fun initListener() {
        requireView().findViewById<PointEditText>(R.id.edt_content).addTextChangedListener(textWatcher)
        // The cleared text reaches the watcher registered above like any typed edit.
        requireView().findViewById<ImageView>(R.id.img_delete).singleClick(1000L) {
            requireView().findViewById<PointEditText>(R.id.edt_content).setText("")
        }
        requireView().findViewById<LinearLayout>(R.id.llayout_close).singleClick(1000L) {
            dismissAllowingStateLoss()
        }
    }

    private fun initViews() {
        val title = arguments?.getString("title")
        val hint = arguments?.getString("hint")
        // Comparing with true gives false when the arguments bundle is null.
        val searchable = arguments?.getBoolean("search") == true
        val data: ArrayList<RemarkOptionBean>? = arguments?.getParcelableArrayList("data")

        requireView().findViewById<TextView>(R.id.txt_title).text = title
        val edtContent = requireView().findViewById<PointEditText>(R.id.edt_content)
        edtContent.hint = hint
        if (searchable) {
            requireView().findViewById<ConstraintLayout>(R.id.llayout_search_container).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.llayout_search_container).visibility = View.GONE
        }
        // Without a data list no adapter is created. The grid then stays empty, and the results
        // that observeData receives are dropped by its safe calls.
        data?.let {
            adapter = RemarkOptionDialogAdapter(it)
        }
        val dm = context?.applicationContext?.resources?.displayMetrics
        val width = dm?.widthPixels ?: 0
        // Columns that fit the screen width, at most 4
        val count = try {
            // With a 1080 px screen and dpToPx tripling its input: (1080 - 150) / 384 = 2 by
            // integer division, so 2 columns. If the expression throws, one column is used.
            min(4, (width - DensityUtils.dpToPx(50)) / DensityUtils.dpToPx(128))
        } catch (e: Exception) {
            1
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(this@RemarkOptionPopupDialog.context, count)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            addItemDecoration(ShopfloorPopupItemDecoration())
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Only the bean is passed on; the position is dropped and the dialog is not dismissed
        // here.
        adapter?.setListener(object : RemarkOptionDialogAdapter.OnItemClickListener {
            override fun onItemClick(item: RemarkOptionBean, position: Int) {
                listener?.onOptionSelected(item)
            }
        })
    }

    private fun observeData() {
        // Owned by the fragment, so results arrive only while it is started, and the observer is
        // removed on destroy. A response without a list empties the grid instead of keeping the
        // previous items.
        viewModel?.remarkOptionsLiveData?.observe(this, Observer<NetStateResponse<PHArrayListRespBean<RemarkOptionBean>>> { response ->
            if (response.data?.list != null) {
                adapter?.updateData(response.data?.list ?: ArrayList())
            } else {
                adapter?.updateData(ArrayList())
            }
        })
    }

    private val textWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            // requireView throws once the view is gone; the catch only prints such errors, so a
            // callback after the view is destroyed is just logged.
            try {
                val searchContent = text.trim()
                search(searchContent)
                // Text that is only whitespace counts as empty and hides the clear button.
                if (TextUtils.isEmpty(searchContent)) {
                    requireView().findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.img_delete).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark is attached only when debugMode is set.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, so it sits in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        observeData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.business_dialog_common_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
        // An empty query loads the unfiltered options for this id when the dialog opens.
        search("")
    }

    fun search(content: String) {
        val id = arguments?.getString("id")
        // A missing id is sent as an empty string.
        viewModel?.queryRemarkOptions(id ?: "", content)
    }

    /**
     * Kept only in a field, not in the arguments, so callers set it after newInstance.
     */
    fun setListener(listener: OnOptionSelectedListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
