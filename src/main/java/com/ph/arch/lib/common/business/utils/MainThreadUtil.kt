/*
 * Lazily creates one Handler bound to the main Looper and shares it across the helpers that run or
 * queue Runnables on the main thread.
 */
package com.ph.arch.lib.common.business.utils

import android.os.Handler
import android.os.Looper

private val LOCK = Any()
private var mainHandler: Handler? = null

/**
 * 获取主线程的handler
 */
fun getMainHandler(): Handler? {
    if (mainHandler == null) {
        kotlin.synchronized(LOCK.javaClass) {
            // The second check inside the lock keeps concurrent first callers from each creating a
            // Handler.
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
        }
    }
    return mainHandler
}

/**
 * 将runnable加入主线程消息队列
 */
fun post(runnable: Runnable) {
    getMainHandler()?.post(runnable)
}

/**
 * 延迟将runnable加入主线程消息队列
 */
fun postDelayed(runnable: Runnable, delay: Long) {
    getMainHandler()?.postDelayed(runnable, delay)
}

/**
 * 在ui线程中运行runnable
 */
fun runOnMainThread(runnable: Runnable) {
    // On the main thread the runnable runs before this returns; elsewhere it runs later, when the
    // main queue reaches it.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        post(runnable)
    } else {
        runnable.run()
    }
}
