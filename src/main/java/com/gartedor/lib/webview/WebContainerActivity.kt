/*
 * Hosts WebViewFragment in the screen's container. It passes the launch intent's url and title on
 * as fragment arguments and always switches the title bar on.
 */
package com.gartedor.lib.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Route "/webView/home": holds a WebViewFragment showing the "url" extra, titled by the "title"
 * extra.
 */
@Route(path = "/webView/home")
class WebContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.web_activity_screen)
        // Only on a first start: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            val fragment = WebViewFragment()
            fragment.arguments = Bundle().apply {
                putString("url", intent.getStringExtra("url"))
                putString("title", intent.getStringExtra("title"))
                putBoolean("showTitle", true)
            }
            supportFragmentManager.beginTransaction().add(WebViewIds.fl, fragment).commit()
        }
    }
}
