/*
 * Holds one inspection project and its list of defects, and sends both through an Android Parcel
 * so they can move between components. Parcel keeps no field names, so the secondary constructor
 * and writeToParcel must handle the fields in the same order. The nested Defect follows the same
 * scheme and is written inside the project as a typed list. Both types offer clone, which makes a
 * shallow copy.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Because this is a data class, equals, hashCode and copy use only id, so two beans with the same
 * id are equal whatever their list or other fields hold.
 */
data class ProjectBean(
    val id: Long
) : Cloneable, Parcelable {
    var list = arrayListOf<Defect>()
    var rowNo = 0L
    var inspectionProjectCode: String? = null
    var inspectionProjectId = 0L
    var inspectionProjectName: String? = null
    var inspectionProjectType = 1
    var inspectionProjectDesc: String? = null
    var enableNeed = 0
    var isChecked = false
    var qualified = 3
    var totalDefectOfTypeOne = 0    // 类型1的不合格总数量

    /**
     * Reads the id first through the primary constructor, then reads the rest in exactly the order
     * writeToParcel wrote it. A new field must go in at the same position in both methods, or
     * every later read shifts.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        rowNo = parcel.readLong()
        inspectionProjectCode = parcel.readString()
        inspectionProjectId = parcel.readLong()
        inspectionProjectName = parcel.readString()
        inspectionProjectType = parcel.readInt()
        inspectionProjectDesc = parcel.readString()
        enableNeed = parcel.readInt()
        qualified = parcel.readInt()
        // The Boolean is stored as one byte: 1 for true and 0 for false.
        isChecked = parcel.readByte() != 0.toByte()
        totalDefectOfTypeOne = parcel.readInt()
        // Uses an empty list if the parcel held a null list, so list never becomes null.
        list = parcel.createTypedArrayList(Defect) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(rowNo)
        parcel.writeString(inspectionProjectCode)
        parcel.writeLong(inspectionProjectId)
        parcel.writeString(inspectionProjectName)
        parcel.writeInt(inspectionProjectType)
        parcel.writeString(inspectionProjectDesc)
        parcel.writeInt(enableNeed)
        parcel.writeInt(qualified)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeInt(totalDefectOfTypeOne)
        parcel.writeTypedList(list)
    }
    
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectBean> {
        override fun createFromParcel(parcel: Parcel): ProjectBean {
            return ProjectBean(parcel)
        }

        override fun newArray(size: Int): Array<ProjectBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * super.clone copies only the fields, so the clone shares the same list object and Defect
     * instances with the original, and a change to the list shows in both.
     */
    public override fun clone() = super.clone() as ProjectBean

    /**
     * Equality here also rests on id alone, and clone is shallow in the same way.
     */
    data class Defect(val id: Long) : Parcelable, Cloneable {
        var defectId = -1L
        var defectName: String? = ""
        var itemDesc: String? = ""
        var detectionResult = 0
        var isSelect = false
        var recordId = 0L
        var itemId: String? = ""
        var defectQty = ""      // 不合格数量
        var lowerLimitValue: String? = null     // 下限
        var upperLimitValue: String? = null     // 上限
        var standardValue: String? = null       // 标准值
        var detectionValue: String? = null      // 检测值
        var inspectionProjectLineStatus: String? = ""

        /**
         * The read order differs from the declaration order, but it must match writeToParcel line
         * by line. Null name, description, item id, quantity and status strings become empty
         * strings, while the four limit and value strings stay null.
         */
        constructor(parcel: Parcel) : this(parcel.readLong()) {
            lowerLimitValue = parcel.readString()           // 下限
            upperLimitValue = parcel.readString()           // 上限
            standardValue = parcel.readString()             // 标准值
            detectionValue = parcel.readString()            // 检测值
            defectId = parcel.readLong()
            defectName = parcel.readString() ?: ""
            itemDesc = parcel.readString() ?: ""
            itemId = parcel.readString() ?: ""
            isSelect = parcel.readByte() != 0.toByte()
            defectQty = parcel.readString() ?: ""
            recordId = parcel.readLong()
            detectionResult = parcel.readInt()
            inspectionProjectLineStatus = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(lowerLimitValue)     // 下限
            parcel.writeString(upperLimitValue)     // 上限
            parcel.writeString(standardValue)       // 标准值
            parcel.writeString(detectionValue)      // 检测值
            parcel.writeLong(defectId)
            parcel.writeString(defectName)
            parcel.writeString(itemDesc)
            parcel.writeString(itemId)
            parcel.writeByte(if (isSelect) 1 else 0)
            parcel.writeString(defectQty)
            parcel.writeLong(recordId)
            parcel.writeInt(detectionResult)
            parcel.writeString(inspectionProjectLineStatus)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Defect> {
            override fun createFromParcel(parcel: Parcel): Defect {
                return Defect(parcel)
            }

            override fun newArray(size: Int): Array<Defect?> {
                return arrayOfNulls(size)
            }
        }

        public override fun clone() = super.clone() as Defect
    }
}
