/*
 * Hosts a web page fragment in a fixed orientation. The url and title extras are passed on with
 * showTitle set to true. launch supplies only a url, so in that case the fragment receives a null
 * title.
 */
package com.gartedor.lib.webview

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/webView/main")
class WebScreenActivity : AppCompatActivity() {

    /**
     * Copies the intent extras into the fragment arguments and adds the fragment into the fl
     * container.
     */
    private fun addWebFragment() {
        val bundle = Bundle()
        val url: String? = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        bundle.putString("url", url)
        bundle.putString("title", title)
        bundle.putBoolean("showTitle", true)
        val fg: Fragment = WebViewFragment()
        fg.arguments = bundle
        // The fragment is added only on a fresh start; after recreation the fragment
        // manager restores the earlier one.
        supportFragmentManager.beginTransaction().add(WebViewIds.fl, fg).commit()
    }

    /**
     * One package name gets portrait and every other package gets landscape; the orientation is
     * set before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (applicationInfo.packageName == "com.hpzz.pda") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//// 防止横竖屏切换
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//// 防止横竖屏切换
        }
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.web_activity_screen)
        if (savedInstanceState == null) {
            addWebFragment()
        }
    }

    companion object Launcher {
        /**
         * Puts only the url extra on the intent.
         */
        fun launch(context: Context, url: String) {
            val goWebTropScreen = Intent(context, WebScreenActivity::class.java)
            goWebTropScreen.putExtra("url", url)
            context.startActivity(goWebTropScreen)
        }
    }
}
