/*
 * Turns flow-card exam requests into calls on one ExamRemoteDataSource and into paged lists. Every
 * non-paging method takes a MutableLiveData owned by the caller and runs its service call inside
 * BaseRepository's execute. It hands that same LiveData to a ResponseCallbackFactory callback, so
 * results reach the object the caller already observes. The paging methods instead return the
 * LiveData from pagedLiveData. The flow-card list reuses one factory held in a field, while the
 * other lists build a new factory on each call.
 */
package com.mimefen.module_examination.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api2.ExamRemoteDataSource
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.bean.InspectionSchemeBean
import com.mimefen.module_examination.bean.NotConfirmBean
import com.mimefen.module_examination.bean.PersonBean
import com.mimefen.module_examination.bean.ProcessBean
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.paging.ExamHistoryFactory
import com.mimefen.module_examination.paging.FlowCardSourceFactory
import com.mimefen.module_examination.paging.InspectionSchemeSourceFactory
import java.util.ArrayList
import org.json.JSONObject

class FlowCardRepository : BaseRepository() {

    /**
     * Built the first time a request lambda reads it, then shared by every later call on this
     * repository; by lazy makes that first construction synchronized.
     */
    private val service by lazy {
        ExamRemoteDataSource()
    }

    /**
     * 提交试验结果
     */
    fun submitFlowCardResult(result:JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        // execute and the callback both get this liveData, so anything either one reports lands on
        // the single object the caller is observing.
        execute({
            service.postExamResult(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 获取工序人员
     */
    fun loadPersons(flowCardProgressId: String, liveData: MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>) {
        // flowCardProgressId is forwarded unchanged with no blank check, so an empty id reaches
        // queryPersons as it is.
        execute({
            service.queryPersons(flowCardProgressId, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 提交数据
     */
    fun submitProgress(result: JSONObject, liveData: MutableLiveData<NetStateResponse<Any>>) {
        execute({
            service.postExamData(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 获取检验方案列表
     */
    fun pageInspectionSchemes(fuzzyName: String, inspectionSchemeType: String, schemeExtra: String?): MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>> {
        // A fresh factory on each call means each returned list keeps the filters it was made
        // with; a null schemeExtra is passed through unchanged.
        return pagedLiveData(InspectionSchemeSourceFactory(fuzzyName,inspectionSchemeType,schemeExtra))
    }

    /**
     * 提交数据
     */
    fun submitLongResult(result:JSONObject, liveData: MutableLiveData<NetStateResponse<Long>>) {
        // Both this method and submitLongValue deliver a Long, but this one posts through
        // submitRecordId and the other through submitExamId, so choose by endpoint, not by result
        // type.
        execute({ service.submitRecordId(result, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)
    }

    /**
     * 开始试验
     */
    fun loadProcessDetail(
        cardId: String,
        processId: String,
        cardNo: String,
        cardRowId: String,
        processNo: String,
        examNum: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            // All six ids are Strings passed by position, so their order here must match
            // startExam's parameters; a swap still compiles but sends the wrong values.
            service.startExam(cardId,processId,cardNo,cardRowId,processNo,examNum,ResponseCallbackFactory.callbackFor(liveData))
        },liveData)
    }

    /**
     * 加载流程卡
     */
    private var flowCardSourceFactory = FlowCardSourceFactory(0, null)
    /**
     * One factory is kept across calls, first made with card type 0 and a null request bean. Each
     * call overwrites both settings on that same object before handing it to pagedLiveData. A list
     * returned by an earlier call therefore shares a factory whose settings this call has just
     * replaced.
     */
    fun pageFlowCards(cardType: Int, bean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>> {
        flowCardSourceFactory.setCardType(cardType)
        flowCardSourceFactory.setRequestBean(bean)
        return  pagedLiveData(flowCardSourceFactory)
    }

    /**
     * 获取工序
     */
    fun loadProcesses(inspectionType: Int, cardId: String, cardRowId: String, liveData: MutableLiveData<NetStateResponse<ArrayList<ProcessBean>>>) {
        execute({
            // Uses listCallbackFor, as loadInspectionProjects does, while the other request
            // methods in this class use callbackFor.
            service.queryProcesses(inspectionType, cardId, cardRowId, ResponseCallbackFactory.listCallbackFor(liveData))
        }, liveData)
    }

    /**
     * 试验记录
     */
    fun pageExamHistory(cardId: String, cardRowId: String, inspectionType: Int, examNum: String?): MutableLiveData<NetStateResponse<PagedList<ExamHistoryBean>>> {
        // Builds a new factory on each call, so histories for different cards or rows share no
        // state; a null examNum is forwarded unchanged.
        return pagedLiveData(ExamHistoryFactory(cardId,cardRowId,inspectionType,examNum))
    }


    /**
     * 获取检验项目
     */
    fun loadProjectsById(id: Long, inspectionKind: String, liveData: MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>) {
        // Takes the same id and inspectionKind as loadProjectList, but queryProjectGroups returns
        // projects grouped into a list of lists, while loadProjectList returns one flat list.
        execute({
            service.queryProjectGroups(id,inspectionKind,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 加载检验项目
     */
    fun loadProjectList(id: Long, inspectionKind: String, liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>) {
        execute({
            service.queryProjects(id,inspectionKind, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 未确认数量
     */
    fun queryNotConfirm(result:JSONObject, liveData: MutableLiveData<NetStateResponse<NotConfirmBean>>) {
        execute({
            service.queryNotConfirmed(result,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 获取检验项目
     */
    fun loadInspectionProjects(inspectionSchemeId:String, inspectionType:Int,liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>) {
        execute({ service.queryProjectsByScheme(inspectionSchemeId,inspectionType,ResponseCallbackFactory.listCallbackFor(liveData))}, liveData)
    }

    /**
     * 获取缺陷记录
     */
    fun loadDefectRecords(result:JSONObject, liveData: MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>) {
        execute( { service.queryDefectRecords(result, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)
    }

    /**
     * 提交数据
     */
    fun submitLongValue(result:JSONObject, liveData: MutableLiveData<NetStateResponse<Long>>) {
        execute({
            service.submitExamId(result, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * 提交数据
     */
    fun submitRecord(result:JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute({
            // Takes the same JSONObject input as submitLongValue, but calls submitStringResult and
            // delivers a String instead of a Long.
            service.submitStringResult(result, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
