/*
 * Adapts ReworkRemote to LiveData of NetStateResponse for the view layer. Single-result calls wrap
 * the remote call in a private inner function object and pass it to execute together with the same
 * liveData. ResponseCallbackFactory turns that liveData into the remote callback. Paged queries
 * reuse two source factories held as fields: each query stores its request on a factory first and
 * then asks pagedLiveData for a PagedList stream. A later query therefore replaces the request the
 * factory holds. This BaseRepository is a different class from the one ReworkRemote extends.
 */
package com.ph.rework.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.rework.models.ReworkBean
import com.ph.rework.paging.ReworkFlowCardSourceFactory
import com.ph.rework.paging.ReworkRecordSourceFactory

import org.json.JSONObject

class ReworkRepository : BaseRepository() {

    private val api by lazy { ReworkRemote() }

    /**
     * Both factories start with a null request and live as long as this repository; each query
     * call overwrites the request they hold.
     */
    private val flowCardSourceFactory = ReworkFlowCardSourceFactory(null)

    private val recordSourceFactory = ReworkRecordSourceFactory(null)

    fun queryReworkProgress(
        flowCardId: String,
        liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<ReworkBean>>>
    ) {
        execute(ReworkProgressAction(flowCardId, liveData), liveData)
    }

    /**
     * Carries the card id and liveData into a () -> Unit so execute receives the call as a
     * function instead of a direct remote invocation.
     */
    private inner class ReworkProgressAction(
        private val cardId: String,
        private val liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<ReworkBean>>>
    ) : () -> Unit {
        override fun invoke() {
            api.queryReworkProgress(cardId, ResponseCallbackFactory.callbackFor(liveData))
        }
    }

    fun queryAIOFlowCards(
        requestBean: FlowCardRequestBean?,
    ): MutableLiveData<NetStateResponse<PagedList<ReworkBean>>> {
        // The request must be set before pagedLiveData is called; the reversed order would page
        // with whatever request the factory held before. A null request is allowed here.
        flowCardSourceFactory.setFlowCardRequest(requestBean)
        return pagedLiveData(flowCardSourceFactory)
    }

    fun queryPieceworkRecords(requestBean: FlowCardRequestBean): MutableLiveData<NetStateResponse<PagedList<ReworkBean>>> {
        // Unlike queryAIOFlowCards, this takes a non-null request and feeds the record factory,
        // not the flow-card one.
        recordSourceFactory.setFlowCardRequest(requestBean)
        return pagedLiveData(recordSourceFactory)
    }

    fun confirmRework(
        json: JSONObject,
        liveData: MutableLiveData<NetStateResponse<ReworkBean>>
    ) {
        execute(ConfirmReworkAction(json, liveData), liveData)
    }

    fun updateReworkHistory(
        json: JSONObject,
        liveData: MutableLiveData<NetStateResponse<ReworkBean>>
    ) {
        execute(UpdateReworkHistoryAction(json, liveData), liveData)
    }

    private inner class ConfirmReworkAction(
        val jsonObject: JSONObject,
        private val liveData: MutableLiveData<NetStateResponse<ReworkBean>>,
    ) : () -> Unit {
        override fun invoke() {
            // The JSON is forwarded unchanged; ReworkRemote only serializes it.
            api.confirmRework(jsonObject, ResponseCallbackFactory.callbackFor(liveData))
        }
    }

    private inner class UpdateReworkHistoryAction(
        private val jsonObject: JSONObject,
        private val liveData: MutableLiveData<NetStateResponse<ReworkBean>>
    ) : () -> Unit {
        override fun invoke() {
            // Both this action and ConfirmReworkAction post a ReworkBean result to the liveData
            // that was also given to execute.
            api.updateReworkHistory(
                jsonObject,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }
    }
}
