/*
 * A full-screen dialog fragment lets the user search inspection numbers by fuzzy text and pick one
 * from a four-column grid. Showing the view, typing, and tapping the delete icon all go through
 * queryInspections, which starts a fetch in the view model and re-attaches the one observer to its
 * LiveData. The observer fills the adapter on success and shows an anchored toast for FILTER
 * results and for most ERROR results. A tapped item is passed to the Listener given to
 * setListener. In onViewCreated, initRecyclerView must run before bindListeners and the first
 * query, because both use the observer and the adapter it creates.
 */
package com.ph.lib.business.inspectNum.popup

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
import androidx.recyclerview.widget.GridLayoutManager
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.InspectionBean
import com.ph.lib.business.inspectNum.InspectNumViewModel
import app.toast.ToastHelper
import app.watermark.WaterMark
import f.h.net.error.ApiErrorType
import framework.mobile.business.module.R
import java.util.ArrayList
import kotlinx.android.synthetic.main.business_dialog_inspect_num_popup.*

class InspectNumPopupDialog : AppCompatDialogFragment() {

        interface Listener {
                fun onItemSelected(item: InspectionBean)
        }

        private val tag = "InspectNumPopupDialog"
        // Assigned in initRecyclerView. queryInspections and onDestroyView read it, so using
        // either before that point throws.
        private lateinit var observer: Observer<NetStateResponse<ArrayList<InspectionBean>>>
        // Scoped to this fragment, and created on first use without locking.
        private val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
                ViewModelProviders.of(this).get(InspectNumViewModel::class.java)
        }
        // Stays null until initRecyclerView runs. The safe calls on it do nothing while it is
        // null.
        private var adapter: InspectNunDialogAdapter? = null

        // When no listener has been set, selected items are dropped.
        private var listener: Listener? = null

        fun setListener(listener: Listener) {
                this.listener = listener
        }

        private val textWatcher: SearchBaseTextWatcher = object : SearchBaseTextWatcher() {
                // Queries with the trimmed text even when it is empty. The delete icon is shown
                // only for non-empty text, so input of only spaces trims to "" and hides the icon.
                override fun afterTextNoChanged(text: String) {
                        try {
                                val inputValue = text.trim()
                                queryInspections(inputValue)
                                if (TextUtils.isEmpty(inputValue)) {
                                        img_delete.visibility = View.GONE
                                } else {
                                        img_delete.visibility = View.VISIBLE
                                }
                        } catch (e: Exception) {
                                // Any exception from the query or the icon update is printed and
                                // swallowed, so the watcher never throws.
                                e.printStackTrace()
                        }
                }
        }

        private fun bindListeners() {
                edt_content.addTextChangedListener(textWatcher)
                // Only the clicked item's data is forwarded. Its position is ignored.
                adapter?.setListener(object : InspectNunDialogAdapter.OnItemClickListener {
                        override fun onItemClick(data: InspectionBean, position: Int) {
                                listener?.onItemSelected(data)
                        }
                })
                img_delete.singleClick {
                        // Clears the field, then queries with an empty string directly.
                        edt_content.setText("")
                        queryInspections("")
                }
                llayout_close.singleClick {
                        // Allowing state loss lets the close button dismiss the dialog even after
                        // the host's state has been saved.
                        dismissAllowingStateLoss()
                }
        }

        /**
         * 初始化recyclerview和适配器
         */
        private fun initRecyclerView() {
                // Maps each response status to UI work. LOADING and any other status fall to the
                // empty branch.
                observer = Observer { response ->
                        when (response?.state?.status) {
                                NetState.Status.SUCCESS -> {
                                        try {
                                                val list = response.data
                                                // A null list leaves the current items shown.
                                                // Exceptions thrown by setItems are ignored.
                                                if (list != null)
                                                        adapter?.setItems(list)
                                        } catch (e: Exception) {
                                        }
                                }
                                NetState.Status.FILTER -> {
                                        showToast(response.state.code, response.state.msg)
                                }
                                NetState.Status.ERROR -> {
                                        // An ERROR whose code equals the customer-error code shows
                                        // nothing. Any other error code shows its message.
                                        if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                                                showToast(response.state.code, response.state.msg)
                                        }
                                }
                            else -> {}
                        }
                }
                // Starts empty, so the grid is blank until the first successful response.
                adapter = InspectNunDialogAdapter(arrayListOf())
                recycler_view.apply {
                        // Four columns, with each item offset by InspectNumPopupItemDecoration.
                        layoutManager = GridLayoutManager(this@InspectNumPopupDialog.context, 4)
                        addItemDecoration(InspectNumPopupItemDecoration());
                        adapter = this@InspectNumPopupDialog.adapter
                }
        }


        private fun queryInspections(query: String) {
                Logger.logMessage(tag, "查询车间信息:query:$query")
                // When detached there is no context, so no query is made.
                context ?: return
                // Removes every observer tied to the host activity before the fetch and observes
                // again after it, so repeated queries never stack observers.
                viewModel.liveData.removeObservers(context as BaseActivity)
                viewModel.queryByFuzzyName(query)
                viewModel.liveData.observe(context as BaseActivity, observer)

        }

        private fun showToast(code: String?, msg: String?) {
                context ?: return
                // The toast appears only when the host is a BaseActivity, anchored to the dialog's
                // root container. Only msg is shown.
                if (context is BaseActivity) {
                        ToastHelper.showAnchoredMessage(
                                requireContext(), msg, clayout_root_container
                        )
                }
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                // In debug mode, the page names are drawn as a watermark over the dialog.
                if (BaseApplication.debugMode) {
                        WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Uses a full-screen, no-title theme.
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                val dialog = super.onCreateDialog(savedInstanceState)
                val window = dialog.window
                // A transparent window background lets the inflated layout draw the dialog's
                // visible background.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                return dialog
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                return inflater.inflate(R.layout.business_dialog_inspect_num_popup, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                initRecyclerView()
                bindListeners()
                // The initial empty query fills the grid as soon as the dialog opens.
                queryInspections("")
        }

        override fun onDestroyView() {
                // The view model outlives this view, so the observer is detached here to stop
                // updates reaching destroyed views.
                viewModel.liveData.removeObserver(observer)
                super.onDestroyView()
        }

        companion object Factory {
                /**
                 * Takes no arguments. Callers attach a listener through setListener after creating
                 * the dialog.
                 */
                fun create(): InspectNumPopupDialog {
                        return InspectNumPopupDialog()
                }
        }
}
