/*
 * Receives the log store's current entry count after each accepted writeLog call.
 */
package com.ph.arch.lib.logan.cache;

public interface CountReachListener {
    void onCountReach(long count);
}
