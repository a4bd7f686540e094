/*
 * Asks the server whether the system is under maintenance and reports the answer to one stored
 * MaintenanceListener on the main thread. checkWithThrottle stores the listener and starts
 * checkStatus. checkStatus builds the status call, pulls its okhttp Request out by reflection, and
 * hands both to QpsLimiter.track with a block that subscribes on the io scheduler. All checks
 * share the listener field, which is read only when a result arrives.
 */
package app.maintenance.check

import f.h.net.error.ApiErrorType
import f.h.net.retrofit.RetrofitConfig
import app.throttle.QpsLimiter
import com.ph.maintenance.bean.MaintenanceStatusBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Request
import retrofit2.Call
import retrofit2.Retrofit

/**
 * 系统维护检查工具
 * 本类专门用于检测系统是否在正常维护
 */
object MaintenanceChecker {

    /**
     * The default Retrofit is fetched on first use, not when the object loads.
     */
    private val retrofitLazy = lazy { RetrofitConfig.getDefaultRetrofit() }
    private val retrofit: Retrofit by retrofitLazy

    /**
     * Replaced by every accepted checkWithThrottle, so a reply to an earlier request goes to
     * whichever listener is stored when that reply arrives.
     */
    private var listener: MaintenanceListener? = null
    private var lastCheckTime: Long = 0

    /**
     * 节流：距上次检查不足 300ms 时不重复请求，忽略本次调用
     */
    fun checkWithThrottle(listener: MaintenanceListener) {
        val currentTime = System.currentTimeMillis()
        // Example: with the last accepted check at 1000 ms, a call at 1200 ms gives 200 < 300 and
        // is dropped, keeping the old listener; a call at 1300 ms proceeds.
        if (currentTime - lastCheckTime >= 300) {
            lastCheckTime = currentTime
            this.listener = listener
            checkStatus()
        }
    }

    fun checkStatus() {
        val observable = retrofit.create(MaintenanceApi::class.java).getMaintenanceStatus()
        val request = extractRequest(observable)
        QpsLimiter.track(request, observable as Observable<Any>) {
            observable
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: Any) {
                        if (t is MaintenanceStatusBean) {
                            if (t.success) {
                                listener?.onAvailable()
                            } else {
                                listener?.onMaintenance(t.message ?: "系统维护中，请稍后使用。", t.data)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        listener?.onError(ApiErrorType.fromThrowable(e).errorMessage)
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * 从 Retrofit Observable 中通过反射提取出原始请求对象
     */
    private fun extractRequest(observable: Observable<*>): Request {
        // Expects the RxJava2 adapter's body wrapper around its call-execute observable; any other
        // shape makes the field lookup or the cast throw.
        val bodyObservableClass = Class.forName("retrofit2.adapter.rxjava2.BodyObservable")
        val upstreamField = bodyObservableClass.getDeclaredField("upstream")
        upstreamField.isAccessible = true
        val upstream = upstreamField.get(observable)

        val executeObservableClass = Class.forName("retrofit2.adapter.rxjava2.CallExecuteObservable")
        val callField = executeObservableClass.getDeclaredField("originalCall")
        callField.isAccessible = true
        val call = callField.get(upstream) as Call<*>
        val request = call.request()
        val url = request.url.toUrl().toString()
        return request
    }
}
