/*
 * Holds one production report row (a flow card's process step with its material, quantities,
 * people, device, team and serial range) and moves it between Android components as a Parcelable.
 * Nearly all values are kept as raw strings and passed through unchanged by plain getters and
 * setters. A few methods derive display text or yes/no answers from those strings, for example by
 * matching the flag value "1" or by trimming a start time. The Parcel constructor and
 * writeToParcel must handle the scalar fields in the same order and with the same types. The two
 * lists are not written to the parcel, so a copy rebuilt from a Parcel has both lists null.
 */
package com.mimefen.module_packing_report.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkRecordBean;
import com.ph.arch.lib.common.business.bean.SpecificBean;

import java.util.ArrayList;

/**
 * A mutable data holder with no validation: every setter stores what it is given, and every getter
 * returns the stored value or reference as is.
 */
public class ReportBean implements Parcelable {

    /**
     * 首道工序标识
     */
    private static final int FIRST_PROCESS_TAG = 1;

    /**
     * Quantities, prices and amounts are held as strings. This class never parses them, so their
     * number format and null handling are left to the code that reads them.
     */
    private String canProductionQty;
    private String cardDate;
    private String cardKind;
    private String cardNo;
    private String customerName;
    private String finishQty;
    /**
     * Kept as an int rather than a string, so it is parceled with writeInt/readInt. Its only
     * interpretation here is the equality test in isFirstProcess.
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
    /**
     * The display start date comes from planStartDate only when planStartTime is null or empty;
     * see getShowPlanStartDate.
     */
    private String planStartDate;
    /**
     * When present, this value takes priority over planStartDate for display and is cut to its
     * first 16 characters.
     */
    private String planStartTime;
    private String prepBatchNo;
    private String processCode;
    private String processId;
    private String processName;
    private String processNo;
    private String processType;
    private String productionQty;
    private String canConfirmQty;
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
     * Treated as a flag: isUrgent is true only for the exact string "1".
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
     * Treated as a flag: isPause is true only for the exact string "1".
     */
    private String pause;
    /**
     * A non-empty prefix is what turns on the serial display. The prefix, startSerialno and
     * endSerialno are then joined by getShowSerialNumber.
     */
    private String serialNoPre;
    private String startSerialno;
    private String endSerialno;
    private String productLineId;
    private String productLineName;
    private String productLineCode;
    private String shopfloorName;
    private String shopfloorCode;
    private String deviceId;
    private String deviceName;
    private String deviceCode;
    private String changeDevice; //是否可更换设备 1：是
    private String remark;
    /**
     * The one boolean field. Parcel has no boolean write here, so it is stored as a single byte (1
     * or 0) and read back as nonzero for true.
     */
    private boolean isItemExpand;
    /**
     * Parceled as an int; this class gives its values no meaning.
     */
    private int enableBatch;
    private String batchNo;
    private String teamCode;
    private String teamName;
    private String teamMembersName;
    /**
     * Parceled as an int right after the team fields and before dimension. Its default is 0 when
     * never set.
     */
    private int version;//单据版本号
    private int dimension;//设备维度

    /**
     * These four fields mirror the names of changeDevice, deviceId, deviceName and deviceCode, but
     * nothing in this class copies values between the two sets. They are the last four values in
     * the parcel.
     */
    private String changeDeviceDef;
    private String deviceIdDef;
    private String deviceNameDef;
    private String deviceCodeDef;

    /**
     * 绑定的特征列表
     */
    private ArrayList<SpecificBean> bindedCharacterList;

    /**
     * 备注信息
     */
    private ArrayList<RemarkRecordBean> reportRemarkList;

    /**
     * Rebuilds an object from a Parcel by reading values in exactly the sequence writeToParcel
     * wrote them. Parcel data has no field names, so a read out of place or with the wrong type
     * shifts every later field. To add a field, insert its read and its write at matching
     * positions. bindedCharacterList and reportRemarkList are not read here, so they stay null.
     */
    protected ReportBean(Parcel in) {
        canProductionQty = in.readString();
        cardDate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        // readInt must line up with the writeInt for firstProcess; reading it as a string would
        // misalign every read after it.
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
        canConfirmQty = in.readString();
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
        // From here the order follows the second block of field declarations, matching the writes
        // that start at saleOrderBillNo.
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
        // Reads back the single byte written for isItemExpand: 1 becomes true, 0 becomes false.
        isItemExpand = in.readByte() != 0;
        // enableBatch is the next int in the stream, and the strings batchNo to teamMembersName
        // follow it.
        enableBatch = in.readInt();
        batchNo = in.readString();
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        // Two ints in a row, version then dimension, matching the two writeInt calls at the same
        // place in writeToParcel.
        version = in.readInt();
        dimension = in.readInt();
        changeDeviceDef = in.readString();
        deviceIdDef = in.readString();
        deviceNameDef = in.readString();
        // Last value in the stream. Any value added to the end of writeToParcel needs a matching
        // read after this one.
        deviceCodeDef = in.readString();
    }

    /**
     * The static CREATOR field that the Parcelable contract requires. It rebuilds instances
     * through the protected Parcel constructor and allocates typed arrays.
     */
    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the elements are
            // filled by whoever uses the array.
            return new ReportBean[size];
        }
    };

    /**
     * True only when changeDevice equals "1" exactly. Null, "0", "" or "1 " with a space all give
     * false. The literal comes first, so a null field does not throw.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);
    }

    /**
     * Uses only serialNoPre: a null or empty prefix gives false even when the start and end serial
     * numbers are set, and a non-empty prefix gives true even when both are null.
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
     * Returns the stored list itself, not a copy, so changes the caller makes are seen by this
     * object. After a parcel round trip the result is null, because the list is not parceled.
     */
    public ArrayList<SpecificBean> getBindedCharacterList() {
        return bindedCharacterList;
    }

    public String getCanConfirmQty() {
        return canConfirmQty;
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

    /**
     * Plain int getter; 0 when dimension was never set.
     */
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
     * Raw int value; use isFirstProcess for the yes/no answer against the tag.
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
     * Returns the stored list reference, or null if it was never set or the object came from a
     * Parcel.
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
     * Picks the start text shown for the plan. If planStartTime is null or empty, it returns
     * planStartDate unchanged, which may itself be null. Otherwise it keeps at most the first 16
     * characters of planStartTime. For example, a 19-character value loses its last 3 characters,
     * while a value of 16 characters or fewer is returned whole.
     */
    public String getShowPlanStartDate() {
        if (TextUtils.isEmpty(planStartTime)) {
            return planStartDate;
        }
        // The length test guards substring: calling substring(0, 16) on a shorter string would
        // throw StringIndexOutOfBoundsException.
        if (planStartTime.length() > 16) {
            return planStartTime.substring(0, 16);
        }
        return planStartTime;
    }

    /**
     * Builds "prefix(start~end)"; for example, prefix "A", start "001" and end "050" give
     * "A(001~050)". StringBuffer.append writes a null String as the text "null". Callers therefore
     * check canShowSerialNumber first, although that check covers only the prefix and not the
     * start or end values.
     */
    public String getShowSerialNumber() {
        return new StringBuffer().append(serialNoPre).append("(").append(startSerialno).append("~")
                .append(endSerialno).append(")").toString();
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
     * True only when firstProcess equals FIRST_PROCESS_TAG (1). A value of 0, 2 or a negative
     * number gives false.
     */
    public boolean isFirstProcess() {
        return firstProcess == FIRST_PROCESS_TAG;
    }

    /**
     * Getter for the boolean field. Its setter is named setItemExpand, without the "is" prefix.
     */
    public boolean isItemExpand() {
        return isItemExpand;
    }

    /**
     * Same exact-match rule as canChangeEquipemnt: only "1" counts as paused, and a null pause
     * gives false without an exception.
     */
    public boolean isPause() {
        return "1".equals(pause);
    }

    /**
     * Only the string "1" makes this true; any other value, including null, means not urgent.
     */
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
     * Stores the caller's list reference, so later edits to that list show through this object.
     * The list is not carried across a Parcel.
     */
    public void setBindedCharacterList(ArrayList<SpecificBean> bindedCharacterList) {
        this.bindedCharacterList = bindedCharacterList;
    }

    public void setCanConfirmQty(String canConfirmQty) {
        this.canConfirmQty = canConfirmQty;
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

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the one boolean field; its value survives parceling as a single byte.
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
     * Stores the caller's list reference as is. Like bindedCharacterList, it is dropped when the
     * object is written to a Parcel.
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
     * Returns 0 because the parcel holds only strings, ints and a byte, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
        // The first int in the stream; it sits between finishQty and flowCardProgressId and must
        // stay there to match the readInt in the constructor.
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
        dest.writeString(canConfirmQty);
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
        // The second block of fields starts here, in declaration order beginning with
        // saleOrderBillNo, mirrored by the reads in the constructor.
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
        // Encodes the boolean as byte 1 or 0, because the constructor reads a byte and treats any
        // nonzero value as true.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        dest.writeInt(enableBatch);
        dest.writeString(batchNo);
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        // version and then dimension, written as ints to match the two readInt calls in the
        // constructor.
        dest.writeInt(version);
        dest.writeInt(dimension);
        // The four mirror device fields close the stream. New fields appended after them need
        // matching reads at the end of the constructor.
        dest.writeString(changeDeviceDef);
        dest.writeString(deviceIdDef);
        dest.writeString(deviceNameDef);
        dest.writeString(deviceCodeDef);
    }

}
