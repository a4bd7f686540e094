/*
 * Sits between callers and SplitRepository. Split and process queries run inside the inherited
 * execute, and their results are posted into the caller's LiveData. Card listing is paged through
 * one shared source factory instead. The network layer is created lazily on first use.
 */
package com.ph.cardSplit.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.paging.SplitFlowCardSourceFactory
import com.ph.lib.business.bean.FlowCardRequestBean

class SplitCardRepository : BaseRepository() {

    /**
     * One factory is shared by every queryPagedCards call, and each call hands it the current
     * filter before paging starts.
     */
    private val sourceFactory: SplitFlowCardSourceFactory = SplitFlowCardSourceFactory(null)
    private val network: SplitRepository by lazy {
        SplitRepository()
    }

    /**
     * 分卡
     */
    fun split(flowCard: CardBean, process: CardBean, splitQty: String, processId: String?, channel: Int, liveData: MutableLiveData<NetStateResponse<Boolean>>) {
        // The same liveData is given to execute and also backs the response callback, so it
        // receives the result of the call.
        execute({
            network.split(flowCard, process, splitQty, processId, channel, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 查询投产卡 可分卡的工序
     */
    fun queryProgress(id: String, liveData: MutableLiveData<NetStateResponse<ArrayList<CardBean>>>) {
        // The same pattern applies here: liveData is both passed to execute and wrapped as the
        // callback.
        execute({
            network.queryProgress(id, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 根据关键字分页查询分卡列表
     */
    fun queryPagedCards(bean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<CardBean>>> {
        // This must run before pagedLiveData so that the pages it loads use this filter.
        sourceFactory.setRequestBean(bean)
        return pagedLiveData(sourceFactory)
    }
}
