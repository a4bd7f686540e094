/*
 * Holds nullable string values for a process requirement and makes them Parcelable so Android can
 * pass them between components. writeToParcel and the Parcel constructor walk the same 25 fields
 * in the same order, so the bytes one writes are read back field by field by the other. CREATOR is
 * how the framework rebuilds an instance. WeldExamBean nests one of these as its detailDTO.
 */
package com.altetix.module_weld_flowcard.hg.models

import android.os.Parcel
import android.os.Parcelable

class ProcessRequirementBean() : Parcelable {
    /**
     * Every field starts null and stays a String, even numeric-looking ones such as the voltage
     * and speed limits; nothing here parses or range-checks them.
     */
    var businessId: String? = null
    var creatorId: String? = null
    var electricity: String? = null
    var electricityBias: String? = null
    var electricityRange: String? = null
    var gmtCreate: String? = null
    var gmtModified: String? = null
    var id: String? = null
    var lastModifierId: String? = null
    var level: String? = null
    var maxSpeed: String? = null
    var minSpeed: String? = null
    var shopId: String? = null
    var solderingFlux: String? = null
    var specification: String? = null
    var tenantId: String? = null
    var voltage: String? = null
    var voltageBias: String? = null
    var voltageRange: String? = null
    var voltageMax: String? = null
    var voltageMin: String? = null
    var electricityMax: String? = null
    var electricityMin: String? = null
    var mireNexId: String? = null
    var weldingConsumableNo: String? = null

    /**
     * writeString also records nulls, so a null field comes back as null. The order here is the
     * parcel layout: a field added, removed or moved must change the Parcel constructor at the
     * same position, or every later field is read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(businessId)
        parcel.writeString(creatorId)
        parcel.writeString(electricity)
        parcel.writeString(electricityBias)
        parcel.writeString(electricityRange)
        parcel.writeString(gmtCreate)
        parcel.writeString(gmtModified)
        parcel.writeString(id)
        parcel.writeString(lastModifierId)
        parcel.writeString(level)
        parcel.writeString(maxSpeed)
        parcel.writeString(minSpeed)
        parcel.writeString(shopId)
        parcel.writeString(solderingFlux)
        parcel.writeString(specification)
        parcel.writeString(tenantId)
        parcel.writeString(voltage)
        parcel.writeString(voltageBias)
        parcel.writeString(voltageRange)
        parcel.writeString(voltageMax)
        parcel.writeString(voltageMin)
        parcel.writeString(electricityMax)
        parcel.writeString(electricityMin)
        parcel.writeString(mireNexId)
        parcel.writeString(weldingConsumableNo)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Runs the no-arg constructor first, then reads strings in exactly the order writeToParcel
     * wrote them; for example, the 17th read lands in voltage because voltage is the 17th write.
     */
    constructor(parcel: Parcel) : this() {
        businessId = parcel.readString()
        creatorId = parcel.readString()
        electricity = parcel.readString()
        electricityBias = parcel.readString()
        electricityRange = parcel.readString()
        gmtCreate = parcel.readString()
        gmtModified = parcel.readString()
        id = parcel.readString()
        lastModifierId = parcel.readString()
        level = parcel.readString()
        maxSpeed = parcel.readString()
        minSpeed = parcel.readString()
        shopId = parcel.readString()
        solderingFlux = parcel.readString()
        specification = parcel.readString()
        tenantId = parcel.readString()
        voltage = parcel.readString()
        voltageBias = parcel.readString()
        voltageRange = parcel.readString()
        voltageMax = parcel.readString()
        voltageMin = parcel.readString()
        electricityMax = parcel.readString()
        electricityMin = parcel.readString()
        mireNexId = parcel.readString()
        weldingConsumableNo = parcel.readString()
    }

    /**
     * Named CREATOR so Kotlin exposes it as the static CREATOR field that Parcelable requires;
     * createFromParcel delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ProcessRequirementBean> {
        override fun createFromParcel(parcel: Parcel): ProcessRequirementBean {
            return ProcessRequirementBean(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the caller then fills.
         */
        override fun newArray(size: Int): Array<ProcessRequirementBean?> {
            return arrayOfNulls(size)
        }
    }
}
