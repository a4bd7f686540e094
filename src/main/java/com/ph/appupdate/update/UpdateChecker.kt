/*
 * Checks for an app update by building the UpdateApi call on a shared Retrofit instance, then
 * subscribing on the IO scheduler and delivering each UpdateInfoBean2 to the caller's callback on
 * the Android main thread. Before subscribing, it tries to pull the underlying OkHttp Request out
 * of the Rx observable by reflection. When that works, the request and observable are passed to
 * QpsLimiter.track together with a block that subscribes. Otherwise it subscribes directly through
 * UpdateObserver. On both paths, errors are only printed.
 */
package com.ph.appupdate.update

import com.ph.appupdate.bean.UpdateInfoBean2
import com.ph.arch.lib.logan.LoganLogger
import f.h.net.retrofit.RetrofitConfig
import app.throttle.QpsLimiter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import retrofit2.Call

/**
 * 版本升级检测类
 *
 */
object UpdateChecker {

    /**
     * The Retrofit instance is built on the first checkVersion call and reused by every later
     * call.
     */
    private val retrofitLazy = lazy { RetrofitConfig.getDefaultRetrofit() }

    /**
     * Reads private fields of the Retrofit RxJava2 adapter: first BodyObservable.upstream, then
     * CallExecuteObservable.originalCall. Any mismatch, such as an observable of a different type,
     * is logged and yields null.
     */
    private fun <T> getRequest(observable: Observable<T>): Request? {
        try {
            val bodyObservable = Class.forName("retrofit2.adapter.rxjava2.BodyObservable")
            val upstream = bodyObservable.getDeclaredField("upstream")
            upstream.isAccessible = true
            val callExecuteObservable = upstream.get(observable)
            val originalCall = Class.forName("retrofit2.adapter.rxjava2.CallExecuteObservable")
            val originalCallField = originalCall.getDeclaredField("originalCall")
            originalCallField.isAccessible = true
            val call = originalCallField.get(callExecuteObservable) as Call<*>
            val request = call.request()
            val url = request.url.toUrl().toString()
            return request
        } catch (e: Exception) {
            LoganLogger.writeLog("CheckVersion-->getRequest:", "接口请求错误：${e.message}")
        }
        return null
    }


    fun setBaseUrl(baseUrl: String): UpdateChecker {
        return this
    }

    private fun subscribeUpdate(observable: Observable<UpdateInfoBean2>, onNext: (UpdateInfoBean2) -> Unit) {
        observable.subscribeOn(Schedulers.io()) //在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread()) //回到主线程去处理请求结果
            .subscribe(UpdateObserver(onNext))
    }

    fun checkVersion(model:String,onNext: (UpdateInfoBean2) -> Unit) {
        val updateApi = getRetrofit().create(UpdateApi::class.java)
        val observable = updateApi.getUpdateInfo(model)
        // A null request means the reflection failed; the version check still runs, only without
        // going through QpsLimiter.
        val request = getRequest(observable)
        if (request == null) {
            subscribeUpdate(observable, onNext)
        } else {
            // The cast is unchecked and only widens the element type for track; onNext below
            // filters items back to UpdateInfoBean2.
            QpsLimiter.track(request, observable as Observable<Any>) { _: Observable<Any> ->
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onNext(response: Any) {
                            if (response is UpdateInfoBean2) {
                                onNext(response)
                            }
                        }
                    })
            }
        }


    }

    private fun getRetrofit() = retrofitLazy.value
}
