/*
 * Turns screen inputs into JSON request bodies for the ReportApi endpoints. It passes each
 * resulting Observable, with the caller's ResponseCallback, to the inherited request method.
 * Optional keys depend on AppConfig.factoryConfig switches and FeatureFlags read at call time, so
 * identical inputs can yield different bodies when those settings change. submitQtyReport and
 * confirmWork build identical payloads and differ only in the endpoint they post to, so a field
 * change must be made in both.
 */
package app.report.repository

import android.text.TextUtils
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.FlowCardRequestBean
import com.ph.lib.business.utils.FeatureFlags
import com.altetix.module_quick_report_work.models.QuickReportScanBean
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.models.ReportQtyBean
import app.remark.json.RemarkJsonBuilder
import app.report.api.ReportApi
import f.h.net.retrofit.RetrofitConfig
import lib.arch.base.data.remote.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/***
 * 报工的仓库
 */
class ReportRepository : BaseRepository() {

    /**
     * Retrofit's create runs only on the first access through api, and Kotlin's default lazy is
     * synchronized, so concurrent first calls still build a single proxy.
     */
    private val apiLazy: Lazy<ReportApi> = lazy {
        // The proxy is bound to whatever default Retrofit instance RetrofitConfig returns at that
        // first access.
        RetrofitConfig.getDefaultRetrofit().create(ReportApi::class.java)
    }

    /***
     * 提交数量报工
     */
    fun submitQtyReport(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        resultCallBack: ResponseCallback<ReportBean>
    ) {
        // Android's JSONObject.put with a null value removes the key, so null ids or texts are
        // left out instead of sent as null. flowCardId and sourceCardId both take data.id, and
        // flowCardProgressId and sourceFlowCardProgressId both take data.flowCardProgressId, so
        // the reported batch is named as its own source. channel is always 3.
        val jsonObject = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", data.cardNo)//流转卡卡号
            .put("flowCardId", data.id)//流转卡ID
            .put("processId", processId)
            .put("processNo", data.processNo)
            .put("channel", 3)//汇报渠道
            .put("productionQty", data.productionQty)//开工数量
            .put("flowCardProgressId", data.flowCardProgressId)//流转卡工序
            .put("techrouteDetailId", data.techrouteDetailId)//工艺路线工序
            .put("prepBatchNo", qtyBean.preProcessNo)//来源批次号
            .put("sourceCardId", data.id)//来源批次ID
            .put("sourceFlowCardProgressId", data.flowCardProgressId)
            .put("workOrderId", data.workOrderId)
            .put("finishQty", qtyBean.finishQty)//本次完工数量
            .put("reworkQty", qtyBean.reworkQty)//本次返工数量
            .put("endDateTime", qtyBean.finishTime)//本次结束时间
            .put("remark", qtyBean.remarks)//批次备注

        // Exactly one scrap form is sent: either the three split quantities or the single total,
        // never both.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            //scrapQtyWork 本次工序报废数量
            //scrapQtyMaterial 本次材料报废数量
            //scrapQtyOther 本次其它原因报废数量
            jsonObject.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonObject.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonObject.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            //未区分报废类型时只传总报废数量
            jsonObject.put("scrapQty", qtyBean.scrapQty)//本次报废数量
        }

        // TextUtils.isEmpty treats null and "" alike, so teamId is sent only when it has text.
        if (!TextUtils.isEmpty(qtyBean.teamId)) {//班组ID
            jsonObject.put("teamId", qtyBean.teamId)
        }
        //设备
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            // With equipment enabled but nothing selected, the safe call gives null and the key is
            // dropped.
            jsonObject.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        //备注JSON树状结构
        if (FeatureFlags.isRemarkTreeEnabled()) {
            // The remark tree is sent alongside the plain remark string, not instead of it.
            jsonObject.put(
                "reportRemarkList",
                RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList)
            )
        }
        // The media type is a constant valid string, so toMediaTypeOrNull yields a JSON content
        // type here.
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Quantity reports go to the checkPrepBatchNo path; the outcome reaches resultCallBack
        // through request.
        request(api.checkPrepBatchNo(body), resultCallBack)
    }

    /***
     * 扫码确认工单 type,cardNo,processId,autoConfirmWorkFlag
     */
    fun queryScanConfirm(
        aioType: AIOType,
        cardNo: String?,
        processId: String?,
        autoConfirmWorkFlag: Int,
        resultCallBack: ResponseCallback<QuickReportScanBean>
    ) {
        // Only aio, cardNo and processId are sent, and a null cardNo or processId drops its key.
        val jsonObject = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", cardNo)
            .put("processId", processId)

        // autoConfirmWorkFlag reaches the server only while this flag is on; otherwise the
        // argument is ignored.
        if (FeatureFlags.isAutoConfirmWorkEnabled()) {
            jsonObject.put("autoConfirmWorkFlag", autoConfirmWorkFlag)
        }
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryScanConfirmCard(body), resultCallBack)
    }

    /***
     * 报工的API
     */
    private val api: ReportApi
        get() = apiLazy.value

    /***
     * 获取计件的列表
     */
    fun queryPieceworkList(
        requestBean: FlowCardRequestBean?,
        pageSize: Int,
        pageNum: Int,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ReportBean>>
    ) {
        // requestBean may be null; every safe-call chain then yields null and the key is dropped,
        // leaving only the paging fields.
        val jsonObject = JSONObject()
            .put("aio", requestBean?.aioType?.type)
            .put("cardNo", requestBean?.cardNo)
            .put("processId", requestBean?.processId)
            .put("materialSpec", requestBean?.materialSpec)
            .put("materialId", requestBean?.materialId)
            .put("flowCardId", requestBean?.flowCardId)
            .put("prepBatchNoFuzzy", requestBean?.prepBatchNoFuzzy)
        // Same equipment switch as the submit bodies; a null device leaves deviceId out.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            jsonObject.put("deviceId", requestBean?.device?.deviceId)
        }
        // Paging keys are always added. Example: pageSize 20 and pageNum 1 append
        // "pageSize":20,"pageNum":1 to the filter fields.
        val body = jsonObject.put("pageSize", pageSize)
            .put("pageNum", pageNum)
            .toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.queryPieceworkForScan(body), resultCallBack)
    }

    /***
     * 提交开工确认
     */
    fun confirmWork(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        resultCallBack: ResponseCallback<ReportBean>
    ) {
        // Same payload as submitQtyReport, key for key.
        val jsonObject = JSONObject()
            .put("aio", aioType.type)
            .put("cardNo", data.cardNo)//流转卡卡号
            .put("flowCardId", data.id)//流转卡ID
            .put("processId", processId)
            .put("processNo", data.processNo)
            .put("channel", 3)//汇报渠道
            .put("productionQty", data.productionQty)//开工数量
            .put("flowCardProgressId", data.flowCardProgressId)//流转卡工序
            .put("techrouteDetailId", data.techrouteDetailId)//工艺路线工序
            .put("prepBatchNo", qtyBean.preProcessNo)//来源批次号
            .put("sourceCardId", data.id)//来源批次ID
            .put("sourceFlowCardProgressId", data.flowCardProgressId)
            .put("workOrderId", data.workOrderId)
            .put("finishQty", qtyBean.finishQty)//本次完工数量
            .put("reworkQty", qtyBean.reworkQty)//本次返工数量
            .put("endDateTime", qtyBean.finishTime)//本次结束时间
            .put("remark", qtyBean.remarks)//批次备注

        // Same scrap rule as in submitQtyReport: split quantities or one total.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            //scrapQtyWork 本次工序报废数量
            //scrapQtyMaterial 本次材料报废数量
            //scrapQtyOther 本次其它原因报废数量
            jsonObject.put("scrapQtyWork", qtyBean.scrapQtyByProcess)
            jsonObject.put("scrapQtyMaterial", qtyBean.scrapQtyByMaterial)
            jsonObject.put("scrapQtyOther", qtyBean.scrapQtyByOthers)
        } else {
            //未区分报废类型时只传总报废数量
            jsonObject.put("scrapQty", qtyBean.scrapQty)//本次报废数量
        }

        // teamId is sent only when non-empty.
        if (!TextUtils.isEmpty(qtyBean.teamId)) {//班组ID
            jsonObject.put("teamId", qtyBean.teamId)
        }
        //设备
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            // deviceId is dropped when no equipment is selected.
            jsonObject.put("deviceId", qtyBean.equipmentBean?.deviceId)
        }
        //备注JSON树状结构
        if (FeatureFlags.isRemarkTreeEnabled()) {
            // Adds the remark tree only when that feature flag is on.
            jsonObject.put(
                "reportRemarkList",
                RemarkJsonBuilder.toRemarkJsonArray(qtyBean.remarkList)
            )
        }
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Posts to the confirmWork path.
        request(api.confirmWork(body), resultCallBack)
    }

    /***
     * 更新报工记录
     */
    fun updateHistory(json: JSONObject, resultCallBack: ResponseCallback<ReportBean>) {
        // The caller's JSON is sent verbatim; no aio, channel or other keys are added here.
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request(api.updateHistory(body), resultCallBack)

    }

}
