/*
 * Creates OutsourcingOrderSource instances from the order type, card number and line code held in
 * this factory's fields.
 */
package com.mimefen.module_examination.paging.outsourcing

import com.ph.arch.lib.base.repository.BaseDataSource
import com.ph.arch.lib.base.repository.BaseDataSourceFactory
import com.mimefen.module_examination.bean.OutsourcingOrderBean

class OutsourcingOrderSourceFactory: BaseDataSourceFactory<OutsourcingOrderBean>() {

    private var orderType: Int = 0

    private var cardNo: String? = null

    private var lineCode: String? = null

    /**
     * With the fields as initialised, each source gets order type 0 and a null card number and
     * line code.
     */
    override fun createDataSource(): BaseDataSource<OutsourcingOrderBean> = OutsourcingOrderSource(orderType, cardNo, lineCode)

}
