/*
 * Handles the response to the first page load: errors and filtered results go to the data source's
 * initial-state notifier, and success hands the list to the initial-result path. params and
 * callback must be assigned by the data source's loadInitial before any response arrives.
 */
package com.ph.arch.lib.common.business.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback

class InitialResponseHandler<T> constructor(private val dataSource: BaseDataSource<T>) : ResponseCallback<PHArrayListRespBean<T>> {


    //初始加载的参数
    var params: PageKeyedDataSource.LoadInitialParams<Int>? = null

    //初始加载的回调
    var callback: PageKeyedDataSource.LoadInitialCallback<Int, T>? = null

    var mColumnsLiveData: MutableLiveData<ArrayList<SpecificBean>> = MutableLiveData()

    /**
     * The !! throws NullPointerException if a response arrives before loadInitial set params and
     * callback.
     */
    override fun onError(error: BaseResponse<PHArrayListRespBean<T>>) { //通知错误加载
        dataSource.notifyInitialState(params!!, callback!!, NetState.error(error.errorCode, error.errorMsg))
    }

    override fun onFilter(filter: BaseResponse<PHArrayListRespBean<T>>) {
        dataSource.notifyInitialState(params!!, callback!!, NetState.filter(filter.errorCode, filter.errorMsg))
    }

    /**
     * Only callback is passed here, but onError and onFilter need params too.
     */
    override fun onSucess(result: BaseResponse<PHArrayListRespBean<T>>) {  //通知数据回调 成功
        var pageData = ArrayList<T>()
        // postValue lets this run off the main thread. It posts the column list even when it is
        // null.
        mColumnsLiveData.postValue(result.data?.dynamicTableColumnList)
        // A null body or list leaves pageData empty, so an empty first page is delivered.
        result.data?.list?.let {
            pageData = it
        }
        dataSource.onInitialResult(pageData, callback!!)

    }
}
