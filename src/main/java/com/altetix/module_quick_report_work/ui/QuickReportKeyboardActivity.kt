/*
 * Provides an abstract activity that builds a two-part screen: a top bar container padded below
 * the status bar and a content container filled from the subclass's layout id. initLayout inflates
 * both parts and must finish inflating the top layout before initTopBar looks up views in it.
 * Subclasses change the top bar by overriding topLayoutId, titleText, backText and
 * topBackClickListener. createResponseObserver turns each NetStateResponse status into a call: a
 * loading dialog, a callback with the data, or one of the error handlers. Each of those handlers
 * closes the dialog first.
 */
package com.altetix.module_quick_report_work.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import f.h.net.error.ApiErrorType
import app.report.work.LayoutIds
import app.res2.ViewIds
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.ui.button.ButtonHollowWhite

abstract class QuickReportKeyboardActivity :BaseActivity() {

    /**
     * Layout inflated into the top container. Returning null skips the top bar. Any other id is
     * inflated but left unwired unless initTopBar is overridden as well.
     */
    @get:LayoutRes
    open val topLayoutId: Int?
        get() = LayoutIds.quick_report_activity_keyboard_top

    open fun initTopBar() {
        // Only the default top layout is wired here. With any other layout id, this method leaves
        // the inflated views untouched.
        when (topLayoutId) {
            LayoutIds.quick_report_activity_keyboard_top -> {
                // A null backText shows an empty label instead of failing.
                findViewById<ButtonHollowWhite>(ViewIds.keyboard_top_btn_back). setText(backText ?: "")
                findViewById<ButtonHollowWhite>(ViewIds.keyboard_top_btn_back). setOnClickListener(topBackClickListener)
                findViewById<TextView>(ViewIds.keyboard_top_tv_title). text = titleText
            }
        }
    }

    /**
     *
     * 创建观察者
     * 1、如果是[com.ph.arch.lib.base.repository.NetState.Status.START]默认是等待弹窗
     * 2、如果是[com.ph.arch.lib.base.repository.NetState.Status.ON_SUCCESS]会回调 [handleSuccessResponse]
     * 3、如果是[com.ph.arch.lib.base.repository.NetState.Status.ON_ERROR]会回调[onErrorResponse]
     * 4、如果是[com.ph.arch.lib.base.repository.NetState.Status.ON_FAILURE]会回调[onFailureResponse]
     */
    fun <T> createResponseObserver(unit: (data: T?) -> Unit): Observer<NetStateResponse<T>> {
        return object : Observer<NetStateResponse<T>> {
            override fun onChanged(it: NetStateResponse<T>?) {
                val status: NetState.Status? = it?.state?.status
                // A null response, or one without a status, is ignored. So is any status not
                // handled below.
                if (it != null && status != null) {
                    when (status) {
                        NetState.Status.LOADING -> {
                            showLoadingDialog()
                        }
                        NetState.Status.SUCCESS -> {
                            handleSuccessResponse(unit, it.data)
                        }
                        // FILTER responses go to onFailureResponse, which by default only closes
                        // the loading dialog and shows nothing.
                        NetState.Status.FILTER -> {
                            onFailureResponse(it.state.code,it.state.msg)
                        }
                        NetState.Status.ERROR -> {
                            onErrorResponse(it.state.code, it.state.msg)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }


    /**
     * 处理错误类型
     */
    open fun onErrorResponse(errorCode: String?, msg: String?) {
        // Dismissing first closes the dialog opened on LOADING, whichever branch follows.
        dismissDialog()
        if (errorCode == ApiErrorType.CUSTOMER_ERROR.errorCode) { //自定义错误，不Toast
            val errMsg = "onError：" + errorCode + "--->" + msg
        } else {
            showToast(msg)
        }
    }

    /**
     * 处理失败类型
     */
    open fun onFailureResponse(errorCode: String? , exception: String? ) {
        dismissDialog()
    }

    /**
     * 处理成功类型
     */
    open fun <T> handleSuccessResponse(unit: (data: T?) -> Unit, data: T?) {
        // The dialog closes before the caller's callback receives the data, which may be null.
        dismissDialog()
        unit.invoke(data)
    }

    override fun initLayout() {
        setContentView(LayoutIds.quick_report_activity_keyboard)
        // Top padding equal to the status bar height keeps the top bar clear of the status bar.
        findViewById<View>(ViewIds.flayout_top).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        topLayoutId?.let {
            // Inflating with the parent and attachToRoot set to false applies the parent's layout
            // params; addView then attaches the view.
            findViewById<FrameLayout>(ViewIds.flayout_top).addView(layoutInflater.inflate(it,findViewById<ViewGroup>(ViewIds.flayout_top),false))
        }
        // Must run after the top layout is inflated, because it looks up views inside it.
        initTopBar()

        // A null layout id leaves the content container empty.
        getLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flyt_content).addView(layoutInflater.inflate(it,findViewById<ViewGroup>(ViewIds.flyt_content),false))
        }

    }

    /**
     * The default back action finishes the activity. The getter builds a new listener on each
     * access.
     */
    open val topBackClickListener: View.OnClickListener
        get() = View.OnClickListener { finish() }

    open val titleText: String?
        get() = "标题"

    open val backText: String?
        get() = "返回"
}
