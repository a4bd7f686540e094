/*
 * Holds one inspection project and its nested Defect entries so they can be passed between Android
 * components as Parcelable and copied with clone. Each class writes its id first and then its
 * mutable fields in a fixed order, and its Parcel constructor reads them back in exactly that
 * order. Any field that is added or moved must therefore change both methods together. A
 * ProjectBean parcels its list through the Defect CREATOR, so the defect format is nested inside
 * the project format. Both classes compare, hash and print by id alone.
 */
package com.mimefen.module_examination.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 检验项目JavaBean
 */
data class ProjectBean(val id: Long) : Cloneable, Parcelable
{
    var rowNo: Long = 0L

    var inspectionProjectCode: String? = null

    var inspectionProjectId: Long = 0

    var inspectionProjectName: String? = null

    var inspectionProjectType = 1

    var inspectionProjectDesc: String? = null


    var enableNeed: Int = 0

    var qualified: Int = 3


    var isChecked: Boolean = false

    var totalDefectOfTypeOne: Int = 0

    // Parcelled as a typed list right after totalDefectOfTypeOne.
    var list: ArrayList<Defect> = ArrayList()


    // The primary constructor takes the first long read, which is the id that writeToParcel writes
    // first. Every later read must match the write order one for one, or each following field is
    // shifted.
    constructor(parcel: Parcel) : this(parcel.readLong())
    {
        rowNo = parcel.readLong()
        inspectionProjectCode = parcel.readString()
        inspectionProjectId = parcel.readLong()
        inspectionProjectName = parcel.readString()
        inspectionProjectType = parcel.readInt()
        inspectionProjectDesc = parcel.readString()

        enableNeed = parcel.readInt()
        qualified = parcel.readInt()

        // isChecked travels as one byte: 1 is written for true and 0 for false, and any nonzero
        // byte reads back as true.
        isChecked = parcel.readByte() != 0.toByte()
        totalDefectOfTypeOne = parcel.readInt()

        // A list slot holding null comes back as an empty list, so list stays non-null.
        list = parcel.createTypedArrayList(Defect) ?: arrayListOf()
    }



    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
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

    // Object.clone copies field by field, so the copy and the original share the same list object
    // and the Defect objects in it.
    public override fun clone(): ProjectBean
    {
        return super.clone() as ProjectBean
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectBean>
    {
        override fun createFromParcel(parcel: Parcel): ProjectBean
        {
            return ProjectBean(parcel)
        }

        override fun newArray(size: Int): Array<ProjectBean?>
        {
            return arrayOfNulls(size)
        }
    }



    // Only id takes part in equality, so two beans with the same id but different names, rows or
    // check states are equal, and a set keeps only one of them.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is ProjectBean) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Uses the same formula as Long.hashCode, folding the high 32 bits into the low 32. For
        // example, id 0x1_0000_0002 xor 0x1 gives 0x1_0000_0003, and toInt keeps 3.
        return (id xor (id ushr 32)).toInt()
    }

    override fun toString(): String
    {
        return "ProjectBean(id=$id)"
    }



    data class Defect(val id :Long) : Parcelable, Cloneable
    {
        var lowerLimitValue: String? = null
        var upperLimitValue: String? = null
        var standardValue: String? = null
        var detectionValue: String? = null
        var detectionResult: Int = 0

        var defectId = -1L
        var defectName: String? = ""
        var itemDesc: String? = ""
        var itemId: String? = ""
        var isSelect: Boolean = false
        var defectQty: String = ""
        var recordId = 0L
        var inspectionProjectLineStatus: String? = ""



        // Null strings become empty strings for the name, description, item id, quantity and
        // status fields. The limit, standard and detection values stay nullable.
        constructor(parcel: Parcel) : this(parcel.readLong())
        {
            lowerLimitValue = parcel.readString()
            upperLimitValue = parcel.readString()
            standardValue = parcel.readString()
            detectionValue = parcel.readString()
            defectId = parcel.readLong()
            defectName = parcel.readString() ?: ""
            itemDesc = parcel.readString() ?: ""
            itemId = parcel.readString() ?: ""
            isSelect = parcel.readByte() != 0.toByte()
            defectQty = parcel.readString() ?: ""
            recordId = parcel.readLong()
            // detectionResult is declared early but travels after recordId, so this read follows
            // the write order below rather than the declaration order.
            detectionResult = parcel.readInt()
            inspectionProjectLineStatus = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int)
        {
            parcel.writeLong(id)
            parcel.writeString(lowerLimitValue)
            parcel.writeString(upperLimitValue)
            parcel.writeString(standardValue)
            parcel.writeString(detectionValue)
            parcel.writeLong(defectId)
            parcel.writeString(defectName)
            parcel.writeString(itemDesc)
            parcel.writeString(itemId)
            parcel.writeByte((if (isSelect) 1 else 0).toByte())
            parcel.writeString(defectQty)
            parcel.writeLong(recordId)
            parcel.writeInt(detectionResult)
            parcel.writeString(inspectionProjectLineStatus)
        }

        public override fun clone(): Defect
        {
            return super.clone() as Defect
        }

        override fun describeContents(): Int
        {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Defect>
        {
            override fun createFromParcel(parcel: Parcel): Defect
            {
                return Defect(parcel)
            }

            override fun newArray(size: Int): Array<Defect?>
            {
                return arrayOfNulls(size)
            }
        }



        override fun equals(other: Any?): Boolean
        {
            if (this === other) return true
            if (other !is Defect) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int
        {
            return (id xor (id ushr 32)).toInt()
        }

        override fun toString(): String
        {
            return "Defect(id=$id)"
        }


    }


}
