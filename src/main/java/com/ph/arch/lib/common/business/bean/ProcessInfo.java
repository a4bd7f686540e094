/*
 * Plain holder for one process record, with an id, code, name, int type, remark and two timestamps
 * kept as strings. Each field has a getter and setter that store and return the value unchanged,
 * with no validation or conversion.
 */
package com.ph.arch.lib.common.business.bean;

public class ProcessInfo {

    private String gmtCreate;
    private String gmtModified;
    private String id;
    private String processCode;
    private String processName;
    /**
     * A raw int with no range check; it reads 0 when never set.
     */
    private int processType;
    private String remark;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
