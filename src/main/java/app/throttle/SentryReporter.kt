/*
 * Sends plain message events to Sentry at INFO level with optional extras. logWithExtras names its
 * varargs by position, and sendEvent copies them onto the event. sendEvent also stamps
 * send_event_time with the local time of sending.
 */
package app.throttle

import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

object SentryReporter {

    private fun sendEvent(level: SentryLevel, msg: String, extras: HashMap<String, Any>?) {
        val event = SentryEvent()
        event.level = level
        val message = Message()
        message.message = msg
        event.message = message
        extras?.forEach { (key, value) -> event.setExtra(key, value) }
        event.setExtra("send_event_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
        Sentry.captureEvent(event)
    }

    fun logInfo(msg: String, extras: HashMap<String, Any>?) {
        sendEvent(SentryLevel.INFO, msg, extras)
    }

    fun logWithExtras(type: String, vararg extras: String) {
        val extraMap = HashMap<String, Any>()
        // For example, logWithExtras("m", "a", "b") sends extra_0 = a and extra_1 = b.
        extras.forEachIndexed { index, value -> extraMap["extra_$index"] = value }
        logInfo(type, extraMap)
    }
}
