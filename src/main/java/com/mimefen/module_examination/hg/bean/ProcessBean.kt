/*
 * Describes one process step of a flow card, covering its quantities, inspection scheme and pause
 * state, and parcels itself for passing between Android components. Only id sits in the primary
 * constructor, so the data class's equals, hashCode, copy and toString use id alone. Two beans
 * with the same id are therefore equal even when every other field differs. The Parcel constructor
 * reads id first through the primary constructor, then the rest in writeToParcel's order.
 */
package com.mimefen.module_examination.hg.bean

import android.os.Parcel
import android.os.Parcelable

data class ProcessBean(
        val id: Long
) : Parcelable {

    var processCode: String = "" // 工序代码
    var processNo: String = "" // 内部工序号
    var processName: String = "" // 工序名称
    var qty: String = "" // 流转卡数量
    var finishQty: String = "" // 流转卡完成数量
    var productionQty: String = ""
    var inspectionSchemeCode: String = ""
    var inspectionSchemeName: String = ""

    var processId: Long = 0 // 工序标识
    var inspectionSchemeId: Long = 0 // 当前工序质检方案
    var techrouteDetailId: Long = 0 // 工艺路线明细标识
    var pause: Int = 0 // 当前工序暂停状态

    /**
     * Only pause equal to 1 counts as paused. 0 and any other value give false.
     */
    fun isPause():Boolean = 1 == pause

    /**
     * Each readString falls back to "", so the non-null String properties never receive null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong()) {
        processId = parcel.readLong()
        processCode = parcel.readString() ?: ""
        processNo = parcel.readString() ?: ""
        processName = parcel.readString() ?: ""
        qty = parcel.readString() ?: ""
        finishQty = parcel.readString() ?: ""
        productionQty = parcel.readString() ?: ""
        inspectionSchemeCode = parcel.readString() ?: ""
        inspectionSchemeId = parcel.readLong()
        inspectionSchemeName = parcel.readString() ?: ""
        techrouteDetailId = parcel.readLong()
        pause = parcel.readInt()
    }


    /**
     * Longs, strings and the final int are interleaved here, for example inspectionSchemeId sits
     * between the scheme code and name. The constructor must read the same types in the same
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(processId)
        parcel.writeString(processCode)
        parcel.writeString(processNo)
        parcel.writeString(processName)
        parcel.writeString(qty)
        parcel.writeString(finishQty)
        parcel.writeString(productionQty)
        parcel.writeString(inspectionSchemeCode)
        parcel.writeLong(inspectionSchemeId)
        parcel.writeString(inspectionSchemeName)
        parcel.writeLong(techrouteDetailId)
        parcel.writeInt(pause)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ProcessBean> {
        override fun createFromParcel(parcel: Parcel): ProcessBean {
            return ProcessBean(parcel)
        }

        override fun newArray(size: Int): Array<ProcessBean?> {
            return arrayOfNulls(size)
        }
    }


}
