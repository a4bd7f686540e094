/*
 * An id and name pair made Parcelable so it can be passed through Android Parcels. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.ph.lib.business.bean

import android.os.Parcel
import android.os.Parcelable

data class SelectDialogDataBean(
    val id: String,
    val name: String
) : Parcelable {
    /**
     * Reads id and then name, matching the order used in writeToParcel, and turns a null read into
     * an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectDialogDataBean> {
        override fun createFromParcel(parcel: Parcel): SelectDialogDataBean {
            return SelectDialogDataBean(parcel)
        }

        override fun newArray(size: Int): Array<SelectDialogDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
