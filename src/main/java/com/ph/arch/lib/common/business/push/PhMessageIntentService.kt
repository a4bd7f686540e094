/*
 * Receives callbacks from the Aliyun push SDK. The notification callbacks only write to the Logan
 * log. onMessage reads the message content as JSON and shows a clickable toast on
 * PushUtil.mActivity. Pressing the toast button reports the notice as read through UserApi.
 * Because the toast needs the activity that PushUtil's lifecycle callbacks record, a message that
 * arrives before any activity is created or resumed is only logged.
 */
package com.ph.arch.lib.common.business.push

import android.content.Context
import android.view.View
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.ph.arch.lib.common.business.repository.UserApi
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.logan.LoganLogger
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitConfig
import app.toast.ToastHelper
import org.json.JSONArray
import org.json.JSONObject

class PhMessageIntentService : AliyunMessageIntentService() {
    private val TAG = "PhMessageIntentService"

    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        LoganLogger.writeLog(TAG, " onNotification 收到一条推送通知 ： $title, summary:$summary")
    }

    /**
     * 应用处于前台时通知到达回调。
     */
    override fun onNotificationReceivedInApp(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?, openType: Int, openActivity: String?, openUrl: String?) {
        LoganLogger.writeLog(TAG, " onNotificationReceivedInApp ：  : $title : $summary  $extraMap : \$64 : \$65 : $openUrl")

    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extra: String?) {
        LoganLogger.writeLog(TAG, " onNotificationOpened ：  : $title : $summary : $extra")
    }

    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extra: String?) {
        LoganLogger.writeLog(TAG, " onNotificationOpened ：  : $title : $summary : $extra")
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
        LoganLogger.writeLog(TAG, " onNotificationOpened ：  : $messageId")
    }
    override fun onMessage(context: Context?, cPushMessage: CPushMessage?) {
        LoganLogger.writeLog(TAG, " onMessage 收到一条推送消息 ： ${cPushMessage?.title}, content:${cPushMessage?.content}")
        // The whole block is skipped when no activity has been recorded yet, so such a message
        // leaves only the log line above.
        PushUtil.mActivity?.let {
            try {
                // The content must be a JSON object with string fields "title" and "id". Null
                // content, malformed JSON or a missing key throws here, and the catch below logs
                // it, so no toast appears.
                val jsonObject = JSONObject(cPushMessage?.content)
                val title = jsonObject.getString("title")
                val id = jsonObject.getString("id")

                // The id captured here is used later, when the user presses the button, not when
                // the message arrives.
                ToastHelper.showClickable(it, title, "知道了",
                        View.OnClickListener {


                            // The body is built as {"ids":[id],"type":"NOTICE"}; for example, id
                            // "42" gives {"ids":["42"],"type":"NOTICE"}.
                            val map = JSONObject()
                            val ids = JSONArray()
                            ids.put(id)
                            map.put("ids", ids)
                            map.put("type", "NOTICE")
                            // A new UserApi is created from the default Retrofit on each click.
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread. Every observer callback is empty, so neither
                            // success nor failure of the read mark is logged or shown.
                            RetrofitConfig.getDefaultRetrofit().create(UserApi::class.java)
                                    .markSysNoticeRead(JsonObjectBodyFactory.toRequestBody(map))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Observer<BaseResponse<Any>> {
                                        override fun onComplete() {
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                        }

                                        override fun onNext(t: BaseResponse<Any>) {
                                        }

                                        override fun onError(e: Throwable) {
                                        }

                                    })
                        })
            } catch (e: Exception) {
                // Only the exception message is logged. The push itself has already been consumed
                // by the SDK.
                LoganLogger.writeLog(TAG, "onMessage:${e.message}")
            }
        }
    }
}
