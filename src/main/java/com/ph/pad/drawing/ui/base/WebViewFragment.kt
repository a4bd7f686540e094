/*
 * Looks up a document address from DrawingService, choosing the call by the "type" argument, then
 * loads that address into a TbsBridgeWebView or shows an empty view. onCreateView builds the web
 * view in code and adds it to the container. onViewCreated installs the bridge handler, a logging
 * client listener and a progress client, then starts the lookup. onDestroy detaches and tears down
 * the web view and sets the field to null. putArguments must have supplied the order number, the
 * part drawing and the type before the view is created, because onViewCreated reads the arguments
 * with !!.
 */
package com.ph.pad.drawing.ui.base

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.github.lzyzsd.jsbridge.SimpleBridgeWebViewClientListener
import com.github.lzyzsd.jsbridge.TbsBridgeWebView
import app.device.id.AppLogger
import com.ph.pad.drawing.DrawableIds
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.bean.HGAddressBean
import com.ph.pad.drawing.net.api.DrawingService
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import app.toast.ToastHelper
import f.h.net.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WebViewFragment : Fragment() {
    private var webView: TbsBridgeWebView? = null
    private var webContainer: LinearLayout? = null
    /**
     * The tag under which the page and key events are written to AppLogger.
     */
    private val logTag = "WebContainerFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.tech_fragment_web_container, null)
        val bundle = arguments
        if (bundle != null) {
            val url = bundle.getString("url")
        }
        // The view is created with the host activity, so this requires the fragment to be
        // attached.
        webView = TbsBridgeWebView(activity)
        webContainer = view.findViewById(ViewIds.flayout_web_container)
        initWebViewLayout()
        // Setting a colour here replaces the drawable background that initWebViewLayout has just
        // set, so the web view ends up transparent.
        webView?.let { it.setBackgroundColor(Color.TRANSPARENT)}
        webContainer!!.addView(webView)
        return view
    }

    private fun initWebViewLayout() {
        webView?.setBackgroundResource(DrawableIds.business_bg_workspace)
        // MATCH_PARENT in both directions makes the web view fill the container it is added to.
        val webViewLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView!!.layoutParams = webViewLayoutParams
    }

    override fun onDestroy() {
        // The view is removed from its parent before destroy is called. JavaScript is then turned
        // off and the history, view and cache are cleared. Any exception is printed and swallowed.
        try {
            if (webView != null) {
                val parent: ViewParent? = webView!!.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(webView)
                }
                webView!!.stopLoading()
                webView!!.settings?.javaScriptEnabled = false
                webView!!.clearHistory()
                webView!!.clearView()
                webView!!.clearCache(true)
                webView!!.removeAllViews()
                webView!!.clearView()
                webView!!.destroy()
            }
            // Once this is null, later calls through webView?, such as loadUrl, do nothing.
            webView = null
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DefaultHandler receives the bridge messages from the page that name no registered
        // handler.
        webView!!.setDefaultHandler(DefaultHandler())
        webView!!.setBridgeWebViewClientListener(object : SimpleBridgeWebViewClientListener() {

            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                AppLogger.log(logTag, "shouldOverrideKeyEvent："+event?.keyCode);
                return super.shouldOverrideKeyEvent(view, event)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                AppLogger.log(logTag, "onPageStarted:" + url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                AppLogger.log(logTag, "onPageFinished:" + url);
            }

            override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
            }

        })
        // While progress is below 100, the progress bar is shown and updated; at 100 it is hidden.
        webView!!.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    // The fragment's view may already be destroyed when a progress callback
                    // arrives, so it is read without requiring it.
                    this@WebViewFragment.view?.findViewById<ProgressBar>(com.ph.pad.drawing.ViewIds.progressBar)?.visibility =
                        View.GONE
                } else {
                    this@WebViewFragment.view?.findViewById<ProgressBar>(com.ph.pad.drawing.ViewIds.progressBar)?.visibility =
                        View.VISIBLE
                    this@WebViewFragment.view?.findViewById<ProgressBar>(com.ph.pad.drawing.ViewIds.progressBar)?.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        })
        val bundle = arguments
        // getInt returns 0 when "type" is missing, and the when in loadAddressByType has no branch
        // for 0.
        val type = bundle!!.getInt("type")
        loadAddressByType(type)
    }

    private fun loadAddressByType(type: Int) {
        val service = RetrofitManager.getDefaultRetrofit().create(DrawingService::class.java)
        var observable: Observable<HGAddressBean>? = null
        val bundle = arguments
        // Types 1 to 6 each pick one service call, and any other value leaves observable null for
        // the !! below.
        when (type) {
            // For type 1, both "/" and "&" in the part drawing become "-", so "A/B&C" is sent as
            // "A-B-C". Types 4 and 5 replace only "&".
            1 -> observable = service.getPartFileId2(
                bundle?.getString("productOrderNo"),
                bundle?.getString("partDrawing")?.replace("/", "-")?.replace("&", "-")
            )
            2 -> observable = service.getJsFileId(bundle?.getString("productOrderNo"))
            3 -> observable = service.getGyFileId(bundle?.getString("productOrderNo"))
            6 -> observable = service.getMaterialSubstitute(bundle?.getString("productOrderNo"))
            //设计文件
            4 -> observable = service.getDesignDocument(bundle?.getString("partDrawing")?.replace("&", "-"))
            //工序文件
            5 -> observable = service.getPartProcedureDocument(bundle?.getString("partDrawing")?.replace("&", "-"))
        }
        observable!!.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HGAddressBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(hgAddressBean: HGAddressBean) {
                    // Success is the string "0". A blank address shows the empty view and hides
                    // the web container; otherwise the container is shown and the address is
                    // loaded.
                    if (hgAddressBean.errcode == "0") {
                        if (TextUtils.isEmpty(hgAddressBean.data)) {
                            view?.findViewById<View>(com.ph.pad.drawing.ViewIds.layout_empty)?.visibility =
                                View.VISIBLE
                            webContainer!!.visibility = View.GONE
                        } else {
                            view?.findViewById<View>(com.ph.pad.drawing.ViewIds.layout_empty)?.visibility =
                                View.GONE
                            webContainer!!.visibility = View.VISIBLE
                            loadUrl(hgAddressBean.data!!)
                        }
                    } else {
                        // On a non-zero code, the toast shows the data field as the message.
                        if (activity != null) {
                            ToastHelper.showMessage(
                                requireActivity(),
                                hgAddressBean.data
                            )
                        }
                    }
                }

                // A network or parsing failure only toasts the exception message; the empty view
                // and the container keep their current visibility.
                override fun onError(e: Throwable) {
                    if (activity != null) {
                        ToastHelper.showMessage(requireActivity(), e.message)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Public, so a caller can load another address directly. It does nothing after onDestroy has
     * set webView to null.
     */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * This replaces the whole bundle. The type is stored as an Int, and onViewCreated reads it to
     * choose the service call.
     */
    fun putArguments(productOrderNo: String?, partDrawing: String?, type: Int) {
        val bundle = Bundle()
        bundle.putString("productOrderNo", productOrderNo)
        bundle.putString("partDrawing", partDrawing)
        bundle.putInt("type", type)
        arguments = bundle
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
