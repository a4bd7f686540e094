/*
 * Holds a request Observable with its URL, start time and a callback that receives an Observable.
 */
package com.ph.arch.lib.http.bean

import io.reactivex.Observable

class RequestInfo {
    var request: Observable<Any>? = null
    var startTime: Long = 0
    var url: String? = null
    var callback: ((Observable<Any>)->Unit)? = null
}
