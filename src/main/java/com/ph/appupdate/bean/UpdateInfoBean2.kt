/*
 * Same response shape as UpdateInfoBean, but it carries a single Data instead of a map and also
 * uses a hand-written Parcel format. A nullable Data is written as a 1/0 flag followed by its own
 * fields. Messages use the flag, count and elements layout, and createFromParcel reads everything
 * back in the order written.
 */
package com.ph.appupdate.bean

import android.os.Parcel
import android.os.Parcelable

data class UpdateInfoBean2(
    val success: Boolean,
    val status: Int,
    var data: Data?,
    val message: ArrayList<Message>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateInfoBean2> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeInt(if (success) 1 else 0)
        writeInt(status)
        data.apply {
            if (this != null) {
                writeInt(1)
                // Inside apply the receiver is the smart-cast Data, so this calls
                // Data.writeToParcel rather than this class's own method. It appends Data's fields
                // with no count.
                writeToParcel(this@run, 0)
            } else {
                writeInt(0)
            }
        }
        message.apply {
            if (this != null) {
                writeInt(1)
                writeInt(size)
                for (m in this) {
                    m.writeToParcel(this@run, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<UpdateInfoBean2> {
        override fun createFromParcel(source: Parcel): UpdateInfoBean2 = source.run {
            UpdateInfoBean2(
                success = readInt() != 0,
                status = readInt(),
                if (readInt() != 0) Data.CREATOR.createFromParcel(source) else null,
                if (readInt() != 0) {
                    // For example, two messages are written as 1, 2, then three strings each. Here
                    // the reader gets 2 and loops twice, and a count of 0 gives an empty list.
                    var size = readInt()
                    ArrayList<Message>(size).apply {
                        while (size != 0) {
                            add(Message.CREATOR.createFromParcel(source))
                            size--
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<UpdateInfoBean2?> = arrayOfNulls(size)
    }
}
