/*
 * Supplies a card list screen with two LiveData streams through a lazily created repository.
 * loadPersons asks the repository to fill personsLiveData. queryCards packs its filter arguments
 * into one request bean and gets a paged result from the repository. Because queryCards assigns a
 * new LiveData object each time, callers have to read cardPagesLiveData after each query and
 * observe that instance.
 */
package com.altetix.module_heat_treatment.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.ixrevik.repository.IxreVikViewRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikRequestBean
import com.altetix.module_heat_treatment.hg.models.PersonBean

class IxreVikCardViewModel : ViewModel() {

    /**
     * 分页支持
     */
    var cardPagesLiveData = MutableLiveData<NetStateResponse<PagedList<IxreVikCardBean>>>()
        private set

    private val repository by lazy {
        IxreVikViewRepository()
    }

    val personsLiveData: MutableLiveData<NetStateResponse<ArrayList<PersonBean>>> =
        MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>()

    fun loadPersons() {
        // The result is posted into the existing personsLiveData, so observers registered earlier
        // receive it.
        repository.getAllRecipient(personsLiveData)
    }

    fun queryCards(
        projectNo: String?,
        taskNo: String?,
        ppShopfloorId: String?,
        billNo: String?,
        ixreVikCardStatus: ArrayList<String>?,
        recipientId: String?
    ) {
        val requestBean = IxreVikRequestBean()
        requestBean.taskNo = taskNo
        requestBean.projectNo = projectNo
        requestBean.ixreVikCardStatus = ixreVikCardStatus
        requestBean.ppShopfloorId = ppShopfloorId
        requestBean.billNo = billNo
        requestBean.recipientId = recipientId
        /**
         * 分页数据
         */
        cardPagesLiveData = repository.getCardPages(requestBean)
    }


}
