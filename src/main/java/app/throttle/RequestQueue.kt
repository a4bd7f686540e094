/*
 * Thread-safe FIFO of pending requests for one URL, plus the counters QpsLimiter uses to cap
 * concurrency and raise alarms.
 */
package app.throttle

import com.ph.arch.lib.http.bean.RequestInfo
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

class RequestQueue<T> : ConcurrentLinkedQueue<RequestInfo>() {
    /** 当前正在执行的请求数量 */
    val runningCount = AtomicInteger(0)
    /** 累计已发出的请求数量 */
    var executedCount = 0
}
