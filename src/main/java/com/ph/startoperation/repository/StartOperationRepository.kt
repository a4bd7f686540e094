/*
 * Exposes start-of-work flow cards and start history as paged LiveData, and submits start
 * requests. Each list query reuses one long-lived paging factory, storing the new request bean on
 * it before handing it to the inherited pagedLiveData. Submissions go through a lazily created
 * StartOperationRemoteSource.
 */
package com.ph.startoperation.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartRequestBean
import com.ph.startoperation.paging.AIOFlowCardSourceFactory
import com.ph.startoperation.paging.HistorySourceFactory

class StartOperationRepository : BaseRepository() {

    private val remoteSourceLazy = lazy { StartOperationRemoteSource() }

    /**
     * Made once with null and kept for the repository's life. Every getAioFlowCards call passes
     * its bean to this same instance through setRequest.
     */
    private val aioFlowCardFactory: AIOFlowCardSourceFactory = AIOFlowCardSourceFactory(null)

    private val historyFactory: HistorySourceFactory = HistorySourceFactory(null)

    fun getAioFlowCards(bean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<StartOperationBean>>> {
        aioFlowCardFactory.setRequest(bean)
        return pagedLiveData(aioFlowCardFactory)
    }

    fun getStartHistory(bean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<StartHistoryBean>>> {
        historyFactory.setRequest(bean)
        return pagedLiveData(historyFactory)
    }

    fun startWork(startRequestBean: StartRequestBean, liveData: MutableLiveData<NetStateResponse<StartOperationBean>>) {
        // The callback from ResponseCallbackFactory is bound to the same liveData that execute
        // receives, so the caller observes one object for this submission.
        execute({
            remoteSource.submitStartWork(startRequestBean, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    private val remoteSource: StartOperationRemoteSource
        get() = remoteSourceLazy.value
}
