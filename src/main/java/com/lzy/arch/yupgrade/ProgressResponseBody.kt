/*
 * Wraps a response body so every read reports cumulative bytes and a percentage through a
 * ProgressDispatcher, while length and type come from the wrapped body.
 */
package com.lzy.arch.yupgrade

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class ProgressResponseBody(private val responseBody: ResponseBody,
                           private val listener: DownloadListener, private val tag:String) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null
    /**
     * Each body builds its own dispatcher and binds the listener at construction.
     */
    private val dispatcher = ProgressDispatcher().also {
        it.setListener(listener)
    }

    private fun wrapSource(source: Source): Source {

        return object : ForwardingSource(source) {
            private var totalRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream (-1) adds nothing to the total and dispatches nothing.
                val add = if (bytesRead != -1L) bytesRead else 0L
                totalRead += add
                if (listener != null && bytesRead != -1L) {
                    // Integer percentage of the declared length: 500 of 2000 bytes gives
                    // 500*100/2000 = 25.
                    val progress = (totalRead * 100 / responseBody.contentLength()).toInt()
                    dispatcher.dispatchProgress(tag, progress, totalRead, responseBody.contentLength())
                }
                return bytesRead
            }
        }
    }

    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun source(): BufferedSource {
        // Wrapped once and cached, so repeated source() calls share one stream and one running
        // total.
        if (bufferedSource == null) {
            bufferedSource = wrapSource(responseBody.source()).buffer()
        }

        return bufferedSource!!
    }

}
