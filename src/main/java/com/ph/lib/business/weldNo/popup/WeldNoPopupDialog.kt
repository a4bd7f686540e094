/*
 * Shows a full-screen dialog with a search box and a four-column grid of welder numbers, which is
 * re-queried as the user types. Typing, the clear button and the first view creation all call
 * queryWelderNo, which asks InspectNumViewModel for results and re-attaches one shared observer to
 * its result LiveData. The observer feeds successful lists to the adapter and shows anchored
 * toasts for filtered or error states. Tapping an item passes its bean to the listener set through
 * setListener, and the dialog stays open.
 */
package com.ph.lib.business.weldNo.popup

import android.app.Dialog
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
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.R
import com.ph.lib.business.bean.WelderNoBean
import com.ph.lib.business.weldNo.InspectNumViewModel
import kotlinx.android.synthetic.main.business_dialog_weld_num_popup.*

class WeldNoPopupDialog : AppCompatDialogFragment() {
    private val tag = "WeldNoPopupDialog"
    private var listener: OnWelderNoSelectedListener? = null
    // LazyThreadSafetyMode.NONE skips locking, so the view model must first be reached from a
    // single thread; it is scoped to this fragment.
    private val viewModel: InspectNumViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(InspectNumViewModel::class.java) }
    // Assigned in initRecyclerView, so queryWelderNo and onDestroyView must run after it;
    // onViewCreated keeps that order.
    private lateinit var observer: Observer<NetStateResponse<ArrayList<WelderNoBean>>>

    // Stays null until initRecyclerView runs, and initListeners reaches it with a safe call, so
    // setting up listeners first would silently drop item clicks.
    private var adapter: InspectNunDialogAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The watermark is added only in debug mode.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    private val textWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            try {
                // Trimming means "  12 " is sent as "12", and a box holding only spaces counts as
                // empty, which hides the clear icon.
                val query = text.trim()
                queryWelderNo(query)

                if (TextUtils.isEmpty(query)) {
                    img_delete.visibility = View.GONE
                } else {
                    img_delete.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        d.window?.setBackgroundDrawable(ColorDrawable(0))


        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_dialog_weld_num_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        initListeners()

        // Requests results for an empty query so the grid is filled before anything is typed.
        queryWelderNo("")
    }

    override fun onDestroyView() {
        // The observer is owned by the hosting activity, not this view, so it is removed here to
        // stop updates reaching views that are gone.
        viewModel.resultLiveData.removeObserver(observer)
        super.onDestroyView()
    }

    private fun initListeners() {
        edt_content.addTextChangedListener(textWatcher)
        adapter?.setListener(object : InspectNunDialogAdapter.OnItemClickListener {
            override fun onItemClick(data: WelderNoBean, position: Int) {
                listener?.onWelderNoSelected(data)
            }
        })

        // Empties the box and re-queries with an empty string.
        img_delete.singleClick {
            edt_content.setText("")
            queryWelderNo("")
        }
        llayout_close.singleClick {
            // Unlike dismiss, this still works after the host's state has been saved.
            dismissAllowingStateLoss()
        }
    }

    private fun initRecyclerView() {
        observer = Observer { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> try {
                    val weldNoList = response.data
                    weldNoList?.let {
                        adapter?.updateData(it)
                    }
                } catch (e: Exception) {
                }
                NetState.Status.FILTER -> {
                    showErrorTip(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    // Errors carrying the CUSTOMER_ERROR code get no toast.
                    if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        showErrorTip(response.state.code, response.state.msg)
                    }
                }
                else -> {}
            }
        }

        adapter = InspectNunDialogAdapter(ArrayList())
        recycler_view.layoutManager = GridLayoutManager(context, 4)
        recycler_view.addItemDecoration(InspectNumPopupItemDecoration())
        recycler_view.adapter = adapter
    }

    private fun queryWelderNo(query: String) {
        Logger.logMessage(tag, "查询车间信息:query:$query")

        if (context != null) {
            // Drops every observer the activity owns on this LiveData before observing again, so
            // the shared observer stays registered only once across repeated queries.
            viewModel.resultLiveData.removeObservers(context as BaseActivity)
            viewModel.queryWelderNo(query)
            viewModel.resultLiveData.observe(context as BaseActivity, observer)
        }
    }

    private fun showErrorTip(code: String?, tip: String?) {
        if (context != null && context is BaseActivity) {
            // The message is anchored to the dialog's root container.
            ToastHelper.showAnchoredMessage(requireContext(), tip, clayout_root_container)
        }
    }

    // Until this is called, item taps do nothing.
    fun setListener(listener: OnWelderNoSelectedListener) {
        this.listener = listener
    }

    interface OnWelderNoSelectedListener {
        fun onWelderNoSelected(welderNo: WelderNoBean)
    }

    companion object Factory {
        fun create(): WeldNoPopupDialog {
            return WeldNoPopupDialog()
        }
    }
}
