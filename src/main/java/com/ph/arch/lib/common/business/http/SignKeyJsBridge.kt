/*
 * Receives the sign key from page JavaScript, which calls in on a WebView background thread, and
 * posts a SignKeyUpdateTask so the key is stored on the handler's thread.
 */
package com.ph.arch.lib.common.business.http

import android.os.Handler
import android.webkit.JavascriptInterface

class SignKeyJsBridge {
    private val handler: Handler

    constructor(handler: Handler) {
        this.handler = handler
    }

    @JavascriptInterface
    fun getWebSignKey(signKey: String) {
        handler.post(SignKeyUpdateTask(signKey))
    }
}
