/*
 * Mutable start and end timestamps, null until set, plus a counter.
 */
package com.ph.arch.lib.http.bean

class TimeInfo {
    var startTime: Long? = null
    var endTime: Long? = null
    var count = 0
}
