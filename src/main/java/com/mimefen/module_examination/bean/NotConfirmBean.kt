/*
 * Holds one uncertain inspection item, including its quantities, the scheme it belongs to, a list
 * of per-item results and the related detail ids, and passes them between components as a
 * Parcelable. Because only id is in the data-class constructor, equals, hashCode and copy look at
 * id alone.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 不确定项
 */
data class NotConfirmBean(
    var id: Long,
) : Parcelable {
    var inspectionProjectDetailIds: ArrayList<String>? = null // id

    var detectionQty: String? = "" // 检验数量
    var qualifiedQty: String? = "" // 合格数量
    var reworkQty: String? = "" // 返工数量
    var scrapQty: String? = "" // 报废数量
    var unQualifiedQty: String? = "" // 不合格数量

    var results: ArrayList<NotConfirmResultsBean> = arrayListOf() // 检验结果

    var inspectionSchemeId: String = "" // 检验方案ID
    var inspectionSchemeCode: String = "" // 检验方案编码
    var inspectionSchemeName: String = "" // 检验方案名称

    /**
     * The id comes first through the primary constructor because writeToParcel writes it first;
     * the strings and then the two lists follow in write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
    ) {
        // A null string read back becomes empty, so these fields are non-null after unparceling.
        detectionQty = parcel.readString() ?: ""
        qualifiedQty = parcel.readString() ?: ""
        reworkQty = parcel.readString() ?: ""
        scrapQty = parcel.readString() ?: ""
        unQualifiedQty = parcel.readString() ?: ""
        inspectionSchemeId = parcel.readString() ?: ""
        inspectionSchemeCode = parcel.readString() ?: ""
        inspectionSchemeName = parcel.readString() ?: ""
        // Fills the existing results list, which is never null, using the class loader of
        // NotConfirmResultsBean so its elements can be rebuilt.
        parcel.readList(results as MutableList<Any?>, NotConfirmResultsBean::class.java.classLoader)
        // 列表默认为 null，读取前先创建
        val detailIds = ArrayList<String>()
        parcel.readList(detailIds as MutableList<Any?>, String::class.java.classLoader)
        // After unparceling, this field is always a non-null list, even if it was null before
        // writing.
        inspectionProjectDetailIds = detailIds
    }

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
        parcel.writeList(results as MutableList<Any?>?)
        parcel.writeList(inspectionProjectDetailIds as MutableList<Any?>?)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotConfirmBean> {
        override fun createFromParcel(parcel: Parcel): NotConfirmBean {
            return NotConfirmBean(parcel)
        }

        override fun newArray(size: Int): Array<NotConfirmBean?> {
            return arrayOfNulls(size)
        }
    }
}
