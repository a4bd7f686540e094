/*
 * Holds the data of one scanned bill as a mutable bean: a header of identifiers, dates, quantities
 * and material details on the outer object, plus per-process rows in the nested ListEntity type.
 * No method computes anything; each getter returns its field as stored and each setter overwrites
 * it, with no parsing, trimming or validation. Every field starts as null, except partQty, which
 * starts at 0, until its setter runs.
 */
package com.ph.startoperation.models;

import java.util.List;

public class ScanBillBean {

    /**
     * id is one of several separate identifier strings, alongside workOrderId, materialId,
     * sourceCardId, sourceRowId, shopId and techrouteId; the bean does not link or check them
     * against each other.
     */
    private String id;
    private String workOrderBillNo;
    private String cardKind;
    private String cardNo;
    /**
     * Dates such as cardDate, startDate and endDate are plain strings with no format imposed here,
     * so callers that compare or order them must parse them first.
     */
    private String cardDate;
    private String sourceCardNo;
    private String customerName;
    private String unitName;
    /**
     * Quantities here, like qty and workOrderQty and the later reworkQty, finishQty, scrapQty and
     * pickingQty, are kept as text, so any arithmetic on them needs the caller to parse them and
     * to handle null or non-numeric text first.
     */
    private String qty;
    private String startDate;
    private String endDate;
    private String remark;
    private String batchNo;
    private String sourceCardId;
    private String workOrderQty;
    private String orderState;
    private String netWeight;
    private String sourceRowId;
    private String partCode;
    private String materialTypeName;
    private String attributeItemDes;
    /**
     * partQty is the only numeric field; being a primitive int it reads 0 when never set, which
     * cannot be told apart from a real zero.
     */
    private int partQty;
    private String partName;
    private String materialCode;
    private String materialSpec;
    private String materialName;
    private String materialTypeCode;
    private String enableMto;
    private String mto;
    private String workOrderId;
    private String materialId;
    private String reworkQty;
    private String finishQty;
    private String prepBatchNo;
    private String shopId;
    private String techrouteId;
    private String scrapQty;
    private String pickingQty;
    /**
     * Per-process rows; null until setList is called, so code that iterates them must check for
     * null first.
     */
    private List<ListEntity> list;

    public String getId() {
        return id;
    }

    public String getWorkOrderBillNo() {
        return workOrderBillNo;
    }

    public String getCardKind() {
        return cardKind;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardDate() {
        return cardDate;
    }

    public String getSourceCardNo() {
        return sourceCardNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getQty() {
        return qty;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getSourceCardId() {
        return sourceCardId;
    }

    public String getWorkOrderQty() {
        return workOrderQty;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getSourceRowId() {
        return sourceRowId;
    }

    public String getPartCode() {
        return partCode;
    }

    public String getMaterialTypeName() {
        return materialTypeName;
    }

    public String getAttributeItemDes() {
        return attributeItemDes;
    }

    public int getPartQty() {
        return partQty;
    }

    public String getPartName() {
        return partName;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialSpec() {
        return materialSpec;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialTypeCode() {
        return materialTypeCode;
    }

    public String getEnableMto() {
        return enableMto;
    }

    public String getMto() {
        return mto;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getReworkQty() {
        return reworkQty;
    }

    public String getFinishQty() {
        return finishQty;
    }

    public String getPrepBatchNo() {
        return prepBatchNo;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTechrouteId() {
        return techrouteId;
    }

    public String getScrapQty() {
        return scrapQty;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public String getPickingQty() {
        return pickingQty;
    }

    /**
     * Setters accept null and any text without checks, and a later call simply replaces the
     * earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setWorkOrderBillNo(String workOrderBillNo) {
        this.workOrderBillNo = workOrderBillNo;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardDate(String cardDate) {
        this.cardDate = cardDate;
    }

    public void setSourceCardNo(String sourceCardNo) {
        this.sourceCardNo = sourceCardNo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * No conversion happens: setQty("12.50") followed by getQty() returns "12.50", not 12.5.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setSourceCardId(String sourceCardId) {
        this.sourceCardId = sourceCardId;
    }

    public void setWorkOrderQty(String workOrderQty) {
        this.workOrderQty = workOrderQty;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public void setSourceRowId(String sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public void setMaterialTypeName(String materialTypeName) {
        this.materialTypeName = materialTypeName;
    }

    public void setAttributeItemDes(String attributeItemDes) {
        this.attributeItemDes = attributeItemDes;
    }

    /**
     * Takes an int directly, so a caller holding the quantity as text must parse it before
     * calling.
     */
    public void setPartQty(int partQty) {
        this.partQty = partQty;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setMaterialSpec(String materialSpec) {
        this.materialSpec = materialSpec;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialTypeCode(String materialTypeCode) {
        this.materialTypeCode = materialTypeCode;
    }

    public void setEnableMto(String enableMto) {
        this.enableMto = enableMto;
    }

    public void setMto(String mto) {
        this.mto = mto;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setReworkQty(String reworkQty) {
        this.reworkQty = reworkQty;
    }

    public void setFinishQty(String finishQty) {
        this.finishQty = finishQty;
    }

    public void setPrepBatchNo(String prepBatchNo) {
        this.prepBatchNo = prepBatchNo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTechrouteId(String techrouteId) {
        this.techrouteId = techrouteId;
    }

    public void setScrapQty(String scrapQty) {
        this.scrapQty = scrapQty;
    }

    /**
     * Stores the reference passed in, not a copy; later edits to that list by the caller are seen
     * through getList, and passing null removes the rows.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setPickingQty(String pickingQty) {
        this.pickingQty = pickingQty;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ScanBillBean and, from
     * plain Java, must be created as outer.new ListEntity(); none of its code reads the outer
     * bean's fields.
     */
    public class ListEntity {

        private String id;
        /**
         * Row quantities, including canProductionQty, are text like the outer ones; a row's
         * finishQty, scrapQty and reworkQty are separate from the outer fields of the same names,
         * and nothing keeps them in step.
         */
        private String productionQty;
        private String finishQty;
        private String startDate;
        private String endDate;
        private String scrapQty;
        private String qty;
        /**
         * The process fields are independent strings; if processNo holds digits and rows are
         * ordered by it as text, "10" sorts before "9" because the first characters '1' and '9'
         * are compared.
         */
        private String processId;
        private String processCode;
        private String processName;
        private String processType;
        private String processNo;
        private String techrouteDetailId;
        private String canProductionQty;
        /**
         * The three rework quantities are separate strings; nothing here checks that they add up
         * or stay within qty or productionQty.
         */
        private String reworkFinishQty;
        private String reworkQty;
        private String reworkScrapQty;


        public String getId() {
            return id;
        }

        public String getProductionQty() {
            return productionQty;
        }

        public String getFinishQty() {
            return finishQty;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getScrapQty() {
            return scrapQty;
        }

        public String getQty() {
            return qty;
        }

        public String getProcessId() {
            return processId;
        }

        public String getProcessCode() {
            return processCode;
        }

        public String getProcessName() {
            return processName;
        }

        public String getProcessType() {
            return processType;
        }

        public String getProcessNo() {
            return processNo;
        }

        public String getTechrouteDetailId() {
            return techrouteDetailId;
        }

        public String getCanProductionQty() {
            return canProductionQty;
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

        /**
         * Like the outer setters, each row setter stores its value unchecked; two rows may carry
         * the same id, since nothing enforces uniqueness across the list.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setProductionQty(String productionQty) {
            this.productionQty = productionQty;
        }

        public void setFinishQty(String finishQty) {
            this.finishQty = finishQty;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setScrapQty(String scrapQty) {
            this.scrapQty = scrapQty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
        }

        public void setProcessCode(String processCode) {
            this.processCode = processCode;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public void setProcessNo(String processNo) {
            this.processNo = processNo;
        }

        public void setTechrouteDetailId(String techrouteDetailId) {
            this.techrouteDetailId = techrouteDetailId;
        }

        public void setCanProductionQty(String canProductionQty) {
            this.canProductionQty = canProductionQty;
        }

        /**
         * Setting reworkFinishQty leaves reworkQty and reworkScrapQty untouched; callers that keep
         * these related must update each one themselves.
         */
        public void setReworkFinishQty(String reworkFinishQty) {
            this.reworkFinishQty = reworkFinishQty;
        }

        public void setReworkQty(String reworkQty) {
            this.reworkQty = reworkQty;
        }

        public void setReworkScrapQty(String reworkScrapQty) {
            this.reworkScrapQty = reworkScrapQty;
        }
    }
}
