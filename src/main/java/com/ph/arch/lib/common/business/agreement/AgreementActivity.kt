/*
 * Shows a web page in a DescWebFragment, with a back bar that closes the screen. Callers launch it
 * through start(), which stores the page address as the "url" extra. initViews reads that extra
 * and hands it to the fragment as a "url" argument, then puts the fragment into the container.
 */
package com.ph.arch.lib.common.business.agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.R

class AgreementActivity : BaseActivity() {

    private var fragment: DescWebFragment? = null

    override fun getLayoutId(): Int? {
        return R.layout.business_activity_agreement
    }

    override fun initViews() {
        if (null == fragment) fragment = DescWebFragment()

        if (null != fragment) {
            val bundle = Bundle()
            // The extra is passed through under the same "url" key. If the activity was started
            // without it, null is stored.
            bundle.putString("url", intent.getStringExtra("url"))
            fragment!!.arguments = bundle
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(R.id.flayout_agreement_container, fragment!!)
            // Allowing state loss lets the replace go through even after the state has been saved,
            // but the transaction can then be missing after a restore.
            ft.commitAllowingStateLoss()
        }

        // Push the back bar below the status bar
        findViewById<LinearLayout>(R.id.llayout_back)
                .setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)

    }

    override fun initData() {

    }

    override fun initListeners() {

        //返回
        findViewById<LinearLayout>(R.id.llayout_back).singleClick {
            finish()
        }
    }

    companion object {
        /**
         * start() is the way in that sets the "url" extra initViews expects.
         */
        fun start(context: Context, url: String) {
            val intent =
                    Intent(context, AgreementActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
