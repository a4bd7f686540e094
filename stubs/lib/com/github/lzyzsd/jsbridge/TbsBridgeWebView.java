// Stand-in for JsBridge X5 (TbsBridgeWebView): an X5 WebView that passes its page events to a listener and keeps the handler for bridge messages (no page here sends any).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Routes the X5 client's page events to the listener, falling back to a no-op listener for null.
 * The default handler is only stored and never called, unlike JsBridge, which hands it page
 * messages that name no handler.
 */
public class TbsBridgeWebView extends WebView {

    private BridgeHandler defaultHandler = new DefaultHandler();
    private SimpleBridgeWebViewClientListener listener = new SimpleBridgeWebViewClientListener();

    public TbsBridgeWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return listener.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return listener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void setBridgeWebViewClientListener(SimpleBridgeWebViewClientListener listener) {
        this.listener = listener != null ? listener : new SimpleBridgeWebViewClientListener();
    }
}
