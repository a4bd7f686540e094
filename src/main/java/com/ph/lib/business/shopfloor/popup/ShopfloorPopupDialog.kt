/*
 * Shows a full-screen workshop picker in which text typed in the search field queries
 * ShopfloorViewModel by fuzzy name, and the paged result appears in a four-column grid.
 * onViewCreated sets things up in a fixed order: initView creates the observer and adapter,
 * initListener attaches the text watcher and buttons, and then a query with an empty name loads
 * the first list. Each query moves the shared observer onto the LiveData returned by the view
 * model's latest search. Tapping an item removes the watcher, dismisses the dialog and passes the
 * bean to the Listener set through setListener.
 */
package com.ph.lib.business.shopfloor.popup

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.common.business.R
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
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.shopfloor.ShopfloorViewModel
import com.ph.lib.business.widgets.PointEditText
import kotlin.LazyThreadSafetyMode

/**
 * 车间选择弹窗
 */
class ShopfloorPopupDialog : AppCompatDialogFragment() {

    private val tag = "ShopfloorPopupDialog"

    /**
     * Set through setListener; while it is null, picking an item only closes the dialog.
     */
    private var listener: Listener? = null

    /**
     * Lazy viewModel
     */
    private val viewModel: ShopfloorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoped to this fragment, so later accesses return the same view model while the fragment
        // lives; this lazy uses no locking.
        ViewModelProviders.of(this).get(ShopfloorViewModel::class.java)
    }

    /**
     * Assigned in initView, and query attaches it, so initView has to run before any query.
     */
    private lateinit var observer: Observer<NetStateResponse<PagedList<ShopfloorBean>>>

    /**
     * adapter
     */
    private var delegate: ShopfloorPopupDelegate? = null
    private var adapter: BasePagingAdapter<ShopfloorBean>? = null

    /**
     * EdittextWatcher
     */
    private var textWatcher = object : SearchBaseTextWatcher() {
        // Trims the text and searches with it, then shows the delete icon only when the trimmed
        // text is non-empty; the catch handles failures such as requireView throwing after the
        // view is gone.
        override fun afterTextNoChanged(text: String) {
            try {
                val content = text.trim()
                query(content)
                if (TextUtils.isEmpty(content)) {
                    requireView().findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.img_delete).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Initialize listener
     */
    private fun initListener() {
        requireView().findViewById<PointEditText>(R.id.edt_content).addTextChangedListener(textWatcher)


        requireView().findViewById<ImageView>(R.id.img_delete).singleClick(1000L) {
            // setText notifies the attached text watcher, so clearing the field goes through the
            // same path as typed input.
            requireView().findViewById<PointEditText>(R.id.edt_content).setText("")
        }

        requireView().findViewById<LinearLayout>(R.id.llayout_close).singleClick(1000L) {
            dismissAllowingStateLoss()
        }

    }

    /**
     * Initialize view
     */
    private fun initView() {
        observer = Observer {
            // Only SUCCESS, FILTER and ERROR are handled; any other status, or a null response or
            // state, falls through to the empty branch.
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    adapter?.submitList(it?.data)
                    try {
                        // Serialising the paged list for the log is guarded, so a Gson failure
                        // only logs its message and leaves the submitted list in place.
                        Logger.logMessage(tag, "查询车间信息返回结果SUCCESS:" + Gson().toJson(it?.data))
                    } catch (e: Exception) {
                        Logger.logMessage(tag, "查询车间信息返回结果Exception:" + e.message)
                    }
                }

                NetState.Status.FILTER -> {
                    showToast(it?.state?.code, it?.state?.msg)
                    Logger.logMessage(tag, "查询车间信息返回结果FILTER:" + it?.state?.code + it?.state?.msg)
                }

                NetState.Status.ERROR -> {
                    // An error whose code equals the customer-error code is only logged; any other
                    // error code also shows its message.
                    if (it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        showToast(it?.state?.code, it?.state?.msg)
                    }
                    Logger.logMessage(tag, "查询车间信息返回结果ERROR:" + it?.state?.code + it?.state?.msg)
                }
                else -> {}
            }

        }

        delegate = ShopfloorPopupDelegate(object : Callback<ShopfloorBean> {
            override fun onCall(t: ShopfloorBean) {
                //移除搜索框的监听
                requireView().findViewById<PointEditText>(R.id.edt_content).removeTextChangedListener(textWatcher)
                // The watcher is removed first, so the field starts no further searches; the
                // listener is notified after dismissal is requested.
                dismissAllowingStateLoss()
                listener?.onSelect(t)
            }
        })
        adapter = BasePagingAdapter(delegate!!, R.layout.business_dialog_shopfloor_popup_item)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.addItemDecoration(ShopfloorPopupItemDecoration())
        recyclerView.adapter = adapter
    }

    /**
     * Send request
     */
    private fun query(fuzzyName: String) {
        Logger.logMessage(tag, "查询车间信息:query:" + fuzzyName)
        // No request is sent while the fragment has no context, which is the case while it is not
        // attached.
        if (context != null) {
            // The old observer is removed before search swaps in a new LiveData, then reattached
            // to the new one; skipping either step leaves results unseen or delivered twice.
            // Observing with the view's lifecycle owner ends delivery when this dialog's view is
            // destroyed.
            viewModel.result.removeObservers(viewLifecycleOwner)
            viewModel.search(fuzzyName)
            viewModel.result.observe(viewLifecycleOwner, observer)
        }
    }

    /**
     * Toast Msg
     */
    private fun showToast(errorCode: String?, errorMsg: String?) {
        // The message is shown only when the host is a BaseActivity, and it is anchored to the
        // dialog's root container.
        if (context == null || context !is BaseActivity) {
            return
        }
        //显示异常
        ToastHelper.showAnchoredMessage(context!!, errorMsg, requireView().findViewById<ConstraintLayout>(R.id.clayout_root_container))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The watermark is attached only when the application runs in debug mode.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.excludedPageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog has no title bar and uses a full-screen Material light theme, so it covers
        // the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Color 0 is fully transparent, so the window's default background is hidden and only the
        // inflated layout shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_dialog_shopfloor_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        query("")
    }

    /**
     * 设置监听
     */
    fun setListener(listener: Listener) {
        // Only the most recent listener is kept, and it is called with the bean that the user
        // picks.
        this.listener = listener
    }

    interface Listener {
        fun onSelect(bean: ShopfloorBean)
    }
}
