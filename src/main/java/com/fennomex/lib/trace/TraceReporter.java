package com.fennomex.lib.trace;

/**
 * 数据上报实现
 */
public interface TraceReporter {

    /**
     * 数据上报
     * @param data
     */
    void report(TraceData data);
}
