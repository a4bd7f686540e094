/*
 * Holds one process step of a flow card as a mutable Android Parcelable, with almost every value
 * kept as a String, so quantities, dates and flags are passed through without parsing. Callers
 * fill or change fields through the setters and read them through getters, and a few helpers turn
 * raw values into display text or booleans. Flag fields count as true only when they hold exactly
 * "1". To cross a Parcel, writeToParcel writes every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ph.startoperation.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 流转卡工序Bean
 */

public class StartOperationBean implements Parcelable {

    /**
     * Quantities stay as the strings they were set with; nothing in this class parses or checks
     * them, so null, empty or non-numeric values pass through unchanged.
     */
    private String canProductionQty;
    private String cardDate;
    private String cardKind;
    //流转卡单号
    private String cardNo;
    private String customerName;
    private String finishQty;
    private String firstProcess;
    private String flowCardProgressId;
    private String id;
    //物料号
    private String materialCode;
    private String materialId;
    //物料名称
    private String materialName;
    //物料规格
    private String materialSpec;
    private String minusQty;
    private String planEndDate;
    /**
     * Fallback for getShowPlanStartDate, which returns it untouched only when planStartTime is
     * null or empty.
     */
    private String planStartDate;

    //工单计划开始时间
    private String planStartTime;
    private String prepBatchNo;
    private String processCode;

    private String processId;
    private String processName;
    private String processNo;
    private String processType;
    private String productionQty;
    //工单总数
    private String qty;
    private String reworkFinishQty;
    private String reworkQty;
    private String reworkScrapQty;
    private String scrapQty;
    private String shopId;
    private String sourceRowId;
    private String techrouteDetailId;
    private String techrouteId;
    //是否紧急订单
    private String urgent;
    private String workOrderBillNo;
    private String workOrderId;
    private String saleOrderBillNo;
    //是否是暂停订单
    private String pause;

    //序号相关
    private String serialNoPre;
    private String startSerialno;
    private String endSerialno;

    //产线ID
    private String productLineId;
    //产线名称
    private String productLineName;
    //产线编码
    private String productLineCode;
    //车间名称
    private String shopfloorName;
    //车间编码
    private String shopfloorCode;
    //设备信息
    private String deviceId;
    private String deviceName;
    private String deviceCode;
    //是否可更改设备 1为可更改
    private String changeDevice;

    //item 是否打开
    private boolean isItemExpand = false;

    /**
     * 默认设备信息
     */
    private String changeDeviceDef;
    private String deviceIdDef;
    private String deviceNameDef;
    private String deviceCodeDef;

    /**
     * Used only through CREATOR: reads fields in exactly the order writeToParcel writes them.
     * Parcel reads are positional, so adding, removing or reordering a field in only one of the
     * two methods shifts every later value into the wrong field.
     */
    protected StartOperationBean(Parcel in) {
        canProductionQty = in.readString();
        cardDate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        firstProcess = in.readString();
        flowCardProgressId = in.readString();
        id = in.readString();
        materialCode = in.readString();
        materialId = in.readString();
        materialName = in.readString();
        materialSpec = in.readString();
        minusQty = in.readString();
        planEndDate = in.readString();
        planStartDate = in.readString();
        planStartTime = in.readString();
        prepBatchNo = in.readString();
        processCode = in.readString();
        processId = in.readString();
        processName = in.readString();
        processNo = in.readString();
        processType = in.readString();
        productionQty = in.readString();
        qty = in.readString();
        reworkFinishQty = in.readString();
        reworkQty = in.readString();
        reworkScrapQty = in.readString();
        scrapQty = in.readString();
        shopId = in.readString();
        sourceRowId = in.readString();
        techrouteDetailId = in.readString();
        techrouteId = in.readString();
        urgent = in.readString();
        workOrderBillNo = in.readString();
        workOrderId = in.readString();
        saleOrderBillNo = in.readString();
        pause = in.readString();
        serialNoPre = in.readString();
        startSerialno = in.readString();
        endSerialno = in.readString();
        productLineId = in.readString();
        productLineName = in.readString();
        productLineCode = in.readString();
        shopfloorName = in.readString();
        shopfloorCode = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        deviceCode = in.readString();
        changeDevice = in.readString();
        // The flag was written as a single byte (1 or 0), so any non-zero byte restores true;
        // reading it with readString instead would misalign every field after it.
        isItemExpand = in.readByte() != 0;
        changeDeviceDef = in.readString();
        deviceIdDef = in.readString();
        deviceNameDef = in.readString();
        deviceCodeDef = in.readString();
    }

    /**
     * Returns true only when changeDevice is exactly "1". Calling equals on the literal stays
     * null-safe, so an unset field gives false instead of throwing.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so the range is shown only when a real
     * prefix exists; start and end numbers are not checked here.
     */
    public boolean canShowSerialNumber() {
        return !TextUtils.isEmpty(serialNoPre);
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

    public String getChangeDevice() {
        return changeDevice;
    }

    public String getChangeDeviceDef() {
        return changeDeviceDef;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceCodeDef() {
        return deviceCodeDef;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdDef() {
        return deviceIdDef;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNameDef() {
        return deviceNameDef;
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

    public String getFlowCardProgressId() {
        return flowCardProgressId;
    }

    public String getId() {
        return id;
    }

    //物料号
    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialId() {
        return materialId;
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

    public String getPause() {
        return pause;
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

    public String getProcessCode() {
        return processCode;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcessNo() {
        return processNo;
    }

    public String getProcessType() {
        return processType;
    }

    public String getProductLineCode() {
        return productLineCode;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public String getProductionQty() {
        return productionQty;
    }

    public String getQty() {
        return qty;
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

    public String getSaleOrderBillNo() {
        return saleOrderBillNo;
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

    public String getShopfloorName() {
        return shopfloorName;
    }

    /**
     * Picks the plan start text for display. Example: a 19-character planStartTime that ends in
     * seconds is cut to its first 16 characters, dropping the colon and the seconds. A value of 16
     * or fewer characters is returned whole, and a null or empty one falls back to planStartDate.
     */
    public String getShowPlanStartDate() {
        // The fallback can itself be null, since planStartDate is never checked.
        if (TextUtils.isEmpty(planStartTime)) {
            return planStartDate;
        } else {
            // Uses a strict greater-than, so a value of exactly 16 characters skips substring and
            // is returned as it is.
            if (planStartTime.length() > 16) {
                return planStartTime.substring(0, 16);
            } else {
                return planStartTime;
            }
        }
    }

    /**
     * Builds "prefix(start~end)". Example: prefix "SN", start "001", end "010" gives
     * "SN(001~010)". StringBuffer.append writes a null String as the text "null", so callers check
     * canShowSerialNumber first; that check still does not cover null start or end values.
     */
    public String getShowSerialNumber() {
        return new StringBuffer().append(serialNoPre).append("(")
                .append(startSerialno)
                .append("~")
                .append(endSerialno)
                .append(")").toString();
    }

    public String getSourceRowId() {
        return sourceRowId;
    }

    public String getStartSerialno() {
        return startSerialno;
    }

    public String getTechrouteDetailId() {
        return techrouteDetailId;
    }

    public String getTechrouteId() {
        return techrouteId;
    }

    public String getUrgent() {
        return urgent;
    }

    public String getWorkOrderBillNo() {
        return workOrderBillNo;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    /**
     * Backed by the isItemExpand field; the default is false until setItemExpand changes it or a
     * Parcel restores it.
     */
    public boolean isItemExpand() {
        return isItemExpand;
    }

    /**
     * True only when pause is exactly "1"; getPause returns the raw string instead.
     */
    public boolean isPause() {
        return "1".equals(pause);
    }

    /**
     * True only when urgent is exactly "1"; getUrgent returns the raw string, which may be null.
     */
    public boolean isUrgent() {
        return "1".equals(urgent);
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

    public void setChangeDevice(String changeDevice) {
        this.changeDevice = changeDevice;
    }

    public void setChangeDeviceDef(String changeDeviceDef) {
        this.changeDeviceDef = changeDeviceDef;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceCodeDef(String deviceCodeDef) {
        this.deviceCodeDef = deviceCodeDef;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdDef(String deviceIdDef) {
        this.deviceIdDef = deviceIdDef;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNameDef(String deviceNameDef) {
        this.deviceNameDef = deviceNameDef;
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

    public void setFlowCardProgressId(String flowCardProgressId) {
        this.flowCardProgressId = flowCardProgressId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changes only the local expand state; no other field depends on it.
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

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialSpec(String materialSpec) {
        this.materialSpec = materialSpec;
    }

    public void setMinusQty(String minusQty) {
        this.minusQty = minusQty;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    /**
     * The value set here wins over planStartDate in getShowPlanStartDate whenever it is non-empty.
     */
    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setPrepBatchNo(String prepBatchNo) {
        this.prepBatchNo = prepBatchNo;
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

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setProductLineCode(String productLineCode) {
        this.productLineCode = productLineCode;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public void setProductionQty(String productionQty) {
        this.productionQty = productionQty;
    }

    public void setQty(String qty) {
        this.qty = qty;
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

    public void setSaleOrderBillNo(String saleOrderBillNo) {
        this.saleOrderBillNo = saleOrderBillNo;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    /**
     * Setting null or "" here turns canShowSerialNumber to false.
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

    public void setShopfloorName(String shopfloorName) {
        this.shopfloorName = shopfloorName;
    }

    public void setSourceRowId(String sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    public void setStartSerialno(String startSerialno) {
        this.startSerialno = startSerialno;
    }

    public void setTechrouteDetailId(String techrouteDetailId) {
        this.techrouteDetailId = techrouteDetailId;
    }

    public void setTechrouteId(String techrouteId) {
        this.techrouteId = techrouteId;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public void setWorkOrderBillNo(String workOrderBillNo) {
        this.workOrderBillNo = workOrderBillNo;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    /**
     * The write order here is the contract the Parcel constructor reads by: strings one after
     * another, the expand flag as a byte in the middle, then the four default-device strings. Both
     * methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
        dest.writeString(firstProcess);
        dest.writeString(flowCardProgressId);
        dest.writeString(id);
        dest.writeString(materialCode);
        dest.writeString(materialId);
        dest.writeString(materialName);
        dest.writeString(materialSpec);
        dest.writeString(minusQty);
        dest.writeString(planEndDate);
        dest.writeString(planStartDate);
        dest.writeString(planStartTime);
        dest.writeString(prepBatchNo);
        dest.writeString(processCode);
        dest.writeString(processId);
        dest.writeString(processName);
        dest.writeString(processNo);
        dest.writeString(processType);
        dest.writeString(productionQty);
        dest.writeString(qty);
        dest.writeString(reworkFinishQty);
        dest.writeString(reworkQty);
        dest.writeString(reworkScrapQty);
        dest.writeString(scrapQty);
        dest.writeString(shopId);
        dest.writeString(sourceRowId);
        dest.writeString(techrouteDetailId);
        dest.writeString(techrouteId);
        dest.writeString(urgent);
        dest.writeString(workOrderBillNo);
        dest.writeString(workOrderId);
        dest.writeString(saleOrderBillNo);
        dest.writeString(pause);
        dest.writeString(serialNoPre);
        dest.writeString(startSerialno);
        dest.writeString(endSerialno);
        dest.writeString(productLineId);
        dest.writeString(productLineName);
        dest.writeString(productLineCode);
        dest.writeString(shopfloorName);
        dest.writeString(shopfloorCode);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceCode);
        dest.writeString(changeDevice);
        // Booleans are written as one byte, 1 for true and 0 for false, which the constructor
        // turns back with a non-zero test.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        dest.writeString(changeDeviceDef);
        dest.writeString(deviceIdDef);
        dest.writeString(deviceNameDef);
        dest.writeString(deviceCodeDef);
    }

    /**
     * Returns 0 because only strings and one byte are written, with no file descriptors that would
     * need flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field named CREATOR, and Android uses it to rebuild objects
     * when unparceling.
     */
    public static final Creator<StartOperationBean> CREATOR = new Creator<StartOperationBean>() {
        @Override
        public StartOperationBean createFromParcel(Parcel in) {
            // Hands the Parcel to the protected constructor, which reads every field back in write
            // order.
            return new StartOperationBean(in);
        }

        @Override
        public StartOperationBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Android fills the slots
            // when it unparcels typed arrays.
            return new StartOperationBean[size];
        }
    };
}
