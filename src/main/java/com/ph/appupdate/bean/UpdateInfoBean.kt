/*
 * Top-level update response whose data maps names to Data records, with a hand-written Parcel
 * format. Each nullable collection is written as a 1/0 presence flag and, when present, its
 * element count followed by the elements. The reader checks the flag, reads the count and loops
 * that many times, handing each element to Data.CREATOR or Message.CREATOR.
 */
package com.ph.appupdate.bean

import android.os.Parcel
import android.os.Parcelable

data class UpdateInfoBean(
    val success: Boolean,
    val status: Int,
    var data: Map<String, Data>?,
    val message: ArrayList<Message>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateInfoBean> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Layout: success as 1/0, then status, then the map block, then the message block.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeInt(if (success) 1 else 0)
        writeInt(status)
        // Inside apply the receiver is the map, so size is its entry count while writeInt still
        // goes to the parcel. For example, two entries are written as 1, 2, then a key and that
        // Data's fields for each entry in iteration order.
        data.apply {
            if (this != null) {
                writeInt(1)
                writeInt(size)
                for ((title,d) in data!!.entries) {
                    writeString(title)
                    // The nested Data writes straight into the same parcel with no wrapper, so the
                    // reader must call Data.CREATOR itself at this position.
                    d.writeToParcel(this@run, 0)
                }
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

    class Creator : Parcelable.Creator<UpdateInfoBean> {
        override fun createFromParcel(source: Parcel): UpdateInfoBean = source.run {
            UpdateInfoBean(
                success = readInt() != 0,
                status = readInt(),
                if (readInt() != 0) {
                    var size = readInt()
                    // LinkedHashMap keeps the entries in the order they were written, matching the
                    // writer's iteration order.
                    LinkedHashMap<String, Data>(size).apply {
                        // Counts down from the written size. A size of 0 adds nothing and yields
                        // an empty map.
                        while (size != 0) {
                            put(readString()!!, Data.CREATOR.createFromParcel(source))
                            size--
                        }
                    }
                } else null,
                if (readInt() != 0) {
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

        override fun newArray(size: Int): Array<UpdateInfoBean?> = arrayOfNulls(size)
    }
}
