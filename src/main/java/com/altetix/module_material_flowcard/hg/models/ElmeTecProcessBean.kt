/*
 * Carries a process id and name as a Parcelable. writeToParcel writes processId and then
 * processName, and the Parcel constructor reads them back in that order, so the two must change
 * together.
 */
package com.altetix.module_material_flowcard.hg.models

import android.os.Parcel
import android.os.Parcelable

class ElmeTecProcessBean() : Parcelable {
    var processId: String? = null
    var processName: String? = null
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(processId)
        parcel.writeString(processName)
    }

    constructor(parcel: Parcel) : this() {
        processId = parcel.readString()
        processName = parcel.readString()
    }


    /**
     * Android uses CREATOR as the static factory to rebuild this bean, and newArray returns
     * null-filled slots.
     */
    companion object CREATOR : Parcelable.Creator<ElmeTecProcessBean> {
        override fun createFromParcel(parcel: Parcel): ElmeTecProcessBean {
            return ElmeTecProcessBean(parcel)
        }

        override fun newArray(size: Int): Array<ElmeTecProcessBean?> {
            return arrayOfNulls(size)
        }
    }

}
