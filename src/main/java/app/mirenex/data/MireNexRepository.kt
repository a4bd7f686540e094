/*
 * Exposes the mireNex operations to callers as LiveData of NetStateResponse and hands the HTTP
 * work to a lazily created MireNexRemote. Except for paging, each method passes the remote call to
 * BaseRepository.execute together with the caller's LiveData, and builds the remote callback for
 * that same LiveData with ResponseCallbackFactory. Paged lists come from one shared
 * AIOMireNexSourceFactory that keeps the most recent request bean.
 */
package app.mirenex.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.altetix.module_weld_flowcard.hg.models.PersonBean
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexRequestBean
import com.altetix.module_weld_flowcard.hg.models.WeldListRecordDetailBean
import com.altetix.module_weld_flowcard.hg.paging.AIOMireNexSourceFactory
import java.util.ArrayList

/**
 * 焊接工艺卡片仓库模块
 */
class MireNexRepository : BaseRepository() {

    private val remote by lazy { MireNexRemote() }

    /**
     * One factory exists per repository, created with null. queryPage overwrites its request bean,
     * so the latest filter applies to whatever paged data the factory produces afterward.
     */
    private val pagingSourceFactory = AIOMireNexSourceFactory(null)


    fun queryPage(
        bean: MireNexRequestBean?
    ): MutableLiveData<NetStateResponse<PagedList<MireNexBean>>> {
        // The bean is stored before pagedLiveData is built, so the new paged list starts from this
        // filter. A null bean is stored as is.
        pagingSourceFactory.setRequestBean(bean)
        return pagedLiveData(
            pagingSourceFactory
        )
    }


    fun listCheckedRecord(
        id: String,
        liveData: MutableLiveData<NetStateResponse<ArrayList<WeldExamBean>>>
    ) {
        // The callback and execute share the caller's LiveData, so the caller observes this call's
        // outcome on the LiveData it passed in.
        execute({
            remote.listCheckedRecord(
                id, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }


    fun getAllRecipient(
        liveData: MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>
    ) {
        execute({
            remote.getAllRecipient(
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun checkRecord(
        id: String,
        checkDate: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            remote.checkRecord(
                id, checkDate, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun listRecord(
        id: String,
        liveData: MutableLiveData<NetStateResponse<WeldListRecordDetailBean>>
    ) {
        execute({
            remote.listRecord(
                id, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }


    fun deleteRecord(
        id: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            remote.deleteRecord(
                id, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }


    /**
     * Modify and add follow the same pattern and differ only in which remote method they call.
     */
    fun modifyRecord(
        weldExamBean: WeldExamBean,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            remote.modifyRecord(
                weldExamBean, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }


    fun addRecord(
        weldExamBean: WeldExamBean,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            remote.addRecord(
                weldExamBean, ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }
}
