/*
 * Opens a camera scan screen and passes each scanned text to callback. On construction the helper
 * registers as an observer of the activity's lifecycle. startCameraScan reads the saved scan mode
 * and opens HWScanActivity with a new PublishSubject, and the subscription is kept in disposable.
 * Any earlier subscription is disposed before a new one is made. The ON_DESTROY handler disposes
 * it and removes the observer, so results stop reaching callback once the activity is gone.
 */
package com.ph.arch.lib.common.business.utils

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import permission.PermissionRequester
import com.ph.arch.lib.base.utils.Callback
import com.fennomex.lib.trace.TraceDataManager
import com.tordator.zxinglib.CaptureManager
import com.tordator.zxinglib.huawei.HWScanActivity
import com.tordator.zxinglib.utils.SPUtils
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class ScanHelper(private val activity: FragmentActivity, private var callback: Callback<String>?) : LifecycleObserver {
    private var disposable: Disposable? = null
    private var captureManager: CaptureManager? = null

    init {
        PermissionRequester(activity)
        // Registering here lets destroy run on ON_DESTROY without the caller invoking it.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 取消订阅
     */
    private fun disposeSubscription() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }

    /**
     * 启动华为摄像头
     */
    private fun startHWScan(scanMode: Int) {
        val hashMap = hashMapOf<String, Any>()
        hashMap["scanMode"] = scanMode
        SentryManager.logInfoWithStorageCheck("HWScanMode", hashMap)

        //取消订阅
        disposeSubscription()
        // A new subject per scan means events on an earlier scan's subject no longer reach
        // callback.
        val subject = PublishSubject.create<String>() // 生成订阅对象
        disposable = subject.subscribe {
            //更新扫码类型的时候不会触发事件，忽略掉
            if (it != "changeModeEvent") {
                callback?.onCall(it)
            }
        }
        HWScanActivity.setSubject(subject)
        activity.startActivity(Intent(activity, HWScanActivity::class.java))
    }

    /**
     * 启动华为摄像头,获取已保存的scanMode
     */
    private fun startScanWithSavedMode() {
        //获取切换后的扫码模式
        val scanMode = SPUtils.getScanMode(activity)
        //启动不同模式的扫码界面
        startHWScan(scanMode)
    }

    /**
     * 获取摄像头扫码是否显示
     */
    fun isCaptureShowing(): Boolean {
        // Reports false when no capture manager is set.
        return captureManager?.isShowing ?: false
    }

    fun removeCapture() {
        captureManager?.remove()
    }

    /**
     * 摄像界面销毁，解除订阅
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        disposeSubscription()
        activity.lifecycle.removeObserver(this)
    }

    fun startCameraScan() {
        if (activity == null) {
            return
        }

        TraceDataManager.getInstance().trackEvent("other", "other", "CameraScan", "")
        startScanWithSavedMode()
    }
}
