/*
 * Holds one rework record as a mutable set of String, int and boolean fields, and lets Android
 * pass it between components as a Parcel. The protected constructor is reached through CREATOR and
 * reads values back in exactly the order writeToParcel writes them. The two methods therefore
 * share one positional layout that carries no field names or tags. Besides plain getters and
 * setters, a few methods derive display text or flags: a serial-number label, a trimmed plan start
 * time, and yes/no checks on the change-device, urgent and pause codes. No method here parses or
 * checks the quantity or date strings.
 */
package com.ph.rework.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkRecordBean;

import java.util.ArrayList;

/**
 * Implementing Parcelable lets an instance travel inside an Intent or Bundle and be rebuilt
 * through CREATOR. The Parcel holds only values in sequence, so the writer and the reader must use
 * this same field order.
 */
public class ReworkBean implements Parcelable {

    /**
     * Every identifier, code, date and quantity from here down is kept as a String exactly as set,
     * with no parsing or range check. A null or non-numeric quantity is stored and returned
     * unchanged.
     */
    private String cardDateStr;
    private String sourceRowId;
    private String workOrderQty;
    private String endDate;
    private String cardNo;
    private String orderState;
    private String id;
    private String shopId;
    private String finishQty;
    private String batchNo;
    private String cardDate;
    private String unitName;
    private String reworkQty;
    private String scrapQty;
    private String sourceCardNo;
    private String mto;
    private String materialId;
    private String materialCode;
    private String materialName;
    private String materialSpec;
    private String customerName;
    private String attributeItemDes;
    private String qty;
    private String pickingQty;
    private String cardKind;
    private String workOrderId;
    private String startDate;
    private String processId;
    private String processName;
    private String processCode;
    private String processType;
    private String processNo;
    private String personName;
    private String flowCardId;
    private String flowCardPieceworkId;
    private String flowCardProgressId;
    //加工工序加工工序主键
    private String techrouteDetailId;
    private String techrouteId;

    //投入数量 工单遗留返工投入数量
    private String reworkFinishQty;
    //报废数量（总）
    private String reworkScrapQty;
    //报废数量（工序）
    private String reworkScrapQtyWork;
    //报废数量（湿料）
    private String reworkScrapQtyMaterial;
    //报废数量（其他）
    private String reworkScrapQtyOther;
    //生产数量
    private String productionQty;
    //可确认数量
    private String canConfirmQty;
    //工单编号
    private String workOrderBillNo;
    //销售订单号
    private String saleOrderBillNo;
    //1--加急  0 --普通 其他--普通(编辑)
    private int urgent;
    //计划完工时间
    private String planEndDate;
    //计划开工
    private String planStartDate;
    //计划开工
    private String planStartTime;
    //1暂停0 正常(编辑中)
    private int pause;
    //条码前缀
    private String serialNoPre;
    //产品序列码起始码
    private String startSerialno;
    //产品序列码结束码
    private String endSerialno;
    //产线ID(原产线ID)
    private String productLineId;
    //    产线名称（原产线名称）
    private String productLineName;
    //产线编码（原产线编码）
    private String productLineCode;
    //车间名称 （原车间名称）
    private String shopfloorName;
    //车间编码（原车间编码）
    private String shopfloorCode;
    //设备ID（原设备ID）
    private String deviceId;
    //设备名称（原设备名称）
    private String deviceName;
    //设备编码（原设备编码）
    private String deviceCode;
    //是否能变更设备 0 不能 1 能（编辑中）
    private String changeDevice;
    //是否item扩展  (编辑中)
    private boolean isItemExpand;
    //班组编码
    private String teamCode;
    //班组名称
    private String teamName;
    //班组人员名称
    private String teamMembersName;
    //上报数问题列表
    private ArrayList<RemarkRecordBean> reportRemarkList;
    /**
     * Plain int that only passes through the Parcel and its getter and setter; no method in this
     * class reads it to make a decision.
     */
    private int version;
    /**
     * Like version, an int that is only carried and returned; nothing in this class derives a
     * value from it.
     */
    private int dimension;

    /**
     * This is the only constructor declared, so Java supplies no default one and new instances
     * here come from CREATOR. A Parcel is a flat stream, so the fields must be read strictly in
     * the order writeToParcel wrote them. A single read out of step would shift every later value
     * into the wrong field.
     */
    protected ReworkBean(Parcel in) {
        // readString gives back null where writeString was given null, so absent values stay null
        // after the round trip.
        cardDateStr = in.readString();
        sourceRowId = in.readString();
        workOrderQty = in.readString();
        endDate = in.readString();
        cardNo = in.readString();
        orderState = in.readString();
        id = in.readString();
        shopId = in.readString();
        finishQty = in.readString();
        batchNo = in.readString();
        cardDate = in.readString();
        unitName = in.readString();
        reworkQty = in.readString();
        scrapQty = in.readString();
        sourceCardNo = in.readString();
        mto = in.readString();
        materialId = in.readString();
        materialCode = in.readString();
        materialName = in.readString();
        materialSpec = in.readString();
        customerName = in.readString();
        attributeItemDes = in.readString();
        qty = in.readString();
        pickingQty = in.readString();
        cardKind = in.readString();
        workOrderId = in.readString();
        startDate = in.readString();
        processId = in.readString();
        processName = in.readString();
        processCode = in.readString();
        processType = in.readString();
        processNo = in.readString();
        personName = in.readString();
        flowCardId = in.readString();
        flowCardPieceworkId = in.readString();
        flowCardProgressId = in.readString();
        techrouteDetailId = in.readString();
        techrouteId = in.readString();
        reworkFinishQty = in.readString();
        reworkScrapQty = in.readString();
        reworkScrapQtyWork = in.readString();
        reworkScrapQtyMaterial = in.readString();
        reworkScrapQtyOther = in.readString();
        productionQty = in.readString();
        canConfirmQty = in.readString();
        workOrderBillNo = in.readString();
        saleOrderBillNo = in.readString();
        // urgent is read with readInt to match the writeInt on the write side. Reading it as a
        // string here would misalign everything that follows.
        urgent = in.readInt();
        planEndDate = in.readString();
        planStartDate = in.readString();
        planStartTime = in.readString();
        // pause is an int in the stream, sitting between planStartTime and serialNoPre, just as it
        // is written.
        pause = in.readInt();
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
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isItemExpand = in.readByte() != 0;
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        // version and dimension are followed only by the remark list, the last value written. New
        // fields appended after it must be added at the end of both methods.
        version = in.readInt();
        dimension = in.readInt();
        // The RemarkRecordBean class loader is passed so the Parcel can build the list's elements.
        // A list written as null comes back as null, not as an empty list.
        reportRemarkList = in.readArrayList(RemarkRecordBean.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static field named CREATOR. The framework calls
     * createFromParcel to rebuild one bean and newArray to make a typed array.
     */
    public static final Creator<ReworkBean> CREATOR = new Creator<ReworkBean>() {
        @Override
        public ReworkBean createFromParcel(Parcel in) {
            return new ReworkBean(in);
        }

        @Override
        public ReworkBean[] newArray(int size) {
            // The returned array has the requested length with every slot null; it is not filled
            // here.
            return new ReworkBean[size];
        }
    };

    /**
     * True only for the exact string "1". "0", any other text and a null field all give false, and
     * because equals is called on the literal, a null field never throws.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so any prefix of one or more characters
     * makes this true. The start and end codes are not checked.
     */
    public boolean canShowSerialNumber() {
        return !TextUtils.isEmpty(serialNoPre);
    }

    public String getAttributeItemDes() {
        return attributeItemDes;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCanConfirmQty() {
        return canConfirmQty;
    }

    public String getCardDate() {
        return cardDate;
    }

    public String getCardDateStr() {
        return cardDateStr;
    }

    public String getCardKind() {
        return cardKind;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Returns the raw change-device code; canChangeEquipemnt turns it into a boolean.
     */
    public String getChangeDevice() {
        return changeDevice;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDimension() {
        return dimension;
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

    public String getFlowCardId() {
        return flowCardId;
    }

    public String getFlowCardPieceworkId() {
        return flowCardPieceworkId;
    }

    public String getFlowCardProgressId() {
        return flowCardProgressId;
    }

    public String getId() {
        return id;
    }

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

    public String getMto() {
        return mto;
    }

    public String getOrderState() {
        return orderState;
    }

    /**
     * Returns the raw pause code, which may be any int; isPause reduces it to a boolean.
     */
    public int getPause() {
        return pause;
    }

    public String getPersonName() {
        return personName;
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

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes remarks changes
     * this bean's list. It may be null if no list was set or a null list was parcelled.
     */
    public ArrayList<RemarkRecordBean> getReportRemarkList() {
        return reportRemarkList;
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

    public String getReworkScrapQtyMaterial() {
        return reworkScrapQtyMaterial;
    }

    public String getReworkScrapQtyOther() {
        return reworkScrapQtyOther;
    }

    public String getReworkScrapQtyWork() {
        return reworkScrapQtyWork;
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
     * Picks the plan start text for display. planStartTime wins when it is non-empty and is cut to
     * at most 16 characters; otherwise planStartDate is returned as it is, even if that is null.
     */
    public String getShowPlanStartDate() {
        // null and "" both count as empty, so either one falls back to planStartDate.
        if (TextUtils.isEmpty(planStartTime)) {
            return planStartDate;
        } else if (planStartTime.length() > 16) {
            return planStartTime.substring(0, 16);
        } else {
            return planStartTime;
        }
    }

    /**
     * Builds prefix(start~end); for example, prefix "AB", start "001" and end "050" give
     * "AB(001~050)". StringBuffer.append writes a null String as the text "null", so a missing
     * part shows up in the label that way. canShowSerialNumber is the check for an empty prefix.
     */
    public String getShowSerialNumber() {
        return new StringBuffer().append(serialNoPre).append("(").append(startSerialno).append("~").append(endSerialno).append(")").toString();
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

    public String getTeamCode() {
        return teamCode;
    }

    public String getTeamMembersName() {
        return teamMembersName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTechrouteDetailId() {
        return techrouteDetailId;
    }

    public String getTechrouteId() {
        return techrouteId;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Returns the raw urgent code; isUrgent is the yes/no view of it.
     */
    public int getUrgent() {
        return urgent;
    }

    public int getVersion() {
        return version;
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
     * The getter keeps the field's name, while the matching setter is named setItemExpand.
     */
    public boolean isItemExpand() {
        return isItemExpand;
    }

    /**
     * Compares with 1 only, so 0 and any other stored code mean not paused. For example, a pause
     * of 2 gives false.
     */
    public boolean isPause() {
        return 1 == pause;
    }

    /**
     * Only a code of 1 counts as urgent. 0, 2 or a negative value all give false, matching the
     * field note that other values are treated as normal.
     */
    public boolean isUrgent() {
        return 1 == urgent;
    }

    public void setAttributeItemDes(String attributeItemDes) {
        this.attributeItemDes = attributeItemDes;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCanConfirmQty(String canConfirmQty) {
        this.canConfirmQty = canConfirmQty;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public void setCardDateStr(String cardDateStr) {
        this.cardDateStr = cardDateStr;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The stored string feeds canChangeEquipemnt, which accepts only "1"; values such as "true" or
     * " 1" read as false.
     */
    public void setChangeDevice(String changeDevice) {
        this.changeDevice = changeDevice;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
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

    public void setFlowCardId(String flowCardId) {
        this.flowCardId = flowCardId;
    }

    public void setFlowCardPieceworkId(String flowCardPieceworkId) {
        this.flowCardPieceworkId = flowCardPieceworkId;
    }

    public void setFlowCardProgressId(String flowCardProgressId) {
        this.flowCardProgressId = flowCardProgressId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter is named itemExpand while the field is isItemExpand, so no this. prefix is
     * needed here.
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

    public void setMto(String mto) {
        this.mto = mto;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * Any int is accepted, but only 1 later reads as paused through isPause.
     */
    public void setPause(int pause) {
        this.pause = pause;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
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

    /**
     * Setting null or "" here makes getShowPlanStartDate fall back to planStartDate. Anything
     * longer than 16 characters is shown cut to its first 16.
     */
    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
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

    /**
     * Stores the caller's list object itself, so later changes made through either reference are
     * seen by both.
     */
    public void setReportRemarkList(ArrayList<RemarkRecordBean> reportRemarkList) {
        this.reportRemarkList = reportRemarkList;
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

    public void setReworkScrapQtyMaterial(String reworkScrapQtyMaterial) {
        this.reworkScrapQtyMaterial = reworkScrapQtyMaterial;
    }

    public void setReworkScrapQtyOther(String reworkScrapQtyOther) {
        this.reworkScrapQtyOther = reworkScrapQtyOther;
    }

    public void setReworkScrapQtyWork(String reworkScrapQtyWork) {
        this.reworkScrapQtyWork = reworkScrapQtyWork;
    }

    public void setSaleOrderBillNo(String saleOrderBillNo) {
        this.saleOrderBillNo = saleOrderBillNo;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    /**
     * Controls canShowSerialNumber; a null or empty prefix makes it false, and getShowSerialNumber
     * still builds a label from whatever is set.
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

    public void setSourceCardNo(String sourceCardNo) {
        this.sourceCardNo = sourceCardNo;
    }

    public void setSourceRowId(String sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartSerialno(String startSerialno) {
        this.startSerialno = startSerialno;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public void setTeamMembersName(String teamMembersName) {
        this.teamMembersName = teamMembersName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTechrouteDetailId(String techrouteDetailId) {
        this.techrouteDetailId = techrouteDetailId;
    }

    public void setTechrouteId(String techrouteId) {
        this.techrouteId = techrouteId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Any int is stored; only 1 makes isUrgent true.
     */
    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public void setVersion(int version) {
        this.version = version;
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

    /**
     * Returning 0 reports no special contents, such as file descriptors, inside the parcelled
     * data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the constructor reads back one for one. Adding,
     * removing or reordering a write without the matching change in the constructor corrupts every
     * value after that point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardDateStr);
        dest.writeString(sourceRowId);
        dest.writeString(workOrderQty);
        dest.writeString(endDate);
        dest.writeString(cardNo);
        dest.writeString(orderState);
        dest.writeString(id);
        dest.writeString(shopId);
        dest.writeString(finishQty);
        dest.writeString(batchNo);
        dest.writeString(cardDate);
        dest.writeString(unitName);
        dest.writeString(reworkQty);
        dest.writeString(scrapQty);
        dest.writeString(sourceCardNo);
        dest.writeString(mto);
        dest.writeString(materialId);
        dest.writeString(materialCode);
        dest.writeString(materialName);
        dest.writeString(materialSpec);
        dest.writeString(customerName);
        dest.writeString(attributeItemDes);
        dest.writeString(qty);
        dest.writeString(pickingQty);
        dest.writeString(cardKind);
        dest.writeString(workOrderId);
        dest.writeString(startDate);
        dest.writeString(processId);
        dest.writeString(processName);
        dest.writeString(processCode);
        dest.writeString(processType);
        dest.writeString(processNo);
        dest.writeString(personName);
        dest.writeString(flowCardId);
        dest.writeString(flowCardPieceworkId);
        dest.writeString(flowCardProgressId);
        dest.writeString(techrouteDetailId);
        dest.writeString(techrouteId);
        dest.writeString(reworkFinishQty);
        dest.writeString(reworkScrapQty);
        dest.writeString(reworkScrapQtyWork);
        dest.writeString(reworkScrapQtyMaterial);
        dest.writeString(reworkScrapQtyOther);
        dest.writeString(productionQty);
        dest.writeString(canConfirmQty);
        dest.writeString(workOrderBillNo);
        dest.writeString(saleOrderBillNo);
        // urgent goes out as an int, right after saleOrderBillNo, the same position the
        // constructor reads it from.
        dest.writeInt(urgent);
        dest.writeString(planEndDate);
        dest.writeString(planStartDate);
        dest.writeString(planStartTime);
        // pause is written as an int between planStartTime and serialNoPre; the read side must use
        // readInt at the same step.
        dest.writeInt(pause);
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
        // The boolean is stored as a single byte, 1 or 0, because this layout writes it with
        // writeByte; the constructor turns it back with a non-zero test.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        // These are followed only by the remark list, the final value in the layout. Anything new
        // goes after it in both this method and the constructor.
        dest.writeInt(version);
        dest.writeInt(dimension);
        // writeList writes the list's size and then each element with writeValue, which throws for
        // types a Parcel cannot write. RemarkRecordBean items must therefore be writable that way,
        // and a null list is written as a marker that reads back as null.
        dest.writeList(reportRemarkList);
    }
}
