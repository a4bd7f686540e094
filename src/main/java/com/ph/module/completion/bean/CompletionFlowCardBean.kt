/*
 * Holds one flow card row for a completion screen as a set of mutable string fields, three status
 * checks that compare those strings with fixed codes, and two flags for list selection and
 * expansion. It implements Parcelable so it can be passed between Android components.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. The CREATOR companion builds instances from a Parcel. A new field must go
 * into both methods at the same position, or later values will be read into the wrong fields.
 */
package com.ph.module.completion.bean

import android.os.Parcel
import android.os.Parcelable

class CompletionFlowCardBean() : Parcelable {
    var canProductionQty: String = ""
    var cardDate: String = ""
    var cardKind: String = ""
    var cardNo: String = ""
    var customerName: String = ""
    var finishQty: String = ""
    var firstProcess: String = ""
    var flowCardProgressId: String = ""
    var id: String = ""
    var materialCode: String = ""
    var materialId: String = ""
    var materialName: String = ""
    var materialSpec: String = ""
    var minusQty: String = ""
    var planEndDate: String = ""
    var planStartDate: String = ""
    var prepBatchNo: String = ""
    var processCode: String = ""
    var processId: String = ""
    var processName: String = ""
    var processNo: String = ""
    var processType: String = ""
    var productionQty: String = ""
    var qty: String = ""
    var reworkFinishQty: String = ""
    var reworkQty: String = ""
    var reworkScrapQty: String = ""
    var scrapQty: String = ""
    /**
     * shopId is the only nullable field. writeString accepts null, but the Parcel constructor
     * replaces a null read with "", so a null shopId comes back as "" after a round trip.
     */
    var shopId: String? = ""
    var sourceRowId: String = ""
    var techrouteDetailId: String = ""
    var techrouteId: String = ""
    var urgent: String = ""
    var workOrderBillNo: String = ""
    var workOrderId: String = ""
    var saleOrderBillNo: String = ""
    var orderState: String = ""
    var processStatus: String = ""//1：工序完工
    var endPiece: String = ""//2：尾件完工
    /**
     * pause defaults to -1. It is written last, as an int after the two flag bytes, and must be
     * read back in that same position.
     */
    var pause: Int = -1
    /**
     * These list-state flags are parceled too, so selection and expansion survive the transfer
     * along with the data.
     */
    var isItemSelected: Boolean = false
    var isItemExpand: Boolean = false//是否展开

    /**
     * Putting the literal first keeps the comparison null-safe. The default "" and any value other
     * than exactly "2" give false.
     */
    fun isEndPiece(): Boolean {
        return "2" == endPiece
    }

    /**
     * The default empty orderState counts as not complete.
     */
    fun isFlowCardCompletion(): Boolean {
        //订单状态为5或6时视为完工
        return "5" == orderState || "6" == orderState
    }

    /**
     * This is an exact string match, so "01" or " 1" returns false.
     */
    fun isProcessCompletion(): Boolean {
        return "1" == processStatus
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(canProductionQty)
        parcel.writeString(cardDate)
        parcel.writeString(cardKind)
        parcel.writeString(cardNo)
        parcel.writeString(customerName)
        parcel.writeString(finishQty)
        parcel.writeString(firstProcess)
        parcel.writeString(flowCardProgressId)
        parcel.writeString(id)
        parcel.writeString(materialCode)
        parcel.writeString(materialId)
        parcel.writeString(materialName)
        parcel.writeString(materialSpec)
        parcel.writeString(minusQty)
        parcel.writeString(planEndDate)
        parcel.writeString(planStartDate)
        parcel.writeString(prepBatchNo)
        parcel.writeString(processCode)
        parcel.writeString(processId)
        parcel.writeString(processName)
        parcel.writeString(processNo)
        parcel.writeString(processType)
        parcel.writeString(productionQty)
        parcel.writeString(qty)
        parcel.writeString(reworkFinishQty)
        parcel.writeString(reworkQty)
        parcel.writeString(reworkScrapQty)
        parcel.writeString(scrapQty)
        parcel.writeString(shopId)
        parcel.writeString(sourceRowId)
        parcel.writeString(techrouteDetailId)
        parcel.writeString(techrouteId)
        parcel.writeString(urgent)
        parcel.writeString(workOrderBillNo)
        parcel.writeString(workOrderId)
        parcel.writeString(saleOrderBillNo)
        parcel.writeString(orderState)
        parcel.writeString(processStatus)
        parcel.writeString(endPiece)
        // Each Boolean is stored as one byte, 1 or 0. The constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (isItemSelected) 1 else 0)
        parcel.writeByte(if (isItemExpand) 1 else 0)
        parcel.writeInt(pause)
    }

    /**
     * Returning 0 declares that no file descriptors are among the parceled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calling this() first sets every default, and the reads below then overwrite them. Any null
     * string read from the parcel becomes "", so only shopId is allowed to hold null.
     */
    constructor(parcel: Parcel) : this() {
        canProductionQty = parcel.readString() ?: ""
        cardDate = parcel.readString() ?: ""
        cardKind = parcel.readString() ?: ""
        cardNo = parcel.readString() ?: ""
        customerName = parcel.readString() ?: ""
        finishQty = parcel.readString() ?: ""
        firstProcess = parcel.readString() ?: ""
        flowCardProgressId = parcel.readString() ?: ""
        id = parcel.readString() ?: ""
        materialCode = parcel.readString() ?: ""
        materialId = parcel.readString() ?: ""
        materialName = parcel.readString() ?: ""
        materialSpec = parcel.readString() ?: ""
        minusQty = parcel.readString() ?: ""
        planEndDate = parcel.readString() ?: ""
        planStartDate = parcel.readString() ?: ""
        prepBatchNo = parcel.readString() ?: ""
        processCode = parcel.readString() ?: ""
        processId = parcel.readString() ?: ""
        processName = parcel.readString() ?: ""
        processNo = parcel.readString() ?: ""
        processType = parcel.readString() ?: ""
        productionQty = parcel.readString() ?: ""
        qty = parcel.readString() ?: ""
        reworkFinishQty = parcel.readString() ?: ""
        reworkQty = parcel.readString() ?: ""
        reworkScrapQty = parcel.readString() ?: ""
        scrapQty = parcel.readString() ?: ""
        shopId = parcel.readString() ?: ""
        sourceRowId = parcel.readString() ?: ""
        techrouteDetailId = parcel.readString() ?: ""
        techrouteId = parcel.readString() ?: ""
        urgent = parcel.readString() ?: ""
        workOrderBillNo = parcel.readString() ?: ""
        workOrderId = parcel.readString() ?: ""
        saleOrderBillNo = parcel.readString() ?: ""
        orderState = parcel.readString() ?: ""
        processStatus = parcel.readString() ?: ""
        endPiece = parcel.readString() ?: ""
        // The two bytes are read in the order they were written: selected first, then expanded.
        isItemSelected = parcel.readByte() != 0.toByte()
        isItemExpand = parcel.readByte() != 0.toByte()
        pause = parcel.readInt()
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, which is why
     * the companion has that name.
     */
    companion object CREATOR : Parcelable.Creator<CompletionFlowCardBean> {
        override fun createFromParcel(parcel: Parcel): CompletionFlowCardBean {
            return CompletionFlowCardBean(parcel)
        }

        /**
         * The array holds only nulls, and the framework fills in its slots afterwards.
         */
        override fun newArray(size: Int): Array<CompletionFlowCardBean?> {
            return arrayOfNulls(size)
        }
    }


}
