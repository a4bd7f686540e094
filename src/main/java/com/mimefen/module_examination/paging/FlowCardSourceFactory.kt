/*
 * Builds a FlowCardSource from a card type and request filter kept in mutable fields, logging each
 * creation. The setters let callers change those values between creations.
 */
package com.mimefen.module_examination.paging

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.lib.business.bean.FlowCardRequestBean
import com.mimefen.module_examination.bean.FlowCardBean

class FlowCardSourceFactory(
    private var user: Int,
    private var requestBean: FlowCardRequestBean?
) : BaseDataSourceFactory<FlowCardBean>() {

    /**
     * 创建数据源
     */
    override fun createDataSource(): BaseDataSource<FlowCardBean> {

        Logger.logMessage("FlowCardSourceFactory", "refreshFlowCard接口开始调用:getDataSource")

        return FlowCardSource(
            user,
            requestBean
        )
    }

    /**
     * Changes only the value used by sources created later; a source already created keeps the
     * user it was built with.
     */
    fun setCardType(user: Int) {
        this.user = user
    }

    /**
     * A null bean is accepted and passed on unchanged to each later source.
     */
    fun setRequestBean(requestBean: FlowCardRequestBean?) {
        this.requestBean = requestBean
    }
}
