/*
 * Holds one flow-card process row for batch production reporting. It keeps quantities, plan dates,
 * a serial range, production line, device, team and remark data, mostly as string fields behind
 * plain accessors. A few derived readers turn string flags and raw values into display text or
 * booleans: the serial range label, a trimmed plan start time, and the urgent, pause and
 * device-change checks. Equality and hashing rest on five key fields. The object crosses Android
 * components as a Parcelable; the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and several UI and list fields are not carried across.
 */
package com.ph.process.batch.report.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkBean;
import com.ph.lib.business.bean.RemarkRecordBean;
import com.ph.arch.lib.common.business.bean.SpecificBean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Parcelable row bean whose only declared constructor is protected and takes a Parcel; the
 * framework rebuilds instances through CREATOR.
 */
public class ProcessBatchReportBean  implements Parcelable {

    /**
     * Quantity values are kept as strings, and nothing in this class parses them, so any
     * formatting or arithmetic on them happens outside this class.
     */
    private String canProductionQty;
    private String cardDate;
    private String gmtCreate;
    private String cardKind;
    private String cardNo;
    private String customerName;
    private String finishQty;
    private String planStartTime;//  计划开始时间
    /**
     * isFirstProcess compares this against FIRST_PROCESS_TAG, so any number other than 1, not only
     * 0, reads as a later process. It is parcelled with writeInt, unlike the string fields around
     * it.
     */
    private int firstProcess; //第一工序=1，其他工序=0
    private String flowCardProgressId;//流程卡进度Id
    private String id;//进度Id（领用后生成的)
    private String materialCode;//物料编号
    private String materialId;//物料Id
    private String materialName;//物料名称
    private String materialSpec;//规格
    private String minusQty;//负数量
    private String planEndDate;//计划结束日期
    private String planStartDate;//计划开始日期
    private String prepBatchNo;//来源单据编码(也叫生产计划编号)
    private String processCode;//工序编号
    private String processId;//工序表Id
    private String processName;//工序名称
    private String processNo;//工序序号
    private String processType;//工序类型
    private String productionQty;//生产数量
    private String initFinishQty;//完成数量
    private String qty;//领用数量
    private String reworkFinishQty;//返工完成数量
    private String reworkQty;//返工数量
    private String reworkScrapQty;//返工报废数量
    private String scrapQty;//报废数量
    private String shopId;//车间编码Id
    private String sourceRowId;//来源单据明细id(也叫生产计划明细行id)
    private String techrouteDetailId;//生产流程表明细Id
    private String techrouteId;//生产流程表Id
    /**
     * isUrgent tests for the exact string "1", so null, empty or any other text reads as not
     * urgent.
     */
    private String urgent;//工单是否急件	是：1，否：0
    private String workOrderBillNo;//工单编号
    private String workOrderId;//工单Id
    private String saleOrderBillNo;//销售订单编号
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
    /**
     * The three scrap breakdown fields are plain strings; nothing in this class sums them or
     * compares them with scrapQty.
     */
    private String scrapQtyWork;//工艺报废
    private String scrapQtyMaterial;//材料报废
    private String scrapQtyOther;//其它报废
    /**
     * isPause returns true only for the exact string "1"; null or any other value means not
     * paused.
     */
    private String pause;//是否中止
    /**
     * Not written to the Parcel, so it falls back to false on an instance rebuilt from a Parcel.
     */
    private boolean isReportFlag;//是否是汇报操作
    /**
     * canShowSerialNumber looks at this prefix alone, so a non-empty prefix allows display even
     * when the start or end number is null.
     */
    private String serialNoPre;
    private String startSerialno;
    private String endSerialno;

    /*生产线*/
    private String productLineId;
    private String productLineName;
    private String productLineCode;
    private String shopfloorName;
    private String shopfloorCode;
    /*设备*/
    private String deviceId;
    private String deviceName;
    private String deviceCode;
    /**
     * canChangeEquipemnt checks this against the exact string "1"; any other value, including
     * null, disables changing the device.
     */
    private String changeDevice;

    /**
     * None of the three lists is written to the Parcel, so each is null on a rebuilt instance.
     * Their accessors hand out and store the list references themselves.
     */
    private ArrayList<SpecificBean> bindedCharacterList; // 绑定的特殊特性
    private ArrayList<RemarkBean> remarkList;            // 备注列表
    private ArrayList<RemarkRecordBean> reportRemarkList; // 生产汇报的备注列表
    private String remark;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; it is a separate flag from isExpand,
     * which is not parcelled.
     */
    private boolean isItemExpand;
    /**
     * 是否启用批次	1启用	0不启用
     */
    private int enableBatch;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * Kept as a string like the other quantities and parcelled right after batchNo.
     */
    private String canConfirmQty;
    /**
     * 班组编号
     */
    private String teamCode;
    /**
     * 班组名称
     */
    private String teamName;
    /**
     * 班组成员名称
     */
    private String teamMembersName;

    /**
     * 是否多版本 1多版本，0单版本
     */
    private int version;
    /**
     * 是否是多维 1单维，2多维
     */
    private int dimension;

    /*更改设备后需要缓存起来*/

    private String changeDeviceDef;

    /**
     * The Def device fields are written and read at the very end of the Parcel sequence. Nothing
     * in this class copies values between them and deviceId, deviceName, deviceCode or
     * changeDevice.
     */
    private String deviceIdDef;

    private String deviceNameDef;

    private String deviceCodeDef;

    /**
     * Not parcelled, so any error text is lost when the object is rebuilt from a Parcel.
     */
    private String errorMsg;

    /**
     * The one value of firstProcess that isFirstProcess accepts.
     */
    private static final int FIRST_PROCESS_TAG = 1;

    /**
     * Created eagerly, so the getter returns null only after a caller sets null. Field
     * initializers run before the Parcel constructor body, so a rebuilt instance gets a fresh
     * empty quantity bean; the sender's bean is not parcelled.
     */
    private ProcessBatchReportQtyBean processBatchReportQtyBean = new ProcessBatchReportQtyBean();

    // 0：未开始汇报 1: 开始汇报
    private int isReportSuccess = 0;
    /**
     * Not parcelled, like isReportSuccess above it; a rebuilt instance starts with false here and
     * 0 there.
     */
    private boolean isExpand = false;

    /**
     * Rebuilds the bean from a Parcel. Each read must line up one-to-one, in type and position,
     * with the matching write in writeToParcel. Inserting, removing or reordering a field on one
     * side only shifts every later value into the wrong field. Fields absent from both sides keep
     * their declared defaults.
     */
    protected ProcessBatchReportBean(Parcel in) {
        canProductionQty = in.readString();
        cardDate = in.readString();
        gmtCreate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        // readInt here matches writeInt in writeToParcel; reading a string at this slot would
        // misalign every value after it.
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
        // planStartTime is read after planStartDate rather than where it is declared, because
        // parcel order follows writeToParcel, not field order.
        planStartTime = in.readString();
        prepBatchNo = in.readString();
        processCode = in.readString();
        processId = in.readString();
        processName = in.readString();
        processNo = in.readString();
        processType = in.readString();
        productionQty = in.readString();
        initFinishQty = in.readString();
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
        // Byte 0 becomes false and any non-zero byte becomes true.
        isItemExpand = in.readByte() != 0;
        enableBatch = in.readInt();
        batchNo = in.readString();
        canConfirmQty = in.readString();
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        // version and dimension are read as ints in this order, matching the two writeInt calls.
        version = in.readInt();
        dimension = in.readInt();
        changeDeviceDef = in.readString();
        deviceIdDef = in.readString();
        deviceNameDef = in.readString();
        // Last value in the stream, so a newly parcelled field has to be appended after this on
        // both the read and the write side.
        deviceCodeDef = in.readString();
    }

    /**
     * Factory the Android framework uses to rebuild single instances and arrays from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<ProcessBatchReportBean> CREATOR = new Creator<ProcessBatchReportBean>() {
        @Override
        public ProcessBatchReportBean createFromParcel(Parcel in) {
            return new ProcessBatchReportBean(in);
        }

        @Override
        public ProcessBatchReportBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ProcessBatchReportBean[size];
        }
    };


    /**
     * In-memory list expansion flag, separate from isItemExpand and not carried through a Parcel.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getCanProductionQty() {
        return canProductionQty;
    }

    public void setCanProductionQty(String canProductionQty) {
        this.canProductionQty = canProductionQty;
    }

    public String getCardDate() {
        return cardDate;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(String finishQty) {
        this.finishQty = finishQty;
    }



    public String getFlowCardProgressId() {
        return flowCardProgressId;
    }

    public void setFlowCardProgressId(String flowCardProgressId) {
        this.flowCardProgressId = flowCardProgressId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialSpec() {
        return materialSpec;
    }

    public void setMaterialSpec(String materialSpec) {
        this.materialSpec = materialSpec;
    }

    public String getMinusQty() {
        return minusQty;
    }

    public void setMinusQty(String minusQty) {
        this.minusQty = minusQty;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPrepBatchNo() {
        return prepBatchNo;
    }

    public void setPrepBatchNo(String prepBatchNo) {
        this.prepBatchNo = prepBatchNo;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessNo() {
        return processNo;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProductionQty() {
        return productionQty;
    }

    public void setProductionQty(String productionQty) {
        this.productionQty = productionQty;
    }

    public String getInitFinishQty() {
        return initFinishQty;
    }

    /**
     * Writes initFinishQty, not finishQty, despite the parameter name; finishQty has its own
     * setter and is left untouched here.
     */
    public void setInitFinishQty(String finishQty) {
        this.initFinishQty = finishQty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getReworkFinishQty() {
        return reworkFinishQty;
    }

    public void setReworkFinishQty(String reworkFinishQty) {
        this.reworkFinishQty = reworkFinishQty;
    }

    public String getReworkQty() {
        return reworkQty;
    }

    public void setReworkQty(String reworkQty) {
        this.reworkQty = reworkQty;
    }

    public String getReworkScrapQty() {
        return reworkScrapQty;
    }

    public void setReworkScrapQty(String reworkScrapQty) {
        this.reworkScrapQty = reworkScrapQty;
    }

    public String getScrapQty() {
        return scrapQty;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSourceRowId() {
        return sourceRowId;
    }

    public void setSourceRowId(String sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    public String getTechrouteDetailId() {
        return techrouteDetailId;
    }

    public void setTechrouteDetailId(String techrouteDetailId) {
        this.techrouteDetailId = techrouteDetailId;
    }

    public String getTechrouteId() {
        return techrouteId;
    }

    public void setTechrouteId(String techrouteId) {
        this.techrouteId = techrouteId;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getWorkOrderBillNo() {
        return workOrderBillNo;
    }

    public void setWorkOrderBillNo(String workOrderBillNo) {
        this.workOrderBillNo = workOrderBillNo;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getSaleOrderBillNo() {
        return saleOrderBillNo;
    }

    public void setSaleOrderBillNo(String saleOrderBillNo) {
        this.saleOrderBillNo = saleOrderBillNo;
    }

    public String getAio() {
        return aio;
    }

    public void setAio(String aio) {
        this.aio = aio;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFlowCardId() {
        return flowCardId;
    }

    public void setFlowCardId(String flowCardId) {
        this.flowCardId = flowCardId;
    }

    public String getFlowCardPieceworkId() {
        return flowCardPieceworkId;
    }

    public void setFlowCardPieceworkId(String flowCardPieceworkId) {
        this.flowCardPieceworkId = flowCardPieceworkId;
    }

    public String getOrderBillNo() {
        return orderBillNo;
    }

    public void setOrderBillNo(String orderBillNo) {
        this.orderBillNo = orderBillNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPieceAmount() {
        return pieceAmount;
    }

    public void setPieceAmount(String pieceAmount) {
        this.pieceAmount = pieceAmount;
    }

    public String getQualifiedPrice() {
        return qualifiedPrice;
    }

    public void setQualifiedPrice(String qualifiedPrice) {
        this.qualifiedPrice = qualifiedPrice;
    }

    public String getQualifiedQty() {
        return qualifiedQty;
    }

    public void setQualifiedQty(String qualifiedQty) {
        this.qualifiedQty = qualifiedQty;
    }

    public String getReworkPrice() {
        return reworkPrice;
    }

    public void setReworkPrice(String reworkPrice) {
        this.reworkPrice = reworkPrice;
    }

    public String getScrapPrice() {
        return scrapPrice;
    }

    public void setScrapPrice(String scrapPrice) {
        this.scrapPrice = scrapPrice;
    }


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getScrapQtyWork() {
        return scrapQtyWork;
    }

    public void setScrapQtyWork(String scrapQtyWork) {
        this.scrapQtyWork = scrapQtyWork;
    }

    public String getScrapQtyMaterial() {
        return scrapQtyMaterial;
    }

    public void setScrapQtyMaterial(String scrapQtyMaterial) {
        this.scrapQtyMaterial = scrapQtyMaterial;
    }

    public String getScrapQtyOther() {
        return scrapQtyOther;
    }

    public void setScrapQtyOther(String scrapQtyOther) {
        this.scrapQtyOther = scrapQtyOther;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public boolean isReportFlag() {
        return isReportFlag;
    }

    public void setReportFlag(boolean reportFlag) {
        isReportFlag = reportFlag;
    }

    public String getSerialNoPre() {
        return serialNoPre;
    }

    public void setSerialNoPre(String serialNoPre) {
        this.serialNoPre = serialNoPre;
    }

    public String getStartSerialno() {
        return startSerialno;
    }

    public void setStartSerialno(String startSerialno) {
        this.startSerialno = startSerialno;
    }

    public String getEndSerialno() {
        return endSerialno;
    }

    public void setEndSerialno(String endSerialno) {
        this.endSerialno = endSerialno;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public String getProductLineCode() {
        return productLineCode;
    }

    public void setProductLineCode(String productLineCode) {
        this.productLineCode = productLineCode;
    }

    public String getShopfloorName() {
        return shopfloorName;
    }

    public void setShopfloorName(String shopfloorName) {
        this.shopfloorName = shopfloorName;
    }

    public String getShopfloorCode() {
        return shopfloorCode;
    }

    public void setShopfloorCode(String shopfloorCode) {
        this.shopfloorCode = shopfloorCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getChangeDevice() {
        return changeDevice;
    }

    public void setChangeDevice(String changeDevice) {
        this.changeDevice = changeDevice;
    }


    /**
     * Device change is allowed only when changeDevice is exactly "1"; the cached Def fields play
     * no part in this check.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);//1 代表可以修改设备
    }

    public boolean isPause() {
        return "1".equals(pause);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isItemExpand() {
        return isItemExpand;
    }

    public void setItemExpand(boolean itemExpand) {
        isItemExpand = itemExpand;
    }

    /**
     * 是否启用批次	1启用	0不启用
     */
    public int getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(int enableBatch) {
        this.enableBatch = enableBatch;
    }

    /**
     * 批次号
     */
    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCanConfirmQty() {
        return canConfirmQty;
    }

    public void setCanConfirmQty(String canConfirmQty) {
        this.canConfirmQty = canConfirmQty;
    }

    /**
     * 班组编号
     */
    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    /**
     * 班组名称
     */
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * 班组成员名称
     */
    public String getTeamMembersName() {
        return teamMembersName;
    }

    public void setTeamMembersName(String teamMembersName) {
        this.teamMembersName = teamMembersName;
    }

    /**
     * 是否多版本 1多版本，0单版本
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 是否是多维 1单维，2多维
     */
    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public String getChangeDeviceDef() {
        return changeDeviceDef;
    }

    public void setChangeDeviceDef(String changeDeviceDef) {
        this.changeDeviceDef = changeDeviceDef;
    }

    public String getDeviceIdDef() {
        return deviceIdDef;
    }

    public void setDeviceIdDef(String deviceIdDef) {
        this.deviceIdDef = deviceIdDef;
    }

    public String getDeviceNameDef() {
        return deviceNameDef;
    }

    public void setDeviceNameDef(String deviceNameDef) {
        this.deviceNameDef = deviceNameDef;
    }

    public String getDeviceCodeDef() {
        return deviceCodeDef;
    }

    public void setDeviceCodeDef(String deviceCodeDef) {
        this.deviceCodeDef = deviceCodeDef;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getFirstProcess() {
        return firstProcess;
    }

    public void setFirstProcess(int firstProcess) {
        this.firstProcess = firstProcess;
    }

    /**
     * Returns the live quantity bean, so changes made through the returned object are seen by this
     * row.
     */
    public ProcessBatchReportQtyBean getProcessBatchReportQtyBean() {
        return processBatchReportQtyBean;
    }

    /**
     * Accepts null, after which the getter also returns null.
     */
    public void setProcessBatchReportQtyBean(ProcessBatchReportQtyBean processBatchReportQtyBean) {
        this.processBatchReportQtyBean = processBatchReportQtyBean;
    }

    /**
     * Builds the label as prefix, then start and end numbers in parentheses joined by a tilde;
     * prefix SN, start 001 and end 010 give SN(001~010). StringBuffer appends a null field as the
     * text null. canShowSerialNumber only tests the prefix, so a null start or end can still
     * appear in the label as null.
     */
    public String getShowSerialNumber() {

        StringBuffer sb = new StringBuffer();

        return sb.append(serialNoPre).append("(")
                .append(startSerialno)
                .append("~")
                .append(endSerialno)
                .append(")")
                .toString();
    }

    /**
     * Prefers planStartTime over planStartDate. An empty or null planStartTime falls back to
     * planStartDate, which is returned as is and may itself be null.
     */
    public String getShowPlanStartDate() {

        if (TextUtils.isEmpty(planStartTime)) {
            return planStartDate;
        } else {
            // Longer values keep only their first 16 characters, so a 19-character value loses its
            // last 3; a value of 16 characters or fewer is returned unchanged.
            if(planStartTime.length() > 16) {
                return planStartTime.substring(0, 16);
            }else {
                return planStartTime;
            }
        }
    }


    /**
     * True only when firstProcess equals 1; 0 and any other number give false.
     */
    public boolean isFirstProcess() {
        if (firstProcess == FIRST_PROCESS_TAG) {
            return true;
        } else {
            return false;
        }
    }

    /*有序列号前缀时才显示序列号*/
    public boolean canShowSerialNumber() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the serial
        // number.
        return !TextUtils.isEmpty(serialNoPre);
    }

    /**
     * 0 means reporting has not started and 1 means it has. The value is not parcelled and reads 0
     * on a rebuilt instance.
     */
    public void setIsReportSuccess(int isReportSuccess) {
        this.isReportSuccess = isReportSuccess;
    }

    public int getIsReportSuccess() {
        return isReportSuccess;
    }


    /**
     * Null or any text other than "1" gives false.
     */
    public boolean isUrgent() {
        return "1".equals(urgent);//1 代表是急件
    }

    /**
     * Prints the same five fields that equals and hashCode compare, so duplicate rows can be
     * matched in logs.
     */
    @Override
    public String toString() {
        return "ProcessBatchReportBean{" +
                "cardNo='" + cardNo + '\'' +
                ", processId=" + processId +
                ", firstProcess=" + firstProcess +
                ", flowCardProgressId='" + flowCardProgressId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * 比较bean的cardNo id firstProcess flowCardProgressId processId是否相等
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact class check means a subclass instance never equals a plain
        // ProcessBatchReportBean, even when all key fields match.
        if ((object == null || getClass() != object.getClass())) {
            return false;
        }
        ProcessBatchReportBean that = (ProcessBatchReportBean) object;
        // Rows match when cardNo, id, firstProcess, flowCardProgressId and processId all match,
        // with two nulls counting as equal. Quantities, device, team and remark data are ignored.
        // firstProcess is boxed to Integer for this comparison.
        return Objects.equals(cardNo, that.cardNo) &&
                Objects.equals(id, that.id) &&
                Objects.equals(firstProcess, that.firstProcess) &&
                Objects.equals(flowCardProgressId, that.flowCardProgressId) &&
                Objects.equals(processId, that.processId);
    }

    /**
     * Hashes the same five fields that equals compares, which keeps the two consistent. All five
     * have setters, so changing one while the bean is in a HashSet or is a HashMap key leaves it
     * in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cardNo, id, firstProcess, flowCardProgressId, processId);
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled fields in a fixed order that the Parcel constructor mirrors read for
     * read; the flags argument is not consulted. The three lists, isReportFlag, errorMsg, the
     * quantity bean, isReportSuccess and isExpand are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(gmtCreate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
        // The only int among the early fields; it must stay writeInt to match the readInt at the
        // same position.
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
        dest.writeString(initFinishQty);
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
        // The boolean goes out as one byte, 1 or 0, because Parcel is given it through writeByte.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        dest.writeInt(enableBatch);
        dest.writeString(batchNo);
        dest.writeString(canConfirmQty);
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        dest.writeInt(version);
        dest.writeInt(dimension);
        dest.writeString(changeDeviceDef);
        dest.writeString(deviceIdDef);
        dest.writeString(deviceNameDef);
        dest.writeString(deviceCodeDef);
    }

    /**
     * Returns the stored list itself, which is null if never set or after rebuilding from a
     * Parcel; changes to it affect this bean.
     */
    public ArrayList<SpecificBean> getBindedCharacterList() {
        return bindedCharacterList;
    }

    public void setBindedCharacterList(ArrayList<SpecificBean> bindedCharacterList) {
        this.bindedCharacterList = bindedCharacterList;
    }

    public ArrayList<RemarkBean> getRemarkList() {
        return remarkList;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here.
     */
    public void setRemarkList(ArrayList<RemarkBean> remarkList) {
        this.remarkList = remarkList;
    }

    /**
     * Like the other two lists, this one is not parcelled and is null on a rebuilt instance.
     */
    public ArrayList<RemarkRecordBean> getReportRemarkList() {
        return reportRemarkList;
    }

    public void setReportRemarkList(ArrayList<RemarkRecordBean> reportRemarkList) {
        this.reportRemarkList = reportRemarkList;
    }
}
