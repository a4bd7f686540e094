/*
 * Loads technical drawings page by page, querying TechDrawingRepository with the drawingEdit
 * filter, a fixed size of 30 and a page number: 1 for the initial load, params.key after that.
 * Successful responses go through culturalization before reaching onInitialResult or
 * onAfterResult. Error and filter responses become NetState values passed to notifyInitialState or
 * notifyAfterState.
 */
package com.mimefen.module_examination.paging

import androidx.paging.PageKeyedDataSource

import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.paging.PagingBaseDataSource
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.jetpack.TechDrawingRepository

class TechDrawingListSource constructor(private val drawingEdit: DrawingEditBean?) :
    PagingBaseDataSource<DrawingResponseBean>() {

    /**
     * Page size sent with every query; params.requestedLoadSize is not used here.
     */
    private val limit = 30

    /**
     * Created on the first load and reused by every later load of this source.
     */
    private val repository: TechDrawingRepository by lazy {
        TechDrawingRepository()
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, DrawingResponseBean>
    ) {
        super.loadInitial(params, callback)
        repository.queryDrawings(
            drawingEdit,
            limit,
            1,
            object :
                ResponseCallback<PHArrayListRespBean<DrawingResponseBean>> {
                override fun onError(error: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>) {
                    // The response's error code and message are wrapped in NetState.error so the
                    // failure reaches the initial-load callback.
                    notifyInitialState(params, callback, NetState.error(error.errorCode, error.errorMsg))
                }

                override fun onFilter(filter: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>) {
                    notifyInitialState(params, callback, NetState.filter(filter.errorCode, filter.errorMsg))
                }

                override fun onSucess(result: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>) {
                    // Filtering runs after the fetch, so a delivered page can be shorter than 30:
                    // if 4 of 30 drawings have empty lists, 26 are passed on.
                    onInitialResult(culturalization(result), callback)
                }
            }
        )
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, DrawingResponseBean>
    ) {
        super.loadAfter(params, callback)
        // params.key is used directly as the page number to fetch.
        repository.queryDrawings(
            drawingEdit,
            limit,
            params.key,
            object :
                ResponseCallback<PHArrayListRespBean<DrawingResponseBean>> {
                override fun onError(error: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>) {
                    notifyAfterState(params, callback, NetState.error(error.errorCode, error.errorMsg))
                }

                override fun onFilter(filter: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>) {
                    notifyAfterState(params, callback, NetState.filter(filter.errorCode, filter.errorMsg))
                }

                override fun onSucess(result: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>) {
                    onAfterResult(culturalization(result), params, callback)
                }
            }
        )
    }

    // Keeps only the drawings that contain at least one entry.
    private fun culturalization(result: BaseResponse<PHArrayListRespBean<DrawingResponseBean>>): ArrayList<DrawingResponseBean> {
        val arrayList = ArrayList<DrawingResponseBean>()
        // Null data or a null outer list gives an empty result rather than an error.
        result.data?.list?.forEach {
            // A null inner list counts as empty, so that drawing is dropped.
            if (it.list?.isNotEmpty() == true) {
                arrayList.add(it)
            }
        }
        return arrayList
    }

}
