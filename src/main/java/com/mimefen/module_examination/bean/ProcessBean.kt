/*
 * Describes one process step with its quantities and inspection scheme, passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel share one field order that
 * starts with id, and CREATOR rebuilds objects through that constructor. Equality, hashing and
 * toString depend on id alone.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

data class ProcessBean(val id: Long) : Parcelable {

    var processCode = ""
    var processNo = ""
    var processName = ""
    var qty = ""
    var finishQty = ""
    var productionQty = ""
    var inspectionSchemeCode = ""
    var inspectionSchemeName = ""

    var processId = 0L
    var inspectionSchemeId = 0L
    var techrouteDetailId = 0L

    var pause = 0

    /**
     * The id is read first, inside the delegation call, to match writeToParcel. Any null string
     * read back becomes empty, so the non-null String fields stay non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        processId = parcel.readLong()
        processCode = parcel.readString() ?: ""
        processNo = parcel.readString() ?: ""
        processName = parcel.readString() ?: ""
        qty = parcel.readString() ?: ""
        finishQty = parcel.readString() ?: ""
        productionQty = parcel.readString() ?: ""
        inspectionSchemeCode = parcel.readString() ?: ""
        inspectionSchemeId = parcel.readLong()
        inspectionSchemeName = parcel.readString() ?: ""
        techrouteDetailId = parcel.readLong()
        pause = parcel.readInt()
    }

    /**
     * Only the value 1 means paused; 0 or any other value counts as not paused.
     */
    fun isPause() = 1 == pause

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(processId)
        parcel.writeString(processCode)
        parcel.writeString(processNo)
        parcel.writeString(processName)
        parcel.writeString(qty)
        parcel.writeString(finishQty)
        parcel.writeString(productionQty)
        parcel.writeString(inspectionSchemeCode)
        parcel.writeLong(inspectionSchemeId)
        parcel.writeString(inspectionSchemeName)
        parcel.writeLong(techrouteDetailId)
        parcel.writeInt(pause)
    }

    /**
     * Two beans with the same id are equal even if every other field differs, so sets and maps
     * treat them as one entry. hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is ProcessBean) && (id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ProcessBean(id=$id)"
    }

    companion object CREATOR : Parcelable.Creator<ProcessBean> {
        override fun createFromParcel(parcel: Parcel): ProcessBean {
            return ProcessBean(parcel)
        }

        override fun newArray(size: Int): Array<ProcessBean?> {
            return arrayOfNulls(size)
        }
    }

}
