/*
 * Builds LiveData observers for NetStateResponse streams that pair the loading dialog with
 * caller-supplied callbacks, directly on BaseActivity. observeResult and observeSuccess both
 * delegate to observeWithError with an empty error callback, so they differ only in whether
 * LOADING shows the dialog. observeAll adds a separate FILTER callback and changes the order of
 * steps on ERROR. A null response or null status matches no branch and is ignored.
 */
package com.ph.arch.lib.common.business.activity

import androidx.lifecycle.Observer
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import f.h.net.error.ApiErrorType

/**
 * 接收网络状态，进行约定俗成的过滤和处理
 */
abstract class BaseNetActivity : BaseActivity() {

    /**
     * @param unit         自己实现业务
     * @param showLoading  是否显示加载动画
     *
     * ERROR只会关闭加载动画，不做其他处理
     */
    fun <T> observeResult(
            unit: (T) -> Unit,
            showLoading: Boolean
    ): Observer<NetStateResponse<T>> = observeWithError(unit, { _, _ -> }, showLoading)

    /**
     * loading会根据[showLoading]调用[showLoadingDialog]，
     * success在调用设定函数前，会调用[dismissDialog]，
     * failure会调用[dismissDialog]，
     * error会先调用[dismissDialog]，非CUSTOMER_ERROR时再调用[errorUnit]，
     */
    fun <T> observeWithError(
            successUnit: (T) -> Unit,
            errorUnit: (String?, String?) -> Unit,
            showLoading: Boolean
    ): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        override fun onChanged(response: NetStateResponse<T>?) {
            // Status is read through safe calls, so a null response falls into the empty else
            // branch; the SUCCESS branch is only reached with a non-null status, which implies a
            // non-null response for the !! below.
            when (response?.state?.status) {
                NetState.Status.LOADING -> {
                    if (showLoading) showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    successUnit(response!!.data as T)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    // Only a code equal to CUSTOMER_ERROR's code skips errorUnit; the dialog is
                    // closed either way, before the callback.
                    if (response?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        errorUnit(response?.state?.code, response?.state?.msg)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * loading会根据[showLoading]调用[showLoadingDialog]，
     * success在调用设定函数前，会调用[dismissDialog]，
     * failure会调用[filterUnit]，
     * error非CUSTOMER_ERROR时调用[errorUnit]，之后调用[dismissDialog]，
     */
    fun <T> observeAll(
            successUnit: (T) -> Unit,
            filterUnit: (String?, String?) -> Unit,
            errorUnit: (String?, String?) -> Unit,
            showLoading: Boolean
    ): Observer<NetStateResponse<T>> = object : Observer<NetStateResponse<T>> {
        override fun onChanged(response: NetStateResponse<T>?) {
            when (response?.state?.status) {
                NetState.Status.LOADING -> {
                    if (showLoading) showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    successUnit(response!!.data as T)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    // Unlike observeWithError, FILTER here also forwards code and msg to
                    // filterUnit after closing the dialog.
                    filterUnit(response?.state?.code, response?.state?.msg)
                }
                NetState.Status.ERROR -> {
                    // The order differs from observeWithError: errorUnit runs while the dialog may
                    // still be showing, and dismissDialog follows it.
                    if (response?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        errorUnit(response?.state?.code, response?.state?.msg)
                    }
                    dismissDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * 显示加载动画，等同于showLoading为true的[observeResult]
     *
     */
    fun <T> observeSuccess(
            unit: (T) -> Unit
    ): Observer<NetStateResponse<T>> = observeResult(unit, true)

}
