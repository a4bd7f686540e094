/*
 * Subscribes Retrofit RxJava2 observables of BaseResponse and routes each outcome to a
 * ResponseCallback. request first pulls the OkHttp Request out of the observable by reflection.
 * When that works, subscription goes through QpsLimiter.track; otherwise result subscribes
 * directly. result works on the io scheduler, delivers on the main thread, and splits every
 * response or error between onSucess, onFilter and onError, optionally reporting code and message
 * to a PairListener.
 */
package lib.arch.base.data.remote

import com.google.gson.Gson
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.arch.lib.logan.LoganLogger

import f.h.net.retrofit.RetrofitConfig
import lib.net.http.core.api.common.Tips
import f.h.net.error.ApiErrorType
import app.callback.PairListener
import app.callback.PairMatcher
import app.throttle.QpsLimiter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.Request

import retrofit2.Call

open class BaseRepository {

    fun <T> request(
        observable: Observable<BaseResponse<T>>,
        resultListener: ResponseCallback<T>
    ) {
        val config = RetrofitConfig
        // Takes the matcher and listener from RetrofitConfig; callers needing other filtering use
        // the four-argument overload.
        request(observable, resultListener, config.getPairMatcher(), config.getPairListener())
    }

    fun <T> request(
        observable: Observable<BaseResponse<T>>,
        resultListener: ResponseCallback<T>,
        customResponseFilter: PairMatcher?,
        versionResponseFilter: PairListener?
    ) {
        val request = getRequest(observable)
        try {
            // Without a Request there is nothing to hand to QpsLimiter, so the observable is
            // subscribed at once.
            if (request == null) {
                result(observable, resultListener, request, customResponseFilter, versionResponseFilter)
            } else {
                setRequest(request)
                // The lambda receives an observable from QpsLimiter and casts it back to the
                // response type before subscribing it through result.
                QpsLimiter.track(request, observable as Observable<Any>) {
                    result(
                        it as Observable<BaseResponse<T>>,
                        resultListener,
                        request, customResponseFilter, versionResponseFilter
                    )
                }
            }
        } catch (e: Exception) {
            // If the throttled path throws, the observable is still subscribed directly so the
            // callback receives an outcome.
            result(observable, resultListener, request, customResponseFilter, versionResponseFilter)
            LoganLogger.writeLog("BaseRequestRemote", "反射获取request请求异常：${e.message}")
        }
    }

    /**
     * 设置请求
     * @param request Request?
     */
    private fun setRequest(request: Request?) {

    }

    /**
     * 设置api数据
     * @param request Request?
     * @param response BaseResponse<T>
     */
    private fun <T> setApiData(request: Request?, response: BaseResponse<T>) {

    }

    /**
     * 通过反射从Retrofit的Observable中取出原始请求，失败时返回null
     * @param observable Observable<BaseResponse<T>>
     * @return Request?
     */
    private fun <T> getRequest(observable: Observable<BaseResponse<T>>): Request? {
        return try {
            // BodyObservable keeps the call observable in its private upstream field, and
            // CallExecuteObservable keeps the private originalCall, hence setAccessible. An
            // observable of another class, such as one from the async adapter, makes get throw,
            // and null is returned.
            val bodyObservableClass = Class.forName("retrofit2.adapter.rxjava2.BodyObservable")
            val upstreamField = bodyObservableClass.getDeclaredField("upstream")
            upstreamField.isAccessible = true
            val upstream = upstreamField.get(observable)
            val callObservableClass =
                Class.forName("retrofit2.adapter.rxjava2.CallExecuteObservable")
            val originalCallField = callObservableClass.getDeclaredField("originalCall")
            originalCallField.isAccessible = true
            val originalCall = originalCallField.get(upstream) as Call<*>
            originalCall.request()
        } catch (e: java.lang.Exception) {
            LoganLogger.writeLog("BaseRequestRemote", "getRequest:${e.message}")
            null
        }
    }

    private fun <T> result(
        observable: Observable<BaseResponse<T>>,
        callback: ResponseCallback<T>,
        request: Request?,
        customResponseFilter: PairMatcher?,
        versionResponseFilter: PairListener?
    ) {

        // Network work runs on io and every Observer callback runs on the Android main thread, so
        // callbacks may touch UI.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResponse<T>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: BaseResponse<T>) {
                    setApiData(request, t)
                    // On success the callback runs first, then the response is logged as JSON,
                    // then the PairListener gets its code and message.
                    if (t.isSucess()) {
                        Tips.showTip(t.errorMsg)
                        callback.onSucess(t)
                        try {
                            LoganLogger.writeLog("BaseRequestRemote", Gson().toJson(t))
                        } catch (e: java.lang.Exception) {
                            LoganLogger.writeLog("BaseRequestRemote", Gson().toJson(t))
                        }
                        versionResponseFilter?.onPair(t.code, t.message)
                    } else {
                        // A failed response the matcher accepts goes only to onFilter, with no
                        // PairListener report; a null matcher counts as no match.
                        if (customResponseFilter?.matches(t.errorCode, t.errorMsg) == true) {
                            callback.onFilter(t)
                        } else {
                            callback.onError(t)
                            versionResponseFilter?.onPair(t.code, t.message)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Transport and parsing failures become a BaseResponse carrying the mapped
                    // ApiErrorType's code and message, so callers handle them like server errors.
                    val errorType = ApiErrorType.fromThrowable(e)
                    val error = BaseResponse<T>()
                    error.code = errorType.errorCode
                    error.message = errorType.errorMessage
                    setApiData(request, error)
                    LoganLogger.writeLog(
                        "BaseRequestRemote",
                        "onError：${error.code}--->${error.message}"
                    )
                    if (customResponseFilter?.matches(error.errorCode, error.errorMsg) == true) {
                        callback.onFilter(error)
                        versionResponseFilter?.onPair(error.errorCode, error.errorMsg)
                    } else {
                        callback.onError(error)
                        // Errors with the CUSTOMER_ERROR code reach onError but are not reported
                        // to the PairListener.
                        if (error.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            versionResponseFilter?.onPair(error.errorCode, error.errorMsg)
                        }
                    }
                }

                override fun onComplete() {
                }
            })

    }

}
