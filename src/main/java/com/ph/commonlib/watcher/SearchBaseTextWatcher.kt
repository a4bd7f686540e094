/*
 * Debounces edits so afterTextNoChanged gets the latest text at most once per delayTime
 * milliseconds. An edit after delayTime has passed is delivered at once. A sooner edit cancels the
 * pending textRunnable and reposts it for the remaining time, and the runnable records when it
 * delivered.
 */
package com.ph.commonlib.watcher

import android.os.Handler
import android.text.Editable
import com.ph.arch.lib.common.business.AppConfig

abstract class SearchBaseTextWatcher(var delayMillis: Long = 300) : BaseTextWatcher() {

    final override fun afterTextChanged(s: Editable?) {
        val curTime = System.currentTimeMillis()
        text = s?.toString() ?: ""
        if (curTime - time > delayTime) {
            time = curTime
            afterTextNoChanged(text)
        } else {
            handler.removeCallbacks(textRunnable)
            // E.g. delayTime 300, last delivery at 1000, edit at 1100: the runnable is reposted
            // for 200 ms and delivers the newest text near 1300.
            val delayMillis = delayTime - (curTime - time)
            handler.postDelayed(textRunnable, delayMillis)
        }
    }

    private var time: Long = 0L
    private var text: String = ""
    private val handler = Handler()
    private var delayTime = delayMillis

    /**
     * This runs after delayTime's initializer, so a non-null apolloConfig's inputTime replaces the
     * constructor's delayMillis.
     */
    init {
        val config = AppConfig.apolloConfig
        if (config != null) {
            delayTime = config.inputTime
        }
    }

    private val textRunnable = Runnable {
        time = System.currentTimeMillis()
        afterTextNoChanged(text)
    }

    final override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    final override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {
    }

    /**
     * 文字停止输入时调用
     */
    abstract fun afterTextNoChanged(charSequence: String)

}
