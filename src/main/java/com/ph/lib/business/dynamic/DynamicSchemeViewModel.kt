/*
 * Holds the state for the dynamic column scheme screens, with one MutableLiveData per server
 * operation. Each public method forwards its arguments, together with the LiveData for that
 * operation, to a lazily created DynamicColumnRepository. The UI observes these LiveData objects
 * for NetStateResponse results, so each call only starts work and returns nothing. Each method
 * pairs with a repository method of a different name, for example renameScheme calls copyColumn,
 * so this file is where those pairings are fixed.
 */
package com.ph.lib.business.dynamic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeListBean

//动态栏目ViewModel
class DynamicSchemeViewModel : ViewModel() {

    /**
     * Built on the first call to any operation and reused for the ViewModel's lifetime.
     */
    private val repository: DynamicColumnRepository by lazy {
        DynamicColumnRepository()
    }

    /**
     * Each operation has its own LiveData, so an observer of one operation never receives another
     * operation's result.
     */
    val schemeListLiveData = MutableLiveData<NetStateResponse<DynamicColumnSchemeListBean>>()
    val saveSchemeLiveData = MutableLiveData<NetStateResponse<String>>()
    val addSchemeLiveData = MutableLiveData<NetStateResponse<Any>>()
    val unlockSchemeLiveData = MutableLiveData<NetStateResponse<Any>>()
    val lockSchemeLiveData = MutableLiveData<NetStateResponse<Any>>()
    val shareSchemeLiveData = MutableLiveData<NetStateResponse<Any>>()
    /**
     * Fed by loadColumns, whereas loadDetailsLiveData below is fed by loadSchemeDetails; both
     * carry column lists.
     */
    val detailsLiveData = MutableLiveData<NetStateResponse<ArrayList<DynamicColumnBean>>>()
    val renameLiveData = MutableLiveData<NetStateResponse<String>>()
    val replaceDetailsLiveData = MutableLiveData<NetStateResponse<Any>>()
    val loadDetailsLiveData = MutableLiveData<NetStateResponse<ArrayList<DynamicColumnBean>>>()
    val removeDetailsLiveData = MutableLiveData<NetStateResponse<Any>>()
    val saveDetailsLiveData = MutableLiveData<NetStateResponse<Any>>()
    /**
     * A code check answers with a column list rather than a flag.
     */
    val checkCodeLiveData = MutableLiveData<NetStateResponse<ArrayList<DynamicColumnBean>>>()
    val deleteSchemeLiveData = MutableLiveData<NetStateResponse<Any>>()
    val copySchemeLiveData = MutableLiveData<NetStateResponse<Any>>()


    /**
     * 动态栏目保存
     * @param detailList 栏目数据
     */
    fun saveScheme(
        schemeId: String?,
        name: String,
        publicFlag: String,
        detailList: ArrayList<DynamicColumnBean>,
        uuid: String,
        initSchemeId: String? = null,
        sourceId: String? = null,
        sourceName: String? = null
    ) {
        // The optional ids and name default to null and are passed through as they are, so callers
        // that omit them send nulls.
        repository.addColumn(
            schemeId,
            name,
            publicFlag,
            detailList,
            uuid,
            initSchemeId,
            sourceId,
            sourceName,
            saveSchemeLiveData
        )
    }

    /**
     * 加载栏目详情
     * @param id 栏目id
     */
    fun loadSchemeDetails(id: String, uuid: String) {
        // Results arrive on loadDetailsLiveData, not detailsLiveData.
        repository.queryDetail(id, uuid, loadDetailsLiveData)
    }

    /**
     * 栏目详情保存
     * @param id 栏目id
     * @param detailList 栏目详情数据列表
     */
    fun saveSchemeDetails(
        id: String,
        uuid: String,
        detailList: ArrayList<DynamicColumnBean>
    ) {
        repository.editAndApply(id, uuid, detailList, saveDetailsLiveData)
    }

    /**
     * 栏目重命名
     * @param name 新名字
     */
    fun renameScheme(id: String, uuid: String, name: String) {
        // Rename goes through copyColumn and reports the String result on renameLiveData.
        repository.copyColumn(id, uuid, name, renameLiveData)
    }

    /**
     *  加载栏目详情
     * @param id 栏目id
     */
    fun loadColumns(id: String) {
        repository.applyColumn(id, detailsLiveData)
    }


    /**
     * 替换栏目详情
     * @param id 栏目id
     * @param detailList 栏目详情数据列表
     */
    fun replaceSchemeDetails(
        id: String,
        uuid: String,
        detailList: ArrayList<DynamicColumnBean>
    ) {
        repository.editDetail(id, uuid, detailList, replaceDetailsLiveData)
    }


    /**
     * 清除栏目详情
     * @param id 栏目id
     */
    fun removeSchemeDetails(
        id: String,
        uuid: String,
        detailList: ArrayList<DynamicColumnBean>
    ) {
        // Uses the same argument shape as saveSchemeDetails but reports on removeDetailsLiveData.
        repository.editAndApplyForAll(id, uuid, detailList, removeDetailsLiveData)
    }

    /**
     * 栏目复制
     * @param newName 栏目名字
     */
    fun copyScheme(sourceId: String, targetId: String, uuid: String, newName: String?) {
        // newName may be null and is forwarded unchanged.
        repository.sortColumns(sourceId, targetId, uuid, newName, copySchemeLiveData)
    }

    /**
     * 栏目删除
     * @param schemeId 栏目id
     */
    fun deleteScheme(schemeId: String?, uuid: String) {
        // schemeId may be null here, unlike the other operations that take a non-null id.
        repository.resetApply(schemeId, uuid, deleteSchemeLiveData)
    }


    /**
     * 栏目分享
     */
    fun shareScheme(id: String, uuid: String) {
        // Sharing is routed through removeColumn.
        repository.removeColumn(id, uuid, shareSchemeLiveData)
    }

    /**
     * 栏目保存
     */
    fun addScheme(id: String, name: String, uuid: String) {
        repository.editName(id, name, uuid, addSchemeLiveData)
    }

    /**
     * 栏目锁定
     * @param id 栏目id
     */
    fun lockScheme(id: String, uuid: String) {
        // Locking is done by editPrivate, and unlockScheme below is done by editPublic.
        repository.editPrivate(id, uuid, lockSchemeLiveData)
    }

    /**
     * 栏目解锁
     * @param id 栏目id
     */
    fun unlockScheme(id: String, uuid: String) {
        repository.editPublic(id, uuid, unlockSchemeLiveData)
    }

    /**
     * 校验code是否正确
     */
    fun checkCode(code: String, uuid: String) {
        repository.queryCurrentApply(code, uuid, checkCodeLiveData)
    }


    /**
     * 加载栏目列表
     * @param name 栏目名
     */
    fun loadSchemeList(
        name: String?,
        uuid: String,
        loadFlag: String? = null
    ) {
        // Both name and loadFlag may be null, and loadFlag defaults to null when omitted.
        repository.listScheme(name, uuid, loadFlag, schemeListLiveData)
    }


}
