/*
 * Holds the state for the packing-report screens. Most methods pass their arguments and the
 * matching LiveData field to PackingRepository, and the UI observes that field for the
 * NetStateResponse. The paged loaders work differently: they replace their field with the LiveData
 * the repository returns. The two date helpers convert between year-month-day strings and
 * Calendar, where months are 0-based.
 */
package com.mimefen.module_packing_report.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.bean.BillBean
import com.mimefen.module_packing_report.bean.BoxLimitCountBean
import com.mimefen.module_packing_report.bean.FlowCardBean
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.bean.PackAndReportResultBean
import com.mimefen.module_packing_report.bean.PackAndReportSyncBean
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingFilterBean
import com.mimefen.module_packing_report.bean.ReportBean
import com.mimefen.module_packing_report.repository.PackingRepository
import java.util.ArrayList
import java.util.Calendar

class PackingBoxViewModel : ViewModel() {
    var flowCardCheckResult: MutableLiveData<NetStateResponse<String>> =
        MutableLiveData()
    var idListResult: MutableLiveData<NetStateResponse<ArrayList<String>>> =
        MutableLiveData()

    var packSyncResult: MutableLiveData<NetStateResponse<PackAndReportSyncBean>> = MutableLiveData()

    var packingBoxResult: MutableLiveData<NetStateResponse<PackingBoxBean>> =
        MutableLiveData()

    var packReportResult: MutableLiveData<NetStateResponse<PackAndReportResultBean>> = MutableLiveData()

    var boxDetailResult: MutableLiveData<NetStateResponse<PackingBoxBean>> =
        MutableLiveData()

    var boxIdsResult: MutableLiveData<NetStateResponse<String>> =
        MutableLiveData()
    var reportResult: MutableLiveData<NetStateResponse<PHArrayListRespBean<ReportBean>>> = MutableLiveData()

    var boxListResult: MutableLiveData<NetStateResponse<ArrayList<PackingBoxBean>>> = MutableLiveData()

    var pagedBoxList: MutableLiveData<NetStateResponse<PagedList<PackingBoxBean>>> = MutableLiveData()

    var materialPagedList: MutableLiveData<NetStateResponse<PagedList<MaterialBean>>> = MutableLiveData()

    var batchPagedList: MutableLiveData<NetStateResponse<PagedList<BatchBean>>> = MutableLiveData()

    var billPagedList: MutableLiveData<NetStateResponse<PagedList<BillBean>>> = MutableLiveData()

    var flowCardPagedList: MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>> = MutableLiveData()

    var boxLimitResult: MutableLiveData<NetStateResponse<BoxLimitCountBean>> = MutableLiveData()

    /**
     * The repository is created on first use, not when the ViewModel is built.
     */
    private val repositoryLazy = lazy { PackingRepository() }
    private val repository by repositoryLazy

    fun loadPackingBoxes(type: Int, bean: PackingFilterBean?) {
        // This reassigns the field, so an observer attached to the earlier LiveData sees nothing
        // from this load and must re-observe pagedBoxList after the call.
        pagedBoxList = repository.pageBoxes(type, bean)
    }

    fun loadBoxList(list: ArrayList<String>?) {
        repository.loadBoxesByIds(list, boxListResult)
    }

    fun loadFlowCard(bean: FlowCardRequestBean?) {
        repository.loadReports(bean, reportResult)
    }

    fun checkFlowCard(flowCardId: String, cardNo: String) {
        repository.confirmCard(flowCardId, cardNo, flowCardCheckResult)
    }

    fun loadPackingBox(cardNo: String) {
        // This uses the same scan request as loadBoxDetail but writes to packingBoxResult, so the
        // two screens observe their results separately.
        repository.loadBoxByScan(cardNo, packingBoxResult)
    }

    fun loadBoxDetail(cardNo: String) {
        repository.loadBoxByScan(cardNo, boxDetailResult)
    }

    fun loadBoxLimitCount() {
        repository.loadBoxLimitCount(boxLimitResult)
    }

    fun loadBoxIds(ids: ArrayList<String>) {
        repository.submitIds(ids, boxIdsResult)
    }

    // Expects a date formatted as year-month-day
    fun parseDateToCalendar(formatDate: String): Calendar {
        val calendar = Calendar.getInstance()
        // On an empty string no fields are set, and the current date is returned.
        if (!TextUtils.isEmpty(formatDate)) {
            // The parts are read as year, month and day; a month part of 3 becomes Calendar month
            // 2. Hours and minutes stay at the current time.
            val split = formatDate.split("-")
            calendar[Calendar.YEAR] = split[0].toInt()
            calendar[Calendar.MONTH] = split[1].toInt() - 1
            calendar[Calendar.DATE] = split[2].toInt()
        }
        return calendar
    }

    fun formatDate(year: Int, month: Int, dayOfMonth: Int): String {
        // The month argument is 0-based, so month < 9 means the shown month is one digit; month 8
        // gives "09" and month 9 gives "10".
        var strMonth = (month + 1).toString()
        if (month < 9) {
            strMonth = "0" + (month + 1)
        }
        var strDay = dayOfMonth.toString()
        // A day of 5 becomes "05". The year is not padded.
        if (dayOfMonth < 10) {
            strDay = "0$dayOfMonth"
        }
        return "$year-$strMonth-$strDay"
    }

    fun loadFlowCardPage(key: String) {
        // Like the other page loaders, this replaces flowCardPagedList, so observers must
        // resubscribe after each call.
        flowCardPagedList = repository.pageFlowCards(key)
    }

    fun loadMaterialPage(key: String) {
        materialPagedList = repository.pageMaterials(key)
    }

    fun loadBatchPage(key: String) {
        batchPagedList = repository.pageBatches(key)
    }

    fun loadBillPage(key: String) {
        billPagedList = repository.pageBills(key)
    }

    fun reportPacking(boxQty: String, data: ArrayList<PackingBoxBean>) {
        // The result lands in packSyncResult; syncPackAndReport below writes its result to
        // packReportResult.
        repository.syncPacking(boxQty, data, packSyncResult)
    }

    fun syncPackAndReport(bean: PackAndReportSyncBean?) {
        repository.reportPackResult(bean, packReportResult)
    }

}
