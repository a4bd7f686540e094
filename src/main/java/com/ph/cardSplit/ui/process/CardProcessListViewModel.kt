/*
 * Holds the LiveData behind the process-selection screen and forwards each request to
 * SplitCardRepository. Those requests are the process list for a card id, the split operation, and
 * paged flow cards by card number. The repository writes into cardListLiveData and
 * splitResultLiveData in place, while loadPagedCards swaps pagedCardsLiveData for a new instance.
 */
package com.ph.cardSplit.ui.process

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.cardSplit.models.CardBean
import com.ph.cardSplit.repository.SplitCardRepository
import com.ph.lib.business.bean.FlowCardRequestBean

class CardProcessListViewModel : ViewModel() {

    private val repository by lazy {
        SplitCardRepository()
    }
    private var cardListLiveData = MutableLiveData<NetStateResponse<ArrayList<CardBean>>>()
    private var splitResultLiveData = MutableLiveData<NetStateResponse<Boolean>>()


    /**
     * Declared var because each loadPagedCards call replaces it, so callers must fetch it again
     * with getPagedCards after loading, as the activity's refresh does.
     */
    private var pagedCardsLiveData: MutableLiveData<NetStateResponse<PagedList<CardBean>>> =
        MutableLiveData<NetStateResponse<PagedList<CardBean>>>()


    /**
     *  拆分流程卡
     *
     */
    fun split(flowCard: CardBean, process: CardBean, splitQty: String) {
        // Passes the current process id from AppConfig, which is null when unset, together with
        // the fixed value 4; the repository reports the outcome into splitResultLiveData.
        repository.split(
            flowCard, process, splitQty, AppConfig.processInfo?.id, 4, splitResultLiveData
        )
    }

    fun getPagedCards(): MutableLiveData<NetStateResponse<PagedList<CardBean>>> {
        return pagedCardsLiveData
    }

    fun getSplitResult(): MutableLiveData<NetStateResponse<Boolean>> {
        return splitResultLiveData
    }

    fun getCardList(): MutableLiveData<NetStateResponse<ArrayList<CardBean>>> {
        return cardListLiveData
    }

    fun loadCardById(id: String) {
        repository.queryProgress(id, cardListLiveData)
    }

    fun loadPagedCards(cardNo: String) {
        val requestBean = FlowCardRequestBean()
        requestBean.cardNo = cardNo
        // The previous LiveData is dropped, and observers still attached to it are not moved over.
        pagedCardsLiveData = repository.queryPagedCards(requestBean)
    }
}
