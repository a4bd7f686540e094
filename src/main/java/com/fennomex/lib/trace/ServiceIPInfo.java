/*
 * Holds server-reported IP and time strings behind getters only. Each stays null until assigned.
 */
package com.fennomex.lib.trace;

/**
 * 服务端系统信息：客户端公网IP和服务器时间（yyyy-MM-dd HH:mm:ss.SSS）
 */
public class ServiceIPInfo {
    private String ip;
    private String date;

    public String getIp() {
        return ip;
    }

    public String getDate() {
        return date;
    }
}
