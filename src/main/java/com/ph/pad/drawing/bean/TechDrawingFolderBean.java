/*
 * Carries one folder or file entry as seven String fields with plain getters and setters and no
 * other logic. It implements Serializable, so an instance and its field values can be written and
 * read back with Java serialization.
 */
package com.ph.pad.drawing.bean;

import java.io.Serializable;

public class TechDrawingFolderBean implements Serializable {

    private String fileType;
    private String id;
    private String manageItemType;
    private String modifyTime;
    private String name;
    private String ossFileName;
    /**
     * Size and modifyTime are kept as text exactly as they were set; nothing here parses or checks
     * them, so numeric or date handling and any null check are up to the caller.
     */
    private String size;

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getManageItemType() {
        return manageItemType;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getOssFileName() {
        return ossFileName;
    }

    public String getSize() {
        return size;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManageItemType(String manageItemType) {
        this.manageItemType = manageItemType;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOssFileName(String ossFileName) {
        this.ossFileName = ossFileName;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
