/*
 * Carries one flow card's data between screens: every field is mutable and is set after
 * construction, and the whole object is flattened into an Android Parcel by writeToParcel and
 * rebuilt by the secondary constructor through CREATOR. The writer and the reader must handle the
 * same fields in the same order, because Parcel values carry no names. Helper methods turn the
 * flag and count fields, which are stored as Int or text, into the Int, Boolean and display string
 * that callers use.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * 流程卡片基础信息
 */
data class FlowCardBean(val id: String) : Parcelable {

    /**
     * Only id is in the primary constructor, so the generated equals, hashCode, toString and copy
     * use only id: two cards with the same id are equal whatever these body fields hold, and
     * copy() leaves these fields at their defaults.
     */
    var cardNo: String = ""                     // 流程卡号
    var cardDate: String = ""                   // 流程卡日期
    var gmtCreate: String = ""                  // 创建时间
    var materialId: String = ""                 // 物料id
    var materialCode: String = ""               // 物料编码
    var materialName: String = ""               // 物料名称
    var materialSpec: String = ""               // 物料规格
    var qty: String = ""                        // 目标数量
    var finishQty: String = ""                  // 完成数量
    var workOrderBillNo: String = ""            // 工单号
    /**
     * urgent and pause are flags where 1 means set; isUrgent and isPause test for exactly 1, so
     * any other value such as 2 or -1 counts as not set.
     */
    var urgent: Int = 0                         // 是否加急
    var planStartDate: String = ""              // 计划开始时间
    var planStartTime: String? = null           // 计划开始时间(精确到时分秒)
    var pause: Int = 0                          // 是否暂停
    var prepBatchNo: String? = null             // 准备批次号
    var flowCardProgressId: String = ""         // 卡片进度id
    var processId: String = ""                  // 工序id
    var processNo: String = ""                  // 工序号
    var processCode: String = ""                // 工序编码
    var processName: String = ""                // 工序名称
    var productionQty: String = ""              // 完工数量
    var saleOrderBillNo: String = ""            // 销售订单号
    var saleOrderId: String? = null             // 销售订单id
    var productLineId: String? = null           // 产线id
    var productLineName: String? = null         // 产线名称
    var productLineCode: String? = null         // 产线编码
    var shopfloorName: String? = null           // 生产车间名称
    var shopfloorCode: String? = null           // 生产车间编码
    var inspectionSchemeId: String = ""
    var inspectionSchemeCode: String = ""		// 检验方案 编码
    var inspectionSchemeName: String = ""		// 检验方案 名称
    var techrouteId: String = ""				// 工艺路线id
    /**
     * These counts are kept as text and parsed on demand by getInspectionTimes and
     * hasUnConfirmedRecord; null and "" both count as zero there.
     */
    var inspectionConfirmedCount: String? = null
    var inspectionUnConfirmedCount: String? = null

    var deviceId: String? = null
    var deviceCode: String? = null
    var deviceName: String? = null
    /**
     * Only the exact text "1" makes canChangeEquipemnt return true; null, "" or "0" give false.
     */
    var changeDevice: String? = null
    var isItemExpand: Boolean = false            // 是否展开
    var mobileFormTempCode: String? = null       // 扫码进入，检验接口返回来的模板编码
    var mobileTempId: String? = null             // 扫码进入，检验接口返回来的模板Id
    var batchNo: String? = null

    // 获取已检验记录的次数
    fun getInspectionTimes(): Int {
        // TextUtils.isEmpty covers both null and "", which give 0; any other value is parsed with
        // toInt, so "3" gives 3.
        return if (TextUtils.isEmpty(inspectionConfirmedCount)) 0 else inspectionConfirmedCount?.toInt() ?: 0
    }

    // 是否有未确认的检验记录
    fun hasUnConfirmedRecord(): Boolean {
        // True only when the parsed count is above zero: "2" gives true, while "0", null or ""
        // give false.
        return if (TextUtils.isEmpty(inspectionUnConfirmedCount)) false else (inspectionUnConfirmedCount?.toInt() ?: 0) > 0
    }

    fun isPause() = 1 == pause

    fun isUrgent() = 1 == urgent

    fun canChangeEquipemnt():Boolean{
        return "1" == changeDevice
    }

    fun getShowPlanStartDate():String?{
        // Uses planStartTime when it is non-empty and falls back to planStartDate otherwise; a
        // value longer than 16 characters keeps only its first 16, so a 19-character value loses
        // its last three, while a value of 16 or fewer characters is returned unchanged.
        return if (TextUtils.isEmpty(planStartTime)) planStartDate else {
            if ((planStartTime?.length ?: 0) > 16) planStartTime?.substring(0,16) else planStartTime
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string read for a
     * non-null field becomes "", including id.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        cardNo = parcel.readString() ?: ""
        cardDate = parcel.readString() ?: ""
        gmtCreate = parcel.readString() ?: ""
        materialId = parcel.readString() ?: ""
        materialCode = parcel.readString() ?: ""
        materialName = parcel.readString() ?: ""
        materialSpec = parcel.readString() ?: ""
        qty = parcel.readString() ?: ""
        finishQty = parcel.readString() ?: ""
        workOrderBillNo = parcel.readString() ?: ""
        urgent = parcel.readInt()
        planStartDate = parcel.readString() ?: ""
        // Unlike the other nullable fields, a null planStartTime is read back as "", which
        // getShowPlanStartDate treats the same as null.
        planStartTime = parcel.readString() ?: ""
        pause = parcel.readInt()
        prepBatchNo = parcel.readString()
        flowCardProgressId = parcel.readString() ?: ""
        processId = parcel.readString() ?: ""
        processNo = parcel.readString() ?: ""
        processCode = parcel.readString() ?: ""
        processName = parcel.readString() ?: ""
        productionQty = parcel.readString() ?: ""
        saleOrderBillNo = parcel.readString() ?: ""
        saleOrderId = parcel.readString()
        productLineId = parcel.readString()
        productLineName = parcel.readString()
        productLineCode = parcel.readString()
        shopfloorName = parcel.readString()
        shopfloorCode = parcel.readString()
        inspectionSchemeId = parcel.readString() ?: ""
        inspectionSchemeCode = parcel.readString() ?: ""
        inspectionSchemeName = parcel.readString() ?: ""
        techrouteId = parcel.readString() ?: ""
        inspectionConfirmedCount = parcel.readString()
        inspectionUnConfirmedCount = parcel.readString()

        deviceId = parcel.readString()
        deviceCode = parcel.readString()
        deviceName = parcel.readString()
        changeDevice = parcel.readString()
        // The flag is stored as one byte, and any non-zero byte reads as true.
        isItemExpand = parcel.readByte() != 0.toByte()
        // batchNo, mobileFormTempCode and mobileTempId follow isItemExpand in this order, not in
        // their declaration order; writeToParcel uses the same order, so both sides must change
        // together.
        batchNo = parcel.readString()
        mobileFormTempCode = parcel.readString()
        mobileTempId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is written first because the secondary constructor reads it first to call the primary
        // constructor.
        parcel.writeString(id)
        parcel.writeString(cardNo)
        parcel.writeString(cardDate)
        parcel.writeString(gmtCreate)
        parcel.writeString(materialId)
        parcel.writeString(materialCode)
        parcel.writeString(materialName)
        parcel.writeString(materialSpec)
        parcel.writeString(qty)
        parcel.writeString(finishQty)
        parcel.writeString(workOrderBillNo)
        parcel.writeInt(urgent)
        parcel.writeString(planStartDate)
        parcel.writeString(planStartTime)
        parcel.writeInt(pause)
        parcel.writeString(prepBatchNo)
        parcel.writeString(flowCardProgressId)
        parcel.writeString(processId)
        parcel.writeString(processNo)
        parcel.writeString(processCode)
        parcel.writeString(processName)
        parcel.writeString(productionQty)
        parcel.writeString(saleOrderBillNo)
        parcel.writeString(saleOrderId)
        parcel.writeString(productLineId)
        parcel.writeString(productLineName)
        parcel.writeString(productLineCode)
        parcel.writeString(shopfloorName)
        parcel.writeString(shopfloorCode)
        parcel.writeString(inspectionSchemeId)
        parcel.writeString(inspectionSchemeCode)
        parcel.writeString(inspectionSchemeName)
        parcel.writeString(techrouteId)
        parcel.writeString(inspectionConfirmedCount)
        parcel.writeString(inspectionUnConfirmedCount)
        parcel.writeString(deviceId)
        parcel.writeString(deviceCode)
        parcel.writeString(deviceName)
        parcel.writeString(changeDevice)
        parcel.writeByte(if (isItemExpand) 1 else 0)
        parcel.writeString(batchNo)
        parcel.writeString(mobileFormTempCode)
        parcel.writeString(mobileTempId)
    }

    /**
     * 0 means the parcel content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static field named CREATOR of type Parcelable.Creator, which this
     * companion object supplies, to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FlowCardBean> {
        override fun createFromParcel(parcel: Parcel): FlowCardBean {
            return FlowCardBean(parcel)
        }

        override fun newArray(size: Int): Array<FlowCardBean?> {
            // Every slot starts as null, which the nullable element type allows.
            return arrayOfNulls(size)
        }
    }

}
