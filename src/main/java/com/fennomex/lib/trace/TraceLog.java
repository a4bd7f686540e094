/*
 * Holds a global debug switch, set by initWithDebug; log and logDebug return at once when it is
 * off.
 */
package com.fennomex.lib.trace;

public class TraceLog {

    public static boolean debugEnabled = true;

    public static void log(String content) {
        if(!debugEnabled){
            return;
        }
    }

    public static void logDebug(String content) {
        if(!debugEnabled){
            return;
        }
    }

}
