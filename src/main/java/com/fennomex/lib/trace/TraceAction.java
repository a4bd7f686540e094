/*
 * Shared action strings; "start" and "close" mark launch and background in jump records.
 */
package com.fennomex.lib.trace;

public class TraceAction {

    public static String ACTION_START   = "start";     // 启动
    public static String ACTION_CLOSE   = "close";     // 关闭
    public static String ACTION_ENTER   = "enter";     // 进入
    public static String ACTION_CLICK   = "click";     // 点击事件
}
