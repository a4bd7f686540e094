/*
 * Shows the stored base URL and lets the user pick a new one from a list. The launching intent
 * supplies that list as a JSON array of name/url objects. The list built in initData is what
 * onPostInit hands to the adapter, and the adapter's click callback leads into saveBaseUrl. A
 * valid choice is stored, login info is cleared, every activity is finished, and the process exits
 * shortly after.
 */
package com.ph.integrated.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.postDelayed
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.ui.recyclerview.ColorDividerItemDecoration
import com.ph.integrated.R
import com.ph.integrated.models.UrlBean
import com.fennomex.lib.trace.TracePage
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

@TracePage(path = "com.ph.integrated.ui.SwitchUrlActivity")
class SwitchUrlActivity : BaseActivity() {
    private val adapter = SwitchUrlAdapter()
    private val urls: ArrayList<UrlBean> = arrayListOf()

    override fun getLayoutId(): Int? {
        return com.ph.integrated.R.layout.activity_switch_url
    }

    override fun initViews() {
        // Shows the saved base URL, or the default when none has been stored.
        findViewById<TextView>(R.id.txt_address).text =
            AppShareUtil.getInstance().getStringOr("save_data_base_url", "https://scm.erp.example/")
    }

    override fun initData() {
        // A blank title row (type 1) always comes first, and the parsed entries follow as content
        // rows.
        urls.add(UrlBean("", "", 1))
        try {
            val data = intent.getStringExtra("data")
            // A missing or malformed extra throws and lands in the catch. Entries parsed before
            // the failure stay in the list, and a toast reports the error.
            val jsonArr = JSONArray(data)
            for (i in 0 until jsonArr.length()) {
                // An element that is not an object throws ClassCastException, which stops parsing
                // at that index.
                val urlObj: JSONObject = jsonArr[i] as JSONObject
                // optString returns "" for a missing key, so incomplete entries still appear in
                // the list with blank fields.
                val name = urlObj.optString("name")
                val url = urlObj.optString("url")
                urls.add(UrlBean(name, url))
            }
        } catch (e: Exception) {
            dismissDialog()
            ToastHelper.showMessage(this, "获取地址失败")
            e.printStackTrace()
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(ColorDividerItemDecoration(DensityUtils.dpToPx(2), true, -0x1))
        adapter.data = urls
        adapter.clickCallback = Callback {url ->
            saveBaseUrl(url)
        }
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    override fun initListeners() {

    }

    private fun saveBaseUrl(url: String) {
        //检测url是否正确
        if (url.trim() == "http://"
            || url.trim() == "https://"
            || url.trim() == ""
            || !url.trim().startsWith("http")
        ) {
            dismissDialog()
            ToastHelper.showMessage(this, "请输入正确的地址")
            return
        }
        try {
            // The URL object is built only to validate the string; a MalformedURLException goes to
            // the catch, and nothing is saved.
            URL(url)
            AppShareUtil.getInstance().putString("save_data_base_url", url)
            UserLoginUtil.clearLoginInfo()
            restartApp()
        } catch (e: Exception) {
            dismissDialog()
            ToastHelper.showMessage(this, "地址解析失败")
            e.printStackTrace()
        }
    }

    /**
     * 重启程序
     */
    private fun restartApp() {
        // Closes this screen and every other activity, then exits the process after a 100 ms
        // delay.
        finish()
        AppInitializer.getInstance().finishAllActivities()
        postDelayed(
            Runnable { System.exit(0) }, 100
        )
    }
}
