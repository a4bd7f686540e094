/*
 * Holds the packing screens' server results as LiveData and forwards each request to a
 * PackingRepository that is created on first use. The six search lists come back as paged
 * LiveData, and each load call swaps that LiveData out for a new one. One-shot results go into
 * fixed LiveData fields that are handed to the repository; these cover the box limit, submissions,
 * the pack-and-report sync and report, report lookups, card binding and card scans. The model also
 * converts between year-month-day strings and Calendar values for date entry.
 */
package com.mimefen.module_packing.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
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
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.bean.ReportBean
import com.mimefen.module_packing.repository.PackingRepository
import java.util.ArrayList
import java.util.Calendar

class PackingBoxViewModel : ViewModel() {

    /**
     * Each of these six is a var because its load method replaces it outright with the LiveData
     * the repository returns, unlike the result holders below.
     */
    var packingBoxPages: MutableLiveData<NetStateResponse<PagedList<PackingBoxBean>>> = MutableLiveData()
    var flowCardPages: MutableLiveData<NetStateResponse<PagedList<FlowCardBean>>> = MutableLiveData()
    var materialPages: MutableLiveData<NetStateResponse<PagedList<MaterialBean>>> = MutableLiveData()
    var batchPages: MutableLiveData<NetStateResponse<PagedList<BatchBean>>> = MutableLiveData()
    var billPages: MutableLiveData<NetStateResponse<PagedList<BillBean>>> = MutableLiveData()
    var boxPages: MutableLiveData<NetStateResponse<PagedList<BoxBean>>> = MutableLiveData()

    /**
     * These holders are val, and the same instance goes into every repository call of its kind. An
     * observer registered once therefore stays attached across repeated requests.
     */
    val boxLimitResult = MutableLiveData<NetStateResponse<BoxLimitCountBean>>()
    val idResult = MutableLiveData<NetStateResponse<String>>()
    val packingBoxList = MutableLiveData<NetStateResponse<ArrayList<PackingBoxBean>>>()
    val packListResult = MutableLiveData<NetStateResponse<ArrayList<String>>>()
    val syncResult = MutableLiveData<NetStateResponse<PackAndReportSyncBean>>()
    val reportResult = MutableLiveData<NetStateResponse<PackAndReportResultBean>>()
    val reportListResult = MutableLiveData<NetStateResponse<PHArrayListRespBean<ReportBean>>>()
    val bindResult = MutableLiveData<NetStateResponse<String>>()
    val packingBoxByCardNo = MutableLiveData<NetStateResponse<PackingBoxBean>>()

    /**
     * Built on first use, then reused by every request this model makes.
     */
    private val repository by lazy { PackingRepository() }

    /**
     * page 1 lists boxes to pack (queryForBox), any other value the packed boxes (queryBox).
     * Swaps in a new LiveData: observe again after calling this.
     */
    fun loadPackingBoxPages(page: Int, filter: PackingFilterBean?) {
        packingBoxPages = repository.loadPackingBoxes(page, filter)
    }

    fun loadFlowCardPages(key: String) {
        // Each new key replaces flowCardPages in this way, and the other search loads below follow
        // the same pattern.
        flowCardPages = repository.loadFlowCards(key)
    }

    fun loadMaterialPages(key: String) {
        materialPages = repository.loadMaterials(key)
    }

    fun loadBatchPages(key: String) {
        batchPages = repository.loadBatches(key)
    }

    fun loadBillPages(key: String) {
        billPages = repository.loadBills(key)
    }

    fun loadBoxPages(key: String) {
        boxPages = repository.loadBoxes(key)
    }

    fun loadBoxLimitCount() {
        repository.fetchBoxLimitCount(boxLimitResult)
    }

    /** Sends the box ids to the box print endpoint. */
    fun loadByIds(ids: ArrayList<String>) {
        repository.fetchBatchInfo(ids, idResult)
    }

    fun loadPackingBoxList(ids: ArrayList<String>?) {
        repository.queryPackingBoxesByIds(ids, packingBoxList)
    }

    fun submitPacking(boxQty: String, data: ArrayList<PackingBoxBean>) {
        repository.submitPackingBoxes(boxQty, data, packListResult)
    }

    /** Pack and report: the answer is a handle that reportPackAndResult polls with. */
    fun submitPartPacking(boxQty: String, data: ArrayList<PackingBoxBean>) {
        repository.syncPackAndReport(boxQty, data, syncResult)
    }

    fun reportPackAndResult(bean: PackAndReportSyncBean?) {
        repository.reportPack(bean, reportResult)
    }

    fun requestReport(bean: FlowCardRequestBean?) {
        repository.queryReports(bean, reportListResult)
    }

    /** Revokes the packing of one flow card. */
    fun bindFlowCard(flowCardId: String, cardNo: String) {
        repository.updateCardNo(flowCardId, cardNo, bindResult)
    }

    fun loadPackingBoxByCardNo(cardNo: String) {
        repository.scanPackingBox(cardNo, packingBoxByCardNo)
    }

    // Expects a date formatted as year-month-day
    fun toCalendar(formatDate: String): Calendar {
        // Starts from the current instant, so an empty string returns now, and a parsed date keeps
        // the current time of day.
        val calendar = Calendar.getInstance()
        if (!TextUtils.isEmpty(formatDate)) {
            // The text is split on hyphens and read as year, month and day. For example,
            // "2024-03-05" sets YEAR to 2024, MONTH to 2 (Calendar months start at 0) and DATE to
            // 5. A part that is not a number throws NumberFormatException, and fewer than three
            // parts throw IndexOutOfBoundsException.
            val split = formatDate.split("-")
            calendar[Calendar.YEAR] = split[0].toInt()
            calendar[Calendar.MONTH] = split[1].toInt() - 1
            calendar[Calendar.DATE] = split[2].toInt()
        }
        return calendar
    }

    /** Takes a zero-based month as DatePicker supplies it; 2024, 2, 5 gives "2024-03-05". */
    fun formatDate(year: Int, month: Int, dayOfMonth: Int): String {
        var strMonth = (month + 1).toString()
        // The month is zero-based, so the test is below 9: month 8 becomes "09", while month 9
        // becomes "10" with no padding.
        if (month < 9) {
            strMonth = "0" + (month + 1)
        }
        var strDay = dayOfMonth.toString()
        // Days below 10 get a leading zero, which gives the same year-month-day shape that
        // toCalendar reads back.
        if (dayOfMonth < 10) {
            strDay = "0$dayOfMonth"
        }
        return "$year-$strMonth-$strDay"
    }
}
