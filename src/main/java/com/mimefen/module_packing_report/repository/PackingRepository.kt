/*
 * Wraps PackingService for the packing module: four keyed searches and a box list become paged
 * LiveData through source factories, and every other call wraps one service request in execute,
 * with a callback built from the caller's MutableLiveData. syncPacking yields a
 * PackAndReportSyncBean and reportPackResult takes that type to fetch the outcome, so they run in
 * that order. Besides the lazy api, the only state is the box factory kept across pageBoxes calls.
 */
package com.mimefen.module_packing_report.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.bean.BillBean
import com.mimefen.module_packing_report.bean.BoxLimitCountBean
import com.mimefen.module_packing_report.bean.FlowCardBean
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.bean.PackAndReportResultBean
import com.mimefen.module_packing_report.bean.PackAndReportSyncBean
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingBoxDetailBean
import com.mimefen.module_packing_report.bean.PackingFilterBean
import com.mimefen.module_packing_report.bean.ReportBean
import com.mimefen.module_packing_report.paging.BatchSourceFactory
import com.mimefen.module_packing_report.paging.BillSourceFactory
import com.mimefen.module_packing_report.paging.FlowCardSourceFactory
import com.mimefen.module_packing_report.paging.MaterialSourceFactory
import com.mimefen.module_packing_report.paging.PackingBoxSourceFactory
import com.mimefen.module_packing_report.repository2.PackingRepository as PackingService

class PackingRepository : BaseRepository() {

    /**
     * The repository2 PackingRepository, built on first call and shared by every request method
     * below.
     */
    private val api by lazy { PackingService() }

    /**
     * Null until the first pageBoxes call; after that the same instance is updated and reused.
     */
    private var boxSourceFactory: PackingBoxSourceFactory? = null

    // 流程卡分页数据
    fun pageFlowCards(key: String): MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>> {
        // A new factory is made per call, so each key gets its own factory and LiveData.
        return pagedLiveData(FlowCardSourceFactory(key))
    }

    // 物料分页数据
    fun pageMaterials(key: String): MutableLiveData<NetStateResponse<PagedList<MaterialBean>>> {
        return pagedLiveData(MaterialSourceFactory(key))
    }

    // 批次分页数据
    fun pageBatches(key: String): MutableLiveData<NetStateResponse<PagedList<BatchBean>>> {
        return pagedLiveData(BatchSourceFactory(key))
    }

    // 单据分页数据
    fun pageBills(key: String): MutableLiveData<NetStateResponse<PagedList<BillBean>>> {
        return pagedLiveData(BillSourceFactory(key))
    }

    // 查询箱码，复用同一个数据源工厂
    fun pageBoxes(
        pageType: Int,
        filter: PackingFilterBean?
    ): MutableLiveData<NetStateResponse<PagedList<PackingBoxBean>>> {
        // The first call creates the factory from the given type and filter; later calls keep it.
        if(boxSourceFactory == null){
            boxSourceFactory = PackingBoxSourceFactory(pageType, filter)
        }
        // Both setters run even right after construction so a reused factory always holds the
        // latest values: after pageBoxes(1, a) then pageBoxes(2, b) the single factory holds 2 and
        // b, and the LiveData from the first call was built on that same factory.
        boxSourceFactory!!.setPageType(pageType)
        boxSourceFactory!!.setFilter(filter)
        return pagedLiveData(
            boxSourceFactory!!
        )
    }

    // 提交ID列表
    fun submitIds(ids: ArrayList<String>, callback: MutableLiveData<NetStateResponse<String>>) {
        execute({
            // execute takes the request as a lambda plus the LiveData; callbackFor adapts that
            // LiveData to the single-value result of printBoxes.
            api.printBoxes(ids, ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }

    // 查询箱子限制数量
    fun loadBoxLimitCount(callback: MutableLiveData<NetStateResponse<BoxLimitCountBean>>) {
        execute({
            api.queryBoxLimitCount(ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }

    // 通过ID查询箱子
    fun loadBoxesByIds(
        boxIds: ArrayList<String>?,
        callback: MutableLiveData<NetStateResponse<ArrayList<PackingBoxBean>>>
    ) {
        execute({
            // listCallbackFor is used because the result is an ArrayList; boxIds may be null and
            // is passed through unchanged.
            api.queryBoxesByIds(boxIds, ResponseCallbackFactory.listCallbackFor(callback))
        }, callback)
    }

    // 查询箱子详情
    fun loadBoxDetails(
        id: String,
        callback: MutableLiveData<NetStateResponse<ArrayList<PackingBoxDetailBean>>>
    ) {
        execute({
            api.queryBoxDetails(id, ResponseCallbackFactory.listCallbackFor(callback))
        }, callback)
    }

    // 按流程卡ID和卡号提交
    fun confirmCard(flowCardId: String, cardNo: String, callback: MutableLiveData<NetStateResponse<String>>){
        execute({
            // Sends flowCardId and cardNo through revokeBox; the LiveData gets the String result.
            api.revokeBox(flowCardId, cardNo, ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }

    // 扫描条码查询箱子
    fun loadBoxByScan(scanCardNo: String, callback: MutableLiveData<NetStateResponse<PackingBoxBean>>) {
        execute({
            api.scanBox(scanCardNo, ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }

    // 提交装箱同步任务
    fun syncPacking(boxQty: String, data: ArrayList<PackingBoxBean>, callback: MutableLiveData<NetStateResponse<PackAndReportSyncBean>>) {
        execute({
            // boxQty travels as a String with the boxes; the PackAndReportSyncBean that comes back
            // is the input reportPackResult needs.
            api.confirmWorkAndBox(boxQty, data, ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }

    // 获取任务执行结果
    fun reportPackResult(bean: PackAndReportSyncBean?, callback: MutableLiveData<NetStateResponse<PackAndReportResultBean>>) {
        execute({
            api.queryAsyncResult(bean, ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }

    // 查询报工记录
    fun loadReports(requestBean: FlowCardRequestBean?, callback: MutableLiveData<NetStateResponse<PHArrayListRespBean<ReportBean>>>) {
        execute({
            // The response is a PHArrayListRespBean wrapper, so callbackFor is used here rather
            // than listCallbackFor.
            api.queryConfirmWork(requestBean, ResponseCallbackFactory.callbackFor(callback))
        }, callback)
    }
}
