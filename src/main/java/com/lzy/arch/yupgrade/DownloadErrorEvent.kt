/*
 * Event posted when a download fails; setError stores nothing it receives.
 */
package com.lzy.arch.yupgrade

class DownloadErrorEvent {
    fun setError(error: Throwable?) {

    }
}
