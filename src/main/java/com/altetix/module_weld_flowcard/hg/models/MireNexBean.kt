/*
 * Holds one record made of nullable strings, Int fields and two nested lists, and makes it
 * Parcelable so it can pass between Android components. A parcel stores values without their
 * names, so the Parcel constructor and writeToParcel must handle the same fields in the same
 * order, with matching read and write calls. The platform reaches the constructor through CREATOR.
 * The two lists are left out of the parcel.
 */
package com.altetix.module_weld_flowcard.hg.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor leaves every field at its default, so the bean can be filled field
 * by field; the Parcel constructor delegates to it first.
 */
class MireNexBean() : Parcelable {
    /**
     * Non-null and written with writeInt, so it always comes back as a number and is 0 when never
     * set.
     */
    var backProtection: Int = 0
    var id: String? = null
    var billNo: String? = null
    var businessId: String? = null
    /**
     * Nullable, so it goes through writeValue/readValue, which keep null apart from 0.
     */
    var checkState: Int? = null
    var creatorId: String? = null
    /**
     * Neither list is written to the parcel, so a copy rebuilt from a parcel has both lists set to
     * null.
     */
    var detailDTOList: ArrayList<ProcessRequirementBean>? = null
    var gasFlow: String? = null
    var recordDTOList: ArrayList<WeldExamBean>? = null
    var gmtCreate: String? = null
    var gmtModified: String? = null
    var grooveType: String? = null
    var interlayerTemperature: String? = null
    var lastModifierId: String? = null
    var materialPly: String? = null
    var materialTrademark: String? = null
    var partName: String? = null
    var partNo: String? = null
    var personName: String? = null
    var ppShopfloorId: String? = null
    var preheatingTemperature: String? = null
    var processNumber: String? = null
    var productName: String? = null
    var productNo: String? = null
    var productNumber: String? = null
    var projectNo: String? = null
    var protectiveGas: String? = null
    var recipientId: String? = null
    var recipientName: String? = null
    var rootPicking: Int = 0
    var shopId: String? = null
    var shopfloorCode: String? = null
    var shopfloorName: String? = null
    var taskNo: String? = null
    var tenantId: String? = null
    var mireNexStatus: Int? = null
    var weldingNo: String? = null
    /**
     * Reads must mirror writeToParcel exactly: adding a field to only one side shifts every later
     * read, so a string would be read where an int was written.
     */
    constructor(parcel: Parcel) : this() {
        backProtection = parcel.readInt()
        id = parcel.readString()
        billNo = parcel.readString()
        businessId = parcel.readString()
        // readValue returns a boxed Integer or null; as? yields null rather than throwing if
        // another type turns up.
        checkState = parcel.readValue(Int::class.java.classLoader) as? Int
        creatorId = parcel.readString()
        gasFlow = parcel.readString()
        gmtCreate = parcel.readString()
        gmtModified = parcel.readString()
        grooveType = parcel.readString()
        interlayerTemperature = parcel.readString()
        lastModifierId = parcel.readString()
        materialPly = parcel.readString()
        materialTrademark = parcel.readString()
        partName = parcel.readString()
        partNo = parcel.readString()
        personName = parcel.readString()
        ppShopfloorId = parcel.readString()
        preheatingTemperature = parcel.readString()
        processNumber = parcel.readString()
        productName = parcel.readString()
        productNo = parcel.readString()
        productNumber = parcel.readString()
        projectNo = parcel.readString()
        protectiveGas = parcel.readString()
        recipientId = parcel.readString()
        recipientName = parcel.readString()
        rootPicking = parcel.readInt()
        shopId = parcel.readString()
        shopfloorCode = parcel.readString()
        shopfloorName = parcel.readString()
        taskNo = parcel.readString()
        tenantId = parcel.readString()
        mireNexStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        weldingNo = parcel.readString()
    }

    /**
     * flags is ignored; every field is written the same way whatever it holds.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backProtection)
        parcel.writeString(id)
        parcel.writeString(billNo)
        parcel.writeString(businessId)
        // writeValue writes a type tag before the value, which is what lets a null Int survive the
        // round trip.
        parcel.writeValue(checkState)
        parcel.writeString(creatorId)
        parcel.writeString(gasFlow)
        parcel.writeString(gmtCreate)
        parcel.writeString(gmtModified)
        parcel.writeString(grooveType)
        parcel.writeString(interlayerTemperature)
        parcel.writeString(lastModifierId)
        parcel.writeString(materialPly)
        parcel.writeString(materialTrademark)
        parcel.writeString(partName)
        parcel.writeString(partNo)
        parcel.writeString(personName)
        parcel.writeString(ppShopfloorId)
        parcel.writeString(preheatingTemperature)
        parcel.writeString(processNumber)
        parcel.writeString(productName)
        parcel.writeString(productNo)
        parcel.writeString(productNumber)
        parcel.writeString(projectNo)
        parcel.writeString(protectiveGas)
        parcel.writeString(recipientId)
        parcel.writeString(recipientName)
        parcel.writeInt(rootPicking)
        parcel.writeString(shopId)
        parcel.writeString(shopfloorCode)
        parcel.writeString(shopfloorName)
        parcel.writeString(taskNo)
        parcel.writeString(tenantId)
        parcel.writeValue(mireNexStatus)
        parcel.writeString(weldingNo)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to unparcel the class, so the companion must
     * keep this name.
     */
    companion object CREATOR : Parcelable.Creator<MireNexBean> {
        override fun createFromParcel(parcel: Parcel): MireNexBean {
            return MireNexBean(parcel)
        }

        /**
         * The array's slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MireNexBean?> {
            return arrayOfNulls(size)
        }
    }

}
