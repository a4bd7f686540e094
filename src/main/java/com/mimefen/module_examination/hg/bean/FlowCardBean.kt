/*
 * Holds one flow card record: its id comes through the constructor, and every other field is a
 * mutable property, filled after construction. The class is Parcelable. writeToParcel and the
 * Parcel constructor move the same fields in the same fixed order, and CREATOR rebuilds the object
 * from a Parcel. A few getters turn string or int codes into booleans, counts or display text.
 * Equality, hashing and toString use only the id.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Only id is in the primary constructor, so the generated copy() and component1() carry just the
 * id, and a copy starts with default values for all the other properties.
 */
data class FlowCardBean(
    val id: String
) : Parcelable {
    var prepBatchNo: String? = null
    var cardNo: String = ""
    var cardDate: String = ""
    var gmtCreate: String = ""
    var materialId: String = ""
    var materialCode: String = ""
    var materialName: String = ""
    var materialSpec: String = ""
    var qty: String = ""
    var finishQty: String = ""
    var workOrderBillNo: String = ""
    /**
     * Only the value 1 counts as urgent in isUrgent; any other number reads as not urgent.
     */
    var urgent = 0
    var planStartDate: String = ""
    var planStartTime: String? = ""
    var pause = 0
    var flowCardProgressId: String = ""
    var processId: String = ""
    var processNo: String = ""
    var processCode: String = ""
    var processName: String = ""
    var productionQty: String = ""
    var saleOrderBillNo: String = ""
    var saleOrderId: String? = null
    var productLineId: String? = null
    var productLineName: String? = null
    var productLineCode: String? = null
    var shopfloorName: String? = null
    var shopfloorCode: String? = null
    var inspectionSchemeId: String = ""
    var inspectionSchemeCode: String = ""
    var inspectionSchemeName: String = ""
    var techrouteId: String = ""
    /**
     * Kept as text and parsed on read by inspectionTimes.
     */
    var inspectionConfirmedCount: String? = ""

    /**
     * Parsed on read by hasUnConfirmedRecord.
     */
    var inspectionUnConfirmedCount: String? = ""
    var deviceId: String? = null
    var deviceCode: String? = null
    var deviceName: String? = null

    /**
     * 是否可以更换设备
     */
    var changeDevice: String? = null

    /**
     * Travels through the Parcel as a single byte, unlike the other fields.
     */
    var isItemExpand = false
    var batchNo: String? = null

    var productionOrderNo: String? = null

    var taskNo: String? = null

    /**
     * True only for the exact string "1"; null, empty or any other value gives false.
     */
    fun canChangeEquipemnt(): Boolean {
        return "1" == changeDevice
    }

    val inspectionTimes: Int
        get() {
            // Null or empty gives 0, "3" gives 3, and a non-numeric string makes toInt throw
            // NumberFormatException.
            return if (TextUtils.isEmpty(inspectionConfirmedCount)) 0 else inspectionConfirmedCount!!.toInt()
        }


    /**
     * Prefers planStartTime over planStartDate and cuts it down for display.
     */
    val showPlanStartDate: String?
        get() {
            // isEmpty treats null and "" alike, so either one falls back to planStartDate.
            if (TextUtils.isEmpty(planStartTime)) {
                return planStartDate
            }
            return planStartTime?.let {
                // A 19-character value is cut to its first 16 characters; a value of 16 characters
                // or fewer comes back unchanged.
                if (it.length > 16) {
                    return@let it.substring(0, 16)
                }
                it
            }
        }

    var partDrawNo: String? = null
    var productDrawNo: String? = null
    var mobileFormTempCode: String? = null
    var mobileTempId: String? = null

    fun hasUnConfirmedRecord(): Boolean {
        if (TextUtils.isEmpty(inspectionUnConfirmedCount)) {
            return false
        }
        // The elvis operator binds tighter than the comparison, so this reads as (count ?: 0) > 0:
        // "2" gives true, while "0" or a negative value gives false.
        return inspectionUnConfirmedCount?.toInt() ?: 0 > 0
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; prepBatchNo comes after
     * pause, not in its declared position. A null id or a null value for a non-null String field
     * becomes "".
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
        // Any nonzero byte restores true, matching the 1 or 0 written for isItemExpand.
        isItemExpand = parcel.readByte() != 0.toByte()
        batchNo = parcel.readString()
        productionOrderNo = parcel.readString()
        taskNo = parcel.readString()
        partDrawNo = parcel.readString()
        productDrawNo = parcel.readString()
        mobileFormTempCode = parcel.readString()
        mobileTempId = parcel.readString()
    }

    /**
     * Any field added or moved here needs the same change at the same position in the Parcel
     * constructor, or every later read picks up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        parcel.writeString(productionOrderNo)
        parcel.writeString(taskNo)
        parcel.writeString(partDrawNo)
        parcel.writeString(productDrawNo)
        parcel.writeString(mobileFormTempCode)
        parcel.writeString(mobileTempId)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    val isPause: Boolean
        get() = 1 == pause

    val isUrgent: Boolean
        get() = 1 == urgent

    /**
     * Two cards with the same id are equal even if their process, device or count fields differ,
     * which affects set membership and list lookups.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other
                || (other is FlowCardBean
                && id == other.id))
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Prints only the id, so logs do not show the other fields.
     */
    override fun toString(): String {
        return "FlowCardBean(id=$id)"
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<FlowCardBean> {
        override fun createFromParcel(parcel: Parcel): FlowCardBean {
            return FlowCardBean(parcel)
        }

        override fun newArray(size: Int): Array<FlowCardBean?> {
            return arrayOfNulls(size)
        }
    }
}
