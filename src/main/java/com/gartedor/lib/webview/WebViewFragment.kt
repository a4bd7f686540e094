/*
 * Builds an X5 bridge WebView in code, adds it to the inflated layout's container and loads the
 * "url" argument, with a progress bar driven by the chrome client and back and close buttons on
 * the title bar. When the page asks for files, the chrome client stores the page's callback in
 * singleCallback or multiCallback and starts a content chooser from the hosting activity. That
 * activity gets the result, matches it by getFileChooserRequestCode, reads the stored callback
 * through the getters and clears it through the setters. onDestroyView detaches and destroys the
 * web view.
 */
package com.gartedor.lib.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.github.lzyzsd.jsbridge.TbsBridgeWebView
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * Shows the page of the "url" argument in an X5 bridge WebView, under a title bar holding the
 * "title" argument when "showTitle" is true. A file the page asks for is picked through the
 * hosting activity, which hands the result back through the file path callbacks.
 */
class WebViewFragment : Fragment() {

    /**
     * Nullable because the web view exists only between onCreateView and onDestroyView.
     */
    private var webView: TbsBridgeWebView? = null
    /**
     * These hold the page callbacks waiting for a chosen file: singleCallback comes from
     * openFileChooser and multiCallback from onShowFileChooser. Each stays set until the activity
     * clears it through the setters.
     */
    private var singleCallback: ValueCallback<Uri>? = null
    private var multiCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes2.web_fragment_web_view, container, false)
        val bundle = arguments
        // A missing "showTitle" argument reads as false, so the bar is hidden unless the caller
        // asks for it.
        view.findViewById<View>(WebViewIds.rlTitle).visibility =
            if (bundle?.getBoolean("showTitle") == true) View.VISIBLE else View.GONE
        view.findViewById<TextView>(WebViewIds.tvTitle).text = bundle?.getString("title") ?: ""
        view.findViewById<View>(WebViewIds.llBack).setOnClickListener {
            // Steps back through the page history first; for example, after two link taps the
            // third back tap finishes the activity.
            if (webView?.canGoBack() == true) webView?.goBack() else activity?.finish()
        }
        view.findViewById<View>(WebViewIds.llClose).setOnClickListener { activity?.finish() }

        val web = TbsBridgeWebView(requireContext())
        webView = web
        web.setBackgroundResource(WebViewDrawableIds.business_bg_workspace)
        web.settings.javaScriptEnabled = true
        web.setDefaultHandler(DefaultHandler())
        val progressBar = view.findViewById<ProgressBar>(WebViewIds.progressBar)
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Hidden once loading reaches 100 and shown again at the next lower value.
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                progressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }

            override fun openFileChooser(callback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                singleCallback = callback
                openFileChooser()
            }

            override fun onShowFileChooser(
                view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?
            ): Boolean {
                multiCallback = callback
                openFileChooser()
                // Returning true keeps the request pending on multiCallback until the hosting
                // activity delivers a result.
                return true
            }
        }
        view.findViewById<FrameLayout>(WebViewIds.flayout_web_container).addView(
            web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Without a "url" argument nothing is loaded.
        bundle?.getString("url")?.let { web.loadUrl(it) }
        return view
    }

    /** The result comes back to the hosting activity's onActivityResult. */
    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        activity?.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST_CODE)
    }

    fun getFileChooserRequestCode(): Int = FILE_CHOOSER_REQUEST_CODE

    fun getFilePathCallback(): ValueCallback<Uri>? = singleCallback

    fun setFilePathCallback(callback: ValueCallback<Uri>?) {
        singleCallback = callback
    }

    fun getFilePathCallbacks(): ValueCallback<Array<Uri>>? = multiCallback

    fun setFilePathCallbacks(callback: ValueCallback<Array<Uri>>?) {
        multiCallback = callback
    }

    override fun onDestroyView() {
        // Taken out of its container before destroy, so the view hierarchy no longer holds it.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val FILE_CHOOSER_REQUEST_CODE = 0x1001
    }
}
