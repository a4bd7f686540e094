/*
 * Holds the paged card query result for the list screen. Each queryFlowCards call builds a request
 * from the card number and spec, then swaps in a fresh LiveData from the repository.
 */
package com.ph.cardSplit.ui.split

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.repository.SplitCardRepository
import com.ph.lib.business.bean.FlowCardRequestBean

class CardListViewModel : ViewModel() {

    private val repository: SplitCardRepository by lazy { SplitCardRepository() }

    private var flowCardsLiveData: MutableLiveData<NetStateResponse<PagedList<CardBean>>> = MutableLiveData()

    fun getFlowCards(): MutableLiveData<NetStateResponse<PagedList<CardBean>>> {
        return flowCardsLiveData
    }

    fun queryFlowCards(cardNo : String?, materialSpec : String?) {
        var requestBean = FlowCardRequestBean()
        requestBean.cardNo = cardNo
        requestBean.materialSpec = materialSpec
        // Observers on the previous instance receive nothing further, so callers must re-read
        // getFlowCards and observe again.
        flowCardsLiveData = repository.queryPagedCards(requestBean)
    }
}
