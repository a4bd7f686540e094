/*
 * Holds one material flow card row, together with its list state, and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads the fields back in that same order. The
 * two sequences must stay in step, so any field that is added, removed or reordered must change in
 * both places together. Booleans travel as single bytes, and the nullable status travels as a
 * tagged value so that null survives the round trip.
 */
package com.altetix.module_material_flowcard.hg.models

import android.os.Parcel
import android.os.Parcelable

class ElmeTecBean() : Parcelable {
    /**
     * Marks whether the row is expanded. It defaults to collapsed and is parcelled like the data
     * fields, so the state survives a hand-off.
     */
    open var isItemExpand: Boolean = false
    open var id: String? = null
    open var billNo: String? = null
    open var limitedMaterialNumber: String? = null
    open var materialSubstitutionNumber: String? = null
    open var originalTrackingNumber: String? = null
    open var taskNo: String? = null
    open var materialQuantity: String? = null
    open var productCode: String? = null
    open var productName: String? = null
    open var availabilityStatus: String? = null
    open var partNumber: String? = null
    open var materialInspectionNumber: String? = null
    open var materialCode: String? = null
    open var materialName: String? = null
    open var partName: String? = null
    open var ppShopfloorId: String? = null
    open var ppShopfloorName: String? = null
    open var currentOperation: String? = null
    open var currentName: String? = null
    open var status: Int? = null
    open var checked: Boolean = false
    /**
     * checkEnable starts true, so a newly built bean can be selected until something clears this
     * flag.
     */
    open var checkEnable: Boolean = true

    //领用当前利用日期
    open var collectDate: String? = null

    //检验当前利用日期
    open var inspectDate: String? = null

    /**
     * These two fields are parcelled last, after collectDate and inspectDate, in the order
     * declared here.
     */
    var requestShopfloorId: String? = null
    var requestProcessId: String? = null


    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false. The constructor reads any nonzero byte as true.
        parcel.writeByte(if (isItemExpand) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(billNo)
        parcel.writeString(limitedMaterialNumber)
        parcel.writeString(materialSubstitutionNumber)
        parcel.writeString(originalTrackingNumber)
        parcel.writeString(taskNo)
        parcel.writeString(materialQuantity)
        parcel.writeString(productCode)
        parcel.writeString(productName)
        parcel.writeString(availabilityStatus)
        parcel.writeString(partNumber)
        parcel.writeString(materialInspectionNumber)
        parcel.writeString(materialCode)
        parcel.writeString(materialName)
        parcel.writeString(partName)
        parcel.writeString(ppShopfloorId)
        parcel.writeString(ppShopfloorName)
        parcel.writeString(currentOperation)
        parcel.writeString(currentName)
        // writeValue tags the value with its type, so a null status is stored as null rather than
        // as 0.
        parcel.writeValue(status)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeByte(if (checkEnable) 1 else 0)

        // These four strings close the parcel, and the constructor must read them last, in this
        // exact order.
        parcel.writeString(collectDate)
        parcel.writeString(inspectDate)
        parcel.writeString(requestShopfloorId)
        parcel.writeString(requestProcessId)


    }

    constructor(parcel: Parcel) : this() {
        // Reads must mirror writeToParcel one for one. A single skipped or swapped read shifts
        // every later field onto the wrong value.
        isItemExpand = parcel.readByte() != 0.toByte()
        id = parcel.readString()
        billNo = parcel.readString()
        limitedMaterialNumber = parcel.readString()
        materialSubstitutionNumber = parcel.readString()
        originalTrackingNumber = parcel.readString()
        taskNo = parcel.readString()
        materialQuantity = parcel.readString()
        productCode = parcel.readString()
        productName = parcel.readString()
        availabilityStatus = parcel.readString()
        partNumber = parcel.readString()
        materialInspectionNumber = parcel.readString()
        materialCode = parcel.readString()
        materialName = parcel.readString()
        partName = parcel.readString()
        ppShopfloorId = parcel.readString()
        ppShopfloorName = parcel.readString()
        currentOperation = parcel.readString()
        currentName = parcel.readString()
        // readValue returns the tagged object. as? Int leaves status null when null was written.
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        checked = parcel.readByte() != 0.toByte()
        checkEnable = parcel.readByte() != 0.toByte()

        collectDate = parcel.readString()
        inspectDate = parcel.readString()
        requestShopfloorId = parcel.readString()
        requestProcessId = parcel.readString()

    }


    /**
     * The companion is named CREATOR so that Kotlin emits the static CREATOR field that Android
     * looks up to rebuild beans from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ElmeTecBean> {
        override fun createFromParcel(parcel: Parcel): ElmeTecBean {
            return ElmeTecBean(parcel)
        }

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<ElmeTecBean?> {
            return arrayOfNulls(size)
        }
    }
}
