/*
 * Carries one outsourced receipt record between Android components as a Parcelable: its flow card
 * and process fields, the receipt and material fields, and the inspection quantities. The Parcel
 * constructor and writeToParcel move all eighteen string fields in one shared order, with
 * flowCardProgressId last. CREATOR rebuilds objects through that constructor.
 * isInspectionCompleted compares the inspected total against the received quantity.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable
import com.ph.lib.business.utils.BusinessFormatUtils
import java.math.BigDecimal

class OutsourcingOrderBean() : Parcelable {

    /**
     * Unlike the other fields, this one starts as an empty string rather than null, and it is
     * written and read last in the parcel.
     */
    var flowCardProgressId: String? = ""

    ///////////////////////////////流程卡相关字段/////////////////////////////////

    // 条码
    var cardNo: String? = null

    // 工序id
    var processId: String? = null

    // 工序编号
    var processNo: String? = null

    // 工序代码
    var processCode: String? = null

    // 工序名称
    var processName: String? = null

    // 工单号
    var workOrderBillNo: String? = null

    // 销售订单号
    var saleOrderBillNo: String? = null

    ///////////////////////////////收货单相关字段/////////////////////////////////

    // 供应商名称
    var supplierName: String? = null

    // 物料ID
    var materialId: String? = null

    // 物料编号
    var materialCode: String? = null

    // 物料名称
    var materialName: String? = null

    // 规格型号
    var materialSpec: String? = null

    // 数量
    var qty: String? = null

    // 收货日期
    var receiveDate: String? = null

    ///////////////////////////////收货单的检验数据/////////////////////////////////

    // 合格数量
    // 判断是否检验完成：根据（合格数量+不合格数量）减去 数量，是否大于等于0，大于等于0则视为已完成检验
    var qualifiedQty: String? = null

    // 不合格数量
    var unqualifiedQty: String? = null

    // 主键ID
    var id: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place but not the other shifts every later value.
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
        flowCardProgressId = parcel.readString()
    }

    /**
     * Adds the qualified and unqualified quantities, subtracts qty, and counts inspection as done
     * when the result is zero or more. For example, 7 + 3 - 10 = 0 gives true and 7 + 2 - 10 = -1
     * gives false. Over-inspection such as 8 + 3 - 10 = 1 also counts as done.
     */
    fun isInspectionCompleted() = BusinessFormatUtils.toBigDecimal(qualifiedQty) + BusinessFormatUtils.toBigDecimal(unqualifiedQty) - BusinessFormatUtils.toBigDecimal(qty) >= BigDecimal.ZERO

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must mirror the Parcel constructor field for field, ending with
     * flowCardProgressId.
     */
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
     * The companion is named CREATOR, which Android's Parcelable handling looks up.
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<OutsourcingOrderBean> {
        override fun createFromParcel(parcel: Parcel): OutsourcingOrderBean {
            return OutsourcingOrderBean(parcel)
        }

        override fun newArray(size: Int): Array<OutsourcingOrderBean?> {
            return arrayOfNulls(size)
        }
    }

}
