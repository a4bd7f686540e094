/*
 * Shows a PDF fetched from the url intent extra. initViews starts a background GET, and the
 * returned stream is handed to the PDFView on the main thread. onDestroy disposes the pending
 * subscription. The toolbar title comes from the name extra or falls back to a default. Views are
 * found once and cached in a map for later lookups.
 */
package com.gartedor.lib.webview

import android.text.TextUtils
import android.view.View

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity

import app.toast.ToastHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

class PdfViewerActivity : BaseToolBarActivity(), OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    /**
     * findViewById 结果缓存
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Kept so that onDestroy can cancel the download if the activity is destroyed first.
     */
    private var subscription: Disposable? = null

    override fun getLayoutId(): Int? {
        return LayoutRes2.activity_pdf_view_layout
    }

    /**
     * The request runs on the io scheduler with 5 second connect and read timeouts. Only status
     * 200 emits the body stream; any other status, or an exception thrown while connecting,
     * reaches the error handler and shows a toast. The stream is passed on still open, for the
     * viewer to read.
     */
    private fun loadPdfFromUrl(url: String) {
        subscription = Observable.create<InputStream> { source ->
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.readTimeout = 5000
            connection.connectTimeout = 5000
            connection.requestMethod = "GET"
            if (connection.responseCode == 200) {
                source.onNext(connection.inputStream)
            } else {
                source.onError(Throwable("http url connect get input stream failed"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                renderPdf(it)
            }, {
                ToastHelper.showMessage(this, "获取pdf失败")
            })
    }

    private fun renderPdf(inputStream: InputStream) {
        // The cast expects the layout to hold a PDFView under this id, and this activity's empty
        // callbacks are registered as listeners. Loading starts at page 0 with a spacing of 10 and
        // fits each page by both width and height.
        val pdfView = (findCachedView(WebViewIds.pdfViewer) as PDFView)
        val configurator = pdfView.fromStream(inputStream)
        configurator.defaultPage(0)
        configurator.enableAnnotationRendering(true)
        configurator.onPageChange(this)
        configurator.onLoad(this)
        configurator.onPageError(this)
        configurator.scrollHandle(DefaultScrollHandle(this))
        configurator.spacing(10)
        configurator.pageFitPolicy(com.github.barteksc.pdfviewer.util.FitPolicy.BOTH)
        configurator.load()
    }

    /**
     * Creates the map lazily, then returns a cached view or looks it up and stores it. A null
     * lookup result is stored too, but it reads back as a miss, so it is looked up again on the
     * next call.
     */
    fun findCachedView(controlId: Int): View? {
        val vs = if (viewCache == null) {
            viewCache = HashMap()
            viewCache
        } else {
            viewCache
        }
        vs?.let {
            val cached = it[controlId]
            if (cached != null) {
                return cached
            } else {
                val value = findViewById<View>(controlId)
                vs[controlId] = value
                return value
            }
        }
        return null
    }


    override fun onDestroy() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    /**
     * Nothing is loaded when the url extra is missing or empty.
     */
    override fun initViews() {
        val url: String? = intent.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            url?.let {
                loadPdfFromUrl(it)
            }
        }
    }

    /**
     * A missing or empty name extra gives the default title.
     */
    override fun onPreInit() {
        super.onPreInit()
        val title = intent.getStringExtra("name")
        if (!TextUtils.isEmpty(title)) {
            getToolBar().setTitle(title ?: "")
        } else {
            getToolBar().setTitle("文件详情")
        }
    }

    override fun onPageError(page: Int, t: Throwable?) {
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
    }

    override fun loadComplete(pageCount: Int) {
    }

    override fun initData() {

    }

    override fun initListeners() {
    }
}
