/*
 * Builds a fresh SplitFlowCardSource around the current request bean on each createDataSource
 * call. setRequestBean only affects sources created afterwards, because an existing source keeps
 * its own reference to the old bean.
 */
package com.ph.cardSplit.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.cardSplit.models.CardBean
import com.ph.lib.business.bean.FlowCardRequestBean

class SplitFlowCardSourceFactory(private var requestBean: FlowCardRequestBean?) :
    BaseDataSourceFactory<CardBean>() {

    override fun createDataSource(): BaseDataSource<CardBean> {
        return SplitFlowCardSource(requestBean)
    }

    fun setRequestBean(requestBean: FlowCardRequestBean?) {
        this.requestBean = requestBean
    }
}
