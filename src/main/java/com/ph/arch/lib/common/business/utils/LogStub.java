/*
 * Accepts a log message and discards it, since log has an empty body.
 */
package com.ph.arch.lib.common.business.utils;

/**
 * 日志本地打印Stub
 */

public class LogStub {


    public static void log(final String msg) {
    }


}
