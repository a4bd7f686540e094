/*
 * Sends inspection requests to one InspectionApiClient and builds paged lists of inspection
 * schemes, IQC history and IQC orders. Every non-paging method runs its client call inside execute
 * and gives the caller's MutableLiveData to the ResponseCallbackFactory callback as well, so the
 * caller reads the result from the object it passed in. Several methods repeat
 * FlowCardRepository's signatures but call this client's endpoints. The IQC order list keeps one
 * factory, which is created on first use and updated after that.
 */
package com.mimefen.module_examination.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api2.InspectionApiClient
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.IQCHistoryBean
import com.mimefen.module_examination.bean.IQCOrderBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.paging.InspectionSchemeSourceFactory
import com.mimefen.module_examination.paging.iqc.IQCHistorySourceFactory
import com.mimefen.module_examination.paging.iqc.IQCOrderSourceFactory
import java.util.ArrayList
import org.json.JSONObject

class InspectionRepository : BaseRepository() {

    /**
     * Created the first time a request lambda reads it and reused for all later calls.
     */
    private val service by lazy {
        InspectionApiClient()
    }

    /**
     * 通过id获取数据
     */
    fun loadById(id:String, liveData: MutableLiveData<NetStateResponse<String>>) {
        // The id string goes to queryByIdList unchanged, without being split or checked, and the
        // result comes back as a String.
        execute({
            service.queryByIdList(id, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 保存试验结果
     */
    fun saveRecord(result:JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute({
            service.saveResult(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 获取检验方案列表
     */
    fun pageInspectionSchemes(fuzzyName:String, inspectionSchemeType:String,schemeExtra:String?):MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>> {
        // Matches FlowCardRepository.pageInspectionSchemes: a new InspectionSchemeSourceFactory
        // with the same three filters on each call.
        return pagedLiveData(InspectionSchemeSourceFactory(fuzzyName, inspectionSchemeType,schemeExtra))
    }

    /**
     * 提交数据
     */
    fun submitResult(result:JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute({
            service.submitInspection(result, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 根据物料id获取检验方案
     */
    fun loadSchemeByMaterial(materialId: String?, liveData: MutableLiveData<NetStateResponse<InspectionSchemeBean>>) {
        // materialId may be null and is forwarded without a check, so a null reaches
        // getInspectionScheme as it is.
        execute({
            service.getInspectionScheme(materialId, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 加载IQC历史
     */
    fun pageIqcHistory(queryCode:String?,queryType: Int):MutableLiveData<NetStateResponse<PagedList<IQCHistoryBean>>> {
        // queryCode may be null; because each call builds a new factory, each history list stays
        // tied to its own code and type.
        return pagedLiveData(IQCHistorySourceFactory(queryCode, queryType))
    }

    /**
     * 加载检验项目
     */
    fun loadProjects(id:String?, inspectionKind:String,liveData: MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>) {
        // Returns projects grouped as a list of lists from getProjectTree, while loadProjectList
        // takes the same nullable id and kind but returns a flat list.
        execute({
            service.getProjectTree(id,inspectionKind,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 加载检验项目
     */
    fun loadProjectList(id:String?, inspectionKind:String,liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>) {
        execute({
            service.getProjectList(id,inspectionKind,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * Null until the first pageIqcOrders call, and afterwards the one factory reused for every
     * order list.
     */
    private var iqcOrderSourceFactory: IQCOrderSourceFactory? = null
    /**
     * 获取IQC列表
     */
    fun pageIqcOrders(bean: FlowCardRequestBean?):MutableLiveData<NetStateResponse<PagedList<IQCOrderBean>>> {
        // The first call builds the factory with the bean, and later calls only replace its
        // request bean. Every returned order list therefore shares this one factory and the most
        // recent bean set on it.
        if (iqcOrderSourceFactory==null) {
            iqcOrderSourceFactory = IQCOrderSourceFactory(bean)
        } else {
            iqcOrderSourceFactory!!.setFlowCardRequest(bean)
        }
        // The !! holds because one of the branches above has just assigned the field, and no other
        // method in this class writes to it.
        return pagedLiveData(iqcOrderSourceFactory!!)
    }

    /**
     * 未确认数量
     */
    fun queryNotConfirm(result:JSONObject, liveData: MutableLiveData<NetStateResponse<NotConfirmBean>>) {
        execute({
            service.getNotConfirm(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 获取检验项目
     */
    fun loadInspectionProjects(inspectionSchemeId:String, inspectionType:Int,liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>) {
        // Uses listCallbackFor rather than callbackFor, the same as
        // FlowCardRepository.loadInspectionProjects.
        execute({ service.getSchemeProjects(inspectionSchemeId,inspectionType,ResponseCallbackFactory.listCallbackFor(liveData))}, liveData)
    }

    /**
     * 获取缺陷记录
     */
    fun loadDefectRecords(result:JSONObject, liveData: MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>) {
        execute( { service.getDefectRecords(result, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)
    }

    /**
     * 提交数据
     */
    fun submitInspectionData(result:JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute({
            // submitResult takes the same parameter types but calls submitInspection, so the two
            // methods differ only in the endpoint they post to.
            service.submitConfirm(result, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
