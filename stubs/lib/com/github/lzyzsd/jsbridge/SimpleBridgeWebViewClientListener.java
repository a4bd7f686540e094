// Stand-in for JsBridge X5 (SimpleBridgeWebViewClientListener): page events of a TbsBridgeWebView, each doing nothing (or not overriding) unless a subclass says otherwise.
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;

public class SimpleBridgeWebViewClientListener {

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
