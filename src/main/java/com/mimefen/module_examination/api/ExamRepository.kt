/*
 * Turns inspection requests into JSON HTTP calls and passes each call, with the caller's
 * ResponseCallback, to the request helper inherited from BaseRepository. Every public method
 * follows one path: it either serializes a JSONObject the caller built, or builds one from typed
 * arguments, wraps it as an application/json RequestBody, picks one InspectionApi endpoint, and
 * hands the call and callback to request. The only shared state is the lazily created service, so
 * the first call on an instance creates it and later calls reuse it. No method returns a value;
 * outcomes are handled through the callback given to request.
 */
package com.mimefen.module_examination.api

import android.text.TextUtils
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.mimefen.module_examination.hg.api.InspectionApi
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.PersonBean
import com.mimefen.module_examination.hg.bean.ProcessBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.QmsSynchronizationBean
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 检验仓库类，用于处理所有检验相关的网络请求
 *
 * 该类封装了与检验相关的所有API调用，包括：
 * - 流程卡查询和管理
 * - 检验方案查询
 * - 检验记录创建和更新
 * - 检验历史查询
 * - 检验数据保存和提交
 *
 */
class ExamRepository : BaseRepository() {

    /**
     * The instance property holds a lambda, not a service, and each run builds a new InspectionApi
     * from the default Retrofit. Because it serves only as the lazy initializer below, it runs at
     * most once per ExamRepository.
     */
    private object ServiceFactory {
        val instance: ()-> InspectionApi = {
            RetrofitConfig.getDefaultRetrofit().create(InspectionApi::class.java)
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls on one repository still
     * create a single service. Separate ExamRepository objects each create their own.
     */
    private val apiService: InspectionApi by lazy(ServiceFactory.instance)

    /**
     * 提交检验小结
     *
     * @param result 检验小结参数
     * @param resultCallBack 结果回调接口
     */
    fun submitExamSummary(
        result: JSONObject,
        resultCallBack: ResponseCallback<String>
    ) {
        // The caller's JSONObject is sent unchanged to updateRecord. This method adds no keys, so
        // the caller must supply the whole payload.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        val call = apiService.updateRecord(body)
        request(call, resultCallBack)
    }

    /**
     * 查询流程卡关联的操作人员
     *
     * @param flowCardProgressId 流程卡进度ID
     * @param resultCallBack 结果回调接口
     */
    fun queryOperators(
        flowCardProgressId: String,
        resultCallBack: ResponseCallback<ArrayList<PersonBean>>
    ) {
        val params = JSONObject()
        // The body carries only this one key, e.g. {"flowCardProgressId":"88"}, and the reply is
        // read as a plain list of PersonBean.
        params.put("flowCardProgressId", flowCardProgressId)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryOriginPersons(requestBody)
        request(call, resultCallBack)
    }

    /**
     * 更新检验记录
     *
     * @param result 检验记录参数
     * @param resultCallBack 结果回调接口
     */
    fun updateExamRecord(
        result: JSONObject,
        resultCallBack: ResponseCallback<Any>
    ) {
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        // The payload is posted to the syncQms endpoint. The callback is typed Any, so this class
        // does not read the response content.
        val call = apiService.syncQms(body)
        request(call, resultCallBack)
    }

    /**
     * 查询检验方案列表
     *
     * @param fuzzyName 模糊搜索关键词
     * @param inspectionSchemeType 检验方案类型
     * @param materialId 物料ID（可选）
     * @param pageSize 每页大小
     * @param pageNum 当前页码
     * @param resultCallBack 结果回调接口
     */
    fun queryInspectionSchemes(
        fuzzyName: String,
        inspectionSchemeType: String,
        materialId: String?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<InspectionSchemeBean>>
    ) {
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("fuzzyName", fuzzyName)
        params.put("inspectionSchemeType", inspectionSchemeType)
        // TextUtils.isEmpty is true for both null and "", so materialId is omitted in both cases.
        // For example, materialId "" yields a body with only the paging, fuzzyName and type keys.
        if (!TextUtils.isEmpty(materialId)) {
            params.put("materialId", materialId)
        }
        // Logs the full request JSON under the tag HGExamEntryActivity before the call is built.
        Logger.logMessage("HGExamEntryActivity", "检验方案接口参数:" + params.toString())
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.fuzzyQuerySolution(requestBody)
        request(call, resultCallBack)
    }

    /**
     * 创建检验记录
     *
     * @param result 检验记录参数
     * @param resultCallBack 结果回调接口
     */
    fun createExamRecord(
        result: JSONObject,
        resultCallBack: ResponseCallback<Long>
    ) {
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        // The caller's JSON goes to the insert endpoint, and the callback expects a Long result.
        val call = apiService.insert(body)
        request(call, resultCallBack)
    }

    /**
     * 保存检验数据
     */
    fun saveInspectionData(result: JSONObject, resultCallBack: ResponseCallback<Any>) {
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        // Posts the caller's JSON to updateHistory. The callback is typed Any, so no result shape
        // is assumed.
        val call = apiService.updateHistory(body)
        request(call, resultCallBack)
    }

    /**
     * 开始检验
     *
     * @param cardId 流程卡ID
     * @param processId 工序ID
     * @param cardNo 流程卡编号
     * @param cardRowId 流程卡行ID
     * @param processNo 工序编号
     * @param examNum 检验数量
     * @param resultCallBack 结果回调接口
     */
    fun startExam(
        cardId: String,
        processId: String,
        cardNo: String,
        cardRowId: String,
        processNo: String,
        examNum: String,
        resultCallBack: ResponseCallback<String>
    ) {
        val params = JSONObject()
        params.put("cardId", cardId)
        params.put("processId", processId)
        params.put("cardNo", cardNo)
        params.put("cardRowId", cardRowId)
        params.put("processNo", processNo)
        // examNum is sent under the key detectionQty as a JSON string, not a number, because the
        // parameter is a String.
        params.put("detectionQty", examNum)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        // The assembled body goes to checkBeforeInsert, and the callback receives a String.
        val call = apiService.checkBeforeInsert(body)
        request(call, resultCallBack)
    }

    /**
     * 查询流程卡列表
     *
     * @param type 检验类型
     * @param bean 流程卡查询条件
     * @param pageSize 每页大小
     * @param pageNum 当前页码
     * @param resultCallBack 结果回调接口
     */
    fun queryFlowCards(
        type: Int,
        bean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<FlowCardBean>>
    ) {
        val params = JSONObject()
        params.put("inspectionType", type)
        // With org.json, put(name, null) removes the key rather than writing null. A null bean or
        // null processId therefore leaves processId out of the body.
        params.put("processId", bean?.processId)
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        // Date keys are added only when the feature flag is on. A dateType of 1 selects the
        // lastSyncTime pair. Any other value, including a null bean or null dateRangeBean, selects
        // the gmtCreate pair, and a null start or end date adds no key.
        if (FeatureFlags.isSyncTimeFilterEnabled()) {
            if (bean?.dateRangeBean?.dateType == 1) {
                params.put("lastSyncTimeStart", bean?.dateRangeBean?.startDate)
                params.put("lastSyncTimeEnd", bean?.dateRangeBean?.endDate)
            } else {
                params.put("gmtCreateStart", bean?.dateRangeBean?.startDate)
                params.put("gmtCreateEnd", bean?.dateRangeBean?.endDate)
            }
        }
        // cardNo and materialSpec are sent only when they are non-empty, so blank search fields do
        // not narrow the query.
        if (!TextUtils.isEmpty(bean?.cardNo)) {
            params.put("cardNo", bean?.cardNo)
        }
        if (!TextUtils.isEmpty(bean?.materialSpec)) {
            params.put("materialSpec", bean?.materialSpec)
        }
        // Reading the value into a local gives the emptiness check and the put the same value.
        val prepBatchNoFuzzy = bean?.prepBatchNoFuzzy
        if (!TextUtils.isEmpty(prepBatchNoFuzzy)) {
            params.put("prepBatchNoFuzzy", prepBatchNoFuzzy)
        }
        // The line and shopfloor filters send only the nested bean's id, and only when that bean
        // is present.
        if (bean?.prodLineBean != null) {
            params.put("productLineId", bean!!.prodLineBean!!.id)
        }
        if (bean?.shopfloorBean != null) {
            params.put("shopfloorId", bean!!.shopfloorBean!!.id)
        }
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryFlowCards(body)
        request(call, resultCallBack)
    }

    /**
     * 查询流程卡工序列表
     *
     * @param type 检验类型
     * @param cardId 流程卡ID
     * @param cardRowId 流程卡行ID
     * @param resultCallBack 结果回调接口
     */
    fun queryProcesses(
        type: Int,
        cardId: String,
        cardRowId: String,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProcessBean>>
    ) {
        val params = JSONObject()
        // pageNum 1 with a pageSize of Int.MAX_VALUE asks for every process row of the card in a
        // single page, so callers do no paging here.
        params.put("pageSize", Int.MAX_VALUE)
        params.put("pageNum", 1)
        params.put("inspectionType", type)
        params.put("cardId", cardId)
        params.put("cardRowId", cardRowId)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryFlowCardDetails(body)
        request(call, resultCallBack)
    }

    /**
     * 查询检验历史记录
     *
     * @param cardId 流程卡ID
     * @param cardRowId 流程卡行ID
     * @param inspectionType 检验类型
     * @param prepBatchNoFuzzy 准备批次号模糊搜索
     * @param pageSize 每页大小
     * @param pageNum 当前页码
     * @param resultCallBack 结果回调接口
     */
    fun queryExamHistory(
        cardId: String,
        cardRowId: String,
        inspectionType: Int,
        prepBatchNoFuzzy: String?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ExamHistoryBean>>
    ) {
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("cardId", cardId)
        // Unlike the other optional filters, this one has no emptiness check. A null value drops
        // the key, but an empty string is sent as "".
        params.put("prepBatchNoFuzzy", prepBatchNoFuzzy)
        params.put("cardRowId", cardRowId)
        params.put("inspectionType", inspectionType)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryHistory(body)
        request(call, resultCallBack)
    }

    /**
     * 查询检验项目组
     *
     * @param id 检验记录ID
     * @param inspectionKind 检验种类
     * @param resultCallBack 结果回调接口
     */
    fun queryProjectGroups(
        id: Long,
        inspectionKind: String,
        resultCallBack: ResponseCallback<ArrayList<ArrayList<ProjectBean>>>
    ) {
        // The body here is identical to queryProjects. Only the endpoint differs,
        // queryHistoryDetailGroups, and so does the reply shape: a list of ProjectBean lists, one
        // inner list per group.
        val params = JSONObject()
        params.put("pageSize", Int.MAX_VALUE)
        params.put("pageNum", 1)
        params.put("id", id)
        params.put("inspectionKind", inspectionKind)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryHistoryDetailGroups(body)
        request(call, resultCallBack)
    }


    /**
     * 查询检验项目
     *
     * @param id 检验记录ID
     * @param inspectionKind 检验种类
     * @param resultCallBack 结果回调接口
     */
    fun queryProjects(
        id: Long,
        inspectionKind: String,
        resultCallBack: ResponseCallback<ArrayList<ProjectBean>>
    ) {
        val params = JSONObject()
        params.put("pageSize", Int.MAX_VALUE)
        params.put("pageNum", 1)
        // The same id and inspectionKind as queryProjectGroups, sent to queryHistoryDetails, which
        // returns one flat list.
        params.put("id", id)
        params.put("inspectionKind", inspectionKind)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryHistoryDetails(body)
        request(call, resultCallBack)
    }

    /**
     * 查询未确认状态
     *
     * @param result 查询参数
     * @param resultCallBack 结果回调接口
     */
    fun queryNotConfirm(
        result: JSONObject,
        resultCallBack: ResponseCallback<NotConfirmBean>
    ) {
        // The caller's JSON is forwarded unchanged to queryNotConfirm. The reply is one
        // NotConfirmBean, not a list.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        val call = apiService.queryNotConfirm(body)
        request(call, resultCallBack)
    }

    /**
     * 根据检验方案查询检验项目
     *
     * @param inspectionSchemeId 检验方案ID
     * @param type 检验类型code
     * @param resultCallBack 结果回调接口
     */
    fun queryProjectsByScheme(
        inspectionSchemeId: String,
        type: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProjectBean>>
    ) {
        // Fetches every project of a scheme in one page by keying on inspectionSchemeId and the
        // numeric inspectionType.
        val params = JSONObject()
        params.put("pageSize", Int.MAX_VALUE)
        params.put("pageNum", 1)
        params.put("inspectionSchemeId", inspectionSchemeId)
        params.put("inspectionType", type)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.queryProjects(body)
        request(call, resultCallBack)
    }

    /**
     * 查询提交记录
     *
     * @param result 查询参数
     * @param resultCallBack 结果回调接口
     */
    fun queryDefectRecords(
        result: JSONObject,
        resultCallBack: ResponseCallback<ArrayList<DefectRecord>>
    ) {
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        // The caller's JSON goes to querySubmitRecords, and the reply is read as a plain list of
        // DefectRecord.
        val call = apiService.querySubmitRecords(body)
        request(call, resultCallBack)
    }

    /**
     * 查询同步记录
     *
     * @param pageSize 每页大小
     * @param pageNum 当前页码
     * @param resultCallBack 结果回调接口
     */
    fun querySyncRecords(
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<QmsSynchronizationBean>>
    ) {
        // The body holds only the two paging keys, e.g. {"pageSize":20,"pageNum":1}. No filter is
        // sent.
        val params = JSONObject()
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
        val call = apiService.querySyncDetailList(body)
        request(call, resultCallBack)
    }

    /**
     * 保存检验结果
     *
     * @param result 检验结果参数
     * @param resultCallBack 结果回调接口
     */
    fun saveExamResult(
        result: JSONObject,
        resultCallBack: ResponseCallback<Long>
    ) {
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        // Results are saved through the updateDefect endpoint, and the callback expects a Long.
        val call = apiService.updateDefect(body)
        request(call, resultCallBack)
    }

    /**
     * 提交检验结果
     *
     * @param result 提交参数
     * @param resultCallBack 结果回调接口
     */
    fun submitResult(
        result: JSONObject,
        resultCallBack: ResponseCallback<String>
    ) {
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), result.toString())
        // The caller's JSON is posted to the confirm endpoint, and the reply is read as a String.
        val call = apiService.confirm(body)
        request(call, resultCallBack)
    }
}
