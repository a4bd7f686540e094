/*
 * Holds the filter fields for the packing report query as one Serializable object; clear()
 * restores the defaults and copy() duplicates the object field by field, so a caller can edit a
 * copy while keeping the original.
 */
package com.mimefen.module_packing_report.bean

import com.ph.lib.business.bean.DateRangeBean
import java.io.Serializable

/**
 * 包装报工-筛选字段
 */
class PackingFilterBean: Serializable {

    var lastProcessFlag: Int = 0                        // 是否末道工序，0否，1是
    var cardNo: String = ""                             // 生产流水卡编号、生产批号
    var cardDateStart: String = ""                      // 生产日期开始
    var cardDateEnd: String = ""                        // 生产日期结束
    var orderNo: String = ""                            // 生产计划单号（工单）
    var materialCode: String = ""                       // 物料编码
    var materialName: String = ""                       // 物料名称
    var materialSpec: String = ""                       // 物料规格型号
    var batchNo: String = ""                            // 生产集合批号
    /**
     * -1 is the default that clear() restores for isBox, isStock and printFlag, a value outside
     * the 0/1 pair.
     */
    var isBox: Int = -1                                 // 订制装箱标志，0否，1是
    var boxNo: String = ""                              // 订制装箱单号
    var isStock: Int = -1                               // 已入库，0否，1是
    var printFlag: Int = -1                             // 追溯标签打印标识
    var processId: String = ""                          // 工序ID
    var dateRangeBean: DateRangeBean? = null            // 日期范围

    /**
     * Resets every field except dateRangeBean to its declared default, so a date range set earlier
     * is still there after clearing.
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
     * Copies all fields, dateRangeBean included, into a new bean; dateRangeBean is then the same
     * object in both beans, so changing its contents through one bean changes the other.
     */
    fun copy(): PackingFilterBean {
        val bean = PackingFilterBean()
        bean.processId = this.processId
        bean.cardNo = this.cardNo
        bean.cardDateStart = this.cardDateStart
        bean.cardDateEnd = this.cardDateEnd
        bean.orderNo = this.orderNo
        bean.materialCode = this.materialCode
        bean.materialName = this.materialName
        bean.materialSpec = this.materialSpec
        bean.batchNo = this.batchNo
        bean.isBox = this.isBox
        bean.boxNo = this.boxNo
        bean.isStock = this.isStock
        bean.printFlag = this.printFlag
        bean.lastProcessFlag = this.lastProcessFlag
        bean.dateRangeBean = this.dateRangeBean
        return bean
    }

}
