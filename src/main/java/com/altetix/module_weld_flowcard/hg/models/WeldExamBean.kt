/*
 * Carries one inspection record of nullable strings plus a nested ProcessRequirementBean, and is
 * Parcelable so it can travel between Android components. writeToParcel writes 27 strings and then
 * the nested bean. The Parcel constructor reads them back in that same order, so the two lists
 * must stay aligned. WeldExamDetailBean wraps one instance of this type.
 */
package com.altetix.module_weld_flowcard.hg.models

import android.os.Parcel
import android.os.Parcelable

class WeldExamBean() : Parcelable {
    var id: String? = null
    var gmtModified: String? = null
    var creatorId: String? = null
    var lastModifierId: String? = null
    var tenantId: String? = null
    var businessId: String? = null
    var shopId: String? = null
    var mireNexId: String? = null
    var mireNexDetailId: String? = null
    var serialNumber: String? = null
    var level: String? = null
    var weldingConsumableNo: String? = null
    var specification: String? = null
    var inspectionNumber: String? = null
    var electricity: String? = null
    var voltage: String? = null
    var speed: String? = null
    var preheatingTemperature: String? = null
    var interlayerTemperature: String? = null
    var welderNo: String? = null
    var welderName: String? = null
    var weldDate: String? = null
    var checkState: String? = null
    var inspectorId: String? = null
    var inspectorName: String? = null
    var inspectorElectronicSignature: String? = null
    var inspectorDate: String? = null
    /**
     * The nested bean is written as a Parcelable, not as a string, and may stay null.
     */
    var detailDTO: ProcessRequirementBean? = null

    /**
     * The 27 writeString calls define the layout that the Parcel constructor reads back; any
     * change to one list must be made at the same position in the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(gmtModified)
        parcel.writeString(creatorId)
        parcel.writeString(lastModifierId)
        parcel.writeString(tenantId)
        parcel.writeString(businessId)
        parcel.writeString(shopId)
        parcel.writeString(mireNexId)
        parcel.writeString(mireNexDetailId)
        parcel.writeString(serialNumber)
        parcel.writeString(level)
        parcel.writeString(weldingConsumableNo)
        parcel.writeString(specification)
        parcel.writeString(inspectionNumber)
        parcel.writeString(electricity)
        parcel.writeString(voltage)
        parcel.writeString(speed)
        parcel.writeString(preheatingTemperature)
        parcel.writeString(interlayerTemperature)
        parcel.writeString(welderNo)
        parcel.writeString(welderName)
        parcel.writeString(weldDate)
        parcel.writeString(checkState)
        parcel.writeString(inspectorId)
        parcel.writeString(inspectorName)
        parcel.writeString(inspectorElectronicSignature)
        parcel.writeString(inspectorDate)
        // writeParcelable stores the nested bean's class name before its fields, or a null marker
        // when detailDTO is null, and passes flags on to ProcessRequirementBean.writeToParcel.
        parcel.writeParcelable(detailDTO, flags)
    }

    /**
     * Returns 0 because neither this bean nor the nested one holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in write order; for example, the 15th read is electricity because electricity is the
     * 15th write, and the nested bean is read last.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        gmtModified = parcel.readString()
        creatorId = parcel.readString()
        lastModifierId = parcel.readString()
        tenantId = parcel.readString()
        businessId = parcel.readString()
        shopId = parcel.readString()
        mireNexId = parcel.readString()
        mireNexDetailId = parcel.readString()
        serialNumber = parcel.readString()
        level = parcel.readString()
        weldingConsumableNo = parcel.readString()
        specification = parcel.readString()
        inspectionNumber = parcel.readString()
        electricity = parcel.readString()
        voltage = parcel.readString()
        speed = parcel.readString()
        preheatingTemperature = parcel.readString()
        interlayerTemperature = parcel.readString()
        welderNo = parcel.readString()
        welderName = parcel.readString()
        weldDate = parcel.readString()
        checkState = parcel.readString()
        inspectorId = parcel.readString()
        inspectorName = parcel.readString()
        inspectorElectronicSignature = parcel.readString()
        inspectorDate = parcel.readString()
        // The class loader of ProcessRequirementBean lets the class named in the parcel be found;
        // a null marker yields a null detailDTO.
        detailDTO = parcel.readParcelable(ProcessRequirementBean::class.java.classLoader)
    }

    /**
     * Static CREATOR field required by Parcelable; it builds instances through the Parcel
     * constructor and allocates null-filled arrays.
     */
    companion object CREATOR : Parcelable.Creator<WeldExamBean> {
        override fun createFromParcel(parcel: Parcel): WeldExamBean {
            return WeldExamBean(parcel)
        }

        override fun newArray(size: Int): Array<WeldExamBean?> {
            return arrayOfNulls(size)
        }
    }
}
