/*
 * Carries three count strings and makes them Parcelable so they can be passed through an Android
 * Parcel.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

data class ReportBean(
    val qualified:String,
    val scrapped:String,
    val rework:String
) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them. Changing the order on either
     * side swaps fields, and a null read fails on the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qualified)
        parcel.writeString(scrapped)
        parcel.writeString(rework)
    }

    override fun describeContents(): Int {
        // Returns 0 because none of the fields is a file descriptor.
        return 0
    }

    /**
     * The companion is named CREATOR so the Parcelable framework can find it.
     */
    companion object CREATOR : Parcelable.Creator<ReportBean> {
        override fun createFromParcel(parcel: Parcel): ReportBean {
            return ReportBean(parcel)
        }

        override fun newArray(size: Int): Array<ReportBean?> {
            return arrayOfNulls(size)
        }
    }


}
