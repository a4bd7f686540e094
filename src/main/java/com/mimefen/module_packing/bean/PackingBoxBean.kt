/*
 * Holds one packing-box row that can be passed between Android components as a Parcelable. Only id
 * is fixed at construction; every other field is a mutable var with a default that is filled in
 * afterwards. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR calls that constructor to rebuild instances from a Parcel.
 */
package com.mimefen.module_packing.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Being a data class, equals, hashCode, toString and copy use only id, so two rows with the same
 * id compare equal even when every other field differs.
 */
data class PackingBoxBean(val id: String) : Parcelable {

    var cardNo = ""//	生产工单号
    var flowCardId = ""//	生产流程卡ID
    var batchNo = ""//	批次号
    var prepBatchNo = ""//	生产备批次号
    var finishQty = ""//	入库确认数量
    var productionQty = ""//	投产数量
    var canConfirmQty = ""//	可入库数量
    var materialCode = ""//	物料编码
    var materialName = ""//	物料名称
    var materialSpec = ""//	物料规格
    var cardDate = ""//	生产起始日期
    var gmtCreate = ""//	完工日期
    var workOrderBillNo = ""//	完工计划订单
    var saleOrderBillNo = ""//	销售计划单号
    /**
     * Unlike the other nullable strings, mto is read back without a default, so a null value stays
     * null after a round trip through a Parcel.
     */
    var mto: String? = null
    var isBox = 0//	是否装箱
    var isSelect = false
    var boxNo = ""//	装箱编号
    var unitName = ""//	单位名称
    var mergerBatch = 0//	是否合并批次
    var mergerCard = 0//	是否合并生产工单
    var isStock = 0//	是否入库 0未入库 1已入库
    var lastProcessStatus = ""//	工艺路线结束前最后一道工序状态 0 未完成 1已完成
    var lastProcessPause = ""//	工艺路线结束前最后一道工序是否暂停 0 未暂停 1暂停
    var orderState = ""//	工单状态
    var lastProcessFirstProcess = 1//	是否为首件工序 默认1非首件 0首件

    var printFlag = 1//	已打印标签数量
    var boxQty = ""//	当前装箱数量
    var packingQty: String? = null//	包装数量
    var lastProcessName: String? = null//	工序名称
    var lastProcessCode: String? = null//	工序号
    var lastProcessId: String? = null//	工序ID
    var customerName: String? = null//	客户名称
    var errorMsg: String? = null//	错误提示
    /**
     * These list-state flags are also written to the Parcel, so a row's selection and expansion
     * survive being passed between components.
     */
    var isItemExpand = false
    var isNewItem = false
    var reportSuccess = false

    /**
     * Each read must match the position of the corresponding write in writeToParcel; adding,
     * removing or reordering one field on only one side shifts every later value. A null string
     * becomes "" here, so null packingQty, lastProcessName, lastProcessCode, lastProcessId,
     * customerName or errorMsg come back as "".
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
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
        mto = parcel.readString()
        isBox = parcel.readInt()
        // Booleans travel as a byte: 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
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
     * id goes first because the Parcel constructor passes the first string it reads to the primary
     * constructor before reading any other field.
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
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates a Parcelable's creator through a static field named CREATOR, and naming the
     * companion object CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<PackingBoxBean> {
        override fun createFromParcel(parcel: Parcel): PackingBoxBean {
            return PackingBoxBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PackingBoxBean?> {
            return arrayOfNulls(size)
        }
    }
}
