/*
 * Holds one card's summary fields as nullable values and makes them Parcelable, so a card can be
 * passed through an Intent or Bundle. Parceling works only as a pair: writeToParcel writes the
 * fields in a fixed sequence, and the Parcel constructor must read them back in exactly that
 * sequence. Android rebuilds instances through CREATOR.
 */
package com.altetix.module_heat_treatment.hg.models

import android.os.Parcel
import android.os.Parcelable

class IxreVikCardBean() :Parcelable{
    var billNo: String? = null//单据号
    var cardId: String? = null//卡片id
    var ixreVikCardStatus: Int? = null//当前卡片状态
    var id: String? = null//主键id
    var isMakeup: Int? = null//是否补单
    var openingInspectorDate: String? = null//下达检验员日期
    var openingInspectorId: String? = null//下达检验员id
    var openingInspectorName: String? = null//下达检验员名称
    var partName: String? = null//部件名称
    var ppShopfloorId: String? = null//车间位置id
    var ppShopfloorName: String? = null//车间位置名称
    var projectNo: String? = null//项目编号
    var remark: String? = null//备注
    var taskIssuerDate: String? = null//任务下达日期
    var taskIssuerId: String? = null//任务下达人id
    var taskIssuerName: String? = null//任务下达人
    var taskNo: String? = null//任务单号
    var recipientName:String?=null//接收人
    var recipientId:String?=null//接收人id

    /**
     * The write order here must match the read order in the Parcel constructor. If a field is
     * added to only one side, or at a different position, every later field is read from the wrong
     * slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billNo)
        parcel.writeString(cardId)
        // writeValue is used for the Int? fields because writeInt cannot represent null. A null
        // status therefore survives the round trip as null and does not become 0.
        parcel.writeValue(ixreVikCardStatus)
        parcel.writeString(id)
        parcel.writeValue(isMakeup)
        parcel.writeString(openingInspectorDate)
        parcel.writeString(openingInspectorId)
        parcel.writeString(openingInspectorName)
        parcel.writeString(partName)
        parcel.writeString(ppShopfloorId)
        parcel.writeString(ppShopfloorName)
        parcel.writeString(projectNo)
        parcel.writeString(remark)
        parcel.writeString(taskIssuerDate)
        parcel.writeString(taskIssuerId)
        parcel.writeString(taskIssuerName)
        parcel.writeString(taskNo)
        parcel.writeString(recipientName)
        parcel.writeString(recipientId)
    }

    /**
     * Returns 0 because the parcel holds only strings and boxed ints, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        billNo = parcel.readString()
        cardId = parcel.readString()
        // readValue gives back the boxed Integer or null, and the safe cast turns any other type
        // into null instead of throwing.
        ixreVikCardStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        isMakeup = parcel.readValue(Int::class.java.classLoader) as? Int
        openingInspectorDate = parcel.readString()
        openingInspectorId = parcel.readString()
        openingInspectorName = parcel.readString()
        partName = parcel.readString()
        ppShopfloorId = parcel.readString()
        ppShopfloorName = parcel.readString()
        projectNo = parcel.readString()
        remark = parcel.readString()
        taskIssuerDate = parcel.readString()
        taskIssuerId = parcel.readString()
        taskIssuerName = parcel.readString()
        taskNo = parcel.readString()
        recipientName = parcel.readString()
        recipientId = parcel.readString()
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit it as the static CREATOR field that the
     * Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<IxreVikCardBean> {
        override fun createFromParcel(parcel: Parcel): IxreVikCardBean {
            return IxreVikCardBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<IxreVikCardBean?> {
            return arrayOfNulls(size)
        }
    }


}
