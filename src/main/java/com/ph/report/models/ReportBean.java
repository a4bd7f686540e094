/*
 * Carries a report record between Android components as a Parcelable, keeping most values,
 * quantities and prices included, as Strings that no code here parses or validates. A few methods
 * turn raw values into display answers: the pause, urgent and changeDevice strings count as set
 * only when equal to "1", firstProcess is compared with FIRST_PROCESS_TAG, and two methods build
 * text for the serial-number range and the planned start. writeToParcel and the Parcel constructor
 * walk the fields in one fixed sequence with matching types, ending with the remark-record list
 * and then the SpecificBean list, because a Parcel holds values by position, not by name. CREATOR
 * rebuilds beans from that stream.
 */
package com.ph.report.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkRecordBean;
import com.ph.arch.lib.common.business.bean.SpecificBean;

import java.util.ArrayList;

/**
 * Every setter stores its argument directly without checks, and the list getters return the stored
 * ArrayList itself rather than a copy, so a caller that edits a returned list edits this bean and
 * whatever the next writeToParcel emits.
 */
public class ReportBean implements Parcelable {


    /**
     * 是否是第一工序
     */
    private static final int FIRST_PROCESS_TAG = 1;

    /**
     * 当前子单可生产数量
     */
    private String canProductionQty;

    /**
     * 生产订单下达日期
     */
    private String cardDate;

    /**
     * 生产订单创建时间
     */
    private String gmtCreate;

    /**
     * 生产订单类型
     */
    private String cardKind;

    /**
     * 生产订单编号
     */
    private String cardNo;

    /**
     * 客户名称
     */
    private String customerName;

    /**
     * 已完工数量
     */
    private String finishQty;

    /**
     * 是否是第一道工序
     */
    private int firstProcess;

    /**
     * 流程卡工序进度ID
     */
    private String flowCardProgressId;

    /**
     * 当前数据ID
     */
    private String id;

    /**
     * 当前物料编号
     */
    private String materialCode;

    /**
     * 当前物料ID
     */
    private String materialId;

    /**
     * 当前物料名称
     */
    private String materialName;

    /**
     * 当前物料规格
     */
    private String materialSpec;

    /**
     * 当前工序用料数量
     */
    private String minusQty;


    /**
     * 当前工序计划完成日期
     */
    private String planEndDate;

    /**
     * 当前工序计划开始日期
     */
    private String planStartDate;
    /**
     * 当前工序计划开始时间
     */
    private String planStartTime;

    /**
     * Kept apart from batchNo: prepBatchNo is parceled right after planStartTime while batchNo
     * travels after enableBatch, and no code here copies one into the other.
     */
    private String prepBatchNo;

    /**
     * 当前工序编号
     */
    private String processCode;

    /**
     * 当前工序 ID
     */
    private String processId;

    /**
     * 当前工序名称
     */
    private String processName;

    /**
     * 当前工序顺序
     */
    private String processNo;

    /**
     * 当前工序类型
     */
    private String processType;

    /**
     * 当前工序可入库数量
     */
    private String productionQty;

    /**
     * 当前可报工数量
     */
    private String canConfirmQty;

    /**
     * 当前工序分解份数
     */
    private String qty;

    /**
     * 返工完工数量
     */
    private String reworkFinishQty;

    /**
     * 返工数量
     */
    private String reworkQty;

    /**
     * 返工报废数量
     */
    private String reworkScrapQty;

    /**
     * 报废数量
     */
    private String scrapQty;

    /**
     * 车间 ID
     */
    private String shopId;

    /**
     * 来源 ID
     */
    private String sourceRowId;

    /**
     * techrouteDetailId and techrouteId are Strings passed through unchanged; they sit next to
     * each other in both parcel methods, detail id first, so swapping the two reads would silently
     * exchange their values without any error.
     */
    private String techrouteDetailId;

    private String techrouteId;

    /**
     * 是否紧急
     */
    private String urgent;

    /**
     * 生产工单号
     */
    private String workOrderBillNo;

    /**
     * 生产工单编号
     */
    private String workOrderId;
    /**
     * These four *Def values are separate from changeDevice, deviceId, deviceName and deviceCode:
     * canChangeEquipemnt reads only changeDevice, and nothing here copies values between the two
     * groups. All four are parceled after dimension, in the same order as declared here.
     */
    private String changeDeviceDef;
    private String deviceIdDef;
    private String deviceNameDef;
    private String deviceCodeDef;

    /**
     * 工单关联的销售单编号
     */
    private String saleOrderBillNo;

    /**
     * A String with no logic attached here; it is parceled right after saleOrderBillNo.
     */
    private String aio;

    /**
     * cardId and cardNo are held independently; neither is derived from the other, and cardId is
     * parceled well after cardNo, just after aio.
     */
    private String cardId;

    private String date;

    /**
     * 计件部门名称
     */
    private String deptName;

    /**
     * endDate and startDate are distinct from planEndDate and planStartDate; getShowPlanStartDate
     * reads only the plan fields, so changing these two never affects the displayed planned start.
     */
    private String endDate;

    private String flowCardId;

    /**
     * 流程卡计件ID
     */
    private String flowCardPieceworkId;

    /**
     * 生产订单——产品代号
     */
    private String orderBillNo;

    /**
     * 生产订单ID
     */
    private String orderId;

    /**
     * 计件人员编号
     */
    private String personCode;

    /**
     * 计件人员ID
     */
    private String personId;

    /**
     * 计件人员名称
     */
    private String personName;

    /**
     * 计件工资合计
     */
    private String pieceAmount;

    /**
     * 合格品达标单价
     */
    private String qualifiedPrice;

    /**
     * 合格品数量
     */
    private String qualifiedQty;

    /**
     * 返工单价
     */
    private String reworkPrice;

    /**
     * 报废单价
     */
    private String scrapPrice;

    /**
     * startDate is parceled after scrapPrice, far from endDate, which travels after deptName.
     */
    private String startDate;

    /**
     * 分为3个
     */
    private String scrapQtyWork;
    /**
     * scrapQtyMaterial and scrapQtyOther, together with scrapQtyWork above, are parceled as three
     * consecutive Strings after startDate; no code here sums them or compares them with scrapQty.
     */
    private String scrapQtyMaterial;
    private String scrapQtyOther;

    /**
     * 暂停标记
     * 为 "1" 时为暂停
     */
    private String pause;


    /**
     * 流水号规则中的固定值
     */
    private String serialNoPre;

    /**
     * 流水号开始值
     */
    private String startSerialno;

    /**
     * 流水号结束值
     */
    private String endSerialno;
    /**
     * 产线Id
     */
    private String productLineId;

    /**
     * 产线名称
     */
    private String productLineName;

    /**
     * 产线编号
     */
    private String productLineCode;

    /**
     * 车间名称
     */
    private String shopfloorName;

    /**
     * 车间编号
     */
    private String shopfloorCode;

    /**
     * 当前报工使用的设备Id
     */
    private String deviceId;
    /**
     * deviceName and deviceCode accompany deviceId and are parceled straight after it in that
     * order; the setter for deviceCode sits apart from its getter further down.
     */
    private String deviceName;
    private String deviceCode;

    /**
     * 工单是否可更换设备，"1" 为可更换
     */
    private String changeDevice;
    /**
     * 上报工时 的备注内容
     */
    private String remark;

    /**
     * Held as a plain boolean but parceled as one byte, 1 for true and 0 for false; its accessors
     * are isItemExpand and setItemExpand.
     */
    private boolean isItemExpand;

    /**
     * This list of SpecificBean is written last in writeToParcel, after the remark records.
     */
    private ArrayList<SpecificBean> bindedCharacterList;

    /**
     * 是否需要批次
     */
    private int enableBatch;

    /**
     * batchNo is stored whether or not enableBatch is set; nothing here checks enableBatch before
     * batchNo is read or written.
     */
    private String batchNo;

    /**
     * 班组编码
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
     * 乐观锁
     */
    private int version;

    /**
     * Reads dimension, whose field is declared just below these accessors; where a field is
     * declared has no effect on the parcel sequence, which follows writeToParcel alone.
     */
    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    /**
     * Defaults to 0 until set or read from a Parcel, where it follows version as an int.
     */
    private int dimension;

    public String getAio() {
        return aio;
    }

    public void setAio(String aio) {
        this.aio = aio;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Returns the stored list itself, which is null until set, and can be null after a Parcel
     * restore if a null list was written.
     */
    public ArrayList<SpecificBean> getBindedCharacterList() {
        return bindedCharacterList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here
     * and in the next writeToParcel.
     */
    public void setBindedCharacterList(ArrayList<SpecificBean> bindedCharacterList) {
        this.bindedCharacterList = bindedCharacterList;
    }

    /**
     * Quantities such as this one are Strings end to end; no code here converts them to numbers,
     * so a value like "" or "abc" is stored and parceled as is.
     */
    public String getCanConfirmQty() {
        return canConfirmQty;
    }

    public void setCanConfirmQty(String canConfirmQty) {
        this.canConfirmQty = canConfirmQty;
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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public String getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(String finishQty) {
        this.finishQty = finishQty;
    }

    /**
     * Returns the raw int; isFirstProcess is the derived test against FIRST_PROCESS_TAG.
     */
    public int getFirstProcess() {
        return firstProcess;
    }

    public void setFirstProcess(int firstProcess) {
        this.firstProcess = firstProcess;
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

    public String getFlowCardProgressId() {
        return flowCardProgressId;
    }

    public void setFlowCardProgressId(String flowCardProgressId) {
        this.flowCardProgressId = flowCardProgressId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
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

    /**
     * Raw urgent string; isUrgent below gives its boolean reading.
     */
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

    /**
     * Setter for deviceCode, placed apart from getDeviceCode further down; both touch the same
     * field that writeToParcel sends right after deviceName.
     */
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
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

    /**
     * Raw planStartTime; getShowPlanStartDate prefers it over planStartDate whenever it is
     * non-empty, trimming it to 16 characters.
     */
    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getProductLineCode() {
        return productLineCode;
    }

    public void setProductLineCode(String productLineCode) {
        this.productLineCode = productLineCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getPrepBatchNo() {
        return prepBatchNo;
    }

    public void setPrepBatchNo(String prepBatchNo) {
        this.prepBatchNo = prepBatchNo;
    }

    public String getSaleOrderBillNo() {
        return saleOrderBillNo;
    }

    public void setSaleOrderBillNo(String saleOrderBillNo) {
        this.saleOrderBillNo = saleOrderBillNo;
    }

    /**
     * True only when changeDevice is exactly "1"; calling equals on the literal keeps a null
     * changeDevice from throwing and yields false, as do "0" or "". Only changeDevice decides
     * this, not changeDeviceDef.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);
    }


    /**
     * Raw string behind canChangeEquipemnt; setting anything other than "1" makes that method
     * return false.
     */
    public String getChangeDevice() {
        return changeDevice;
    }

    public void setChangeDevice(String changeDevice) {
        this.changeDevice = changeDevice;
    }

    /**
     * enableBatch is an int that no code here compares; it is parceled as an int right after the
     * isItemExpand byte.
     */
    public int getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(int enableBatch) {
        this.enableBatch = enableBatch;
    }

    /**
     * Raw pause string as received; isPause gives its boolean reading.
     */
    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public boolean isItemExpand() {
        return isItemExpand;
    }

    public void setItemExpand(boolean itemExpand) {
        isItemExpand = itemExpand;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamMembersName() {
        return teamMembersName;
    }

    public void setTeamMembersName(String teamMembersName) {
        this.teamMembersName = teamMembersName;
    }

    /**
     * version round-trips unchanged: no code here increments or compares it, and it is parceled as
     * an int right after teamMembersName.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * With the int default of 0, a bean whose firstProcess was never set reports false; 1 gives
     * true, and any other value such as 2 gives false.
     */
    public boolean isFirstProcess(){
        return firstProcess == FIRST_PROCESS_TAG;
    }


    /**
     * Exact match on "1": null, "0", " 1" or "true" all give false.
     */
    public boolean isPause(){
        return "1".equals(pause);
    }

    /**
     * Same rule as isPause applied to urgent: only the exact string "1" counts.
     */
    public boolean isUrgent(){
        return "1".equals(urgent);
    }

    /**
     * Checks only serialNoPre; null or "" gives false even if startSerialno and endSerialno are
     * filled, and a non-empty prefix gives true even if they are not.
     */
    public boolean canShowSerialNumber(){
        return !TextUtils.isEmpty(serialNoPre);
    }

    /**
     * Builds prefix(start~end); with serialNoPre "A", startSerialno "1" and endSerialno "20" the
     * result is A(1~20).
     */
    public String getShowSerialNumber(){
        return new StringBuffer().append(serialNoPre).append("(").append(startSerialno).append("~").append(endSerialno).append(")").toString();
    }

    /**
     * 返回展示的日期
     */
    public String getShowPlanStartDate(){
        // The empty initial value is never returned: every branch below overwrites it, possibly
        // with a null planStartDate.
        String showStartDate = "";
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to
        // planStartDate.
        if(TextUtils.isEmpty(planStartTime)){
            showStartDate = planStartDate;
        }else{
            // Keeps at most the first 16 characters: a 19-character planStartTime comes back as
            // its first 16, while one of 16 characters or fewer is returned unchanged.
            if(planStartTime.length() > 16){
                showStartDate = planStartTime.substring(0,16);
            }else{
                showStartDate = planStartTime;
            }
        }
        return showStartDate;
    }



    /**
     * Reads each field in the same position and with the same Parcel type that writeToParcel used;
     * reading one value out of turn shifts every later field onto the wrong data, and a type
     * mismatch misreads the stream.
     */
    protected ReportBean(Parcel in) {
        canProductionQty = in.readString();
        cardDate = in.readString();
        gmtCreate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        // firstProcess is an int among the leading strings, matching dest.writeInt(firstProcess)
        // in the eighth write; using readString here would misalign everything after it.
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
        // saleOrderBillNo is read right after workOrderId although its field is declared further
        // down, because the sequence follows writeToParcel, not declaration order.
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
        // Any nonzero byte restores true; writeToParcel only writes 1 or 0 here.
        isItemExpand = in.readByte() != 0;
        enableBatch = in.readInt();
        batchNo = in.readString();
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        // version, dimension, the four *Def fields and the two lists are read last because they are
        // written last; new fields belong at the end of both methods to keep the two sequences aligned.
        version = in.readInt();
        // dimension follows version as the second trailing int; swapping these two reads would
        // exchange their values without any error.
        dimension = in.readInt();
        changeDeviceDef = in.readString();
        deviceIdDef = in.readString();
        deviceNameDef = in.readString();
        deviceCodeDef = in.readString();
        // writeTypedList stores no class names, so the element type is supplied here through
        // RemarkRecordBean.CREATOR.
        reportRemarkList = in.createTypedArrayList(RemarkRecordBean.CREATOR);
        // writeList records each element with its type, and readArrayList resolves those types
        // with the given loader, taken from SpecificBean so that class can be found.
        bindedCharacterList = in.readArrayList(SpecificBean.class.getClassLoader());
    }

    /**
     * Hook the platform uses to turn a Parcel back into a ReportBean through the protected
     * constructor.
     */
    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ReportBean[size];
        }
    };

    /**
     * remark travels in the parcel between changeDevice and the isItemExpand byte.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(gmtCreate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
        // Written as an int, not a String, so the reader must use readInt at this same position.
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
        // Parcel has no boolean slot used here, so the flag goes out as a byte, 1 or 0, and is
        // read back by comparing against 0.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        dest.writeInt(enableBatch);
        dest.writeString(batchNo);
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        // version and dimension are the last two ints, followed by the four *Def strings in
        // declaration order.
        dest.writeInt(version);
        dest.writeInt(dimension);
        dest.writeString(changeDeviceDef);
        dest.writeString(deviceIdDef);
        dest.writeString(deviceNameDef);
        dest.writeString(deviceCodeDef);
        // Writes each remark record through the element's own writeToParcel, without a per-element
        // type tag.
        dest.writeTypedList(reportRemarkList);
        // writeList writes each SpecificBean as a tagged value that includes its type, which
        // readArrayList resolves with a class loader.
        dest.writeList(bindedCharacterList);
    }

    /**
     * 报工备注
     */
    private ArrayList<RemarkRecordBean> reportRemarkList;

    /**
     * Returns the stored list, declared just above; it is parceled after deviceCodeDef and before
     * bindedCharacterList.
     */
    public ArrayList<RemarkRecordBean> getReportRemarkList() {
        return reportRemarkList;
    }

    /**
     * Stores the given reference; a null list is written as a null marker and comes back from the
     * Parcel as null.
     */
    public void setReportRemarkList(ArrayList<RemarkRecordBean> reportRemarkList) {
        this.reportRemarkList = reportRemarkList;
    }
}
