/*
 * Holds configuration values as a flat set of fields, each read and written through its own getter
 * and setter with no validation, so any number or string is stored exactly as given. Most switches
 * are ints whose codes are listed beside the fields. A few are strings, and for those the class
 * adds boolean helpers that compare the raw text with a fixed code such as "1" or "2" by calling
 * equals on the literal, which turns a null field into false. The one helper with real logic,
 * isPadOrPdaWaterMark, parses the list held in pageWatermark on every call. The helpers only read
 * fields, so they reflect whatever the setters last stored and need no call order.
 */
package com.ph.arch.lib.common.business.bean;

import android.text.TextUtils;

import com.ph.arch.lib.common.business.utils.log.Logger;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int at 0 and every
 * String at null, except qtyPrecision, which starts at 8.
 */
public class FactoryConfigData {
    /**
     * These four unit switches, like the other int flags here, carry no meaning inside this class
     * beyond the stored number.
     */
    private int enablePurOrderAssistantUnit;
    private int enableSaleOrderAssistantUnit;
    private int enableProductionAssistantUnit;
    private int enableWarehouseAssistantUnit;
    /**
     * The identifier and the two timestamps below are kept as unparsed strings; no format is
     * checked or converted here.
     */
    private String id;
    private String businessId;
    private String gmtCreate;
    private String gmtModified;
    private int productBatchRule;
    private int productBarcodeRule;
    private int ppStockSourceType;
    private String ppSecondUnit; //生产次级单位
    /**
     * Stored as text; isEnableDataRole treats only the exact string "1" as enabled, so "true", "
     * 1" or null all read as off.
     */
    private String enableDataRole; //启用三级数据权限控制
    private int enableMaterialEncoded; //启用物料编码
    private int enableEncodeReverse; //允许已审核单据反审核
    /**
     * Both iqc values are free text, and no helper in this class reads or interprets them.
     */
    private String padIqcMode;
    private String padIqcType;
    private int cardPrintStyle; //生产报工一维码二维码打印设置
    private int controlLzkStart;//锁账期防止开工是否勾选了
    private int controlLzkComplete;//锁账期防止完工是否勾选了
    private int displayCompleteLzk;//显示在产品产出汇报中汇报数量
    private int purReceiveControl;
    /**
     * Read by isControlByRole, which is true only for the exact string "2"; any other value,
     * including null or "1", gives false.
     */
    private String enableContrlOperateForTerminal;
    private String shopId; //车间id
    private String shopAccount; //车间编码
    /**
     * Read by isEnabledEquipment; only the exact string "1" switches it on.
     */
    private String mesEnableIot; //生产是否支持iot设备
    private int purchaseEnableChargeUnit; //采购订单是否支持号码管理 0:不支持 1:支持
    private int saleEnableChargeUnit;//销售订单是否需要关联号码 0:不支持 1:支持
    private String stockDetailSave; //是否备份库存流水
    private int enableCharacter; //单据是否按特征管理
    private int enableCharacterCoverSpec; //特征是否覆盖规格
    private int enableSerialNumberManagement; //是否序列号管理
    private int barcardUseType; //条形码生成规则(0站内唯一 1 租户唯一 2系统唯一)
    private int reworkPostingTime; //启用返工流程记账时机(1开工,2完工,3关结)
    private String locationIdIn; //默认in位置Id
    private String locationCodeIn; //默认in位置编码
    private String locationNameIn; //默认in位置名称
    private String locationIdPull; //默认pull位置Id
    private String locationCodePull; //默认pull位置编码
    private String locationNamePull; //默认pull位置名称
    private int rcvBarcodeGenerateRule; //采购产生的验收单条码生成规则 0：不生成 1：生成
    private String ppByproduct; //工单完工领料同步生成退料和入库单
    /**
     * An exact "1" makes isScrapByProcessAndMaterial true; the listed "0" and an unset null both
     * make it false.
     */
    private String ppScrapType; //按工单工序物料报废 1允许 0不允许
    /**
     * Separate from enableSecondUnit further down; each has its own accessors, and neither setter
     * touches the other.
     */
    private int enableUnitSecond;
    private int enableLzkFinish; //控制工单锁账期完成是否勾选工单锁账自动设置为关结状态
    private int mustEnableFlowcard; //生产流程卡是否必填
    private int enableStkCounting; //1是否允许盘点业务单据
    private int inspectionType; //启用批号检验
    private String inspectionSchemeId; //检验方案Id
    private String inspectionSchemeCode; //检验方案编号
    private String inspectionSchemeName; //检验方案名称
    private int salPriceInputWay; //报价单价格录入方式 0不含税 1含税
    private int purPriceInputWay; //采购订单价格录入方式 0不含税 1含税
    private int enableWhoWorkWhoConfirm; //来料打印确认确认单据对应人员权限控制
    /**
     * The parser in isPadOrPdaWaterMark accepts list text such as ["1","3"] or a plain 1,3, and it
     * strips brackets and quotes and splits on commas on every call.
     */
    private String pageWatermark; //pda水印，1：领料出库，2：调拨单，3生产退料上架，4：移库任务，5：移库单，6：生产退料任务，7：生产退料单
    private int purReturnNoSourceAllowed; //采购退货是否允许无源单
    private int salesIssueControl; //销售出库是否允许无源单
    private int soReturnNoSourceAllowed; //销售退货是否允许无源单
    /**
     * Three codes are listed, but the field and its setter accept any int; nothing here rejects
     * other values.
     */
    private int pickingOverRule; //识别超领标准 1：允许领多 0：不允许领多 2：允许领多但不超出总申请数
    private int pickingRule; //生成规则 1：按需求单元
    private int pickingOutOrderSourceType; //生成出库单是否引入源单 1：引入 0：不引入
    /**
     * Raw text behind isEnablePpFinishControl, which reads only an exact "1" as on;
     * getEnablePpFinishControl returns the unconverted string.
     */
    private String enablePpFinishControl;//启用工单完成初始资源是否控制
    private int saleDeliverRule; //销售订单下推送货单 是否引入源单 1:引入 0:不引入
    private int saleShipSourceType; //销售出库是否引入源单 1:引入 0:不引入
    private int purDeliverSourceType; //采购退货是否引入源单 1:引入 0:不引入
    private int enableAutoStockIn; //手机端完工报工自动生成生产入库单   0不启用 1启用
    private int enableSecondUnit; //启用序列号管理的单据是否需要实物码+副单位
    private int mtoRule; //生成规则 1：按需求单元
    private int controlPreBatchNo;//1按批次进行预留生成生产领料单时控制批次库存，若不控制，无需选择批次，生成备货单1时也不控制批次库存
    /**
     * Initialized to 8, so an instance that is never given a value reports eight quantity digits
     * rather than zero.
     */
    private int qtyPrecision=8;            //数量精度
    /**
     * Has no initializer, so unlike qtyPrecision it reads 0 until setAmountPrecision is called.
     */
    private int amountPrecision;             //单价精度
    /**
     * Distinct from stkCountType on the next line despite the similar name; getStkCountingType and
     * getStkCountType read different fields, and neither limits its value to the listed codes.
     */
    private int stkCountingType;           //盘点控制方式  1按业务单元盘点  2按批次盘点 3按货位盘点
    private int stkCountType; //允许盘点一盘多人1单号+XXXX
    private int roundOffModel; // 取整模式

    public int getStkCountType() {
        return stkCountType;
    }

    public void setStkCountType(int stkCountType) {
        this.stkCountType = stkCountType;
    }

    public int getRoundOffModel() {
        return roundOffModel;
    }

    public void setRoundOffModel(int roundOffModel) {
        this.roundOffModel = roundOffModel;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getEnablePurOrderAssistantUnit() {
        return enablePurOrderAssistantUnit;
    }

    public void setEnablePurOrderAssistantUnit(int enablePurOrderAssistantUnit) {
        this.enablePurOrderAssistantUnit = enablePurOrderAssistantUnit;
    }

    public int getEnableSaleOrderAssistantUnit() {
        return enableSaleOrderAssistantUnit;
    }

    public void setEnableSaleOrderAssistantUnit(int enableSaleOrderAssistantUnit) {
        this.enableSaleOrderAssistantUnit = enableSaleOrderAssistantUnit;
    }

    public int getEnableProductionAssistantUnit() {
        return enableProductionAssistantUnit;
    }

    public void setEnableProductionAssistantUnit(int enableProductionAssistantUnit) {
        this.enableProductionAssistantUnit = enableProductionAssistantUnit;
    }

    public int getEnableWarehouseAssistantUnit() {
        return enableWarehouseAssistantUnit;
    }

    public void setEnableWarehouseAssistantUnit(int enableWarehouseAssistantUnit) {
        this.enableWarehouseAssistantUnit = enableWarehouseAssistantUnit;
    }

    public String getEnableDataRole() {
        return enableDataRole;
    }

    public void setEnableDataRole(String enableDataRole) {
        this.enableDataRole = enableDataRole;
    }

    public int getEnableMaterialEncoded() {
        return enableMaterialEncoded;
    }

    public void setEnableMaterialEncoded(int enableMaterialEncoded) {
        this.enableMaterialEncoded = enableMaterialEncoded;
    }

    public int getEnableEncodeReverse() {
        return enableEncodeReverse;
    }

    public void setEnableEncodeReverse(int enableEncodeReverse) {
        this.enableEncodeReverse = enableEncodeReverse;
    }

    public String getPadIqcMode() {
        return padIqcMode;
    }

    public void setPadIqcMode(String padIqcMode) {
        this.padIqcMode = padIqcMode;
    }

    public String getPadIqcType() {
        return padIqcType;
    }

    public void setPadIqcType(String padIqcType) {
        this.padIqcType = padIqcType;
    }

    public int getCardPrintStyle() {
        return cardPrintStyle;
    }

    public void setCardPrintStyle(int cardPrintStyle) {
        this.cardPrintStyle = cardPrintStyle;
    }

    public int getControlLzkStart() {
        return controlLzkStart;
    }

    public void setControlLzkStart(int controlLzkStart) {
        this.controlLzkStart = controlLzkStart;
    }

    public int getControlLzkComplete() {
        return controlLzkComplete;
    }

    public void setControlLzkComplete(int controlLzkComplete) {
        this.controlLzkComplete = controlLzkComplete;
    }

    public int getPurReceiveControl() {
        return purReceiveControl;
    }

    public void setPurReceiveControl(int purReceiveControl) {
        this.purReceiveControl = purReceiveControl;
    }

    public String getEnableContrlOperateForTerminal() {
        return enableContrlOperateForTerminal;
    }

    public void setEnableContrlOperateForTerminal(String enableContrlOperateForTerminal) {
        this.enableContrlOperateForTerminal = enableContrlOperateForTerminal;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopAccount() {
        return shopAccount;
    }

    public void setShopAccount(String shopAccount) {
        this.shopAccount = shopAccount;
    }

    public int getDisplayCompleteLzk() {
        return displayCompleteLzk;
    }

    public void setDisplayCompleteLzk(int displayCompleteLzk) {
        this.displayCompleteLzk = displayCompleteLzk;
    }

    public String getPpSecondUnit() {
        return ppSecondUnit;
    }

    public void setPpSecondUnit(String ppSecondUnit) {
        this.ppSecondUnit = ppSecondUnit;
    }

    public int getQtyPrecision() {
        return qtyPrecision;
    }

    /**
     * Replaces the default of 8 unconditionally; zero or a negative number is stored as is.
     */
    public void setQtyPrecision(int qtyPrecision) {
        this.qtyPrecision = qtyPrecision;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getProductBatchRule() {
        return productBatchRule;
    }

    public void setProductBatchRule(int productBatchRule) {
        this.productBatchRule = productBatchRule;
    }

    public int getProductBarcodeRule() {
        return productBarcodeRule;
    }

    public void setProductBarcodeRule(int productBarcodeRule) {
        this.productBarcodeRule = productBarcodeRule;
    }

    public int getPpStockSourceType() {
        return ppStockSourceType;
    }

    public void setPpStockSourceType(int ppStockSourceType) {
        this.ppStockSourceType = ppStockSourceType;
    }

    public int getPurchaseEnableChargeUnit() {
        return purchaseEnableChargeUnit;
    }

    public void setPurchaseEnableChargeUnit(int purchaseEnableChargeUnit) {
        this.purchaseEnableChargeUnit = purchaseEnableChargeUnit;
    }

    public int getSaleEnableChargeUnit() {
        return saleEnableChargeUnit;
    }

    public void setSaleEnableChargeUnit(int saleEnableChargeUnit) {
        this.saleEnableChargeUnit = saleEnableChargeUnit;
    }

    public int getEnableCharacter() {
        return enableCharacter;
    }

    public void setEnableCharacter(int enableCharacter) {
        this.enableCharacter = enableCharacter;
    }

    public int getEnableCharacterCoverSpec() {
        return enableCharacterCoverSpec;
    }

    public void setEnableCharacterCoverSpec(int enableCharacterCoverSpec) {
        this.enableCharacterCoverSpec = enableCharacterCoverSpec;
    }

    public int getEnableSerialNumberManagement() {
        return enableSerialNumberManagement;
    }

    public void setEnableSerialNumberManagement(int enableSerialNumberManagement) {
        this.enableSerialNumberManagement = enableSerialNumberManagement;
    }

    public int getBarcardUseType() {
        return barcardUseType;
    }

    public void setBarcardUseType(int barcardUseType) {
        // Stores the code as given; nothing limits it to the 0, 1 and 2 listed on the field.
        this.barcardUseType = barcardUseType;
    }

    public int getReworkPostingTime() {
        return reworkPostingTime;
    }

    public void setReworkPostingTime(int reworkPostingTime) {
        this.reworkPostingTime = reworkPostingTime;
    }

    public String getLocationIdIn() {
        return locationIdIn;
    }

    public void setLocationIdIn(String locationIdIn) {
        this.locationIdIn = locationIdIn;
    }

    public String getLocationCodeIn() {
        return locationCodeIn;
    }

    public void setLocationCodeIn(String locationCodeIn) {
        this.locationCodeIn = locationCodeIn;
    }

    public String getLocationNameIn() {
        return locationNameIn;
    }

    public void setLocationNameIn(String locationNameIn) {
        this.locationNameIn = locationNameIn;
    }

    public String getLocationIdPull() {
        return locationIdPull;
    }

    public void setLocationIdPull(String locationIdPull) {
        this.locationIdPull = locationIdPull;
    }

    public String getLocationCodePull() {
        return locationCodePull;
    }

    public void setLocationCodePull(String locationCodePull) {
        this.locationCodePull = locationCodePull;
    }

    public String getLocationNamePull() {
        return locationNamePull;
    }

    public void setLocationNamePull(String locationNamePull) {
        this.locationNamePull = locationNamePull;
    }

    public int getRcvBarcodeGenerateRule() {
        return rcvBarcodeGenerateRule;
    }

    public void setRcvBarcodeGenerateRule(int rcvBarcodeGenerateRule) {
        this.rcvBarcodeGenerateRule = rcvBarcodeGenerateRule;
    }

    public String getMesEnableIot() {
        return mesEnableIot;
    }

    public void setMesEnableIot(String mesEnableIot) {
        this.mesEnableIot = mesEnableIot;
    }

    public String getPpByproduct() {
        return ppByproduct;
    }

    public void setPpByproduct(String ppByproduct) {
        this.ppByproduct = ppByproduct;
    }

    public String getPpScrapType() {
        return ppScrapType;
    }

    public void setPpScrapType(String ppScrapType) {
        this.ppScrapType = ppScrapType;
    }

    public int getEnableUnitSecond() {
        return enableUnitSecond;
    }

    public void setEnableUnitSecond(int enableUnitSecond) {
        this.enableUnitSecond = enableUnitSecond;
    }

    public int getEnableLzkFinish() {
        return enableLzkFinish;
    }

    public void setEnableLzkFinish(int enableLzkFinish) {
        this.enableLzkFinish = enableLzkFinish;
    }

    public int getMustEnableFlowcard() {
        return mustEnableFlowcard;
    }

    public void setMustEnableFlowcard(int mustEnableFlowcard) {
        this.mustEnableFlowcard = mustEnableFlowcard;
    }

    public int getEnableStkCounting() {
        return enableStkCounting;
    }

    public void setEnableStkCounting(int enableStkCounting) {
        this.enableStkCounting = enableStkCounting;
    }

    public int getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(int inspectionType) {
        this.inspectionType = inspectionType;
    }

    public String getInspectionSchemeId() {
        return inspectionSchemeId;
    }

    public void setInspectionSchemeId(String inspectionSchemeId) {
        this.inspectionSchemeId = inspectionSchemeId;
    }

    public String getInspectionSchemeCode() {
        return inspectionSchemeCode;
    }

    public void setInspectionSchemeCode(String inspectionSchemeCode) {
        this.inspectionSchemeCode = inspectionSchemeCode;
    }

    public String getInspectionSchemeName() {
        return inspectionSchemeName;
    }

    public void setInspectionSchemeName(String inspectionSchemeName) {
        this.inspectionSchemeName = inspectionSchemeName;
    }

    public int getSalPriceInputWay() {
        return salPriceInputWay;
    }

    public void setSalPriceInputWay(int salPriceInputWay) {
        this.salPriceInputWay = salPriceInputWay;
    }

    public int getPurPriceInputWay() {
        return purPriceInputWay;
    }

    public void setPurPriceInputWay(int purPriceInputWay) {
        this.purPriceInputWay = purPriceInputWay;
    }

    /**
     * Converts the string flag mesEnableIot to a boolean. Calling equals on the literal is
     * null-safe, so an unset field yields false instead of throwing. For example, "1" gives true,
     * while "0", "true" or null give false.
     */
    public boolean isEnabledEquipment() {
        return "1".equals(mesEnableIot);
    }

    /**
     * Reports whether the code sign appears in pageWatermark. For example, ["2","5"] becomes 2,5
     * after stripping and splits into "2" and "5"; sign 5 matches "5" and returns true, while sign
     * 3 finds no match and falls through to false.
     */
    public boolean isPadOrPdaWaterMark(int sign) {
        // An unset or empty list means no code is enabled, and this check also keeps replaceAll
        // from being called on null.
        if (TextUtils.isEmpty(pageWatermark)) {
            return false;
        }
        try {
            // Removes every [, ] and double quote, so JSON-style array text and a plain comma list
            // reduce to the same form; spaces are kept, so an entry like " 5" will not equal "5".
            String trim = pageWatermark.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\\\"", "");
            // Text made only of brackets and quotes, such as [] or "", is treated like an empty
            // list.
            if (TextUtils.isEmpty(trim)) {
                return false;
            }
            String[] split = trim.split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    // Compares whole entries, so sign 1 does not match "10" or "11", and an entry
                    // written as "01" never matches any sign.
                    if (String.valueOf(sign).equals(split[i])) {
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception during parsing is logged under the tag pageWatermark and swallowed, so
            // the caller gets false from the final return rather than an error.
            Logger.logMessage("pageWatermark", exception.getMessage());
        }
        return false;
    }

    public String getPageWatermark() {
        return pageWatermark;
    }

    public void setPageWatermark(String pageWatermark) {
        this.pageWatermark = pageWatermark;
    }


    /**
     * 是否按工单工序物料报废
     *
     * @return true 按工单工序物料报废 false不按
     */
    public boolean isScrapByProcessAndMaterial() {
        // The literal is the receiver, so a null ppScrapType returns false; "1" gives true, and
        // "0" or "" gives false.
        return "1".equals(ppScrapType);
    }

    public String getEnablePpFinishControl() {
        return enablePpFinishControl;
    }

    public void setEnablePpFinishControl(String enablePpFinishControl) {
        this.enablePpFinishControl = enablePpFinishControl;
    }

    public int getEnableWhoWorkWhoConfirm() {
        return enableWhoWorkWhoConfirm;
    }

    public void setEnableWhoWorkWhoConfirm(int enableWhoWorkWhoConfirm) {
        this.enableWhoWorkWhoConfirm = enableWhoWorkWhoConfirm;
    }

    public int getPurReturnNoSourceAllowed() {
        return purReturnNoSourceAllowed;
    }

    public void setPurReturnNoSourceAllowed(int purReturnNoSourceAllowed) {
        this.purReturnNoSourceAllowed = purReturnNoSourceAllowed;
    }

    public int getSoReturnNoSourceAllowed() {
        return soReturnNoSourceAllowed;
    }

    public void setSoReturnNoSourceAllowed(int soReturnNoSourceAllowed) {
        this.soReturnNoSourceAllowed = soReturnNoSourceAllowed;
    }

    public int getSalesIssueControl() {
        return salesIssueControl;
    }

    public void setSalesIssueControl(int salesIssueControl) {
        this.salesIssueControl = salesIssueControl;
    }

    public int getPickingOverRule() {
        return pickingOverRule;
    }

    public void setPickingOverRule(int pickingOverRule) {
        this.pickingOverRule = pickingOverRule;
    }

    public int getPickingRule() {
        return pickingRule;
    }

    public void setPickingRule(int pickingRule) {
        this.pickingRule = pickingRule;
    }

    public int getPickingOutOrderSourceType() {
        return pickingOutOrderSourceType;
    }

    public void setPickingOutOrderSourceType(int pickingOutOrderSourceType) {
        this.pickingOutOrderSourceType = pickingOutOrderSourceType;
    }

    /**
     * Boolean view of the same string that getEnablePpFinishControl returns raw; only an exact "1"
     * yields true, and null yields false.
     */
    public boolean isEnablePpFinishControl() {
        return "1".equals(enablePpFinishControl);
    }

    public int getPurDeliverSourceType() {
        return purDeliverSourceType;
    }

    public void setPurDeliverSourceType(int purDeliverSourceType) {
        this.purDeliverSourceType = purDeliverSourceType;
    }

    public int getSaleDeliverRule() {
        return saleDeliverRule;
    }

    public void setSaleDeliverRule(int saleDeliverRule) {
        this.saleDeliverRule = saleDeliverRule;
    }

    public int getSaleShipSourceType() {
        return saleShipSourceType;
    }

    public void setSaleShipSourceType(int saleShipSourceType) {
        this.saleShipSourceType = saleShipSourceType;
    }

    /**
     * Only an exact "1" in enableDataRole counts as enabled; null, "0" or any other text gives
     * false.
     */
    public boolean isEnableDataRole() {
        return "1".equals(enableDataRole);
    }

    /**
     * True only when enableContrlOperateForTerminal holds exactly "2"; a value of "1" gives false
     * here, so this is not a plain on/off test of that field.
     */
    public boolean isControlByRole() {
        return "2".equals(enableContrlOperateForTerminal);
    }

    public int getEnableAutoStockIn() {
        return enableAutoStockIn;
    }

    public void setEnableAutoStockIn(int enableAutoStockIn) {
        this.enableAutoStockIn = enableAutoStockIn;
    }

    public int getEnableSecondUnit() {
        return enableSecondUnit;
    }

    public void setEnableSecondUnit(int enableSecondUnit) {
        this.enableSecondUnit = enableSecondUnit;
    }

    public int getMtoRule() {
        return mtoRule;
    }

    public void setMtoRule(int mtoRule) {
        this.mtoRule = mtoRule;
    }

    public int getControlPreBatchNo() {
        return controlPreBatchNo;
    }

    public void setControlPreBatchNo(int controlPreBatchNo) {
        this.controlPreBatchNo = controlPreBatchNo;
    }

    public int getAmountPrecision() {
        return amountPrecision;
    }

    public void setAmountPrecision(int amountPrecision) {
        this.amountPrecision = amountPrecision;
    }

    public int getStkCountingType() {
        return stkCountingType;
    }

    public void setStkCountingType(int stkCountingType) {
        this.stkCountingType = stkCountingType;
    }

    public String getStockDetailSave() {
        return stockDetailSave;
    }

    public void setStockDetailSave(String stockDetailSave) {
        this.stockDetailSave = stockDetailSave;
    }
}
