/*
 * Extends BaseRepository and wraps a lazily created ReportRepository. Each request method runs the
 * repository call inside execute together with a MutableLiveData, and ResponseCallbackFactory
 * turns that LiveData into the callback, so the caller watches one object for the whole request.
 * queryRecords instead builds a FlowCardRequestBean filter, stores it in one shared paging source
 * factory and returns paged LiveData from it.
 */
package app.report.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.AIOType
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.altetix.module_quick_report_work.models.QuickReportScanBean
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.models.ReportQtyBean
import com.altetix.module_quick_report_work.paging.ReportWorkRecordSourceFactory
import org.json.JSONObject

/***
 * 报工相关请求的封装
 */
class ReportViewModel : BaseRepository() {

    /**
     * One ReportRepository per instance, created on the first access through api.
     */
    private val apiLazy: Lazy<ReportRepository> = lazy { ReportRepository() }


    fun submitQtyReport(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) {
        // The same liveData goes to execute and to the callback factory, so request results land
        // where the caller observes.
        execute({
            api.submitQtyReport(
                aioType, qtyBean, processId, data,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /***
     * 扫码确认工单
     */
    fun queryScanConfirm(
        aioType: AIOType,
        cardNo: String?,
        processId: String?,
        autoConfirmWorkFlag: Int,
        liveData: MutableLiveData<NetStateResponse<QuickReportScanBean>>
    ) {
        // Same pattern as submitQtyReport; autoConfirmWorkFlag is forwarded even though the
        // repository may drop it.
        execute({
            api.queryScanConfirm(
                aioType,
                cardNo, processId, autoConfirmWorkFlag,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /***
     * 报工记录列表的数据源工厂
     */
    private val recordSourceFactory: ReportWorkRecordSourceFactory =
        ReportWorkRecordSourceFactory(FlowCardRequestBean())

    /***
     * 获取API
     */
    val api: ReportRepository
        get() = apiLazy.value

    /***
     * 查询记录
     */
    fun queryRecords(
        cardNo: String?,
        processId: String?,
        materialSpec: String?,
        materialId: String?,
        prepBatchNoFuzzy: String?,
        equipment: EquipmentBean?
    ): MutableLiveData<NetStateResponse<PagedList<ReportBean>>> {
        // Filter precedence: a non-empty cardNo wins; otherwise materialSpec; processId is used
        // only when both are empty. Example: cardNo "", materialSpec "A", processId "P" sets only
        // materialSpec, and "P" is not sent.
        val requestBean = FlowCardRequestBean()
        // Always REPORT, whatever screen calls this.
        requestBean.aioType = AIOType.REPORT
        if (!TextUtils.isEmpty(cardNo)) {
            requestBean.cardNo = cardNo
        } else {
            if (!TextUtils.isEmpty(materialSpec)) {
                requestBean.materialSpec = materialSpec
            } else {
                requestBean.processId = processId
            }
        }
        // materialId and prepBatchNoFuzzy are added independently of the precedence above.
        if (!TextUtils.isEmpty(materialId)) {
            requestBean.materialId = materialId
        }
        if (!TextUtils.isEmpty(prepBatchNoFuzzy)) {
            requestBean.prepBatchNoFuzzy = prepBatchNoFuzzy
        }
        //设备开关
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            // equipment may be null and is stored as given.
            requestBean.device = equipment
        }
        // Replaces the filter on the single factory this object holds, so lists built from it
        // afterwards use the new filter.
        recordSourceFactory.setRequest(requestBean)
        return pagedLiveData(recordSourceFactory)
    }

    /***
     * 开工确认
     */
    fun confirmWork(
        aioType: AIOType,
        qtyBean: ReportQtyBean,
        processId: String?,
        data: ReportBean,
        liveData: MutableLiveData<NetStateResponse<ReportBean>>
    ) {
        // Same execute and callback pairing as submitQtyReport, but posts to the confirmation
        // endpoint.
        execute({
            api.confirmWork(
                aioType, qtyBean, processId, data,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }


    /***
     * 更新报工记录
     */
    fun updateHistory(json: JSONObject, liveData: MutableLiveData<NetStateResponse<ReportBean>>) {
        // The JSON is forwarded untouched to the repository.
        execute({
            api.updateHistory(json, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
