/*
 * Holds three report values as non-null strings and passes them between Android components as a
 * Parcelable, in the order qualified, scrapped, rework. As a data class it compares and hashes by
 * all three.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

data class ReportBean(val qualified: String, val scrapped: String, val rework: String) : Parcelable
{

    // Each !! throws NullPointerException if that slot holds a null string.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(qualified)
        parcel.writeString(scrapped)
        parcel.writeString(rework)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportBean>
    {
        override fun createFromParcel(parcel: Parcel): ReportBean
        {
            return ReportBean(parcel)
        }

        override fun newArray(size: Int): Array<ReportBean?>
        {
            return arrayOfNulls(size)
        }
    }

}
