/*
 * Delivers download progress to a DownloadListener on the main thread. setListener must run first:
 * it stores the listener and builds a Handler on the main looper, which dispatchProgress needs.
 * Calls already on the main thread go straight to the listener; calls from other threads are
 * packed into a Bundle and posted, and ProgressHandler unpacks them.
 */
package com.lzy.arch.yupgrade

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

class ProgressDispatcher {

    private var mainHandler: Handler? = null
    private var listener: DownloadListener? = null

    fun setListener(downloadListener: DownloadListener) {
        // Once a handler exists the call returns early, so the first listener stays bound to the
        // handler.
        if (mainHandler != null) return
        this.listener = downloadListener
        synchronized(ProgressDispatcher::class.java) {
            if (mainHandler == null) {
                mainHandler = ProgressHandler(Looper.getMainLooper(), this, downloadListener)
            }
        }
    }

    fun dispatchProgress(tag: String, progress: Int, currentLength: Long, totalLength: Long) {
        // Calling this before setListener throws on the null listener or handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener!!.onProgress(tag, progress, currentLength, totalLength)
        } else {
            val message = mainHandler!!.obtainMessage()
            message.what = 1
            val data = Bundle()
            data.putInt("progress", progress)
            data.putLong("currentLength", currentLength)
            data.putLong("totalLength", totalLength)
            data.putString("download_tag", tag)
            message.data = data
            mainHandler!!.sendMessage(message)
        }

    }

    internal class ProgressHandler(looper: Looper, dispatcher: ProgressDispatcher, private val listener: DownloadListener) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 1 is the code dispatchProgress sets; other messages are ignored.
            if (msg.what == 1) {
                val data = msg.data
                if (data != null) {
                    val progress = data.getInt("progress")
                    val currentLength = data.getLong("currentLength")
                    val totalLength = data.getLong("totalLength")
                    val tag = data.getString("download_tag")
                    listener.onProgress(tag, progress, currentLength, totalLength)
                }
            }
        }
    }

}
