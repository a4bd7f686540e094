/*
 * Plain holder for a remark field's id, code, name, data type, enable flag and a view stub id,
 * with no parceling. The constructor starts the strings empty, dataType at 1 and both int flags at
 * 0.
 */
package com.ph.lib.business.bean;

public class ReportRemarkBean {

    private String id ;
    private String reportRemarkCode ;
    private String reportRemarkName ;
    private int dataType ;
    private int viewStubId;
    private int enableStatus;

    public ReportRemarkBean() {
        id = "";
        reportRemarkCode = "";
        reportRemarkName = "";
        dataType = 1;
        viewStubId= 0;
        // Starts at 0, while RemarkBean starts its enableStatus at 1. Code that moves data between
        // the two beans sees different defaults.
        enableStatus = 0;
    }

    public int getDataType() {
        return dataType;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public String getId() {
        return id;
    }

    public String getReportRemarkCode() {
        return reportRemarkCode;
    }

    /**
     * Always adds a "|" prefix: "Size" gives "|Size", and a null name gives "|null". This class
     * has no getter that returns the stored name without the prefix.
     */
    public String getReportRemarkName() {
        return "|"+reportRemarkName;
    }

    public int getViewStubId() {
        return viewStubId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReportRemarkCode(String reportRemarkCode) {
        this.reportRemarkCode = reportRemarkCode;
    }

    public void setReportRemarkName(String reportRemarkName) {
        this.reportRemarkName = reportRemarkName;
    }

    public void setViewStubId(int viewStubId) {
        this.viewStubId = viewStubId;
    }
}
