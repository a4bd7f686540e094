/*
 * Holds the search criteria for packing lists. clear resets every field except dateRangeBean, and
 * copy produces a shallow copy. In that copy the same DateRangeBean instance is shared, so
 * changing one filter's date range object also changes the other's.
 */
package com.mimefen.module_packing.bean

import com.ph.lib.business.bean.DateRangeBean
import java.io.Serializable

class PackingFilterBean : Serializable {

    var dateRangeBean: DateRangeBean? = null

    var lastProcessFlag: Int = 0//是否完工

    var cardNo = ""
    var cardDateStart = ""
    var cardDateEnd = ""
    var orderNo = ""//订单号
    var materialCode = ""//物料编码
    var materialName = ""//物料名称
    var materialSpec = ""//规格
    var batchNo = ""//批号
    /**
     * The value -1 means the criterion is unset for isBox, isStock and printFlag, and clear
     * restores it.
     */
    var isBox: Int = -1//是否装箱
    var boxNo = ""//箱号
    var isStock: Int = -1//是否已入库
    var printFlag: Int = -1//打印标签
    var processId = ""//工序ID

    /**
     * dateRangeBean is not reset here, so a previously chosen date range survives a clear.
     */
    fun clear() {
        cardNo = ""
        processId = ""
        cardDateStart = ""
        cardDateEnd = ""
        orderNo = ""
        materialCode = ""
        materialName = ""
        materialSpec = ""
        batchNo = ""
        isBox = -1
        boxNo = ""
        isStock = -1
        printFlag = -1
        lastProcessFlag = 0
    }

    /**
     * Every field is copied by value except dateRangeBean, which is copied by reference.
     */
    fun copy(): PackingFilterBean {
        val filterBean = PackingFilterBean()
        filterBean.processId = processId
        filterBean.cardNo = cardNo
        filterBean.cardDateStart = cardDateStart
        filterBean.cardDateEnd = cardDateEnd
        filterBean.orderNo = orderNo
        filterBean.materialCode = materialCode
        filterBean.materialName = materialName
        filterBean.materialSpec = materialSpec
        filterBean.batchNo = batchNo
        filterBean.isBox = isBox
        filterBean.boxNo = boxNo
        filterBean.isStock = isStock
        filterBean.printFlag = printFlag
        filterBean.lastProcessFlag = lastProcessFlag
        filterBean.dateRangeBean = dateRangeBean
        return filterBean
    }
}
