/*
 * Describes one drawing file entry that can be passed through a Parcel. writeToParcel writes the
 * seven strings in constructor order, and the Parcel constructor reads them back in that same
 * positional order. Adding, removing or reordering a field means changing both in step.
 */
package com.ph.pad.drawing.bean

import android.os.Parcel
import android.os.Parcelable

data class DrawingListBean constructor(
    var fileAddr: String? = null,
    var fileName: String? = null,
    var id: String? = null,
    var ossFileName: String? = null,
    var parentId: String? = null,
    var success: String? = "true",
    var message: String? = "",
) : Parcelable {
    /**
     * A null that was written comes back as null, so the "true" and "" defaults are not applied
     * again here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileAddr)
        parcel.writeString(fileName)
        parcel.writeString(id)
        parcel.writeString(ossFileName)
        parcel.writeString(parentId)
        parcel.writeString(success)
        parcel.writeString(message)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets the Parcelable framework find this as the creator field.
     */
    companion object CREATOR : Parcelable.Creator<DrawingListBean> {
        override fun createFromParcel(parcel: Parcel): DrawingListBean {
            return DrawingListBean(parcel)
        }

        /**
         * Returns an array of nulls with the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<DrawingListBean?> {
            return arrayOfNulls(size)
        }
    }
}
