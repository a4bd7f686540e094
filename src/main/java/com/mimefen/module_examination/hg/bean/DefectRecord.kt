/*
 * Holds one defect or inspection-item result as a Parcelable record that can be passed between
 * Android components. Only id sits in the primary constructor, so the generated equals, hashCode,
 * toString and copy use id alone, and copy returns a record whose other fields are back at their
 * defaults. writeToParcel and the Parcel constructor handle the same fields in the same order.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

data class DefectRecord(
    val id: Long
) : Parcelable {
    var defectCode: String = ""
    var defectId: Long = 0L
    var defectName: String = ""
    var defectQty: String = ""
    var inspectionProjectCode: String = ""
    var inspectionProjectId: Long = 0L
    var inspectionProjectName: String = ""
    var inspectionProjectType: String = ""
    var standardValue: String? = null
    var lowerLimitValue: String? = null
    var upperLimitValue: String? = null
    var detectionResult: Int = 0
    var detectionValue: String? = null
    var itemDesc: String? = ""
    var itemId: String? = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing the order on one
     * side only shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    ) {
        defectCode = parcel.readString() ?: ""
        defectId = parcel.readLong()
        defectName = parcel.readString() ?: ""
        defectQty = parcel.readString() ?: ""
        inspectionProjectCode = parcel.readString() ?: ""
        inspectionProjectId = parcel.readLong()
        inspectionProjectName = parcel.readString() ?: ""
        inspectionProjectType = parcel.readString() ?: ""
        // These three map a written null to "", so a null standardValue comes back as "" after a
        // parcel round trip, while detectionValue keeps its null.
        standardValue = parcel.readString() ?: ""
        lowerLimitValue = parcel.readString() ?: ""
        upperLimitValue = parcel.readString() ?: ""
        detectionResult = parcel.readInt()
        detectionValue = parcel.readString()
        itemDesc = parcel.readString() ?: ""
        itemId = parcel.readString() ?: ""
    }

    /**
     * Zero marks the parcel as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(defectCode)
        dest.writeLong(defectId)
        dest.writeString(defectName)
        dest.writeString(defectQty)
        dest.writeString(inspectionProjectCode)
        dest.writeLong(inspectionProjectId)
        dest.writeString(inspectionProjectName)
        dest.writeString(inspectionProjectType)
        dest.writeString(standardValue)
        dest.writeString(lowerLimitValue)
        dest.writeString(upperLimitValue)
        dest.writeInt(detectionResult)
        dest.writeString(detectionValue)
        dest.writeString(itemDesc)
        dest.writeString(itemId)
    }

    /**
     * The companion named CREATOR rebuilds records through the Parcel constructor.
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
