/*
 * Measures first launch as a Sentry transaction. markStartTime must run first, because
 * finishFirstOpen derives the finish delay from the stored start time.
 */
package com.ph.arch.lib.common.business.utils.w

import com.ph.arch.lib.common.business.utils.postDelayed
import io.sentry.ITransaction
import io.sentry.Sentry

/**
 * @Description ：计算首次启动性能的自定义事务
 */
object FirstOpenTracer {
    private var transaction: ITransaction? = null
    private var startTimeMillis = 0L

    fun finishFirstOpen() {
        transaction = Sentry.startTransaction("FirstOpen", "FirstOpen")
        // The transaction opens now and finishes after the elapsed time. For example, marked at
        // 1000 ms and called at 3500 ms, it finishes 2500 ms later.
        val delay: Long = (System.currentTimeMillis() - startTimeMillis)
        postDelayed(FinishSpanTask.instance, delay)
    }

    fun markStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    private class FinishSpanTask : Runnable {
        companion object {
            val instance: FinishSpanTask = FinishSpanTask()
        }

        override fun run() {
            transaction?.finish()
        }
    }
}
