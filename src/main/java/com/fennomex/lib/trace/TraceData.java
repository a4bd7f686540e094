/*
 * Mutable record for one tracking entry: tenant, shop, person and business ids; device and app
 * environment; the from/to pages of a jump; the event key, extra data and a status. The class has
 * no logic. Each getter returns its field and each setter overwrites it, so an instance holds only
 * what callers have set.
 */
package com.fennomex.lib.trace;

public class TraceData {
    /**
     * A long that stays 0 until setId is called; nothing here assigns it or checks that it is
     * unique.
     */
    private long id;
    /**
     * Kept as free text, and this class enforces no format.
     */
    private String date;      // 日期
    private String tenantId;  // 企业id
    private String shopId;    // 店铺id
    private String personId;  // 用户id
    private String businessId; // 业务id
    private String deviceId;   // 设备唯一标识
    private String newDeviceId;   //新的设备唯一标识
    private String channel;   // 渠道
    private String deviceBrand;   // 设备品牌
    private String deviceModel;   // 设备型号
    private String operationSystem;  // 系统
    private String systemVersion;    // 系统版本
    private String screenSize; // 屏幕大小
    private String ip;         // ip地址
    private String network;    // 网络类型
    private String product;    // 产品
    private String version;    // 版本号
    private String from;       // 从哪里跳转过来
    private String to;         // 到哪里去
    /**
     * Numeric, whereas screenSize is kept as a string.
     */
    private int dpi;           // 屏幕密度 dpi
    private String extra;      // 扩展字段
    /**
     * These flags are plain ints, not booleans, and nothing here limits them to 0 or 1, so writers
     * and readers must agree on the encoding.
     */
    private int isRoot;        // 是否root
    private int isPad;         // 是否pad
    private int isTV;          // 是否tv

    /**
     * An int flag like the ones above, and equally unconstrained.
     */
    private int hasSim;          //是否有SIM卡的标识

    private String eventKey;   // 事件key

    /**
     * Starts at 0 on every new instance, and setStatus replaces it without checks.
     */
    private int status = 0;  // 状态

    /**
     * A string field never set reads as null, and an int field reads as 0.
     */
    public String getBusinessId() {
        return businessId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDpi() {
        return dpi;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getExtra() {
        return extra;
    }

    public String getFrom() {
        return from;
    }

    public int getHasSim() {
        return hasSim;
    }

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getIsPad() {
        return isPad;
    }

    public int getIsRoot() {
        return isRoot;
    }

    public int getIsTV() {
        return isTV;
    }

    public String getNetwork() {
        return network;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public String getOperationSystem() {
        return operationSystem;
    }

    public String getPersonId() {
        return personId;
    }

    public String getProduct() {
        return product;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTo() {
        return to;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters store the argument as given, including null or empty strings, with no trimming or
     * validation.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHasSim(int hasSim) {
        this.hasSim = hasSim;
    }

    /**
     * Overwrites any earlier id and has no duplicate check.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsPad(int isPad) {
        this.isPad = isPad;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public void setIsTV(int isTV) {
        this.isTV = isTV;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Any int is stored; this class defines no meaning for specific values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
