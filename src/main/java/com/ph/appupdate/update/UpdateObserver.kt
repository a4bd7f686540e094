/*
 * Observer that forwards only UpdateInfoBean2 items to the callback; any other item is ignored,
 * errors are printed, and subscription and completion do nothing.
 */
package com.ph.appupdate.update

import com.ph.appupdate.bean.UpdateInfoBean2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class UpdateObserver(private val callback: (UpdateInfoBean2) -> Unit) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {

    }

    override fun onNext(response: Any) {
        if (response is UpdateInfoBean2) {
            callback.invoke(response)
        }
    }
}
