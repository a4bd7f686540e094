/*
 * Wraps ElmeTecNetwork calls so their results reach LiveData as NetStateResponse values, and
 * builds paged LiveData for the flow-card list. Each non-paged method passes execute a lambda that
 * calls the network with a callback from ResponseCallbackFactory, built from the same liveData the
 * caller gave, so state and result land in one place. queryPage instead stores the filter on a
 * shared source factory before asking pagedLiveData for the list.
 */
package app.elmetec.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.BaseRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecDetailBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecRequestBean
import com.altetix.module_material_flowcard.hg.paging.AIOElmeTecSourceFactory

class ElmeTecRepository : BaseRepository() {
    /**
     * The Lazy is kept as its own field while network delegates to it, so ElmeTecNetwork is built
     * only on the first call.
     */
    private val networkLazy: Lazy<ElmeTecNetwork> = lazy { ElmeTecNetwork() }
    private val network by networkLazy
    /**
     * One factory serves every queryPage call; its request bean is overwritten each time, so the
     * latest filter wins.
     */
    private val sourceFactory = AIOElmeTecSourceFactory(null)

    fun batchCollect(
        idList: ArrayList<String>,
        processId: String,
        shopfloorId: String,
        collectDate: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            network.batchCollect(
                idList,
                processId,
                shopfloorId,
                collectDate,
                ResponseCallbackFactory.callbackFor(liveData)
            )
        }, liveData)
    }

    fun batchInspect(
        idList: ArrayList<String>,
        inspectDate: String,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({ network.batchInspect(idList, inspectDate, ResponseCallbackFactory.callbackFor(liveData)) }, liveData)
    }

    fun collect(
        requestBean: ElmeTecBean,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            network.collect(requestBean, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun inspect(
        requestBean: ElmeTecBean,
        liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            network.inspect(requestBean, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun padReject(
        requestBean: ElmeTecBean,
        node: String, liveData: MutableLiveData<NetStateResponse<String>>
    ) {
        execute({
            network.padReject(requestBean, node,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun remainingProcesses(
        id: String, liveData: MutableLiveData<NetStateResponse<ArrayList<ElmeTecProcessBean>>>
    ) {
        execute({
            network.remainingProcesses(id,ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    fun queryPage(
        bean: ElmeTecRequestBean?
    ): MutableLiveData<NetStateResponse<PagedList<ElmeTecBean>>> {
        // The bean must be set before pagedLiveData so pages load with this filter.
        sourceFactory.setRequestBean(bean)
        return pagedLiveData(sourceFactory)
    }

    fun queryDetail(
        id: String,
        liveData: MutableLiveData<NetStateResponse<ElmeTecDetailBean>>
    ) {
        execute({
            network.queryDetail(id, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }
}
