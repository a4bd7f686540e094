/*
 * Shows a full-screen dialog with a transparent window background that lets the user search
 * production lines and pick one. On view creation it builds the four-column grid adapter and the
 * result observer, attaches the text watcher, and then runs an empty search to fill the list. Each
 * settled text change searches again: observers are removed from the current LiveData, the view
 * model swaps in a new one, and the observer is attached to it. A row click detaches the watcher,
 * dismisses the dialog and reports the bean to the listener given through setListener.
 */
package com.ph.lib.business.prodline.popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.report.columns.LayoutRes2
import com.google.gson.Gson
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.prodline.ProdLineViewModel
import kotlinx.android.synthetic.main.business_dialog_prod_line_popup.*

@Suppress("UNCHECKED_CAST")
class ProdLinePopupDialog : AppCompatDialogFragment() {

    // Scoped to this fragment rather than the activity. NONE skips lazy synchronization, so this
    // must only be read on the main thread.
    private val viewModel: ProdLineViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProdLineViewModel::class.java)
    }

    // Assigned in initAdapter, which onViewCreated calls before any search. onDestroyView reads
    // it, so the view must have been created first.
    private lateinit var prodLineObserver: Observer<NetStateResponse<PagedList<ProdLineBean>>>

    private var adapter: BasePagingAdapter<ProdLineBean>? = null

    private var delegate: ProdLinePopupDelegate? = null

    private var listener: Listener? = null


    interface Listener {

        fun onItemSelected(bean: ProdLineBean)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog exists by this callback, so the watermark can attach to it, and only when
        // debugMode is set.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears the window background so only the inflated layout draws one.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(LayoutRes2.business_dialog_prod_line_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()

        bindListeners()

        // Starts with an empty query so the list is filled before the user types.
        search("")
        Logger.logMessage("ProdLinePopupDialog", "查询产线信息接口调用:init")
    }


    fun setListener(listener: Listener) {
        this.listener = listener
    }


    override fun onDestroyView() {
        // Only the LiveData current at this moment needs detaching, because each search has
        // already cleared observers from the instance it replaced.
        viewModel.searchResult.removeObserver(prodLineObserver)
        super.onDestroyView()
    }


    @SuppressLint("ClickableViewAccessibility", "CheckResult")
    private fun bindListeners(){
        edt_content.addTextChangedListener(textWatcher)

        img_delete.singleClick(time = 1000) {
            edt_content.setText("")
        }

        llayout_close.singleClick(time = 1000) {
            dismissAllowingStateLoss()
        }
    }

    private fun initAdapter() {
        prodLineObserver = Observer {
            // A null response or any other status falls to the empty branch and leaves the list as
            // it was.
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    adapter?.submitList(it.data)
                    // Serializing the paged list is guarded so a Gson failure only logs its
                    // message and does not break the observer.
                    try {
                        Logger.logMessage("ProdLinePopupDialog", "查询产线信息返回结果SUCCESS：" + Gson().toJson(it.data))
                    } catch (e: Exception) {
                        Logger.logMessage("ProdLinePopupDialog", "查询产线信息返回结果:${e.message}")
                    }
                }
                NetState.Status.FILTER -> {
                    showError(it.state.code, it.state.msg)
                    Logger.logMessage("ProdLinePopupDialog", "查询产线信息返回结果ERROR：" + it.state.code + "," + it.state.msg)
                }
                NetState.Status.ERROR -> {
                    // Errors with the customer error code skip the toast but are still logged.
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        showError(it.state.code, it.state.msg)
                    }
                    Logger.logMessage("ProdLinePopupDialog", "查询产线信息返回结果ERROR：" + it.state.code + "," + it.state.msg)
                }
                else -> {
                }
            }
        }

        val delegate = ProdLinePopupDelegate(object : Callback<ProdLineBean> {
            override fun onCall(bean: ProdLineBean) {
                // The watcher is removed first so that no later text change starts a search once a
                // selection has been made.
                edt_content.removeTextChangedListener(textWatcher)
                dismissAllowingStateLoss()
                listener?.onItemSelected(bean)

            }
        })

        this.delegate = delegate

        adapter = BasePagingAdapter(delegate, LayoutRes2.business_dialog_prod_line_popup_item)
        // Four columns, and each cell gets the decoration's top gap.
        recycler_view.layoutManager =
            GridLayoutManager(context, 4)
        recycler_view.addItemDecoration(ProdLinePopupItemDecoration())
        recycler_view.adapter = adapter
    }

    private fun search(s: String) {
        Logger.logMessage("ProdLinePopupDialog", "查询产线信息：" + s)
        // Observers are bound to the host activity's lifecycle, so the cast requires a
        // BaseActivity host. Removing them before the swap stops stale LiveData instances from
        // still delivering to the observer.
        viewModel.searchResult.removeObservers(context as BaseActivity)
        viewModel.search(s)
        viewModel.searchResult.observe(context as BaseActivity, prodLineObserver)
    }

    private fun showError(code: String?, msg: String?) {
        val ctx = context
        // Nothing is shown when the dialog is detached or hosted by another kind of activity.
        if (ctx != null && ctx is BaseActivity) {
            ToastHelper.showAnchoredMessage(ctx, msg, clayout_root_container)
        }
    }

    // Kept as a property so the same instance can be added in bindListeners and removed on
    // selection.
    private val textWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            // The trimmed text drives both the search and the clear button. For example, "  "
            // searches for "" and hides the delete icon.
            val s = text.trim()
            search(s)

            if (TextUtils.isEmpty(s)) {
                img_delete.visibility = View.GONE
            } else {
                img_delete.visibility = View.VISIBLE
            }
        }
    }
}
