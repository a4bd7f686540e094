/*
 * Carries an inspection result awaiting confirmation through a Parcel. It holds several counts as
 * strings, per-project results and unqualified project ids. Scalar fields are written first and
 * the two lists last. The Parcel constructor reads them back in that same order. Data class
 * equality covers id only.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

data class NotConfirmBean(var id: Long) : Parcelable {
    var detectionQty: String = ""                                           // 检测数
    var qualifiedQty: String = ""                                           // 合格数
    var reworkQty: String = ""                                              // 返工数
    var scrapQty: String = ""                                               // 报废数
    var unQualifiedQty: String = ""                                         // 不合格数
    var results: ArrayList<NotConfirmResultsBean> = ArrayList()
    var inspectionSchemeId: String = ""
    var inspectionSchemeCode: String = ""
    var inspectionSchemeName: String = ""
    var inspectionProjectDetailIds: ArrayList<String>? = null               // 不合格项目id集合

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(detectionQty)
        parcel.writeString(qualifiedQty)
        parcel.writeString(reworkQty)
        parcel.writeString(scrapQty)
        parcel.writeString(unQualifiedQty)
        parcel.writeString(inspectionSchemeId)
        parcel.writeString(inspectionSchemeCode)
        parcel.writeString(inspectionSchemeName)
        // writeList writes each result entry as a Parcelable value, so the read side needs that
        // class's loader.
        parcel.writeList(results as MutableList<Any?>?)
        parcel.writeList(inspectionProjectDetailIds as MutableList<Any?>?)
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotConfirmBean> {
        override fun createFromParcel(parcel: Parcel): NotConfirmBean = NotConfirmBean(parcel)

        override fun newArray(size: Int): Array<NotConfirmBean?> = arrayOfNulls(size)
    }

    /**
     * The id is written first, so it is read here to satisfy the primary constructor before the
     * body reads the rest.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        // The elvis keeps these non-null properties at an empty string if the Parcel yields null.
        detectionQty = parcel.readString() ?: ""
        qualifiedQty = parcel.readString() ?: ""
        reworkQty = parcel.readString() ?: ""
        scrapQty = parcel.readString() ?: ""
        unQualifiedQty = parcel.readString() ?: ""
        inspectionSchemeId = parcel.readString() ?: ""
        inspectionSchemeCode = parcel.readString() ?: ""
        inspectionSchemeName = parcel.readString() ?: ""
        // Property initializers run before this body, so results is already an empty list for
        // readList to append into.
        parcel.readList(results as MutableList<Any?>, NotConfirmResultsBean::class.java.classLoader)
        // 字段默认为null，需先创建列表再读取
        val detailIds = ArrayList<String>()
        parcel.readList(detailIds as MutableList<Any?>, String::class.java.classLoader)
        // The field ends up non-null after unparcelling, even though its declared default is null.
        inspectionProjectDetailIds = detailIds
    }

}
