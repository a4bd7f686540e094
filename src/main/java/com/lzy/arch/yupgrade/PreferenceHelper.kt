/*
 * Downloads url with OkHttp on the io scheduler into dirPath/fileName and reports to the listener
 * on the main thread. onStart runs at once on the calling thread, then onError or onFinish with
 * the written File. ProgressInterceptor, added to the client, is given the listener for progress.
 * cancel disposes the latest subscription.
 */
package com.lzy.arch.yupgrade

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads one file into a folder, reporting start, progress (through ProgressInterceptor),
 * finish and error to the listener.
 */
class PreferenceHelper(private val listener: DownloadListener) {

    /**
     * Holds only the latest call's subscription, so after two download calls cancel reaches only
     * the second.
     */
    private var disposable: Disposable? = null

    fun download(url: String, dirPath: String, fileName: String) {
        listener.onStart()
        val client = OkHttpClient.Builder().addInterceptor(ProgressInterceptor(listener)).build()
        Observable.fromCallable {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("download failed: ${response.code}")
                val file = File(dirPath, fileName)
                // An existing file of that name is overwritten.
                response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<File>() {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun handleError(error: Throwable) {
                    listener.onError(error)
                }

                override fun handleResult(result: File) {
                    listener.onFinish(url, result)
                }
            })
    }

    fun cancel() {
        disposable?.dispose()
    }
}
