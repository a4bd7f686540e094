/*
 * Carries one packing-list product line between screens as a Parcelable: the id passed to the
 * primary constructor plus mutable fields set after construction, flattened by writeToParcel and
 * rebuilt by the Parcel constructor that CREATOR calls. Both must handle the same fields in the
 * same order, because a Parcel stores values by position and holds no field names.
 */
package com.mimefen.module_packing_report.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Because only id sits in the primary constructor, the generated equals, hashCode, toString and
 * copy use id alone: two beans with the same id compare equal whatever their other fields hold,
 * and copy() returns a bean whose body fields are back at their defaults.
 */
data class PackingBoxBean(
    val id: String  // 定制装箱单产品编号作为唯一标识。
): Parcelable {
    var cardNo: String = ""  // 生产批号
    var flowCardId: String = ""  // 生产流水卡编号
    var batchNo: String = ""  // 生产集合批号
    var prepBatchNo: String = ""  // 备货批号
    var finishQty: String = ""  // 报工累计数量
    var productionQty: String = ""  // 生产数量（指令总数量）
    var canConfirmQty: String = ""  // 可报工数量
    var materialCode: String = ""  // 物料编码
    var materialName: String = ""  // 物料名称
    var materialSpec: String = ""  // 物料规格
    var cardDate: String = ""  // 生产日期
    var gmtCreate: String = ""  // 开始日期
    var workOrderBillNo: String = ""  // 加工单编号
    var saleOrderBillNo: String = ""  // 销售订单单号
    var mto: String? = null  // 生产批号（销售订单引入才有值）
    var isBox: Int = 0  // 是否装箱，0为否，1为是
    var isSelect: Boolean = false  // 是否装箱确认
    var boxNo: String = ""  // 装箱单号
    var unitName: String = ""  // 基本单位名称
    var mergerBatch: Int = 0  // 是否按组合批号合并条码，0为否，1为是
    var mergerCard: Int = 0  // 是否按组合过站卡号合并条码，0为否，1为是
    var isStock: Int = 0  // 是否已入库
    var lastProcessStatus: String = ""  // 最后一道工艺状态
    var lastProcessPause: String = ""  // 最后一道工艺报工暂停标识
    var orderState: String = ""  // 生产指令状态
    /**
     * Defaults to 1, unlike isBox, mergerBatch, mergerCard and isStock, which default to 0.
     */
    var lastProcessFirstProcess: Int = 1  // 最后一道工艺是否首道工序
    var printFlag: Int = 1  // 追溯标签打印标识
    var boxQty: String = ""  // 报工箱数
    var packingQty: String? = null  // 装箱数量（此字段可能为空）
    var maxQty: String? = null  // 最大数量
    var defaultBoxConfirmQty: String? = null  // 配置表默认装箱数量
    var lastProcessName: String? = null  // 最新工序名称
    var lastProcessCode: String? = null  // 最新工序编码
    var lastProcessId: String? = null  // 最新工序ID
    var customerName: String? = null  // 客户名称

    var errorMsg: String? = null  // 错误信息，用于记录装箱单明细生成之后的报错消息
    var isItemExpand: Boolean = false  // 是否展开条码列表
    var isNewItem: Boolean = false  // 智能装箱时用到，指代当前装箱单明细是否是新增
    var reportSuccess: Boolean = false  // 该字段用于记录是否操作成功（包括装箱确认等各种情况）

    /**
     * Rebuilds a bean from the stream that writeToParcel wrote: id is read first and passed to the
     * primary constructor, then each body field in the same order, with a null string read for a
     * non-null field turned into an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    ) {
        cardNo = parcel.readString() ?: ""
        flowCardId = parcel.readString() ?: ""
        batchNo = parcel.readString() ?: ""
        prepBatchNo = parcel.readString() ?: ""
        finishQty = parcel.readString() ?: ""
        productionQty = parcel.readString() ?: ""
        canConfirmQty = parcel.readString() ?: ""
        materialCode = parcel.readString() ?: ""
        materialName = parcel.readString() ?: ""
        materialSpec = parcel.readString() ?: ""
        cardDate = parcel.readString() ?: ""
        gmtCreate = parcel.readString() ?: ""
        workOrderBillNo = parcel.readString() ?: ""
        saleOrderBillNo = parcel.readString() ?: ""
        // Only mto keeps a null as null; the nullable fields from packingQty through errorMsg turn
        // a null back into an empty string, so a bean written with packingQty null comes back with
        // packingQty equal to an empty string.
        mto = parcel.readString()
        isBox = parcel.readInt()
        // A boolean travels as one byte: any non-zero value reads as true, matching the 1 or 0
        // that writeToParcel writes.
        isSelect = parcel.readByte() != 0.toByte()
        boxNo = parcel.readString() ?: ""
        unitName = parcel.readString() ?: ""
        mergerBatch = parcel.readInt()
        mergerCard = parcel.readInt()
        isStock = parcel.readInt()
        lastProcessStatus = parcel.readString() ?: ""
        lastProcessPause = parcel.readString() ?: ""
        orderState = parcel.readString() ?: ""
        lastProcessFirstProcess = parcel.readInt()
        printFlag = parcel.readInt()
        boxQty = parcel.readString() ?: ""
        packingQty = parcel.readString() ?: ""
        maxQty = parcel.readString() ?: ""
        defaultBoxConfirmQty = parcel.readString() ?: ""
        lastProcessName = parcel.readString() ?: ""
        lastProcessCode = parcel.readString() ?: ""
        lastProcessId = parcel.readString() ?: ""
        customerName = parcel.readString() ?: ""
        errorMsg = parcel.readString() ?: ""
        isItemExpand = parcel.readByte() != 0.toByte()
        isNewItem = parcel.readByte() != 0.toByte()
        reportSuccess = parcel.readByte() != 0.toByte()
    }

    /**
     * Writes id first, then every body field in the exact order the Parcel constructor reads them;
     * inserting, removing or reordering a line here needs the same change there, or later fields
     * are read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cardNo)
        parcel.writeString(flowCardId)
        parcel.writeString(batchNo)
        parcel.writeString(prepBatchNo)
        parcel.writeString(finishQty)
        parcel.writeString(productionQty)
        parcel.writeString(canConfirmQty)
        parcel.writeString(materialCode)
        parcel.writeString(materialName)
        parcel.writeString(materialSpec)
        parcel.writeString(cardDate)
        parcel.writeString(gmtCreate)
        parcel.writeString(workOrderBillNo)
        parcel.writeString(saleOrderBillNo)
        parcel.writeString(mto)
        parcel.writeInt(isBox)
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeString(boxNo)
        parcel.writeString(unitName)
        parcel.writeInt(mergerBatch)
        parcel.writeInt(mergerCard)
        parcel.writeInt(isStock)
        parcel.writeString(lastProcessStatus)
        parcel.writeString(lastProcessPause)
        parcel.writeString(orderState)
        parcel.writeInt(lastProcessFirstProcess)
        parcel.writeInt(printFlag)
        parcel.writeString(boxQty)
        parcel.writeString(packingQty)
        parcel.writeString(maxQty)
        parcel.writeString(defaultBoxConfirmQty)
        parcel.writeString(lastProcessName)
        parcel.writeString(lastProcessCode)
        parcel.writeString(lastProcessId)
        parcel.writeString(customerName)
        parcel.writeString(errorMsg)
        parcel.writeByte(if (isItemExpand) 1 else 0)
        parcel.writeByte(if (isNewItem) 1 else 0)
        parcel.writeByte(if (reportSuccess) 1 else 0)
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator through a static field named CREATOR, which a companion object
     * with this name provides.
     */
    companion object CREATOR : Parcelable.Creator<PackingBoxBean> {
        override fun createFromParcel(parcel: Parcel): PackingBoxBean {
            return PackingBoxBean(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill in.
         */
        override fun newArray(size: Int): Array<PackingBoxBean?> {
            return arrayOfNulls(size)
        }
    }

}
