/*
 * Gives callers one entry point to the packing service for one-shot calls and paged lists. Each
 * one-shot method wraps a single service call in execute. It hands the service a callback from
 * ResponseCallbackFactory built on the caller's liveData and passes that same liveData to execute,
 * so results reach the caller through that object rather than a return value. Paged lists are
 * built by passing a data-source factory keyed by a search string to pagedLiveData and returning
 * its LiveData. Packing boxes are the exception: their factory is kept in a field and reused
 * across calls.
 */
package com.mimefen.module_packing.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_packing.bean.BatchBean
import com.mimefen.module_packing.bean.BillBean
import com.mimefen.module_packing.bean.BoxBean
import com.mimefen.module_packing.bean.BoxLimitCountBean
import com.mimefen.module_packing.bean.FlowCardBean
import com.mimefen.module_packing.bean.MaterialBean
import com.mimefen.module_packing.bean.PackAndReportResultBean
import com.mimefen.module_packing.bean.PackAndReportSyncBean
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingBoxDetailBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.bean.ReportBean
import com.mimefen.module_packing.repository2.PackingRepository as PackingModel
import com.mimefen.module_packing.paging.BatchSourceFactory
import com.mimefen.module_packing.paging.BillSourceFactory
import com.mimefen.module_packing.paging.BoxSourceFactory
import com.mimefen.module_packing.paging.FlowCardSourceFactory
import com.mimefen.module_packing.paging.MaterialSourceFactory
import com.mimefen.module_packing.paging.PackingBoxSourceFactory
import java.util.ArrayList

class PackingRepository : BaseRepository() {
    /**
     * The import is aliased because the service class has the same simple name as this class; it
     * is built on first use and then shared by every method here.
     */
    private val serviceLazy = lazy { PackingModel() }
    private val serviceInstance: PackingModel
        get() = serviceLazy.value
    /**
     * Null until the first loadPackingBoxes call; after that it holds the single factory reused
     * for packing boxes.
     */
    private var packingBoxSourceFactory: PackingBoxSourceFactory? = null

    /**
     * Takes no input; the box-limit result is delivered to liveData.
     */
    fun fetchBoxLimitCount(liveData: MutableLiveData<NetStateResponse<BoxLimitCountBean>>) {
        execute({
            serviceInstance.fetchBoxLimitCount(
                ResponseCallbackFactory.callbackFor(
                    liveData
                )
            )
        }, liveData)
    }

    /**
     * Forwards the ids to the service's printBoxes call, and its String result reaches liveData
     * through the callback.
     */
    fun fetchBatchInfo(
        ids: ArrayList<String>,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {

        execute(
            {
                serviceInstance.printBoxes(
                    ids, ResponseCallbackFactory.callbackFor(
                        liveData
                    )
                )
            }, liveData
        )
    }


    /**
     * Each of these loaders builds a new factory for the given key, so a changed key gets a
     * separate paged list rather than updating an earlier one.
     */
    fun loadFlowCards(key: String): MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>> {
        return pagedLiveData(FlowCardSourceFactory(key))
    }

    fun loadMaterials(key: String): MutableLiveData<NetStateResponse<PagedList<MaterialBean>>> {
        return pagedLiveData(MaterialSourceFactory(key))
    }

    fun loadBatches(key: String): MutableLiveData<NetStateResponse<PagedList<BatchBean>>> {
        return pagedLiveData(BatchSourceFactory(key))
    }

    fun loadBoxes(key: String): MutableLiveData<NetStateResponse<PagedList<BoxBean>>> {
        return pagedLiveData(BoxSourceFactory(key))
    }

    fun loadBills(key: String): MutableLiveData<NetStateResponse<PagedList<BillBean>>> {
        return pagedLiveData(BillSourceFactory(key))
    }

    /**
     * Passes boxQty and the boxes to insertBox; the result is a list of strings.
     */
    fun submitPackingBoxes(
        boxQty: String,
        data: ArrayList<PackingBoxBean>,
        liveData: MutableLiveData<NetStateResponse<ArrayList<String>>>
    ) {
        execute({
            serviceInstance.insertBox(
                boxQty,
                data,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Takes the same inputs as submitPackingBoxes but sends them to confirmWorkAndBox, yielding a
     * PackAndReportSyncBean of the type reportPack accepts.
     */
    fun syncPackAndReport(
        boxQty: String,
        data: ArrayList<PackingBoxBean>,
        liveData: MutableLiveData<NetStateResponse<PackAndReportSyncBean>>
    ) {
        execute({
            serviceInstance.confirmWorkAndBox(
                boxQty,
                data,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * bean may be null and is passed through unchanged to queryAsyncResponse.
     */
    fun reportPack(
        bean: PackAndReportSyncBean?,
        liveData: MutableLiveData<NetStateResponse<PackAndReportResultBean>>
    ) {
        execute({
            serviceInstance.queryAsyncResponse(
                bean,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * The nullable request bean goes to queryConfirmWork, and the response wraps a list of
     * reports.
     */
    fun queryReports(
        bean: FlowCardRequestBean?,
        liveData: MutableLiveData<NetStateResponse<PHArrayListRespBean<ReportBean>>>
    ) {
        execute({
            serviceInstance.queryConfirmWork(
                bean,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun loadPackingBoxes(
        status: Int,
        filter: PackingFilterBean?
    ): MutableLiveData<NetStateResponse<PagedList<PackingBoxBean>>> {
        // One factory is kept; later calls only update its status and filter.
        if (packingBoxSourceFactory == null) {
            // The constructor values matter little, because the setters below run right after with
            // the same status and filter.
            packingBoxSourceFactory = PackingBoxSourceFactory(status, filter)
        }
        val factory = packingBoxSourceFactory!!
        factory.setStatus(status)
        factory.setFilter(filter)
        // pagedLiveData is called on every call, always with this same factory instance.
        return pagedLiveData(factory)
    }


    fun queryPackingBoxesByIds(
        list: ArrayList<String>?,
        liveData: MutableLiveData<NetStateResponse<ArrayList<PackingBoxBean>>>
    ) {
        // Here and in queryPackingBoxDetails, list responses use listCallbackFor instead of
        // callbackFor.
        execute({
            serviceInstance.queryBoxesByIds(
                list,
                ResponseCallbackFactory.listCallbackFor(liveData)
            )
        }, liveData)
    }


    fun queryPackingBoxDetails(
        id: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<PackingBoxDetailBean>>>
    ) {
        execute({
            serviceInstance.queryBoxDetails(
                id,
                ResponseCallbackFactory.listCallbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Passes flowCardId and cardNo to the service's revokeBox call; the String result goes to
     * liveData.
     */
    fun updateCardNo(
        flowCardId: String, cardNo: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            serviceInstance.revokeBox(
                flowCardId, cardNo,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun scanPackingBox(
        scanCardNo: String,
        liveData: MutableLiveData<NetStateResponse<PackingBoxBean>>
    ) {
        execute({
            // The scanned card number is sent as is, and a single PackingBoxBean comes back.
            serviceInstance.scanBox(scanCardNo, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
