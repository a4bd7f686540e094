/*
 * Carries one card record as a set of string fields, a numeric pause code and a list-expansion
 * flag, and moves it between Android components through a Parcel. writeToParcel writes every field
 * in one fixed order, and the protected constructor reads them back in that same order when
 * CREATOR rebuilds the object on the receiving side. Three helpers interpret raw values: isPause
 * and isUrgent turn stored codes into booleans. canShowSerialNumber tells whether
 * getShowSerialNumber has a prefix to build its display text from. Quantities, dates and ids stay
 * as the strings they were set to; nothing here parses or checks them.
 */
package com.ph.cardSplit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CardBean implements Parcelable {

    /**
     * All string fields keep exactly what was assigned, null included. Parcel.writeString accepts
     * null and readString gives null back, so a null survives a parcel round trip unchanged.
     */
    private String attributeItemDes;
    private String batchNo;
    private String cardDate;
    private String cardKind;//卡型
    private String cardNo;
    private String customerName;
    private String endDate;
    private String finishQty;
    private String flowCardId;
    private String id;
    private String isBox;
    private String materialCode;
    private String materialId;
    private String materialKind;
    private String materialName;
    private String materialSpec;
    private String mto;
    private String orderState;
    private String partCode;
    private String partName;
    private String pickingQty;
    private String planEndDate;
    private String planStartDate;
    private String planStartTime;
    private String prepBatchNo;
    private String printCount;
    private String processNames;
    private String processNo;
    private String qty;
    private String remark;
    private String reworkQty;
    private String scrapQty;
    private String shopId;
    private String shopfloorCode;
    private String shopfloorId;
    private String shopfloorName;
    private String sourceCardNo;
    private String sourceRowId;
    private String startDate;
    private String stockQty;
    private String storageLocationCode;
    private String storageLocationId;
    private String storageLocationName;
    private String techrouteDetailId;
    private String unitName;
    /**
     * isUrgent reads this value. Only the exact string "1" means urgent; null, "0", "01" and " 1"
     * all count as not urgent.
     */
    private String urgent;
    private String waitStockQty;
    private String warehouseCode;
    private String warehouseId;
    private String warehouseName;
    private String workOrderBillNo;
    private String workOrderId;
    private String workOrderQty;
    private String canProductionQty;
    private String firstProcess;
    private String flowCardProgressId;
    private String minusQty;
    private String processCode;
    private String processId;
    private String processName;
    private String processType;
    private String productionQty;
    private String reworkFinishQty;
    private String reworkScrapQty;
    /**
     * Kept as an int rather than a string, so it is parcelled with writeInt and readInt in the
     * middle of the string block. isPause treats only the value 1 as paused.
     */
    private int pause;   //暂停状态 0：未暂停 1：暂停中
    /**
     * canShowSerialNumber looks only at this prefix. The start and end values below are not
     * checked before getShowSerialNumber uses them.
     */
    private String serialNoPre;       //序列号前缀
    private String startSerialno;     //开始序列号
    private String endSerialno;       //结束序列号
    /**
     * Parcelled as a single byte after every other field. Its accessors are isItemExpand and
     * setItemExpand.
     */
    private boolean isItemExpand;

    /**
     * Reads fields in exactly the order writeToParcel writes them: 64 strings from
     * attributeItemDes to reworkScrapQty, then the pause int, three serial-number strings, and one
     * byte for the expand flag. The parcel has no field names, so a field added, removed or moved
     * on one side only shifts every later read onto the wrong value.
     */
    protected CardBean(Parcel in) {
        attributeItemDes = in.readString();
        batchNo = in.readString();
        cardDate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        endDate = in.readString();
        finishQty = in.readString();
        flowCardId = in.readString();
        id = in.readString();
        isBox = in.readString();
        materialCode = in.readString();
        materialId = in.readString();
        materialKind = in.readString();
        materialName = in.readString();
        materialSpec = in.readString();
        mto = in.readString();
        orderState = in.readString();
        partCode = in.readString();
        partName = in.readString();
        pickingQty = in.readString();
        planEndDate = in.readString();
        planStartDate = in.readString();
        planStartTime = in.readString();
        prepBatchNo = in.readString();
        printCount = in.readString();
        processNames = in.readString();
        processNo = in.readString();
        qty = in.readString();
        remark = in.readString();
        reworkQty = in.readString();
        scrapQty = in.readString();
        shopId = in.readString();
        shopfloorCode = in.readString();
        shopfloorId = in.readString();
        shopfloorName = in.readString();
        sourceCardNo = in.readString();
        sourceRowId = in.readString();
        startDate = in.readString();
        stockQty = in.readString();
        storageLocationCode = in.readString();
        storageLocationId = in.readString();
        storageLocationName = in.readString();
        techrouteDetailId = in.readString();
        unitName = in.readString();
        urgent = in.readString();
        waitStockQty = in.readString();
        warehouseCode = in.readString();
        warehouseId = in.readString();
        warehouseName = in.readString();
        workOrderBillNo = in.readString();
        workOrderId = in.readString();
        workOrderQty = in.readString();
        canProductionQty = in.readString();
        firstProcess = in.readString();
        flowCardProgressId = in.readString();
        minusQty = in.readString();
        processCode = in.readString();
        processId = in.readString();
        processName = in.readString();
        processType = in.readString();
        productionQty = in.readString();
        reworkFinishQty = in.readString();
        reworkScrapQty = in.readString();
        // Must stay a readInt at this position, to match writeInt in writeToParcel. A readString
        // here would consume the int's bytes and misalign the three serial strings and the flag
        // that follow.
        pause = in.readInt();
        serialNoPre = in.readString();
        startSerialno = in.readString();
        endSerialno = in.readString();
        // The flag was written as 1 or 0. Any non-zero byte is read as true.
        isItemExpand = in.readByte() != 0;
    }

    /**
     * The Android Parcelable contract requires a public static field named CREATOR to unparcel
     * this type. createFromParcel hands the whole Parcel to the protected constructor.
     */
    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel in) {
            return new CardBean(in);
        }

        @Override
        public CardBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it unparcels arrays.
            return new CardBean[size];
        }
    };

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either one hides the
     * serial number. A prefix of only spaces, such as " ", counts as non-empty and returns true.
     */
    public boolean canShowSerialNumber() {
        return !TextUtils.isEmpty(serialNoPre);
    }

    /**
     * Getters return the stored value unchanged, with no trimming or default. A field never set,
     * or parcelled as null, comes back as null.
     */
    public String getAttributeItemDes() {
        return attributeItemDes;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCanProductionQty() {
        return canProductionQty;
    }

    public String getCardDate() {
        return cardDate;
    }

    public String getCardKind() {
        return cardKind;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndSerialno() {
        return endSerialno;
    }

    public String getFinishQty() {
        return finishQty;
    }

    public String getFirstProcess() {
        return firstProcess;
    }

    public String getFlowCardId() {
        return flowCardId;
    }

    public String getFlowCardProgressId() {
        return flowCardProgressId;
    }

    public String getId() {
        return id;
    }

    public String getIsBox() {
        return isBox;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialKind() {
        return materialKind;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialSpec() {
        return materialSpec;
    }

    public String getMinusQty() {
        return minusQty;
    }

    public String getMto() {
        return mto;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPartCode() {
        return partCode;
    }

    public String getPartName() {
        return partName;
    }

    /**
     * Returns the raw code exactly as stored. isPause is the boolean view of the same field.
     */
    public int getPause() {
        return pause;
    }

    public String getPickingQty() {
        return pickingQty;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public String getPrepBatchNo() {
        return prepBatchNo;
    }

    public String getPrintCount() {
        return printCount;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcessNames() {
        return processNames;
    }

    public String getProcessNo() {
        return processNo;
    }

    public String getProcessType() {
        return processType;
    }

    public String getProductionQty() {
        return productionQty;
    }

    public String getQty() {
        return qty;
    }

    public String getRemark() {
        return remark;
    }

    public String getReworkFinishQty() {
        return reworkFinishQty;
    }

    public String getReworkQty() {
        return reworkQty;
    }

    public String getReworkScrapQty() {
        return reworkScrapQty;
    }

    public String getScrapQty() {
        return scrapQty;
    }

    public String getSerialNoPre() {
        return serialNoPre;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopfloorCode() {
        return shopfloorCode;
    }

    public String getShopfloorId() {
        return shopfloorId;
    }

    public String getShopfloorName() {
        return shopfloorName;
    }

    /**
     * 展示序列号
     */
    public String getShowSerialNumber() {
        // Builds prefix(start~end); for example, serialNoPre "SN", startSerialno "1" and
        // endSerialno "50" give "SN(1~50)". StringBuffer.append writes a null String as the four
        // letters null, so an unset end gives "SN(1~null)". The only guard callers have is
        // canShowSerialNumber, and it checks the prefix alone.
        String serialNumber =
                new StringBuffer().append(serialNoPre).append("(").append(startSerialno).append("~").append(endSerialno).append(")").toString();
        return serialNumber;
    }

    public String getSourceCardNo() {
        return sourceCardNo;
    }

    public String getSourceRowId() {
        return sourceRowId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartSerialno() {
        return startSerialno;
    }

    public String getStockQty() {
        return stockQty;
    }

    public String getStorageLocationCode() {
        return storageLocationCode;
    }

    public String getStorageLocationId() {
        return storageLocationId;
    }

    public String getStorageLocationName() {
        return storageLocationName;
    }

    public String getTechrouteDetailId() {
        return techrouteDetailId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUrgent() {
        return urgent;
    }

    public String getWaitStockQty() {
        return waitStockQty;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getWorkOrderBillNo() {
        return workOrderBillNo;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public String getWorkOrderQty() {
        return workOrderQty;
    }

    /**
     * Reads the same field that setItemExpand writes. The Parcel carries it too, so the expanded
     * state is restored after unparcelling.
     */
    public boolean isItemExpand() {
        return isItemExpand;
    }

    public boolean isPause() {
        // True only when pause equals 1. A value of 0, 2 or -1 returns false, because any code
        // other than 1 falls into the false branch.
        return 1 == pause ? true : false;
    }

    public boolean isUrgent() {
        // Calling equals on the literal keeps this from throwing when urgent is null; a null
        // simply gives false. The match is exact and case-sensitive, so "true" or "1 " are not
        // urgent.
        return "1".equals(urgent);
    }

    /**
     * Setters assign the argument as given, with no validation, trimming or null check. Any format
     * rule for quantities or dates must be enforced by the code that calls them.
     */
    public void setAttributeItemDes(String attributeItemDes) {
        this.attributeItemDes = attributeItemDes;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCanProductionQty(String canProductionQty) {
        this.canProductionQty = canProductionQty;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndSerialno(String endSerialno) {
        this.endSerialno = endSerialno;
    }

    public void setFinishQty(String finishQty) {
        this.finishQty = finishQty;
    }

    public void setFirstProcess(String firstProcess) {
        this.firstProcess = firstProcess;
    }

    public void setFlowCardId(String flowCardId) {
        this.flowCardId = flowCardId;
    }

    public void setFlowCardProgressId(String flowCardProgressId) {
        this.flowCardProgressId = flowCardProgressId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Takes the box marker as a string. The class never interprets it, so its meaning is left to
     * callers.
     */
    public void setIsBox(String isBox) {
        this.isBox = isBox;
    }

    /**
     * Named without the "is" that the field and getter carry. Code that looks for a setter by name
     * would have to use setItemExpand.
     */
    public void setItemExpand(boolean itemExpand) {
        isItemExpand = itemExpand;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialKind(String materialKind) {
        this.materialKind = materialKind;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialSpec(String materialSpec) {
        this.materialSpec = materialSpec;
    }

    public void setMinusQty(String minusQty) {
        this.minusQty = minusQty;
    }

    public void setMto(String mto) {
        this.mto = mto;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    /**
     * Any int is accepted and stored as is. Only 1 later makes isPause return true, so other
     * values behave as not paused.
     */
    public void setPause(int pause) {
        this.pause = pause;
    }

    public void setPickingQty(String pickingQty) {
        this.pickingQty = pickingQty;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPrepBatchNo(String prepBatchNo) {
        this.prepBatchNo = prepBatchNo;
    }

    public void setPrintCount(String printCount) {
        this.printCount = printCount;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessNames(String processNames) {
        this.processNames = processNames;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setProductionQty(String productionQty) {
        this.productionQty = productionQty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReworkFinishQty(String reworkFinishQty) {
        this.reworkFinishQty = reworkFinishQty;
    }

    public void setReworkQty(String reworkQty) {
        this.reworkQty = reworkQty;
    }

    public void setReworkScrapQty(String reworkScrapQty) {
        this.reworkScrapQty = reworkScrapQty;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    /**
     * An empty or null prefix makes canShowSerialNumber return false, whatever the start and end
     * values hold.
     */
    public void setSerialNoPre(String serialNoPre) {
        this.serialNoPre = serialNoPre;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopfloorCode(String shopfloorCode) {
        this.shopfloorCode = shopfloorCode;
    }

    public void setShopfloorId(String shopfloorId) {
        this.shopfloorId = shopfloorId;
    }

    public void setShopfloorName(String shopfloorName) {
        this.shopfloorName = shopfloorName;
    }

    public void setSourceCardNo(String sourceCardNo) {
        this.sourceCardNo = sourceCardNo;
    }

    public void setSourceRowId(String sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Stored as text and only concatenated by getShowSerialNumber. Values like "001" keep their
     * leading zeros in the displayed range.
     */
    public void setStartSerialno(String startSerialno) {
        this.startSerialno = startSerialno;
    }

    public void setStockQty(String stockQty) {
        this.stockQty = stockQty;
    }

    public void setStorageLocationCode(String storageLocationCode) {
        this.storageLocationCode = storageLocationCode;
    }

    public void setStorageLocationId(String storageLocationId) {
        this.storageLocationId = storageLocationId;
    }

    public void setStorageLocationName(String storageLocationName) {
        this.storageLocationName = storageLocationName;
    }

    public void setTechrouteDetailId(String techrouteDetailId) {
        this.techrouteDetailId = techrouteDetailId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Pass "1" to make isUrgent return true; any other string, or null, reads as not urgent.
     */
    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public void setWaitStockQty(String waitStockQty) {
        this.waitStockQty = waitStockQty;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWorkOrderBillNo(String workOrderBillNo) {
        this.workOrderBillNo = workOrderBillNo;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setWorkOrderQty(String workOrderQty) {
        this.workOrderQty = workOrderQty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Opens the 64-string block, which must stay in step, field for field, with the readString
        // calls in the constructor.
        dest.writeString(attributeItemDes);
        dest.writeString(batchNo);
        dest.writeString(cardDate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(endDate);
        dest.writeString(finishQty);
        dest.writeString(flowCardId);
        dest.writeString(id);
        dest.writeString(isBox);
        dest.writeString(materialCode);
        dest.writeString(materialId);
        dest.writeString(materialKind);
        dest.writeString(materialName);
        dest.writeString(materialSpec);
        dest.writeString(mto);
        dest.writeString(orderState);
        dest.writeString(partCode);
        dest.writeString(partName);
        dest.writeString(pickingQty);
        dest.writeString(planEndDate);
        dest.writeString(planStartDate);
        dest.writeString(planStartTime);
        dest.writeString(prepBatchNo);
        dest.writeString(printCount);
        dest.writeString(processNames);
        dest.writeString(processNo);
        dest.writeString(qty);
        dest.writeString(remark);
        dest.writeString(reworkQty);
        dest.writeString(scrapQty);
        dest.writeString(shopId);
        dest.writeString(shopfloorCode);
        dest.writeString(shopfloorId);
        dest.writeString(shopfloorName);
        dest.writeString(sourceCardNo);
        dest.writeString(sourceRowId);
        dest.writeString(startDate);
        dest.writeString(stockQty);
        dest.writeString(storageLocationCode);
        dest.writeString(storageLocationId);
        dest.writeString(storageLocationName);
        dest.writeString(techrouteDetailId);
        dest.writeString(unitName);
        dest.writeString(urgent);
        dest.writeString(waitStockQty);
        dest.writeString(warehouseCode);
        dest.writeString(warehouseId);
        dest.writeString(warehouseName);
        dest.writeString(workOrderBillNo);
        dest.writeString(workOrderId);
        dest.writeString(workOrderQty);
        dest.writeString(canProductionQty);
        dest.writeString(firstProcess);
        dest.writeString(flowCardProgressId);
        dest.writeString(minusQty);
        dest.writeString(processCode);
        dest.writeString(processId);
        dest.writeString(processName);
        dest.writeString(processType);
        dest.writeString(productionQty);
        dest.writeString(reworkFinishQty);
        dest.writeString(reworkScrapQty);
        // Written as an int between the string block and the three serial-number strings, matching
        // readInt in the constructor.
        dest.writeInt(pause);
        dest.writeString(serialNoPre);
        dest.writeString(startSerialno);
        dest.writeString(endSerialno);
        // The boolean becomes the byte 1 or 0, since it is stored as a single byte. It is the last
        // value in the parcel, and the constructor reads it last.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
    }
}
