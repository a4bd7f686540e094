/*
 * Holds two nullable time strings and implements Parcelable so the object can travel in an Intent.
 * The Parcel constructor and writeToParcel mirror each other, and the companion CREATOR lets
 * Android rebuild the object on the receiving side.
 */
package com.ph.maintenance.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 系统维护时间（开始时间、预计结束时间），随 Intent 传给维护页。
 */
class MaintenanceStatusInfo() : Parcelable {
    var startTime: String? = null
    var endTime: String? = null

    /**
     * Reads must follow writeToParcel's order, startTime then endTime, or the two values come back
     * swapped.
     */
    constructor(parcel: Parcel) : this() {
        startTime = parcel.readString()
        endTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MaintenanceStatusInfo> {
        override fun createFromParcel(parcel: Parcel): MaintenanceStatusInfo = MaintenanceStatusInfo(parcel)
        override fun newArray(size: Int): Array<MaintenanceStatusInfo?> = arrayOfNulls(size)
    }
}
