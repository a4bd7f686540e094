/*
 * Builds LiveData observers that turn a NetStateResponse stream into loading-dialog and callback
 * actions, on top of BaseToolBarActivity. Each observer switches on the response status. LOADING
 * opens the dialog, and SUCCESS, FILTER and ERROR go to the open handle methods, which each
 * dismiss the dialog first. Overriding those handlers therefore changes the reaction of both
 * observers at once.
 */
package com.ph.arch.lib.common.business.activity

import androidx.lifecycle.Observer
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import f.h.net.error.ApiErrorType

/**
 * 描述：带显示的基类
 */
abstract class BaseLoadingActivity : BaseToolBarActivity() {

    open fun <T> handleSuccess(unit: (T) -> Unit, data: T) {
        dismissDialog()
        unit(data)
    }

    open fun handleFailure(code: String?, msg: String?) {
        dismissDialog()
    }

    open fun handleError(code: String?, msg: String?) {
        dismissDialog()
        // A code equal to CUSTOMER_ERROR's code stays silent; any other code shows msg as a toast.
        if (code == ApiErrorType.CUSTOMER_ERROR.errorCode) {
            val errorLog = "onError：$code--->$msg"
        } else {
            showToast(msg)
        }
    }

    fun <T> observeLoading(
        unit: (T) -> Unit,
        showLoading: Boolean
    ): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        override fun onChanged(response: NetStateResponse<T>?) {
            when (response?.state?.status) {
                NetState.Status.LOADING -> if (showLoading) {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> handleSuccess(unit, response!!.data as T)
                NetState.Status.FILTER -> handleFailure(response?.state?.code, response?.state?.msg)
                NetState.Status.ERROR -> handleError(response?.state?.code, response?.state?.msg)
                else -> {}
            }
        }
    }

    /**
     * Same dispatch as observeLoading with showLoading fixed to true, so the dialog opens on every
     * LOADING.
     */
    fun <T> observeSuccess(unit: (T) -> Unit): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        override fun onChanged(response: NetStateResponse<T>?) {
            when (response?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> handleSuccess(unit, response!!.data as T)
                NetState.Status.FILTER -> handleFailure(response?.state?.code, response?.state?.msg)
                NetState.Status.ERROR -> handleError(response?.state?.code, response?.state?.msg)
                else -> {}
            }
        }
    }
}
