/*
 * Shows the user agreement and privacy policy as two tabs, each a DescWebFragment given its URL
 * from the launching Intent. A tab click sets currentTab and the tab's selected and indicator
 * state, then showFragment opens one transaction. That transaction hides both fragments, then adds
 * the chosen one on first use or shows it again, and commits. Fragments are created lazily and
 * looked up again by tag, so after the activity is recreated, the restored instances are reused
 * instead of being added a second time.
 */
package com.ph.arch.lib.common.business.agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.ViewIds

/**
 * 隐私政策 - 用户信息服务协议 页面
 */
class UserPrivateAgreementActivity : BaseActivity() {

    /**
     * Selects the branch in showFragment. Only 0 and 1 are ever assigned, and any other value
     * falls back to the user tab.
     */
    private var currentTab = 0 // 0 用户信息服务协议 ,1 隐私政策
    private lateinit var userFragment: DescWebFragment
    private lateinit var privateFragment: DescWebFragment

    /**
     * Holds the transaction only between beginTransaction and commit inside showFragment.
     */
    private var transaction: FragmentTransaction? = null

    override fun getLayoutId(): Int? {
        return BusinessLayouts.business_activity_private_user_agreement
    }

    override fun initViews() {
        val llayoutBack: LinearLayout = findViewById(ViewIds.llayout_back)
        // 顶部留出状态栏高度
        llayoutBack.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        // The page opens on the user tab, so its fragment is added during initViews.
        showUserTab()
    }

    override fun initListeners() {
        findViewById<ImageView>(ViewIds.iv_back).singleClick(1000L) {
            finish()
        }
        findViewById<LinearLayout>(ViewIds.ll_private).singleClick(1000L) {
            showPrivateTab()
        }
        findViewById<LinearLayout>(ViewIds.ll_user).singleClick(1000L) {
            showUserTab()
        }
    }

    override fun initData() {
    }

    private fun showPrivateTab() {
        currentTab = 1
        findViewById<TextView>(ViewIds.tv_user_agreement).isSelected = false
        findViewById<TextView>(ViewIds.tv_private_agreement).isSelected = true
        findViewById<ImageView>(ViewIds.iv_user_bar).visibility = View.INVISIBLE
        findViewById<ImageView>(ViewIds.iv_private_bar).visibility = View.VISIBLE
        showFragment()
    }


    private fun showUserTab() {
        currentTab = 0
        findViewById<TextView>(ViewIds.tv_user_agreement).isSelected = true
        findViewById<TextView>(ViewIds.tv_private_agreement).isSelected = false
        findViewById<ImageView>(ViewIds.iv_user_bar).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.iv_private_bar).visibility = View.INVISIBLE
        showFragment()
    }

    /**
     * 隐藏fragment
     */
    private fun hideFragments(transaction: FragmentTransaction?) {
        // After recreation the lateinit fields are empty while the fragment manager may still hold
        // the tagged fragments. Rebinding them here stops showFragment from adding duplicates.
        if (!this::userFragment.isInitialized) (supportFragmentManager.findFragmentByTag("user_agreement") as? DescWebFragment)?.let { userFragment = it }
        if (!this::privateFragment.isInitialized) (supportFragmentManager.findFragmentByTag("private_agreement") as? DescWebFragment)?.let { privateFragment = it }
        // Both fragments are hidden first, so only the one shown or added below stays visible.
        if (this::userFragment.isInitialized) transaction?.hide(userFragment)
        if (this::privateFragment.isInitialized) transaction?.hide(privateFragment)
    }

    private fun showFragment() {
        transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction!!)
        when (currentTab) {
            0 -> {
                // On the first visit the fragment gets the user URL under key "url" and is added
                // with the tag that hideFragments searches for.
                if (!this::userFragment.isInitialized) {
                    userFragment = DescWebFragment().also {
                        it.arguments = Bundle().apply {
                            putString(
                                "url",
                                intent.getStringExtra("user_agreement")
                            )
                        }
                    }
                    transaction?.add(ViewIds.flayout_agreement_container, userFragment, "user_agreement")
                } else {
                    transaction?.show(userFragment)
                }
                // A new transaction is built and committed on every tab click, even when that tab
                // is already showing.
                transaction!!.commit()
            }

            1 -> {
                // Mirrors the user branch, but uses the private_agreement extra and tag.
                if (!this::privateFragment.isInitialized) {
                    privateFragment = DescWebFragment().also {
                        it.arguments = Bundle().apply {
                            putString(
                                "url",
                                intent.getStringExtra("private_agreement")
                            )
                        }
                    }
                    transaction?.add(ViewIds.flayout_agreement_container, privateFragment, "private_agreement")
                } else {
                    transaction?.show(privateFragment)
                }
                transaction!!.commit()
            }

            else -> {
                // Mirrors branch 0 and cannot be reached with the values this class assigns.
                if (!this::userFragment.isInitialized) {
                    userFragment = DescWebFragment().also {
                        it.arguments = Bundle().apply {
                            putString(
                                "url",
                                intent.getStringExtra("user_agreement")
                            )
                        }
                    }
                    transaction?.add(ViewIds.flayout_agreement_container, userFragment, "user_agreement")
                } else {
                    transaction?.show(userFragment)
                }
                transaction!!.commit()
            }
        }

    }

    companion object {
        /**
         * url fills the user agreement tab and privateUrl fills the privacy policy tab. The extra
         * keys must match the ones read in showFragment.
         */
        fun start(context: Context, url: String, privateUrl: String) {
            context.startActivity(
                Intent(context, UserPrivateAgreementActivity::class.java)
                    .putExtra("user_agreement", url)
                    .putExtra("private_agreement", privateUrl)

            )
        }
    }
}
