/*
 * Supplies event values when a TraceEvent eventKey is empty.
 */
package com.fennomex.lib.trace;

/**
 * 事件元数据统计获取
 */
public interface TraceSource {
    String getTraceEventKey();

    String getTraceEventErtra();

    String getTracePageFrom();

    String getTracePageTo();
}
