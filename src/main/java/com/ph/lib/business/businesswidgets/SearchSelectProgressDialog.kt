/*
 * Non-cancelable dialog that lists processes loaded through ReportRemarkViewModel and filters them
 * by the typed text. Tapping an item passes it to callback and closes the dialog. onViewCreated
 * builds the adapter, wires the views, starts observing processLiveData, sends an empty query and
 * then sizes the grid to the screen. Each text event calls searchPerson, which calls queryProcess;
 * processLiveData then delivers the result, and updateList passes it to setNewData on the adapter.
 */
package com.ph.lib.business.businesswidgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import app.report.columns.LayoutRes2 as LayoutRes
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.adapter.SearchSelectPersonAdapter
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.vm.ReportRemarkViewModel
import kotlinx.android.synthetic.main.business_select_progress_dialog.*

class SearchSelectProgressDialog : AppCompatDialogFragment() {

    // The preferred column count; adjustLayoutWidth drops to fewer columns when the screen is too
    // narrow.
    val columnCount: Int
        get() = 3 // 默认列数

    // 128 dp per column, which includes the item's margins.
    val itemWidth: Int
        get() = DensityUtils.dpToPx(128) // 每列宽度（含边距）

    // The adapter's starting list; later results replace it through setNewData.
    private val selectedList: ArrayList<ProcessBean> = arrayListOf()
    private var personAdapter: SearchSelectPersonAdapter? = null

    // Scoped to this fragment and created on first use; NONE skips locking, so access stays on one
    // thread.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ReportRemarkViewModel::class.java) }

    var callback: Callback<ProcessBean?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes.business_select_progress_dialog, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close it; only the close icon or a pick does.
        isCancelable = false
        personAdapter = SearchSelectPersonAdapter(selectedList) { process ->
            process?.let { callback?.onCall(it) }
            dismissAllowingStateLoss()
        }
        initViews()
        observeData()
        searchPerson("")
        // Must run after initViews, so its layout manager replaces the 4-column one set there.
        adjustLayoutWidth()
    }

    private fun calcGridWidth(columns: Int): Int {
        // Example: 3 columns gives 3×128 + 8×2 = 400 dp, or 432 dp once the 32 dp of side padding
        // is added.
        return columns * itemWidth + DensityUtils.dpToPx(8) * (columns - 1)
    }

    private fun adjustLayoutWidth() {
        val padding = DensityUtils.dpToPx(16) * 2
        val layoutParams = ll_content.layoutParams
        val contentLayoutParams = cl_root.layoutParams
        // 3 columns are used if 432 dp fits the screen width, otherwise 2 columns at 296 dp; the
        // last branch also uses 2 columns without checking the fit.
        if (calcGridWidth(columnCount) + padding <= AppInitializer.screenWidth) {
            rv_person_list.layoutManager = GridLayoutManager(context, columnCount)
            layoutParams.width = calcGridWidth(columnCount) + padding
        } else if (calcGridWidth(columnCount - 1) + padding <= AppInitializer.screenWidth) {
            rv_person_list.layoutManager = GridLayoutManager(context, columnCount - 1)
            layoutParams.width = calcGridWidth(columnCount - 1) + padding
        } else {
            rv_person_list.layoutManager = GridLayoutManager(context, 2)
            layoutParams.width = calcGridWidth(2) + padding
        }
        // The height is capped only when the screen height minus 50 dp is below 304 dp; otherwise
        // the layout's own height stays.
        if (AppInitializer.screenHeight - DensityUtils.dpToPx(50) < DensityUtils.dpToPx(304)) {
            layoutParams.height = AppInitializer.screenHeight - DensityUtils.dpToPx(50)
        }
        ll_content.layoutParams = layoutParams
    }


    private fun initViews() {
        et_search_person.addTextChangedListener(textWatcher)
        rv_person_list.apply {
            // A placeholder; adjustLayoutWidth sets the real column count later.
            layoutManager = GridLayoutManager(this@SearchSelectProgressDialog.context, 4)
            adapter = personAdapter
        }
        iv_close.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * 观察工序列表数据
     */
    private fun observeData() {
        // Uses the fragment as lifecycle owner, so updates stop once it is destroyed.
        viewModel.processLiveData.observe(this, Observer { response ->
            response?.state?.apply {
                when (status) {
                    NetState.Status.SUCCESS -> {
                        // A null or empty list still clears the grid rather than leaving old
                        // results.
                        if (response.data?.list.isNullOrEmpty()) {
                            updateList(arrayListOf())
                        } else {
                            response.data?.list?.apply {
                                updateList(this)
                            }
                        }
                    }

                    NetState.Status.ERROR -> {
                        // CUSTOMER_ERROR codes show no toast; other errors show msg if an activity
                        // is attached.
                        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode)
                            activity?.let { ToastHelper.showError(it, msg) }
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * 搜索工序
     */
    fun searchPerson(fuzzName: String) {
        viewModel.queryProcess(fuzzName)
    }

    private val textWatcher = object : SearchBaseTextWatcher() {
        // Each text event from the base watcher triggers a query with the trimmed text.
        override fun afterTextNoChanged(text: String) {
            searchPerson(text.trim())
        }
    }

    fun updateList(dataList: ArrayList<ProcessBean>) {
        personAdapter?.setNewData(dataList)
    }
}
