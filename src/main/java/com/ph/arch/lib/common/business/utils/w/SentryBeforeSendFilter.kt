/*
 * Sentry beforeSend hook that strips thread data and makes sure every event has a non-empty
 * message. It drops repeated fatal events and adds traffic statistics to some startup events. It
 * keeps the last returned event in a field, so one instance must handle all events for the
 * duplicate check to work.
 */
package com.ph.arch.lib.common.business.utils.w

import com.ph.arch.lib.common.business.utils.TrafficRecorder
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.protocol.Message

// 定义 beforeSend 回调
class SentryBeforeSendFilter : SentryOptions.BeforeSendCallback {
    /**
     * Last event allowed through, compared against the next fatal event.
     */
    private var lastEvent:SentryEvent? = null
    override fun execute(event: SentryEvent, hint: Any?): SentryEvent? {
        // 在这里过滤崩溃信息，例如根据特定字段进行判断
        // 返回 null 可以阻止事件上传
        // 返回事件对象则允许上传

        event.threads = null
        // The message is replaced by the first exception's type, so fatal events with the same
        // exception type count as equal in the duplicate check.
        if (event.exceptions != null && event.exceptions!!.size > 0)
            event.exceptions!!.get(0).let {
                if (event.message == null) event.message = Message()
                event.message?.message = it.type
            }
        if (event.message == null) event.message = Message()

        if (event.message?.message.isNullOrEmpty())
            event.message?.message = "Message为空"

        // 获取最后的crash，判断是否相同。如果不相同，继续。如果相同判断时间差是否<1s.如果是,舍弃掉
        if (lastEvent != null && event.level == SentryLevel.FATAL) {
            if (lastEvent?.message?.message != event.message?.message) {
                //不是相同的crash,保存当前的event,接着上报
            } else {
                // A fatal event within one second of an earlier event with the same message is
                // dropped. For example, earlier at 10000 ms and this one at 10800 ms gives 800 <
                // 1000, so null is returned and lastEvent is not updated.
                if (event.timestamp.time - lastEvent!!.timestamp.time < 1000L) {
                    return null;
                }
            }
        }
        // Traffic tags are added only when newDeviceId is non-empty, the message is
        // onActivityCreated or Sentry Init, and TrafficRecorder reports the first call today.
        if (!event.getTag("newDeviceId")
                .isNullOrEmpty() && ("onActivityCreated" == event.message?.message
                        || "Sentry Init" == event.message?.message)
        ) {
            // 判断是否需要重新赋值
            if (TrafficRecorder.getInstance().isFirstCallToday()) {
                event.setTag("reserved_field_2", "trafficStats")
                event.setTag(
                    "reserved_field_3",
                    TrafficRecorder.getInstance().oneDayTotal.toString() + ""
                )
                event.setTag(
                    "reserved_field_4",
                    TrafficRecorder.getInstance().sevenDayTotal.toString() + ""
                )
                event.setTag(
                    "reserved_field_5",
                    TrafficRecorder.getInstance().thirtyDayTotal.toString() + ""
                )
                event.setTag(
                    "reserved_field_6",
                    TrafficRecorder.getInstance().lastTotal.toString() + ""
                )
                event.setTag(
                    "reserved_field_7",
                    TrafficRecorder.getInstance().firstActiveDate.toString() + ""
                )
            }
        }
        lastEvent = event;
        return event
    }
}
