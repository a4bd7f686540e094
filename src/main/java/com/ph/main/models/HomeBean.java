/*
 * Holds one entry made of a service code, a path, an int icon value, a display name and an
 * optional inspect type. It also acts as a TraceSource, so a trace event for this object carries
 * the service code as its key and the click action as its target.
 */
package com.ph.main.models;

import com.fennomex.lib.trace.TraceAction;
import com.fennomex.lib.trace.TraceSource;

public class HomeBean implements TraceSource {
    private String serviceCode;
    private int iconUrl;
    private String iconName;
    private String path;
    /**
     * -1 means no inspect type was given; it stays -1 when the four-argument constructor is used,
     * and since there is no setter it cannot change after construction.
     */
    private int inspectType = -1;

    public HomeBean(String serviceCode, String path, int iconUrl, String iconName) {
        this.serviceCode = serviceCode;
        this.iconUrl = iconUrl;
        this.iconName = iconName;
        this.path = path;
    }

    public HomeBean(String serviceCode, String path, int iconUrl, String iconName, int inspectType) {
        this.serviceCode = serviceCode;
        this.iconUrl = iconUrl;
        this.iconName = iconName;
        this.path = path;
        this.inspectType = inspectType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getInspectType() {
        return inspectType;
    }

    public int getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(int iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getTracePageFrom() {
        return null;
    }

    @Override
    public String getTracePageTo() {
        return TraceAction.ACTION_CLICK;
    }

    @Override
    public String getTraceEventKey() {
        // The key is read from the live field, so calling setServiceCode also changes the key that
        // later trace events report.
        return serviceCode;
    }

    @Override
    public String getTraceEventErtra() {
        return "";
    }
}
