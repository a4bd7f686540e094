/*
 * A code, kind and text triple that is written to a Parcel as three strings and read back in the
 * same order.
 */
package com.ph.appupdate.bean

import android.os.Parcel
import android.os.Parcelable

data class Message constructor(val code: String, val kind: String, val message: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(code)
        writeString(kind)
        writeString(message)
    }

    class Creator : Parcelable.Creator<Message> {
        override fun createFromParcel(source: Parcel): Message = source.run {
            // Each !! throws if that string reads back as null. writeToParcel only ever writes the
            // non-null constructor values, so a parcel written by this class satisfies it.
            Message(
                code = readString()!!,
                kind = readString()!!,
                message = readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
