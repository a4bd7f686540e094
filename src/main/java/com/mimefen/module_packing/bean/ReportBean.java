/*
 * A Parcelable record holds one row of shop-floor production reporting: a dispatch card's order
 * and process data, piecework quantities and prices, serial-number range, line, workshop, device
 * and team details. Almost every value is kept as a String exactly as received. A few derived
 * checks and display helpers read those Strings, such as the "1" flag tests, the serial-range
 * label and the trimmed plan start. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order and with the same types, because a Parcel has no field names. CREATOR
 * rebuilds instances on the receiving side.
 */
package com.mimefen.module_packing.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkRecordBean;
import com.ph.arch.lib.common.business.bean.SpecificBean;

import java.util.ArrayList;

/**
 * Most accessors only get or set one field. The members with logic are the flag checks, the
 * display builders and the parcel code near the end. Quantities, prices and dates stay as Strings,
 * so any arithmetic or date parsing happens in the code that reads them.
 */
public class ReportBean implements Parcelable {

    /**
     * This is the only value of firstProcess that isFirstProcess accepts. Zero, the int default
     * when no value was set, and any other number count as not first.
     */
    private static final int FIRST_PROCESS_TAG=1;
    private String canProductionQty;//可生产数量
    private String cardDate;//车间派工日期
    private String cardKind;//卡类型
    private String cardNo;//车间派工单号
    private String customerName;//客户名
    private String finishQty;//累计完成数量
    /**
     * This is an int, unlike the String flags such as urgent and pause, so it is tested by number
     * against FIRST_PROCESS_TAG and not by "1".equals.
     */
    private int firstProcess;//是否首工序
    private String flowCardProgressId;//流转卡进度ID
    private String id;//Id
    private String materialCode;//物料编码
    private String materialId;//物料ID
    private String materialName;//物料名称
    private String materialSpec;//物料规格型号
    private String minusQty;//拆批减量
    private String planEndDate;//计划完工日期
    private String planStartDate;//计划开工日期
    /**
     * getShowPlanStartDate prefers this field, shortened to 16 characters, and only falls back to
     * planStartDate when this one is null or empty.
     */
    private String planStartTime;//计划开工时间
    private String prepBatchNo;//备料批次
    private String processCode;//工序编码
    private String processId;//工序ID
    private String processName;//工序名稱
    private String processNo;//工序顺序
    private String processType;//工序类型
    private String productionQty;//本次生产数量
    private String canConfirmQty;//可报工数量
    private String qty;//流转卡数量
    private String reworkFinishQty;//返修完成数量
    private String reworkQty;//返修数量
    private String reworkScrapQty;//返修报废数量
    private String scrapQty;//报废数量
    private String shopId;//车间ID
    private String sourceRowId;//来源排产单id
    private String techrouteDetailId;//工艺路线明细ID
    private String techrouteId;//生产工艺路线ID
    /**
     * isUrgent tests this String for exactly "1". Null, "0" or any other text reads as not urgent.
     */
    private String urgent;//紧急工单
    private String workOrderBillNo;//工单号
    private String workOrderId;//工单ID
    //报工单
    private String saleOrderBillNo;//销售订单号
    private String aio;//班次
    private String cardId;//车间派工单ID
    private String date;//报工日期
    private String deptName;//部门
    private String endDate;//完工日期
    private String flowCardId;//流转卡ID
    private String flowCardPieceworkId;//报工明细ID
    private String orderBillNo;//销售订单号
    private String orderId;//销售订单ID
    private String personCode;//员工工号
    private String personId;//员工ID
    private String personName;//员工姓名
    private String pieceAmount;//计件金额
    private String qualifiedPrice;//良品计件单价
    private String qualifiedQty;//良品数量
    private String reworkPrice;//返修计件单价
    private String scrapPrice;//报废计件单价
    private String startDate;//开工日期
    private String scrapQtyWork;//工序报废数量
    private String scrapQtyMaterial;//材料报废数量
    private String scrapQtyOther;//其他报废数量

    /**
     * isPause tests this String for exactly "1". Null and every other value mean the card is not
     * paused.
     */
    private String pause;//中止

    //序列号
    private String serialNoPre;//序列号前缀
    /**
     * The start and end values are only shown through getShowSerialNumber. That label is offered
     * only when serialNoPre is non-empty, and these two fields are not checked there.
     */
    private String startSerialno;//开始序列号
    private String endSerialno;//结束序列号

    //车间
    private String productLineId;//生产线ID
    private String productLineName;//生产线名称
    private String productLineCode;//生产线编码
    private String shopfloorName;//车间名称
    private String shopfloorCode;//车间编码

    //设备
    private String deviceId;
    private String deviceName;
    private String deviceCode;
    /**
     * canChangeEquipemnt treats only "1" as changeable. "0", "2", null and any other value all
     * return false, even though "2" names a mode of its own.
     */
    private String changeDevice; //能否更改设备 0=不能更改，1= 按使用设备 2=使用预设设备
    private String remark;//备注
    /**
     * This is list display state, not report data. It still travels through the parcel as a single
     * byte, so an expanded row stays expanded after it is rebuilt.
     */
    private boolean isItemExpand;//本条是否展开
    /**
     * Neither this list nor bindedCharacterList is written by writeToParcel or read by the Parcel
     * constructor. An instance rebuilt from a parcel holds null for both unless a setter fills
     * them afterwards.
     */
    private ArrayList<RemarkRecordBean> reportRemarkList;//工序返工备注列表
    private ArrayList<SpecificBean> bindedCharacterList;//物料特征
    /**
     * This is stored as an int and parcelled with writeInt/readInt. An unset value reads as 0, the
     * "no" case in the field's own comment.
     */
    private int enableBatch;//是否启用批次报工：0-否 1-是
    private String batchNo;//部分批次
    private String teamCode;
    private String teamName;
    private String teamMembersName;
    /**
     * Both version and dimension are plain ints parcelled with writeInt/readInt. Left unset, each
     * is 0.
     */
    private int version;
    private int dimension;

    //用户绑定 默认设备
    private String changeDeviceDef; //能否更改设备 0=不能更改，1= 按使用设备 2=使用预设设备
    /**
     * These three fields and changeDeviceDef keep the user's bound default device apart from the
     * device fields above. Setting one group leaves the other untouched. The four are parcelled
     * last, after dimension.
     */
    private String deviceIdDef;
    private String deviceNameDef;
    private String deviceCodeDef;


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

    public int getDimension() {
        return dimension;
    }
    public String getChangeDevice(){
        return changeDevice;
    }

    public void setChangeDevice(String changeDevice) {
        this.changeDevice = changeDevice;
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

    /**
     * The test is "1".equals(changeDevice), so it is null-safe and needs an exact match. For
     * example, changeDevice "2" gives false, and so does " 1" with a leading space.
     */
    public boolean canChangeEquipemnt(){
        return "1".equals(this.changeDevice);
    }
    public void setDimension(int dimension) {
        this.dimension = dimension;
    }
    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    /**
     * The constant is the receiver, so a null pause gives false instead of throwing.
     */
    public boolean isPause(){
        return "1".equals(this.pause);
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

    public int getEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(int enableBatch) {
        this.enableBatch = enableBatch;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }



    public String getAio() {
        return aio;
    }

    public String getCardId() {
        return cardId;
    }

    public String getDate() {
        return date;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFlowCardId() {
        return flowCardId;
    }

    public String getFlowCardPieceworkId() {
        return flowCardPieceworkId;
    }

    public String getOrderBillNo() {
        return orderBillNo;
    }

    public String getOrderId() {
        return orderId;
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

    public String getQualifiedPrice() {
        return qualifiedPrice;
    }

    public String getQualifiedQty() {
        return qualifiedQty;
    }

    public String getReworkPrice() {
        return reworkPrice;
    }

    public String getScrapPrice() {
        return scrapPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAio(String aio) {
        this.aio = aio;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFlowCardId(String flowCardId) {
        this.flowCardId = flowCardId;
    }

    public void setFlowCardPieceworkId(String flowCardPieceworkId) {
        this.flowCardPieceworkId = flowCardPieceworkId;
    }

    public void setOrderBillNo(String orderBillNo) {
        this.orderBillNo = orderBillNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public void setQualifiedPrice(String qualifiedPrice) {
        this.qualifiedPrice = qualifiedPrice;
    }

    public void setQualifiedQty(String qualifiedQty) {
        this.qualifiedQty = qualifiedQty;
    }

    public void setReworkPrice(String reworkPrice) {
        this.reworkPrice = reworkPrice;
    }

    public void setScrapPrice(String scrapPrice) {
        this.scrapPrice = scrapPrice;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public ArrayList<SpecificBean> getBindedCharacterList() {
        return bindedCharacterList;
    }

    public void setBindedCharacterList(ArrayList<SpecificBean> bindedCharacterList) {
        this.bindedCharacterList = bindedCharacterList;
    }

    /**
     * This returns the bean's own list object, not a copy. Adding or removing entries through the
     * returned reference changes what this bean holds.
     */
    public ArrayList<RemarkRecordBean> getReportRemarkList() {
        return reportRemarkList;
    }

    public void setReportRemarkList(ArrayList<RemarkRecordBean> reportRemarkList) {
        this.reportRemarkList = reportRemarkList;
    }

    public boolean isItemExpand() {
        return isItemExpand;
    }

    public void setItemExpand(boolean itemExpand) {
        isItemExpand = itemExpand;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCanConfirmQty() {
        return canConfirmQty;
    }

    public void setCanConfirmQty(String canConfirmQty) {
        this.canConfirmQty = canConfirmQty;
    }

    public String getFlowCardProgressId() {
        return flowCardProgressId;
    }

    public void setFlowCardProgressId(String flowCardProgressId) {
        this.flowCardProgressId = flowCardProgressId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProductionQty() {
        return productionQty;
    }

    public void setProductionQty(String productionQty) {
        this.productionQty = productionQty;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProcessNo() {
        return processNo;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getPrepBatchNo() {
        return prepBatchNo;
    }

    public void setPrepBatchNo(String prepBatchNo) {
        this.prepBatchNo = prepBatchNo;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getMinusQty() {
        return minusQty;
    }

    public void setMinusQty(String minusQty) {
        this.minusQty = minusQty;
    }

    public String getMaterialSpec() {
        return materialSpec;
    }

    public void setMaterialSpec(String materialSpec) {
        this.materialSpec = materialSpec;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFirstProcess() {
        return firstProcess;
    }

    public void setFirstProcess(int firstProcess) {
        this.firstProcess = firstProcess;
    }

    public String getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(String finishQty) {
        this.finishQty = finishQty;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardKind() {
        return cardKind;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public String getCardDate() {
        return cardDate;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public String getCanProductionQty() {
        return canProductionQty;
    }

    public void setCanProductionQty(String canProductionQty) {
        this.canProductionQty = canProductionQty;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getTechrouteId() {
        return techrouteId;
    }

    public void setTechrouteId(String techrouteId) {
        this.techrouteId = techrouteId;
    }

    public String getTechrouteDetailId() {
        return techrouteDetailId;
    }

    public void setTechrouteDetailId(String techrouteDetailId) {
        this.techrouteDetailId = techrouteDetailId;
    }

    public String getSourceRowId() {
        return sourceRowId;
    }

    public void setSourceRowId(String sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    public String getScrapQty() {
        return scrapQty;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    public String getReworkScrapQty() {
        return reworkScrapQty;
    }

    public void setReworkScrapQty(String reworkScrapQty) {
        this.reworkScrapQty = reworkScrapQty;
    }

    public String getReworkQty() {
        return reworkQty;
    }

    public void setReworkQty(String reworkQty) {
        this.reworkQty = reworkQty;
    }

    public String getReworkFinishQty() {
        return reworkFinishQty;
    }

    public void setReworkFinishQty(String reworkFinishQty) {
        this.reworkFinishQty = reworkFinishQty;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * The check works like isPause, with the constant as receiver: null or any text other than
     * exactly "1" gives false.
     */
    public boolean isUrgent(){
        return "1".equals(this.urgent);
    }

    public String getSaleOrderBillNo() {
        return saleOrderBillNo;
    }

    public void setSaleOrderBillNo(String saleOrderBillNo) {
        this.saleOrderBillNo = saleOrderBillNo;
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

    /**
     * TextUtils.isEmpty is true for null and for a zero-length String. So the label is offered
     * when the prefix has at least one character, whatever startSerialno and endSerialno hold, and
     * a prefix of one space still counts.
     */
    public boolean canShowSerialNumber() {
        return !TextUtils.isEmpty(this.serialNoPre);
    }

    /**
     * This joins prefix, start and end into one label. With prefix "SN", start "001" and end "010"
     * the result is "SN(001~010)". StringBuffer.append writes a null String as the text "null", so
     * callers should check canShowSerialNumber first. Even then a null start or end still shows up
     * as "null" inside the brackets.
     */
    public String getShowSerialNumber() {
        StringBuffer buffer=new StringBuffer();
        buffer.append(serialNoPre).append("(").append(startSerialno).append("~").append(endSerialno)
                .append(")");
        return buffer.toString();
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

    /**
     * This compares the int flag with FIRST_PROCESS_TAG (1). A firstProcess of 0, which is also
     * the value when nothing was set or parcelled, returns false.
     */
    public boolean isFirstProcess(){
        return firstProcess==FIRST_PROCESS_TAG;
    }
    /**
     * If planStartTime is null or empty, planStartDate is returned as is, and that may be null
     * itself. Otherwise planStartTime is used, cut to at most 16 characters.
     */
    public String getShowPlanStartDate(){
        if(TextUtils.isEmpty(planStartTime)){
            return planStartDate;
        }else{
            // Only values longer than 16 characters are cut, to their first 16. A 19-character
            // value loses its last 3, and a value of 16 or fewer is returned unchanged. A value in
            // yyyy-MM-dd HH:mm:ss form would keep everything through the minutes.
            if(planStartTime.length()>16){
                return planStartTime.substring(0,16);
            }else{
                return planStartTime;
            }
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * CREATOR calls this to rebuild an instance. Each read must match the write at the same
     * position in writeToParcel, both in order and in type. If one field is added, dropped or
     * moved on only one side, every later field takes its neighbour's data, or the reads run past
     * what was written.
     */
    protected ReportBean(Parcel in) {
        canProductionQty = in.readString();
        cardDate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        // firstProcess is read with readInt because writeToParcel writes it with writeInt. Reading
        // it as a String would shift every field after it.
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
        // From here the order follows the report-sheet fields, then pause, the serial range, line
        // and workshop, and device data, matching writeToParcel one for one.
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
        // The boolean was written as one byte, 1 or 0. Any non-zero byte restores true.
        isItemExpand = in.readByte() != 0;
        // The next block mixes int and String reads: enableBatch, then batchNo and the three team
        // Strings, then version and dimension as ints. The types must stay paired with
        // writeInt/writeString on the writing side.
        enableBatch = in.readInt();
        batchNo = in.readString();
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        version = in.readInt();
        dimension = in.readInt();

        // The four default-device fields come last on both sides. So these reads must stay after
        // dimension, because moving them would shift the fields around them.
        changeDeviceDef = in.readString();
        deviceIdDef = in.readString();
        deviceNameDef = in.readString();
        deviceCodeDef = in.readString();
    }

    /**
     * This writes every parcelled field in a fixed order that the Parcel constructor replays.
     * reportRemarkList, bindedCharacterList and FIRST_PROCESS_TAG are not written, since the
     * constant is static and the lists are left out on both sides. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
        // This is the first non-String value in the sequence. It is written as an int to pair with
        // in.readInt in the constructor.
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
        // saleOrderBillNo is written straight after workOrderId, just as the constructor reads it.
        // The report-sheet block starts here.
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
        // Parcel has no single-boolean write used here, so the flag is stored as byte 1 or 0 and
        // read back with readByte() != 0.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        // This int and the later writeInt calls for version and dimension must stay in these
        // positions, between the String writes, to match the reads.
        dest.writeInt(enableBatch);
        dest.writeString(batchNo);
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        dest.writeInt(version);
        dest.writeInt(dimension);

        // The default-device Strings close the sequence. New fields added after them must also be
        // read after deviceCodeDef in the constructor.
        dest.writeString(changeDeviceDef);
        dest.writeString(deviceIdDef);
        dest.writeString(deviceNameDef);
        dest.writeString(deviceCodeDef);
    }

    /**
     * Zero means the flattened data holds no file descriptors, since only Strings, ints and one
     * byte are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field, named CREATOR, to unparcel ReportBean instances
     * from Intents, Bundles and similar containers.
     */
    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            // This hands the Parcel straight to the protected constructor, which reads the fields
            // in the written order.
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            // This returns an array of the requested size with every slot null. The caller fills
            // it with instances created one at a time.
            return new ReportBean[size];
        }
    };

}
