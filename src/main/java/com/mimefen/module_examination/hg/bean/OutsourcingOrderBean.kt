/*
 * Carries one outsourced work order's flow card, process, material, supplier and quantity data
 * between Android components by parceling. Every stored property, quantities included, is a
 * nullable string, and the Parcel constructor and writeToParcel handle the same eighteen strings
 * in the same order. isInspectionCompleted converts the three quantity strings to BigDecimal on
 * each read and returns true when qualified plus unqualified minus qty is not below zero: 8 + 2 −
 * 10 = 0 gives true, and 7 + 2 − 10 = −1 gives false. Because compareTo ignores scale, 10.0 and 10
 * count as equal.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable
import com.ph.lib.business.utils.BusinessFormatUtils
import java.math.BigDecimal

class OutsourcingOrderBean() : Parcelable {
    /**
     * Starts as an empty string, while every other field starts as null. It is declared first but
     * read and written last in the parcel.
     */
    var flowCardProgressId : String? = ""

    var cardNo : String? = null //流转卡号
    var processId : String? = null // 工序Id
    var processNo : String? = null //内部工序号
    var processCode : String? = null // 工序编号
    var processName : String? = null // 工序名称
    var workOrderBillNo : String? = null // 生产订单号
    var saleOrderBillNo : String? = null // 销售订单号
    var supplierName : String? = null // 委外供应商
    var materialId : String? = null // 物料Id
    var materialCode : String? = null // 物料代码
    var materialName : String? = null // 物料名称
    var materialSpec : String? = null // 物料规格
    var qty : String? = null // 数量
    var receiveDate : String? = null // 投料日期
    var qualifiedQty : String? = null // 合格总数量
    var unqualifiedQty : String? = null // 不合格总数量
    var id : String? = null

    // 合格数 + 不合格数 >= 数量 时视为检验完成
    val isInspectionCompleted: Boolean
        get() = BusinessFormatUtils.toBigDecimal(qualifiedQty)
                .add(BusinessFormatUtils.toBigDecimal(unqualifiedQty))
                .subtract(BusinessFormatUtils.toBigDecimal(qty))
                .compareTo(BigDecimal.ZERO) >= 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to only one side,
     * or at a different position, shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        cardNo = parcel.readString()
        processId = parcel.readString()
        processNo = parcel.readString()
        processCode = parcel.readString()
        processName = parcel.readString()
        workOrderBillNo = parcel.readString()
        saleOrderBillNo = parcel.readString()
        supplierName = parcel.readString()
        materialId = parcel.readString()
        materialCode = parcel.readString()
        materialName = parcel.readString()
        materialSpec = parcel.readString()
        qty = parcel.readString()
        receiveDate = parcel.readString()
        qualifiedQty = parcel.readString()
        unqualifiedQty = parcel.readString()
        id = parcel.readString()
        // Read last to match its last position in writeToParcel, not its declaration order.
        flowCardProgressId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNo)
        parcel.writeString(processId)
        parcel.writeString(processNo)
        parcel.writeString(processCode)
        parcel.writeString(processName)
        parcel.writeString(workOrderBillNo)
        parcel.writeString(saleOrderBillNo)
        parcel.writeString(supplierName)
        parcel.writeString(materialId)
        parcel.writeString(materialCode)
        parcel.writeString(materialName)
        parcel.writeString(materialSpec)
        parcel.writeString(qty)
        parcel.writeString(receiveDate)
        parcel.writeString(qualifiedQty)
        parcel.writeString(unqualifiedQty)
        parcel.writeString(id)
        parcel.writeString(flowCardProgressId)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when rebuilding this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OutsourcingOrderBean> {
        override fun createFromParcel(parcel: Parcel): OutsourcingOrderBean {
            return OutsourcingOrderBean(parcel)
        }

        /**
         * Every slot starts as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<OutsourcingOrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
