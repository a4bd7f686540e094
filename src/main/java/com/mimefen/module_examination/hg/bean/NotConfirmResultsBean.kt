package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id is in the primary constructor, so data class equality and hashCode ignore the project,
 * quantity and detail id.
 */
data class NotConfirmResultsBean(val id: Long) : Parcelable {
    /**
     * id :
     * inspectionProjectDetailId :        // 不合格项目id
     * inspectionProjectId : 3
     * inspectionQty : 52
     */
    var inspectionProjectId: Long = 0
    /**
     * The quantity is an Int here, while the quantities on the other beans are Strings.
     */
    var inspectionQty: Int = 0
    var inspectionProjectDetailId: String? = null

    /**
     * 写入Parcel
     * @param parcel Parcel
     * @param flags Int
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is id, project id, quantity, detail id. The Parcel constructor reads in this
        // same sequence.
        parcel.writeLong(id)
        parcel.writeLong(inspectionProjectId)
        parcel.writeInt(inspectionQty)
        parcel.writeString(inspectionProjectDetailId)
    }

    /**
     * 描述
     * @return Int 默认返回0
     */
    override fun describeContents(): Int = 0

    /**
     * 伴生对象
     */
    companion object CREATOR : Parcelable.Creator<NotConfirmResultsBean> {
        /**
         * 根据Parcel创建一个NotConfirmResultsBean
         * @param parcel Parcel
         * @return NotConfirmResultsBean? 反序列化数据
         */
        override fun createFromParcel(parcel: Parcel): NotConfirmResultsBean? = NotConfirmResultsBean(parcel)

        /**
         * 根据长度创建一个NotConfirmResultsBean数组
         * @param size Int 长度
         * @return Array<NotConfirmResultsBean?> 数组
         */
        override fun newArray(size: Int): Array<NotConfirmResultsBean?> = arrayOfNulls(size)
    }

    /**
     * Parcel 反序列化
     * @param parcel Parcel
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    ) {
        // The id has already been consumed by the primary constructor call, so reading continues
        // with the project id.
        inspectionProjectId = parcel.readLong()
        inspectionQty = parcel.readInt()
        inspectionProjectDetailId = parcel.readString()
    }

}
