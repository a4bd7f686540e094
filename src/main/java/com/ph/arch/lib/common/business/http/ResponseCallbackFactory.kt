/*
 * Adapts `ResponseCallback` outcomes into `NetStateResponse` values posted to a `MutableLiveData`.
 * Error, filter and success each become the matching state. `callbackFor` passes the response data
 * through as-is. `listCallbackFor` unwraps the `list` field of a `PHArrayListRespBean` and drops
 * `dynamicTableColumnList`. Every handler copies `retry` and `refresh` from the LiveData's current
 * value into the new state. Screens that set those fields keep them across results.
 */
package com.ph.arch.lib.common.business.http

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback

object ResponseCallbackFactory {
    fun <T> callbackFor(liveData: MutableLiveData<NetStateResponse<T>>): ResponseCallback<T> {
        return object : ResponseCallback<T> {
            override fun onError(error: BaseResponse<T>) {
                val state = NetStateResponse.error<T>(error.errorCode, error.errorMsg, error.data)
                // `value` shows only what has already been delivered; an earlier `postValue` still
                // pending on the main thread is not seen. If nothing has been delivered yet, the
                // flags stay at their defaults.
                liveData.value?.let {
                    state.retry = it.retry
                    state.refresh = it.refresh
                }
                // `postValue` makes these callbacks usable from background threads; if several
                // posts happen before delivery, only the last one reaches observers.
                liveData.postValue(state)
            }

            override fun onFilter(filter: BaseResponse<T>) {
                val state = NetStateResponse.filter<T>(filter.errorCode, filter.errorMsg, filter.data as T)
                liveData.value?.let {
                    state.retry = it.retry
                    state.refresh = it.refresh
                }
                liveData.postValue(state)
            }

            override fun onSucess(result: BaseResponse<T>) {
                val state = NetStateResponse.success(result.data as T)
                liveData.value?.let {
                    state.retry = it.retry
                    state.refresh = it.refresh
                }
                liveData.postValue(state)
            }
        }
    }

    /**
     * The same flow as `callbackFor`, except the LiveData carries the bare `ArrayList`. A null
     * `data` or `list` yields a state with null data.
     */
    fun <T> listCallbackFor(liveData: MutableLiveData<NetStateResponse<ArrayList<T>>>): ResponseCallback<PHArrayListRespBean<T>> {
        return object : ResponseCallback<PHArrayListRespBean<T>> {
            override fun onError(error: BaseResponse<PHArrayListRespBean<T>>) {
                val state = NetStateResponse.error(error.errorCode, error.errorMsg, error.data?.list)
                liveData.value?.let {
                    state.retry = it.retry
                    state.refresh = it.refresh
                }
                liveData.postValue(state)
            }

            override fun onFilter(filter: BaseResponse<PHArrayListRespBean<T>>) {
                // Built directly from `NetState.filter` rather than a factory, but it carries the
                // same code, message and unwrapped list.
                val state = NetStateResponse<ArrayList<T>>(NetState.filter(filter.errorCode, filter.errorMsg), filter.data?.list)
                liveData.value?.let {
                    state.retry = it.retry
                    state.refresh = it.refresh
                }
                liveData.postValue(state)
            }

            override fun onSucess(result: BaseResponse<PHArrayListRespBean<T>>) {
                val state = NetStateResponse<ArrayList<T>>(NetState.success(), result.data?.list)
                liveData.value?.let {
                    state.retry = it.retry
                    state.refresh = it.refresh
                }
                liveData.postValue(state)
            }
        }
    }
}
