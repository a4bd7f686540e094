/*
 * Carries an inspection project with one flattened set of limit, value and defect fields, plus a
 * list of ProjectBean.Defect, and sends them through an Android Parcel. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them. The defect list is written and
 * rebuilt through Defect's own Parcelable code.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not a data class, so equals and hashCode use object identity rather than id.
 */
class ProjectMultipleBean(
    val id: Long
) : Parcelable {
    var inspectionProjectCode: String? = null
    var inspectionProjectId = 0L
    var inspectionProjectName: String? = null
    var inspectionProjectType = 1
    var inspectionProjectDesc: String? = null
    var enableNeed = 0
    var isChecked = false
    var qualified = 3
    var lowerLimitValue: String? = null     // 下限
    var upperLimitValue: String? = null     // 上限
    var standardValue: String? = null       // 标准值
    /**
     * Unlike the string detectionValue in Defect, this one is a Double, written with writeDouble
     * and starting at -1.0.
     */
    var detectionValue = -1.0      // 检测值

    var defectId = -1L
    var defectName : String ?= null
    var itemDesc : String ?= null
    var defectQty: String? = ""      // 不合格数量
    var inspectionProjectDetailId: String? = ""

    var list = arrayListOf<ProjectBean.Defect>()

    /**
     * The order must match writeToParcel exactly; for example, inspectionProjectDetailId is read
     * before defectQty because it was written first.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        inspectionProjectCode = parcel.readString()
        inspectionProjectId = parcel.readLong()
        inspectionProjectName = parcel.readString()
        inspectionProjectType = parcel.readInt()
        inspectionProjectDesc = parcel.readString()
        enableNeed = parcel.readInt()
        qualified = parcel.readInt()
        isChecked = parcel.readByte() != 0.toByte()
        lowerLimitValue = parcel.readString()
        upperLimitValue = parcel.readString()
        standardValue = parcel.readString()
        detectionValue = parcel.readDouble()
        defectId = parcel.readLong()
        defectName = parcel.readString()
        itemDesc = parcel.readString()
        inspectionProjectDetailId = parcel.readString()
        defectQty = parcel.readString()
        // list is non-null, so writeTypedList always writes a count rather than the null marker.
        // For parcels written by this class, createTypedArrayList therefore returns a list, and
        // the !! relies on that.
        list = parcel.createTypedArrayList(ProjectBean.Defect)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(inspectionProjectCode)
        parcel.writeLong(inspectionProjectId)
        parcel.writeString(inspectionProjectName)
        parcel.writeInt(inspectionProjectType)
        parcel.writeString(inspectionProjectDesc)
        parcel.writeInt(enableNeed)
        parcel.writeInt(qualified)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeString(lowerLimitValue)     // 下限
        parcel.writeString(upperLimitValue)     // 上限
        parcel.writeString(standardValue)       // 标准值
        parcel.writeDouble(detectionValue)      // 检测值
        parcel.writeLong(defectId)
        parcel.writeString(defectName)
        parcel.writeString(itemDesc)
        parcel.writeString(inspectionProjectDetailId)
        parcel.writeString(defectQty)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectMultipleBean> {
        override fun createFromParcel(parcel: Parcel): ProjectMultipleBean {
            return ProjectMultipleBean(parcel)
        }

        override fun newArray(size: Int): Array<ProjectMultipleBean?> {
            return arrayOfNulls(size)
        }
    }
}
