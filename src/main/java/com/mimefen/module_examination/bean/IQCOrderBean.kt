/*
 * Holds one incoming-inspection row: delivery, source bill, supplier, material and quantity
 * fields, plus the UI expand flag and editable batch number, and can be passed between Android
 * components as a Parcelable. Quantities are kept as strings and turned into BigDecimal only in
 * isInspectionCompleted. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must be changed together.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable
import com.ph.lib.business.utils.BusinessFormatUtils
import java.math.BigDecimal

/*
 * 来料检详情
 *
 */
class IQCOrderBean() : Parcelable {

    var id: String? = null // ID
    var receiveNo: String? = null // 送货单
    var receiveRowNo: String? = null // 送货行号
    var sourceBillNo: String? = null // 来源单号
    var sourceRowNo: String? = null // 来源行号
    var supplierName: String? = null // 供应商名称
    var materialId: String? = null // 物料id
    var materialCode: String? = null // 物料编码
    var materialName: String? = null // 物料名称
    var materialSpec: String? = null // 物料规格
    var unitName: String? = null // 单位
    var qty: String? = null // 送货数量
    var receiveDate: String? = null
    var qualifiedQty: String? = null // 合格数量
    var unqualifiedQty: String? = null // 不合格数量
    var failedRemark: String? = null // 不合格原因
    var mergeFlag: Int = 0 // 合并标识

    var isItemExpand: Boolean = false // 是否展开

    /**
     * batchNo is written to and read from the parcel, so it keeps its value after the bean
     * crosses a Parcel.
     */
    var batchNo: String? = null // 可编辑批号
    var surplusQualityQty: String? = null

    /**
     * Rebuilds a bean from a parcel; each read must match the type and position of the write in
     * writeToParcel, or every later field shifts and gets wrong data.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        receiveNo = parcel.readString()
        receiveRowNo = parcel.readString()
        sourceBillNo = parcel.readString()
        sourceRowNo = parcel.readString()
        supplierName = parcel.readString()
        materialId = parcel.readString()
        materialCode = parcel.readString()
        materialName = parcel.readString()
        materialSpec = parcel.readString()
        unitName = parcel.readString()
        qty = parcel.readString()
        receiveDate = parcel.readString()
        qualifiedQty = parcel.readString()
        unqualifiedQty = parcel.readString()
        failedRemark = parcel.readString()
        mergeFlag = parcel.readInt()
        // The Boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isItemExpand = parcel.readByte() != 0.toByte()
        surplusQualityQty = parcel.readString()
        batchNo = parcel.readString()
    }

    /**
     * 是否检验完成
     */
    fun isInspectionCompleted(): Boolean {
        // Complete once qualified plus unqualified reaches the delivered quantity: qty 100,
        // qualified 60, unqualified 40 gives 0, so true; 60 and 30 gives -10, so false; a sum
        // above qty also counts as complete.
        return (BusinessFormatUtils.toBigDecimal(qualifiedQty) + BusinessFormatUtils.toBigDecimal(unqualifiedQty) - BusinessFormatUtils.toBigDecimal(qty)) >= BigDecimal.ZERO
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(receiveNo)
        parcel.writeString(receiveRowNo)
        parcel.writeString(sourceBillNo)
        parcel.writeString(sourceRowNo)
        parcel.writeString(supplierName)
        parcel.writeString(materialId)
        parcel.writeString(materialCode)
        parcel.writeString(materialName)
        parcel.writeString(materialSpec)
        parcel.writeString(unitName)
        parcel.writeString(qty)
        parcel.writeString(receiveDate)
        parcel.writeString(qualifiedQty)
        parcel.writeString(unqualifiedQty)
        parcel.writeString(failedRemark)
        parcel.writeInt(mergeFlag)
        parcel.writeByte(if (isItemExpand) 1 else 0)
        parcel.writeString(surplusQualityQty)
        parcel.writeString(batchNo)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds the static CREATOR field it needs to rebuild
     * beans from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<IQCOrderBean> {
        override fun createFromParcel(parcel: Parcel): IQCOrderBean {
            return IQCOrderBean(parcel)
        }

        override fun newArray(size: Int): Array<IQCOrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
