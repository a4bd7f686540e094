/*
 * Wraps each custom-column-scheme operation in a method that hands a request lambda, together with
 * the caller's LiveData, to BaseRepository.execute. Inside the lambda, the call goes to one lazily
 * built DynamicColumnSchemeService along with a callback that ResponseCallbackFactory.callbackFor
 * builds for that same LiveData. The repository methods carry the endpoint names, but the service
 * methods they call are named differently. When changing one operation, check which service method
 * it actually forwards to. Each LiveData's type argument matches the payload type of the API
 * method with the same name.
 */
package com.ph.lib.business.dynamic

import androidx.lifecycle.MutableLiveData
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeListBean

/**
 * 动态列方案相关请求，结果回写到传入的 liveData
 */
class DynamicColumnRepository : BaseRepository() {

    /**
     * Created on the first request and then reused by every method of this repository instance.
     * Kotlin's by lazy synchronizes that first creation by default.
     */
    private val mDynamicColumnSchemeService by lazy { DynamicColumnSchemeService() }

    /**
     * code, tenantId, businessId and shopId may be null and are forwarded unchanged. The LiveData
     * is typed String, which matches the String payload of the API's addColumn.
     */
    fun addColumn(
        code: String?,
        name: String,
        publicFlag: String,
        detailList: ArrayList<DynamicColumnBean>,
        uuid: String,
        tenantId: String?,
        businessId: String?,
        shopId: String?,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        // The same liveData goes both to execute and to the callback inside the lambda, so both
        // work on one LiveData instance.
        execute({
            mDynamicColumnSchemeService.createScheme(
                code,
                name,
                publicFlag,
                detailList,
                uuid,
                tenantId,
                businessId,
                shopId,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Forwards only the nullable code and the uuid to the service's queryScheme; no id or detail
     * list is sent.
     */
    fun resetApply(
        code: String?,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.queryScheme(
                code,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun removeColumn(
        id: String,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.deleteScheme(
                id,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun editName(
        id: String,
        name: String,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.renameSchemeByName(
                id,
                name,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Sends only id and uuid, to clearSchemeDetails; editPrivate below sends the same pair to
     * deleteSchemeDetails.
     */
    fun editPublic(
        id: String,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.clearSchemeDetails(
                id,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun editPrivate(
        id: String,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.deleteSchemeDetails(
                id,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * code is non-null here, unlike in listScheme and resetApply. The result list type is the same
     * one that queryDetail and applyColumn deliver.
     */
    fun queryCurrentApply(
        code: String,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<DynamicColumnBean>>>
    ) {
        execute({
            mDynamicColumnSchemeService.listColumnsByCode(
                code,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * fuzzyName may be null and is passed through as is. The response is a
     * DynamicColumnSchemeListBean rather than a plain list of columns.
     */
    fun listScheme(
        code: String?,
        uuid: String,
        fuzzyName: String?,
        liveData: MutableLiveData<NetStateResponse<DynamicColumnSchemeListBean>>
    ) {
        execute({
            mDynamicColumnSchemeService.searchSchemes(
                code,
                uuid,
                fuzzyName,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun queryDetail(
        id: String,
        uuid: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<DynamicColumnBean>>>
    ) {
        execute({
            mDynamicColumnSchemeService.listColumnsById(
                id,
                uuid,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * editAndApply, editDetail and editAndApplyForAll take the same arguments (id, uuid,
     * detailList). They forward to replaceSchemeDetails, saveSchemeDetails and updateSchemeDetails
     * respectively, so keep each pairing intact when editing them.
     */
    fun editAndApply(
        id: String,
        uuid: String,
        detailList: ArrayList<DynamicColumnBean>,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.replaceSchemeDetails(
                id,
                uuid,
                detailList,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Argument order differs from editName: here it is (id, uuid, name), passed in that order to
     * renameScheme, whereas editName takes (id, name, uuid). The LiveData is typed String, like
     * addColumn's.
     */
    fun copyColumn(
        id: String,
        uuid: String,
        name: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            mDynamicColumnSchemeService.renameScheme(
                id,
                uuid,
                name,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * The only method without a uuid; just the id reaches listSchemeColumns.
     */
    fun applyColumn(
        id: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<DynamicColumnBean>>>
    ) {
        execute({
            mDynamicColumnSchemeService.listSchemeColumns(
                id,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Same arguments as editAndApply, but forwarded to saveSchemeDetails.
     */
    fun editDetail(
        id: String,
        uuid: String,
        detailList: ArrayList<DynamicColumnBean>,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.saveSchemeDetails(
                id,
                uuid,
                detailList,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Same arguments as editAndApply, but forwarded to updateSchemeDetails.
     */
    fun editAndApplyForAll(
        id: String,
        uuid: String,
        detailList: ArrayList<DynamicColumnBean>,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.updateSchemeDetails(
                id,
                uuid,
                detailList,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    /**
     * Passes sourceId and then targetId to copyScheme, together with uuid and the nullable code.
     * Swapping the two arguments at the call site would swap source and target.
     */
    fun sortColumns(
        sourceId: String,
        targetId: String,
        uuid: String,
        code: String?,
        liveData: MutableLiveData<NetStateResponse<Any>>
    ) {
        execute({
            mDynamicColumnSchemeService.copyScheme(
                sourceId,
                targetId,
                uuid,
                code,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

}
