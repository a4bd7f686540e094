/*
 * Adapts IxreVikRepository's callback-style calls to LiveData. Each action runs inside the
 * inherited execute with the caller's MutableLiveData. The callback from
 * ResponseCallbackFactory.callbackFor also targets that same LiveData, so the caller observes one
 * object for the whole request. The card list instead goes through a paging source factory, and
 * pagedLiveData supplies its LiveData.
 */
package app.ixrevik.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.repository.BaseRepository as NetStateRepository
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailBean
import com.altetix.module_heat_treatment.hg.models.IxreVikInspectRequestBean
import com.altetix.module_heat_treatment.hg.models.IxreVikRequestBean
import com.altetix.module_heat_treatment.hg.models.PersonBean
import com.altetix.module_heat_treatment.hg.paging.AIOIxreVikCardSourceFactory
import java.util.ArrayList

class IxreVikViewRepository : NetStateRepository() {

    /**
     * Lazy, so the network repository and its Retrofit API are built only when an action first
     * runs through resolveRepository.
     */
    private val repositoryLazy: Lazy<IxreVikRepository> =
        lazy { IxreVikRepository() }

    /**
     * One factory per view repository, created with null. getCardPages overwrites its request bean
     * on every call, so the factory holds the filters from the latest call.
     */
    private val sourceFactory: AIOIxreVikCardSourceFactory =
        AIOIxreVikCardSourceFactory(null)

    fun collect(id: String, liveData: MutableLiveData<NetStateResponse<String>>): Unit =
        execute({
            resolveRepository().collect(id, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)

    fun getAllRecipient(liveData: MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>): Unit =
        execute({
            resolveRepository().getAllRecipient(ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)

    fun toInspect(
        bean: IxreVikInspectRequestBean,
        liveData: MutableLiveData<NetStateResponse<String>>
    ): Unit =
        execute({
            resolveRepository().toInspect(bean, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)

    fun inspect(
        id: String, date: String, liveData: MutableLiveData<NetStateResponse<String>>
    ): Unit =
        execute({
            resolveRepository().inspect(id, date, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)

    fun getCardPages(requestBean: IxreVikRequestBean?):
            MutableLiveData<NetStateResponse<PagedList<IxreVikCardBean>>> {
        // The filter is set on the shared factory before pagedLiveData is built from it.
        this.sourceFactory.setRequestBean(requestBean)
        return pagedLiveData(this.sourceFactory)
    }

    fun queryDetail(
        cardId: String, liveData: MutableLiveData<NetStateResponse<IxreVikDetailBean>>
    ) {
        // Follows the same pattern as the other actions: the same liveData goes to execute and to
        // the callback.
        return execute({
            resolveRepository().queryDetail(cardId, ResponseCallbackFactory.callbackFor(liveData))
        }, liveData)
    }

    /**
     * Every action goes through this accessor, so all of them share one IxreVikRepository
     * instance.
     */
    private fun resolveRepository() = repositoryLazy.value
}
