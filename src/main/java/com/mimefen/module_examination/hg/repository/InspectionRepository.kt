/*
 * Serves inspection data to the UI layer by turning calls on the imported InspectionApi into
 * LiveData that holds NetStateResponse values. Most methods take a caller-owned MutableLiveData,
 * build a callback for it with ResponseCallbackFactory, and pass the API call to execute as a
 * lambda. The caller reads the outcome from that same LiveData, since these methods return
 * nothing. The list screens instead get a LiveData of PagedList from pagedLiveData, built over a
 * paging source factory. One piece of state lives across calls, the IQC order source factory.
 */
package com.mimefen.module_examination.hg.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.api.InspectionRepository as InspectionApi
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.IQCHistoryBean
import com.mimefen.module_examination.hg.bean.IQCOrderBean
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean
import com.mimefen.module_examination.hg.bean.NotConfirmBean
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.paging.InspectionSchemeSourceFactory
import com.mimefen.module_examination.hg.paging.iqc.IQCHistorySourceFactory
import com.mimefen.module_examination.hg.paging.iqc.IQCOrderSourceFactory

import java.util.ArrayList

import org.json.JSONObject

class InspectionRepository : BaseRepository() {

    /**
     * A new IQCHistorySourceFactory is built on every call, so each call gets its own paged stream
     * for the given cardId and status.
     */
    fun loadIqcHistory(cardId: String?, status: Int): MutableLiveData<NetStateResponse<PagedList<IQCHistoryBean>>> =
        pagedLiveData(IQCHistorySourceFactory(cardId, status))

    /**
     * The API call is wrapped in a lambda, not made here, so execute decides when it runs. The
     * callback and execute share the same liveData, so both report into the one object the caller
     * observes.
     */
    fun submitInspection(result: JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute(
            { api.confirmInspection(result, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }

    fun loadById(id: String, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute(
            { api.queryFlowCardsByIds(id, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }

    /**
     * Takes the same id and inspectionKind as loadProjects but calls queryHistoryDetailGroups, so
     * the result is a list of lists of ProjectBean instead of a flat list.
     */
    fun loadProjectGroups(id: String?, inspectionKind: String, liveData: MutableLiveData<NetStateResponse<ArrayList<ArrayList<ProjectBean>>>>) {
        execute(
            {
                api.queryHistoryDetailGroups(
                    id,
                    inspectionKind,
                    ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    fun loadProjects(id: String?, inspectionKind: String, liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>) {
        execute(
            {
                api.queryHistoryDetails(
                    id,
                    inspectionKind,
                    ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    fun loadNotConfirm(result: JSONObject, liveData: MutableLiveData<NetStateResponse<NotConfirmBean>>) {
        execute(
            { api.queryNotConfirm(result, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }

    fun saveInspection(result: JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute(
            { api.insertInspection(result, ResponseCallbackFactory.callbackFor(liveData)) },
            liveData
        )
    }

    fun uploadResult(result: JSONObject, liveData: MutableLiveData<NetStateResponse<String>>) {
        execute(
            {
                api.updateDefect(
                    result, ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    fun loadDefects(result: JSONObject, liveData: MutableLiveData<NetStateResponse<ArrayList<DefectRecord>>>) {
        execute(
            {
                api.querySubmitRecords(
                    result,
                    ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    /**
     * Stays null until the first pageIqcOrders call and is kept for the life of this repository
     * after that.
     */
    private var orderSourceFactory: IQCOrderSourceFactory? = null

    // The source factory is created once and only gets the new request afterwards
    fun pageIqcOrders(bean: FlowCardRequestBean?): MutableLiveData<NetStateResponse<PagedList<IQCOrderBean>>> {
        // The first call builds the factory from bean. Each later call passes the new bean to
        // updateRequest on the same factory object, so pagedLiveData always receives one factory
        // instance.
        if (orderSourceFactory == null) {
            orderSourceFactory = IQCOrderSourceFactory(bean)
        } else {
            orderSourceFactory!!.updateRequest(bean)
        }
        // The !! cannot fail here, because one of the two branches above has just set the field.
        return pagedLiveData(orderSourceFactory!!)
    }

    fun searchSchemes(
        fuzzyName: String,
        inspectionSchemeType: String,
        queryText: String?
    ): MutableLiveData<NetStateResponse<PagedList<InspectionSchemeBean>>> {
        // Unlike pageIqcOrders, each search builds a new factory from its three arguments and
        // keeps no reference to it.
        return pagedLiveData(
            factory = InspectionSchemeSourceFactory(fuzzyName, inspectionSchemeType, queryText)
        )
    }

    fun fetchSchemeByMaterial(materialId: String?, liveData: MutableLiveData<NetStateResponse<InspectionSchemeBean>>) {
        execute(
            {
                api.queryInspectionScheme(
                    materialId, ResponseCallbackFactory.callbackFor(liveData)
                )
            },
            liveData
        )
    }

    /**
     * This is the only method that uses listCallbackFor; every other non-paged method uses
     * callbackFor.
     */
    fun loadSchemeProjects(inspectionSchemeId: String, inspectionType: Int, liveData: MutableLiveData<NetStateResponse<ArrayList<ProjectBean>>>) {
        execute(
            {
                api.queryProjects(
                    inspectionSchemeId, inspectionType,
                    ResponseCallbackFactory.listCallbackFor(liveData)
                )
            },
            liveData
        )
    }

    /**
     * InspectionApi is an import alias, so this class and the API class of the same simple name do
     * not clash. Because the property is lazy, the API object is created on the first request, not
     * when the repository is constructed.
     */
    private val api by lazy {
        InspectionApi()
    }
}
