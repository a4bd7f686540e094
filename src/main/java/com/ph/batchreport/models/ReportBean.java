/*
 * Holds one report row for this module: card, material, process, order, person, device,
 * product-line, shop-floor, team and quantity fields, almost all kept as raw strings, plus a
 * remark list, a UI expand flag and a few int markers. Instances move between Android components
 * through Parcel. writeToParcel writes every field in a fixed sequence, and the protected
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two must
 * always change together. Beyond plain getters and setters, a few derived methods turn stored text
 * or ints into display strings and yes/no answers, treating the string "1" (or the int 1 for
 * firstProcess) as true.
 */
package com.ph.batchreport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ph.lib.business.bean.RemarkRecordBean;

import java.util.ArrayList;

/**
 * Report应用实体bean
 */

public class ReportBean implements Parcelable {

    /**
     * The firstProcess value that isFirstProcess treats as a first process. Every other value
     * reads as not first, including the default 0 of a field that was never set.
     */
    private static final int FIRST_PROCESS_TAG = 1;

    /**
     * 可生产数量
     */
    private String canProductionQty;
    /**
     * 流程卡制卡时间
     */
    private String cardDate;
    /**
     * 流程卡类别
     */
    private String cardKind;
    /**
     * 流程卡号
     */
    private String cardNo;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 已生产数量
     */
    private String finishQty;
    /**
     * 是否首道工 1：是 其他：否
     */
    private int firstProcess;
    /**
     * 序列id
     */
    private String flowCardProgressId;
    /**
     * 序列id
     */
    private String id;
    /**
     * 物料编码
     */
    private String materialCode;
    /**
     * material
     */
    private String materialId;
    /**
     * 物料名称
     */
    private String materialName;
    /**
     * 物料规格
     */
    private String materialSpec;
    /**
     * 减少数量
     */
    private String minusQty;
    /**
     * 计划结束日期
     */
    private String planEndDate;
    /**
     * 计划开始日期
     */
    private String planStartDate;
    /**
     * 计划开始时间
     */
    private String planStartTime;
    /**
     * 准备批号
     */
    private String prepBatchNo;
    /**
     * 工序编码
     */
    private String processCode;
    /**
     * 工序
     */
    private String processId;
    /**
     * 工序名称
     */
    private String processName;
    /**
     * 工序编号
     */
    private String processNo;
    /**
     * 工序类别
     */
    private String processType;
    /**
     * 生产数量
     */
    private String productionQty;
    /**
     * 数量
     */
    private String qty;
    /**
     * 返修已生产数
     */
    private String reworkFinishQty;
    /**
     * 返修数量
     */
    private String reworkQty;
    /**
     * 返修报废数量
     */
    private String reworkScrapQty;
    /**
     * 报废数量
     */
    private String scrapQty;
    /**
     * 车间
     */
    private String shopId;
    /**
     * uniqueId
     */
    private String sourceRowId;
    /**
     * 工艺路线从表
     */
    private String techrouteDetailId;
    /**
     * 工艺路线
     */
    private String techrouteId;
    /**
     * 加急
     */
    private String urgent;
    /**
     * 工单单号
     */
    private String workOrderBillNo;
    /**
     * 工单
     */
    private String workOrderId;
    /**
     * 销售单号
     */
    private String saleOrderBillNo;
    /**
     * 编号
     */
    private String aio;
    /**
     * 流程卡
     */
    private String cardId;
    /**
     * 当前时间
     */
    private String date;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 结束日期
     */
    private String endDate;
    /**
     * 流程卡
     */
    private String flowCardId;
    /**
     * 流程卡-工序从表id
     */
    private String flowCardPieceworkId;
    /**
     * 订单单号
     */
    private String orderBillNo;
    /**
     * 单号
     */
    private String orderId;
    /**
     * 工号
     */
    private String personCode;
    /**
     * 人员
     */
    private String personId;
    /**
     * 人员名称
     */
    private String personName;
    /**
     * 计件数量
     */
    private String pieceAmount;
    /**
     * 合格单价
     */
    private String qualifiedPrice;
    /**
     * 合格数量
     */
    private String qualifiedQty;
    /**
     * 返修单价
     */
    private String reworkPrice;
    /**
     * 报废单价
     */
    private String scrapPrice;
    /**
     * 开始日期
     */
    private String startDate;
    /**
     * 工艺报废数
     */
    private String scrapQtyWork;
    /**
     * 物料报废数
     */
    private String scrapQtyMaterial;
    /**
     * 其它报废数
     */
    private String scrapQtyOther;
    /**
     * 暂停生产
     */
    private String pause;
    /**
     * 流水码前缀
     */
    private String serialNoPre;
    /**
     * 区间开始序列
     */
    private String startSerialno;
    /**
     * 区间结束序列
     */
    private String endSerialno;
    /**
     * 产线id
     */
    private String productLineId;
    /**
     * 产线名称
     */
    private String productLineName;
    /**
     * 产线编码
     */
    private String productLineCode;
    /**
     * 车间名称
     */
    private String shopfloorName;
    /**
     * 车间编码
     */
    private String shopfloorCode;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * 是否可切换设备
     */
    private String changeDevice;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否列表控件展开
     */
    private boolean isItemExpand;
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 任务组编码
     */
    private String teamCode;
    /**
     * 任务组名称
     */
    private String teamName;
    /**
     * 任务组成员名称
     */
    private String teamMembersName;

    /**
     * 报工备注记录列表
     */
    private ArrayList<RemarkRecordBean> reportRemarkList;
    /**
     * 是否有扩展信息0-没扩展信息，1存在扩展信息
     */
    private int version;
    /**
     * 是否有维度信息
     */
    private int dimension;


    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel, taking one value per field in the
     * same sequence and with the read call that matches each written type. Values are assigned
     * exactly as read, with no defaults, so a null string written on one side comes back as null.
     */
    protected ReportBean(Parcel in) {
        // This first readString consumes the first value writeToParcel emits, canProductionQty;
        // every later field depends on this alignment holding.
        canProductionQty = in.readString();
        cardDate = in.readString();
        cardKind = in.readString();
        cardNo = in.readString();
        customerName = in.readString();
        finishQty = in.readString();
        // firstProcess is the first non-string value in the stream. Reading it with readString
        // would shift every field after it.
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
        // The flag travels as a single byte, so any nonzero byte is taken as expanded. The UI
        // expand state therefore survives the round trip along with the data.
        isItemExpand = in.readByte() != 0;
        batchNo = in.readString();
        teamCode = in.readString();
        teamName = in.readString();
        teamMembersName = in.readString();
        // The RemarkRecordBean class loader lets Parcel resolve the list's elements while
        // unmarshalling. A null list written by writeList comes back as null rather than empty, so
        // getReportRemarkList can return null.
        reportRemarkList = in.readArrayList(RemarkRecordBean.class.getClassLoader());
        version = in.readInt();
        // dimension is the last value read. A field appended to the bean must be read after it
        // here and written after dimension in writeToParcel, so both tails stay aligned.
        dimension = in.readInt();
    }

    /**
     * Parcelable requires this public static field named CREATOR. Android uses it to rebuild
     * single beans and arrays when unparceling, for example from an Intent extra or a Bundle.
     */
    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which does the whole field-by-field read.
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null until the caller
            // fills it.
            return new ReportBean[size];
        }
    };

    /**
     * True only when changeDevice is exactly "1". A null, empty or "0" value gives false, as does
     * text such as " 1". Putting the literal first keeps a null changeDevice from throwing.
     */
    public boolean canChangeEquipemnt() {
        return "1".equals(changeDevice);
    }

    /**
     * True when serialNoPre is neither null nor empty. A single space still counts as present
     * because TextUtils.isEmpty does not trim. startSerialno and endSerialno are not checked here.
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
     * Quantities like this one are kept as text. Nothing in this class parses or validates them,
     * so empty or non-numeric values pass through unchanged.
     */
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
     * Raw flag text. canChangeEquipemnt gives the boolean reading of this same field.
     */
    public String getChangeDevice() {
        return changeDevice;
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

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the int as read from the parcel or set directly. Nothing in this class branches on
     * it.
     */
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

    /**
     * Raw int, unlike isFirstProcess, which compares it against FIRST_PROCESS_TAG.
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

    /**
     * Raw flag text. isPause answers true only for "1".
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

    /**
     * Returns the stored text untouched, whereas getShowPlanStartDate may cut it short or fall
     * back to planStartDate.
     */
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
     * Returns the stored list object itself, not a copy, so any change a caller makes to it alters
     * this bean. The value is null when it was never set or when a null list was parceled.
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
     * Picks the plan start text to display: planStartTime cut to at most 16 characters when it is
     * non-empty, otherwise planStartDate exactly as stored, which may itself be null or empty. For
     * example, a 19-character planStartTime yields its first 16 characters, a 10-character one is
     * returned whole, and an empty one returns planStartDate.
     */
    public String getShowPlanStartDate() {
        // A null or empty time falls back to the date field with no formatting applied.
        if (TextUtils.isEmpty(planStartTime)) {
            return planStartDate;
        }
        // Only strings longer than 16 characters are cut. A string of exactly 16 takes the else
        // branch unchanged, so substring never receives a shorter string.
        if (planStartTime.length() > 16) {
            return planStartTime.substring(0, 16);
        } else {
            return planStartTime;
        }
    }

    /**
     * Builds prefix(start~end) from serialNoPre, startSerialno and endSerialno. With serialNoPre
     * "A", startSerialno "1" and endSerialno "50", the result is A(1~50). No emptiness test is
     * made here; canShowSerialNumber is the separate check on the prefix.
     */
    public String getShowSerialNumber(){
        StringBuffer sb = new StringBuffer();
        // StringBuffer.append writes a null String as the four letters null, so a missing bound
        // appears literally, for example A(null~50).
        sb.append(serialNoPre).append("(").append(startSerialno)
                .append("~").append(endSerialno).append(")");
        return sb.toString();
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

    /**
     * Raw flag text. isUrgent treats only "1" as urgent.
     */
    public String getUrgent() {
        return urgent;
    }

    /**
     * Plain int, 0 by default when the source never set it. No method in this class interprets it.
     */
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
     * Compares against FIRST_PROCESS_TAG, so a bean whose firstProcess was never set (default 0)
     * is not a first process.
     */
    public boolean isFirstProcess() {
        return firstProcess == FIRST_PROCESS_TAG;
    }

    /**
     * This is UI expand state rather than business data, yet it is parceled with the rest, so a
     * restored bean keeps the same expanded or collapsed state.
     */
    public boolean isItemExpand() {
        return isItemExpand;
    }

    /**
     * Exact match on "1". A null, "0" or any other text means not paused, and the literal receiver
     * keeps a null field from throwing.
     */
    public boolean isPause() {
        return "1".equals(pause);
    }

    /**
     * Follows the same "1" rule as isPause. A null urgent simply gives false.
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

    /**
     * Any int is stored as given. Only FIRST_PROCESS_TAG makes isFirstProcess return true.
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

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The field is named isItemExpand, so this setter drops the is prefix. It changes only this
     * bean's state, and the new value is included in the next writeToParcel.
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

    /**
     * Stored as text. Only the value "1" makes isPause report true.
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
     * Affects getShowPlanStartDate: any non-empty value here hides planStartDate from that method.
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
     * Stores the given reference without copying. Null is accepted and is preserved through
     * parceling by writeList.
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
     * A non-empty prefix makes canShowSerialNumber true, whatever the start and end values are.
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
     * Only the text "1" makes isUrgent true.
     */
    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    /**
     * Stored as given and parceled with writeInt, so any int value survives the round trip
     * exactly.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setWorkOrderBillNo(String workOrderBillNo) {
        this.workOrderBillNo = workOrderBillNo;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, with the same types
     * (writeInt for firstProcess, version and dimension; writeByte for isItemExpand; writeList for
     * reportRemarkList; writeString for the rest). Parcel carries no field names, so reordering,
     * inserting or removing a line here without the same change in the constructor shifts every
     * later value into the wrong field. A type mismatch at one position also corrupts everything
     * read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // canProductionQty leads both this method and the constructor, so the constructor's first
        // readString receives this value.
        dest.writeString(canProductionQty);
        dest.writeString(cardDate);
        dest.writeString(cardKind);
        dest.writeString(cardNo);
        dest.writeString(customerName);
        dest.writeString(finishQty);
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
        // The flag goes out as byte 1 or 0, and the constructor turns any nonzero byte back into
        // true.
        dest.writeByte((byte) (isItemExpand ? 1 : 0));
        dest.writeString(batchNo);
        dest.writeString(teamCode);
        dest.writeString(teamName);
        dest.writeString(teamMembersName);
        // writeList tags each element with its type, and a null list is written as a marker that
        // readArrayList turns back into null.
        dest.writeList(reportRemarkList);
        dest.writeInt(version);
        // dimension closes the stream and is taken by the constructor's last readInt. Nothing may
        // be written after it unless the constructor reads it too.
        dest.writeInt(dimension);
    }

}
