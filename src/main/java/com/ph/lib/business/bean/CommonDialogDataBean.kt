/*
 * An id and name pair with a checked flag, which Android can pass between components as a
 * Parcelable.
 */
package com.ph.lib.business.bean

import android.os.Parcel
import android.os.Parcelable

data class CommonDialogDataBean(val id: String, val name: String, var checked: Int = 0) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them, and turns a null string
     * into an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // This order must match the Parcel constructor, or the values will land in the wrong
        // fields.
        parcel.writeInt(checked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonDialogDataBean> {
        override fun createFromParcel(parcel: Parcel): CommonDialogDataBean {
            return CommonDialogDataBean(parcel)
        }

        override fun newArray(size: Int): Array<CommonDialogDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
