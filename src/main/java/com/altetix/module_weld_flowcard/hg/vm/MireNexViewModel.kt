/*
 * Holds the flow card list screen's data. queryFlowCards packs its filters into a
 * MireNexRequestBean and swaps flowCards for the paged LiveData that repository.queryPage returns.
 * loadPersons hands persons to getAllRecipient. Both go through one MireNexRepository, built
 * lazily on first use.
 */
package com.altetix.module_weld_flowcard.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_weld_flowcard.hg.models.PersonBean
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.MireNexRequestBean

import app.mirenex.data.MireNexRepository

import java.util.ArrayList

class MireNexViewModel : ViewModel() {

    /**
     * Replaced on every query, so an observer must attach to the new instance after each
     * queryFlowCards call. The private setter stops outside code from swapping it.
     */
    var flowCards = MutableLiveData<NetStateResponse<PagedList<MireNexBean>>>()
        private set

    val persons = MutableLiveData<NetStateResponse<ArrayList<PersonBean>>>()


    fun loadPersons() {
        repository.getAllRecipient(persons)

    }

    fun queryFlowCards(
        taskNo: String?,
        projectNo: String?,
        status: Int?,
        ppShopfloorId: String?,
        billNo: String?,
        cardStateSearchKey: String?,
        qualityStateSearchKey: String?,
        recipientKey: String?
    ) {
        // Each filter, null included, is copied as given, and none is dropped or defaulted here.
        MireNexRequestBean().apply {
            this.taskNo = taskNo
            this.projectNo = projectNo
            this.status = status
            this.ppShopfloorId = ppShopfloorId
            this.billNo = billNo
            this.cardStateSearchKey = cardStateSearchKey
            this.qualityStateSearchKey = qualityStateSearchKey
            this.recipientKey = recipientKey
        }.let {
            flowCards = repository.queryPage(it)
        }
    }

    private val repository by lazy { MireNexRepository() }

}
