/*
 * Adapts an RxJava Observer so that onNext goes to handleResult and onError to handleError.
 * onComplete does nothing, and onSubscribe is left to subclasses.
 */
package com.lzy.arch.yupgrade

import io.reactivex.Observer

abstract class ResultObserver<T> : Observer<T> {

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        handleError(e)
    }

    override fun onNext(t: T) {
        handleResult(t)
    }

    protected abstract fun handleError(error: Throwable)

    protected abstract fun handleResult(result: T)

}
