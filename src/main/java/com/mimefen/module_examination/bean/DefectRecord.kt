/*
 * Holds one defect entry of an inspection, identified by id and carrying the inspection project,
 * limit values and detected value as mutable fields, and passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, starting
 * with id, because CREATOR rebuilds each record through that constructor.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id is in the primary constructor, so the data class equals, hashCode, copy and toString
 * consider id alone; two records with the same id but different defect fields compare equal.
 */
data class DefectRecord(
    val id: Long
) : Parcelable {

    /**
     * 缺陷代码：不良原因编码
     */
    var defectCode = ""

    /**
     * 缺陷ID：不良原因id
     */
    var defectId: Long = 0L

    /**
     * 缺陷描述:不良原因描述
     */
    var defectName = ""

    /**
     * 缺陷数量
     */
    var defectQty = ""

    /**
     * 项目代码：检验项目编码
     */
    var inspectionProjectCode = ""

    /**
     * 项目ID：检验项目ID
     */
    var inspectionProjectId: Long = 0L

    /**
     * 缺陷项目名称：检验项目描述
     */
    var inspectionProjectName = ""

    /**
     * 项目性质
     */
    var inspectionProjectType = ""

    /**
     * 标准值
     */
    var standardValue: String? = null

    /**
     * 下限值
     */
    var lowerLimitValue: String? = null

    /**
     * 上限值
     */
    var upperLimitValue: String? = null

    /**
     * 检测结果：是否合格
     */
    var detectionResult: Int = 0

    /**
     * 检测值
     */
    var detectionValue: String? = null

    var itemDesc: String? = ""
    var itemId: String? = ""

    constructor(parcel: Parcel) : this(parcel.readLong()) {
        defectCode = parcel.readString() ?: ""
        defectId = parcel.readLong()
        defectName = parcel.readString() ?: ""
        defectQty = parcel.readString() ?: ""
        inspectionProjectCode = parcel.readString() ?: ""
        inspectionProjectId = parcel.readLong()
        inspectionProjectName = parcel.readString() ?: ""
        inspectionProjectType = parcel.readString() ?: ""
        // A null standard, lower or upper value comes back as an empty string after a round trip,
        // while detectionValue keeps null.
        standardValue = parcel.readString() ?: ""
        lowerLimitValue = parcel.readString() ?: ""
        upperLimitValue = parcel.readString() ?: ""
        detectionResult = parcel.readInt()
        detectionValue = parcel.readString()
        itemDesc = parcel.readString() ?: ""
        itemId = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(defectCode)
        parcel.writeLong(defectId)
        parcel.writeString(defectName)
        parcel.writeString(defectQty)
        parcel.writeString(inspectionProjectCode)
        parcel.writeLong(inspectionProjectId)
        parcel.writeString(inspectionProjectName)
        parcel.writeString(inspectionProjectType)
        parcel.writeString(standardValue)
        parcel.writeString(lowerLimitValue)
        parcel.writeString(upperLimitValue)
        parcel.writeInt(detectionResult)
        parcel.writeString(detectionValue)
        parcel.writeString(itemDesc)
        parcel.writeString(itemId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcel can find it when unparceling a DefectRecord; newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DefectRecord> {
        override fun createFromParcel(parcel: Parcel): DefectRecord {
            return DefectRecord(parcel)
        }

        override fun newArray(size: Int): Array<DefectRecord?> {
            return arrayOfNulls(size)
        }
    }

}
