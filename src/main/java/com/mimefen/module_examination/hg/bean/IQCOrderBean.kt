/*
 * Holds one inspection order row, with its quantities kept as strings, and judges from those
 * quantities whether inspection is complete. It also travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a matched pair, and CREATOR calls that
 * constructor to rebuild instances on the receiving side. isItemExpand is list display state that
 * is parcelled along with the order data.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable
import com.ph.lib.business.utils.BusinessFormatUtils
import java.math.BigDecimal

/**
 * 来料质检单
 */
class IQCOrderBean() : Parcelable {
    /**
     * Fields are parcelled in declaration order, except batchNo, which is written last.
     */
    var id: String? = null                // 主表id
    var receiveNo: String? = null          // 收货单号
    var receiveRowNo: String? = null       // 收货单行号
    var sourceBillNo: String? = null         // 来源单号
    var sourceRowNo: String? = null          // 来源单行号
    var supplierName: String? = null          // 供应商名称
    var materialId: String? = null           // 物料id
    var materialCode: String? = null         // 物料编码
    var materialName: String? = null         // 物料名称
    var materialSpec: String? = null         // 物料规格型号
    var unitName: String? = null             // 计量单位
    var qty: String? = null                  // 计划数
    var receiveDate: String? = null           // 收货日期
    var qualifiedQty: String? = null          // 合格数
    var unqualifiedQty: String? = null        // 不合格数
    var failedRemark: String? = null          // 质检不合格特采异常备注
    var mergeFlag: Int = 0                // 明细显示标识
    var batchNo: String? = null
    var isItemExpand: Boolean = false       // 列表项展开状态
    var surplusQualityQty: String? = null    // 剩余质检数

    // 判断质检完成：合格数 + 不合格数 >= 计划数
    fun isInspectionCompleted(): Boolean {
        // Adds the qualified and unqualified counts, subtracts the planned qty and tests the sign
        // of the result. For example, 8 + 2 − 10 gives 0, which counts as complete, while 7 + 2 −
        // 10 gives −1, which does not. BigDecimal compareTo ignores scale, so 10.00 and 10 compare
        // as equal.
        return BusinessFormatUtils.toBigDecimal(qualifiedQty)
            .add(BusinessFormatUtils.toBigDecimal(unqualifiedQty))
            .subtract(BusinessFormatUtils.toBigDecimal(qty))
            .compareTo(BigDecimal.ZERO) >= 0
    }

    /**
     * 描述
     * @return Int 内容描述
     */
    override fun describeContents(): Int {
        // Returns 0 because the parcelled contents hold no file descriptors.
        return 0
    }

    /**
     * 写入Parcel
     * @param parcel Parcel
     * @param flags Int
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order and types written here must match the Parcel constructor one for one. A
        // swapped line would shift every later field when the object is read back.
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
        // The Boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
        parcel.writeByte(if (isItemExpand) 1 else 0)
        parcel.writeString(surplusQualityQty)
        parcel.writeString(batchNo)
    }

    /**
     * Parcel读取构造
     * @param parcel Parcel
     */
    constructor(parcel: Parcel) : this() {
        // Reads fields in the same sequence that writeToParcel writes them. A field added there
        // must be added here at the same position.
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
        isItemExpand = parcel.readByte() != 0.toByte()
        surplusQualityQty = parcel.readString()
        batchNo = parcel.readString()
    }

    /**
     * 伴生对象
     */
    companion object CREATOR : Parcelable.Creator<IQCOrderBean> {
        /**
         * 根据Parcel读取构建来料质检单
         * @param parcel Parcel
         * @return IQCOrderBean? 来料质检单
         */
        override fun createFromParcel(parcel: Parcel): IQCOrderBean? = IQCOrderBean(parcel)

        /**
         * 根据size创建一个数组
         * @param size Int 需要创建数组的大小
         * @return Array<IQCOrderBean?> 创建后的数组
         */
        override fun newArray(size: Int): Array<IQCOrderBean?> = arrayOfNulls(size)
    }
}
