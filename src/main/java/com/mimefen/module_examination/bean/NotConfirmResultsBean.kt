/*
 * Holds one result row of an uncertain item, stored in NotConfirmBean.results and parceled with
 * it; equals and hashCode compare only id.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 不确定项
 */
data class NotConfirmResultsBean(
    val id: Long,//检验细表id
) : Parcelable {
    var inspectionProjectId: Long = 0  // 检验项id
    var inspectionQty: Int = 0  // 数量
    var inspectionProjectDetailId: String? = null  // 检验细表ID

    /**
     * Reads id, inspectionProjectId, inspectionQty and inspectionProjectDetailId in the same order
     * writeToParcel writes them; adding a field means adding it at the same position in both.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        inspectionProjectId = parcel.readLong()
        inspectionQty = parcel.readInt()
        inspectionProjectDetailId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(inspectionProjectId)
        parcel.writeInt(inspectionQty)
        parcel.writeString(inspectionProjectDetailId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotConfirmResultsBean> {
        override fun createFromParcel(parcel: Parcel): NotConfirmResultsBean {
            return NotConfirmResultsBean(parcel)
        }

        override fun newArray(size: Int): Array<NotConfirmResultsBean?> {
            return arrayOfNulls(size)
        }
    }


}
