/*
 * Checks that WebScreenActivity loads its url extra into a bridge web view placed in its container
 * and shows its title extra. It also checks that recreating the activity leaves a single
 * WebViewFragment.
 */
package com.gartedor.lib.webview

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.github.lzyzsd.jsbridge.TbsBridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebScreenActivityTest {

    @Test
    fun opensThePageOfItsIntentUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebScreenActivity::class.java)
            .putExtra("url", "http://127.0.0.1/help/index.html")
            .putExtra("title", "帮助中心")
        val activity = Robolectric.buildActivity(WebScreenActivity::class.java, intent).setup().get()

        val container = activity.findViewById<FrameLayout>(WebViewIds.flayout_web_container)
        // The web view is the first child of the container.
        val webView = container.getChildAt(0) as TbsBridgeWebView
        assertEquals("http://127.0.0.1/help/index.html", webView.url)
        assertEquals("帮助中心", activity.findViewById<TextView>(WebViewIds.tvTitle).text.toString())
    }

    @Test
    fun aRecreatedScreenHoldsOneWebPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebScreenActivity::class.java).putExtra("url", "http://127.0.0.1/help/index.html")
        // recreate() tears the activity down and rebuilds it. A fragment restored from saved state
        // plus a new one added on creation would make this count 2.
        val activity = Robolectric.buildActivity(WebScreenActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().size)
    }
}
