/*
 * Carries one inspection project with a single detection reading and a list of defects across
 * Android components as a Parcelable. writeToParcel writes id first and then the other fields in a
 * fixed order, and the Parcel constructor reads them back one for one, so the two must change
 * together. Its defect entries reuse ProjectBean.Defect and its CREATOR. With no equals override,
 * two instances are equal only when they are the same object.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

class ProjectMultipleBean(val id: Long) : Parcelable
{


    var inspectionProjectId: Long = 0

    var inspectionProjectName: String? = null

    var inspectionProjectCode: String? = null

    var inspectionProjectDesc: String? = null

    var enableNeed: Int = 0

    var qualified: Int = 3

    var isChecked: Boolean = false

    var inspectionProjectType = 1

    //技术标准范围参考
    var lowerLimitValue: String? = null
    var upperLimitValue: String? = null
    var standardValue: String? = null

    //实测值
    var detectionValue: Double = -1.0
    //缺陷
    var defectId = -1L
    var defectName: String? = null


    var itemDesc: String? = null//检测项描述


    // These two start as empty strings, but they can still read back as null because the
    // constructor does not default a null readString.
    var inspectionProjectDetailId: String? = ""
    var defectQty: String? = ""


    var list: ArrayList<ProjectBean.Defect> = ArrayList()




    // The primary constructor consumes the leading id. The reads that follow, such as code before
    // project id, follow writeToParcel rather than the declaration order.
    constructor(parcel: Parcel) : this(parcel.readLong())
    {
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
        // A parcel whose list slot holds null makes the !! throw NullPointerException.
        // writeToParcel always writes the non-null list, so a round trip yields a list.
        list = parcel.createTypedArrayList(ProjectBean.Defect)!!
    }



    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeLong(id)
        parcel.writeString(inspectionProjectCode)
        parcel.writeLong(inspectionProjectId)
        parcel.writeString(inspectionProjectName)
        parcel.writeInt(inspectionProjectType)
        parcel.writeString(inspectionProjectDesc)
        parcel.writeInt(enableNeed)
        parcel.writeInt(qualified)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeString(lowerLimitValue)
        parcel.writeString(upperLimitValue)
        parcel.writeString(standardValue)
        // Written as a double, so the -1.0 default survives a round trip exactly.
        parcel.writeDouble(detectionValue)
        parcel.writeLong(defectId)
        parcel.writeString(defectName)
        parcel.writeString(itemDesc)

        parcel.writeString(inspectionProjectDetailId)
        parcel.writeString(defectQty)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectMultipleBean>
    {
        override fun createFromParcel(parcel: Parcel): ProjectMultipleBean
        {
            return ProjectMultipleBean(parcel)
        }

        override fun newArray(size: Int): Array<ProjectMultipleBean?>
        {
            return arrayOfNulls(size)
        }
    }

}
