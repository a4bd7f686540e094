/*
 * Lets the user retry loading terminal info after a failed login. Tapping img_retry asks
 * UserViewModel to load it again, and the observer registered in initListeners routes the outcome.
 * On success it applies the terminal info, queries the replay config for its shop and opens
 * verification. A non-network error opens device login, while a network error keeps this screen
 * open for another retry.
 */
package com.ph.integrated.ui.error

import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.integrated.R
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TracePage
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.activity_network_error_by_login.*

@Route(path = "/app/login/networkError")
@TracePage(path="com.ph.integrated.ui.error.NetworkErrorByLoginActivity")
class NetworkErrorByLoginActivity: BaseNetActivity() {
    // Created without locking on first access; the click handler and initListeners both reach it
    // on the main thread.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_network_error_by_login

    override fun initViews() {  }

    override fun initData() {
        img_retry.singleClick(1000L) {
            retryLogin()
        }
    }

    override fun initListeners() {
        viewModel.terminalLiveData.observe(this, observeAll(
            successUnit = { terminalInfo ->
                UserLoginUtil.handleTerminalInfo(terminalInfo, self)
                ReplayLogSvc.getInstance().queryReplayConfig(terminalInfo?.shopId)
                navigateToVerification()
            },
            filterUnit = { _, message ->
                ToastHelper.showMessage(self, message)
            },
            errorUnit = { code, message ->
                ToastHelper.showMessage(self, message)
                if (!ApiErrorType.isNetworkError(code)) {
                    // Network errors skip this call, so after the toast the page stays open and
                    // img_retry can be tapped again.
                    navigateToDeviceLogin()
                }
            },
            showLoading = true
        ))
    }

    /**
     * 重新登录
     */
    private fun retryLogin(){
        viewModel.loadTerminalInfo(null, null, 2, self)
    }

    /***
     * 跳转设备登录页
     */
    private fun navigateToDeviceLogin(){
        val navigator = ARouter.getInstance().build("/app/login/device")
        navigator.navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                // finish runs only on arrival, so if the route cannot be reached this page stays
                // on screen instead of leaving the user nowhere.
                finish()
            }
        })
    }
    /***
     * 跳转验证页
     */
    private fun navigateToVerification(){
        val navigator = ARouter.getInstance()
                .build("/app/verification")
                .withBoolean("isFromHome", false)
        navigator.navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                // Same pattern: this page closes only after verification is reached.
                finish()
            }
        })
    }
}
