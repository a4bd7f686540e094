/*
 * Holds one production report record as a flat set of mostly string fields, and carries it between
 * Android components through the Parcel interface. writeToParcel writes the fields in one fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two sides must change together, field for field. Apart from plain getters
 * and setters, a few methods derive display text or flags. String flags count as set only when
 * they equal "1", firstProcess is compared with a constant, and the plan start text and serial
 * number text are built from several fields.
 */
package com.ph.reportHG.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkRecordBean;
import com.ph.arch.lib.common.business.bean.SpecificBean;

import java.util.ArrayList;

/**
 * Implements Parcelable so instances can travel in Intents and Bundles; all parcel logic is the
 * constructor, CREATOR, describeContents and writeToParcel below.
 */
public class ReportBean implements Parcelable {
    /**
     * The value of firstProcess that marks a record as first, which isFirstProcess compares
     * against; 1 gives true, while 0, 2 or any other int gives false.
     */
    private static final int FIRST_PROCESS_TAG = 1;

    /**
     * Quantities, prices and dates are all held as strings exactly as set or parcelled; nothing in
     * this class parses them, so any numeric check or arithmetic belongs to callers.
     */
    private String canProductionQty;
    private String cardDate;
    private String gmtCreate;
    private String cardKind;
    private String cardNo;
    private String customerName;
    private String finishQty;
    /**
     * An int, unlike most flags here, so it is parcelled with writeInt and readInt; only the value
     * of FIRST_PROCESS_TAG makes isFirstProcess true.
     */
    private int firstProcess;
    private String flowCardProgressId;
    private String id;
    private String materialCode;
    private String materialId;
    private String materialName;
    private String materialSpec;
    private String minusQty;
    private String planEndDate;
    private String planStartDate;
    private String planStartTime;  //汇报记录根据planstartime显示
    private String prepBatchNo;
    private String processCode;
    private String processId;
    private String processName;
    private String processNo;
    private String processType;
    private String productionQty;
    private String qty;
    private String reworkFinishQty;
    private String reworkQty;
    private String reworkScrapQty;
    private String scrapQty;
    private String shopId;
    private String sourceRowId;
    private String techrouteDetailId;
    private String techrouteId;
    /**
     * Read by isUrgent, which treats only the exact string "1" as urgent; null, "0", "true" and "
     * 1" all give false.
     */
    private String urgent;
    private String workOrderBillNo;
    private String workOrderId;
    private String saleOrderBillNo;
    private String aio;
    private String cardId;
    private String date;
    private String deptName;
    private String endDate;
    private String flowCardId;
    private String flowCardPieceworkId;
    private String orderBillNo;
    private String orderId;
    private String personCode;
    private String personId;
    private String personName;
    private String pieceAmount;
    private String qualifiedPrice;
    private String qualifiedQty;
    private String reworkPrice;
    private String scrapPrice;
    private String startDate;

    private String scrapQtyWork;
    private String scrapQtyMaterial;
    private String scrapQtyOther;
    /**
     * Uses the same convention: isPause is true only for the exact string "1".
     */
    private String pause;

    private String serialNoPre;  //连续序列号前缀
    private String startSerialno;//连续序列号开始
    private String endSerialno;//连续序列号结束

    //product line
    private String productLineId;
    private String productLineName;
    private String productLineCode;

    //shopfloor
    private String shopfloorName;
    private String shopfloorCode;

    //device
    private String deviceId;
    private String deviceName;
    private String deviceCode;

    /**
     * Uses the same "1" convention, read by canChangeEquipemnt; any other value, including null,
     * means false.
     */
    private String changeDevice;

    private String remark;//汇报历史备注
    /**
     * Parcelled with writeTypedList and createTypedArrayList, so each element goes through
     * RemarkRecordBean's own Parcelable code.
     */
    private ArrayList<RemarkRecordBean> reportRemarkList;
    /**
     * Parcelled with writeList and readArrayList, which write each element as a generic value, so
     * every element must be a type Parcel can write.
     */
    private ArrayList<SpecificBean> bindedCharacterList;
    /**
     * A plain boolean stored in the parcel as one byte; its setter is setItemExpand and its getter
     * is isItemExpand, both following the field name.
     */
    private boolean isItemExpand;

    /**
     * An int with no logic in this class; it is only stored and parcelled in its own slot with
     * writeInt and readInt.
     */
    private int enableBatch;
    private String batchNo;

    private String productionOrderNo;//生产订单编号

    private String taskNo;//关联任务单号

    private String partDrawNo;
    private String productDrawNo;

    private String teamCode; //班组编码
    private String teamName;//班组名称
    private String teamMembersName;//班组成员

    /**
     * version and dimension are ints with no logic here; they are parcelled as two consecutive
     * ints after teamMembersName.
     */
    private int version;
    private int dimension;

    /**
     * The four *Def fields have their own accessors beside changeDevice and the device fields;
     * nothing in this class copies values between the two sets.
     */
    private String changeDeviceDef;
    private String deviceIdDef;
    private String deviceNameDef;
    private String deviceCodeDef;

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * parcel has no field names, so each read takes whatever comes next. Swapping two lines, or
     * adding a field on only one side, shifts every later value: a readString could then land on
     * int data, and the lists at the end would come back wrong.
     */
    protected ReportBean(Parcel in) {
        canProductionQty = in.readString();
        cardDate = in.readString();
        gmtCreate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        // firstProcess is the first int among the strings and must stay the eighth value read,
        // after the seven strings that end with finishQty, matching the writeInt on the write
        // side.
        firstProcess = in.readInt();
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
        aio = in.readString();
        cardId = in.readString();
        date = in.readString();
        deptName = in.readString();
        endDate = in.readString();
        flowCardId = in.readString();
        flowCardPieceworkId = in.readString();
        orderBillNo = in.readString();
        orderId = in.readString();
        personCode = in.readString();
        personId = in.readString();
        personName = in.readString();
        pieceAmount = in.readString();
        qualifiedPrice = in.readString();
        qualifiedQty = in.readString();
        reworkPrice = in.readString();
        scrapPrice = in.readString();
        startDate = in.readString();
        scrapQtyWork = in.readString();
        scrapQtyMaterial = in.readString();
        scrapQtyOther = in.readString();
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
        remark = in.readString();
        // Reads a byte, not a boolean: any nonzero value gives true, and writeToParcel writes 1 or
        // 0.
        isItemExpand = in.readByte() != 0;
        // enableBatch is read as an int between remark and batchNo, the same slot it is written
        // in.
        enableBatch = in.readInt();
        batchNo = in.readString();
        productionOrderNo = in.readString();
        taskNo = in.readString();
        partDrawNo = in.readString();
        productDrawNo = in.readString();
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        // version and then dimension are read as ints in this order, matching the two writeInt
        // calls near the end of writeToParcel.
        version = in.readInt();
        dimension = in.readInt();

        changeDeviceDef = in.readString();
        deviceIdDef = in.readString();
        deviceNameDef = in.readString();
        deviceCodeDef = in.readString();
        // Rebuilds the typed list with RemarkRecordBean.CREATOR, the counterpart of writeTypedList
        // on the write side.
        reportRemarkList = in.createTypedArrayList(RemarkRecordBean.CREATOR);
        // readArrayList returns a raw list; SpecificBean's class loader lets Parcel find the
        // element classes when it recreates them.
        bindedCharacterList = in.readArrayList(SpecificBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static field to be named CREATOR, because the framework looks it up
     * by that name. createFromParcel delegates to the protected constructor, and newArray returns
     * a typed array of the requested size with every slot null.
     */
    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };

    /**
     * True only when changeDevice is exactly "1". Calling equals on the literal means a null field
     * gives false instead of throwing.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);
    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a prefix of at least one character
     * enables the serial display; startSerialno and endSerialno are not checked.
     */
    public boolean canShowSerialNumber() {
        return !TextUtils.isEmpty(serialNoPre);
    }

    public String getAio() {
        return aio;
    }

    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this bean's list
     * and the next parcel write.
     */
    public ArrayList<SpecificBean> getBindedCharacterList() {
        return bindedCharacterList;
    }

    public String getCanProductionQty() {
        return canProductionQty;
    }

    public String getCardDate() {
        return cardDate;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardKind() {
        return cardKind;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Returns the raw flag string; canChangeEquipemnt gives its meaning as a boolean.
     */
    public String getChangeDevice() {
        return changeDevice;
    }

    public String getChangeDeviceDef() {
        return changeDeviceDef;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDate() {
        return date;
    }

    public String getDeptName() {
        return deptName;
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

    public int getDimension() {
        return dimension;
    }

    public int getEnableBatch() {
        return enableBatch;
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

    /**
     * Returns the raw int; isFirstProcess gives the comparison with FIRST_PROCESS_TAG.
     */
    public int getFirstProcess() {
        return firstProcess;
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

    public String getGmtCreate() {
        return gmtCreate;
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

    public String getMinusQty() {
        return minusQty;
    }

    public String getOrderBillNo() {
        return orderBillNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPartDrawNo() {
        return partDrawNo;
    }

    /**
     * Returns the raw string; isPause turns it into a boolean using the "1" rule.
     */
    public String getPause() {
        return pause;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPieceAmount() {
        return pieceAmount;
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

    public String getProductDrawNo() {
        return productDrawNo;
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

    public String getProductionOrderNo() {
        return productionOrderNo;
    }

    public String getProductionQty() {
        return productionQty;
    }

    public String getQty() {
        return qty;
    }

    public String getQualifiedPrice() {
        return qualifiedPrice;
    }

    public String getQualifiedQty() {
        return qualifiedQty;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list reference, not a copy, so edits through it show up in this bean.
     */
    public ArrayList<RemarkRecordBean> getReportRemarkList() {
        return reportRemarkList;
    }

    public String getReworkFinishQty() {
        return reworkFinishQty;
    }

    public String getReworkPrice() {
        return reworkPrice;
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

    public String getScrapPrice() {
        return scrapPrice;
    }

    public String getScrapQty() {
        return scrapQty;
    }

    public String getScrapQtyMaterial() {
        return scrapQtyMaterial;
    }

    public String getScrapQtyOther() {
        return scrapQtyOther;
    }

    public String getScrapQtyWork() {
        return scrapQtyWork;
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
     * Prefers planStartTime. When it is null or empty, the method falls back to planStartDate
     * unchanged, which may itself be null. Otherwise it keeps at most the first 16 characters: a
     * 19-character value loses its last 3, and a value of 16 characters or fewer is returned as
     * is.
     */
    public String getShowPlanStartDate() {
        if (TextUtils.isEmpty(planStartTime)) {
            return planStartDate;
        }

        if (planStartTime.length() > 16) {
            return planStartTime.substring(0, 16);
        }
        return planStartTime;
    }

    /**
     * Formats the serial range as prefix(start~end); for prefix P, start 1 and end 5 it returns
     * "P(1~5)". StringBuffer.append writes the text "null" for a null String, so a null start
     * gives "P(null~5)". canShowSerialNumber checks only the prefix.
     */
    public String getShowSerialNumber() {
        return new StringBuffer()
                .append(serialNoPre)
                .append("(")
                .append(startSerialno)
                .append("~")
                .append(endSerialno)
                .append(")")
                .toString();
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

    public String getTaskNo() {
        return taskNo;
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

    /**
     * Returns the raw string; isUrgent applies the "1" rule to it.
     */
    public String getUrgent() {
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

    /**
     * Compares the int for equality with FIRST_PROCESS_TAG: a value of 0, as well as any value
     * other than 1, reads as not first.
     */
    public boolean isFirstProcess() {
        return firstProcess == FIRST_PROCESS_TAG;
    }

    public boolean isItemExpand() {
        return isItemExpand;
    }

    /**
     * Same "1" rule as isUrgent, with the literal on the left so that a null pause gives false.
     */
    public boolean isPause() {
        return "1".equals(pause);
    }

    public boolean isUrgent() {
        return "1".equals(urgent);
    }

    public void setAio(String aio) {
        this.aio = aio;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Stores the given reference, so later changes to that list appear here and are included the
     * next time this bean is parcelled.
     */
    public void setBindedCharacterList(ArrayList<SpecificBean> bindedCharacterList) {
        this.bindedCharacterList = bindedCharacterList;
    }

    public void setCanProductionQty(String canProductionQty) {
        this.canProductionQty = canProductionQty;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Only the exact string "1" makes canChangeEquipemnt true.
     */
    public void setChangeDevice(String changeDevice) {
        this.changeDevice = changeDevice;
    }

    public void setChangeDeviceDef(String changeDeviceDef) {
        this.changeDeviceDef = changeDeviceDef;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public void setEnableBatch(int enableBatch) {
        this.enableBatch = enableBatch;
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

    /**
     * Any value other than 1 makes isFirstProcess return false.
     */
    public void setFirstProcess(int firstProcess) {
        this.firstProcess = firstProcess;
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

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the isItemExpand field; the setter's name drops the is prefix.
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

    public void setOrderBillNo(String orderBillNo) {
        this.orderBillNo = orderBillNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPartDrawNo(String partDrawNo) {
        this.partDrawNo = partDrawNo;
    }

    /**
     * Only the exact string "1" makes isPause return true.
     */
    public void setPause(String pause) {
        this.pause = pause;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPieceAmount(String pieceAmount) {
        this.pieceAmount = pieceAmount;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    /**
     * Setting null or "" makes getShowPlanStartDate fall back to planStartDate; a longer value is
     * cut to 16 characters for display.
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

    public void setProductDrawNo(String productDrawNo) {
        this.productDrawNo = productDrawNo;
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

    public void setProductionOrderNo(String productionOrderNo) {
        this.productionOrderNo = productionOrderNo;
    }

    public void setProductionQty(String productionQty) {
        this.productionQty = productionQty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setQualifiedPrice(String qualifiedPrice) {
        this.qualifiedPrice = qualifiedPrice;
    }

    public void setQualifiedQty(String qualifiedQty) {
        this.qualifiedQty = qualifiedQty;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stores the reference as given; writeTypedList later writes whatever the list holds at that
     * moment.
     */
    public void setReportRemarkList(ArrayList<RemarkRecordBean> reportRemarkList) {
        this.reportRemarkList = reportRemarkList;
    }

    public void setReworkFinishQty(String reworkFinishQty) {
        this.reworkFinishQty = reworkFinishQty;
    }

    public void setReworkPrice(String reworkPrice) {
        this.reworkPrice = reworkPrice;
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

    public void setScrapPrice(String scrapPrice) {
        this.scrapPrice = scrapPrice;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    public void setScrapQtyMaterial(String scrapQtyMaterial) {
        this.scrapQtyMaterial = scrapQtyMaterial;
    }

    public void setScrapQtyOther(String scrapQtyOther) {
        this.scrapQtyOther = scrapQtyOther;
    }

    public void setScrapQtyWork(String scrapQtyWork) {
        this.scrapQtyWork = scrapQtyWork;
    }

    /**
     * A null or empty prefix turns canShowSerialNumber false, whatever the start and end values
     * are.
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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartSerialno(String startSerialno) {
        this.startSerialno = startSerialno;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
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

    /**
     * Only the exact string "1" makes isUrgent return true.
     */
    public void setUrgent(String urgent) {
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

    /**
     * 0 means the parcel holds no file descriptors. All fields here are strings, ints, a byte or lists.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed sequence that the Parcel constructor reads back one for one.
     * The flags argument is not used, so the output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString on the other side returns null for it, so
        // absent string values survive the round trip as null.
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(gmtCreate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
        // Written as an int between strings; the constructor must read this slot with readInt, or
        // every later value would be misaligned.
        dest.writeInt(firstProcess);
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
        dest.writeString(aio);
        dest.writeString(cardId);
        dest.writeString(date);
        dest.writeString(deptName);
        dest.writeString(endDate);
        dest.writeString(flowCardId);
        dest.writeString(flowCardPieceworkId);
        dest.writeString(orderBillNo);
        dest.writeString(orderId);
        dest.writeString(personCode);
        dest.writeString(personId);
        dest.writeString(personName);
        dest.writeString(pieceAmount);
        dest.writeString(qualifiedPrice);
        dest.writeString(qualifiedQty);
        dest.writeString(reworkPrice);
        dest.writeString(scrapPrice);
        dest.writeString(startDate);
        dest.writeString(scrapQtyWork);
        dest.writeString(scrapQtyMaterial);
        dest.writeString(scrapQtyOther);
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
        dest.writeString(remark);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the constructor reads
        // any nonzero byte back as true.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        // enableBatch is written as an int between remark and batchNo, matching the readInt on the
        // read side.
        dest.writeInt(enableBatch);
        dest.writeString(batchNo);
        dest.writeString(productionOrderNo);
        dest.writeString(taskNo);
        dest.writeString(partDrawNo);
        dest.writeString(productDrawNo);
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        // version and then dimension are written as two ints in this order; the constructor reads
        // them in the same order.
        dest.writeInt(version);
        dest.writeInt(dimension);

        // The *Def fields are followed only by the two lists. Reading them in the constructor
        // relies on everything before them lining up exactly.
        dest.writeString(changeDeviceDef);
        dest.writeString(deviceIdDef);
        dest.writeString(deviceNameDef);
        dest.writeString(deviceCodeDef);
        // writeTypedList writes each remark through its own writeToParcel; the constructor
        // rebuilds the list with createTypedArrayList and RemarkRecordBean.CREATOR.
        dest.writeTypedList(reportRemarkList);
        // writeList stores each element through Parcel's generic value writing, with its type. The
        // constructor's readArrayList needs SpecificBean's class loader to turn these values back
        // into objects.
        dest.writeList(bindedCharacterList);
    }
}
