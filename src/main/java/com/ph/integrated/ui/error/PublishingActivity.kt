/*
 * Shows a maintenance page with the message and the optional maintenance window passed in the
 * intent, and lets the user retry. A retry first asks MaintenanceChecker whether the service is
 * available. Only then does UserViewModel load terminal info, and the observer set in
 * initListeners routes the result to verification, the network-error page or device login. While
 * maintenance continues, the text and times are refreshed in place.
 */
package com.ph.integrated.ui.error

import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.utils.AppInitializer
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.integrated.R
import com.ph.maintenance.bean.MaintenanceStatusInfo
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TracePage
import app.toast.ToastHelper
import app.maintenance.check.MaintenanceChecker
import app.maintenance.check.MaintenanceListener
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.activity_publishing.*

@TracePage(path="com.ph.integrated.ui.error.PublishingActivity")
class PublishingActivity: BaseNetActivity() {
    private val activityName : String = "PublishingActivity"
    // Lazy without locking; it is first used when initListeners registers the observer on the main
    // thread.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_publishing

    override fun onPreInit() {
        super.onPreInit()
        // Called after super.onPreInit so the base setup finishes before the insets are applied.
        applyWindowInsets()
    }

    override fun initViews() {
        // A missing "msg" extra gives an empty label, and a missing "data" extra makes
        // showMaintenanceTime clear the time text.
        txt_msg.text = intent?.getStringExtra("msg") ?: ""
        showMaintenanceTime(intent?.getParcelableExtra("data"))
    }

    override fun initData() {
        btn_retry.singleClick(1000L) {
            Logger.logMessage(activityName, "checkMaintenanceStatus")
            // Terminal info is requested only from onAvailable; the other two callbacks keep the
            // user on this page.
            MaintenanceChecker.checkWithThrottle(object: MaintenanceListener {
                override fun onAvailable() {
                    Logger.logMessage(activityName, "checkMaintenanceStatus:onServiceOK")
                    // 直接加载登录信息
                    viewModel.loadTerminalInfo(null, null, 2, self)
                }

                override fun onMaintenance(message: String, data: MaintenanceStatusInfo?) {
                    Logger.logMessage(activityName, "checkMaintenanceStatus:onServiceError")
                    // The message and time are replaced with the newest maintenance status, so a
                    // null data clears the time.
                    txt_msg.text = message
                    showMaintenanceTime(data)
                    ToastHelper.showMessage(self, message)
                }

                override fun onError(message: String) {
                    AppLogger.log("checkMaintenanceStatus", "PublishingActivity:$message")
                    Logger.logMessage(activityName, "checkMaintenanceStatus:onOtherError:$message")
                    ToastHelper.showMessage(self, message)
                }
            })
        }
        // Runs on every initData, after the retry button is wired; PublishingActivity is the class
        // passed as the exception to this finish-all call.
        AppInitializer.getInstance().finishAllExceptClass(PublishingActivity::class.java)
    }

    private fun showMaintenanceTime(data: MaintenanceStatusInfo?) {
        // Both branches use a safe call on txt_time, so a layout without that view is skipped
        // instead of crashing.
        if (data != null) {
            //展示维护时间
            txt_time?.let { textView ->
                val startTime = data.startTime
                val endTime = data.endTime
                // Two lines, the start time and then the expected end time, each value inserted as
                // the template renders it.
                val time: String = "开始时间：$startTime\n预计结束时间：$endTime"
                textView.text = time
            }
        } else {
            txt_time?.text = ""
        }
    }

    override fun initListeners() {
        viewModel.terminalLiveData.observe(this, observeAll(
            successUnit = { terminalInfo ->
                UserLoginUtil.handleTerminalInfo(terminalInfo, self)
                ReplayLogSvc.getInstance().queryReplayConfig(terminalInfo?.shopId)
                navigateToVerification()
            },
            filterUnit = { _, _ ->

            },
            //终端信息加载失败，
            errorUnit = { code, message ->
                ToastHelper.showMessage(self, message)
                if (ApiErrorType.isNetworkError(code)) {
                    // That route is the one NetworkErrorByLoginActivity declares, so network
                    // failures hand off to that retry screen.
                    navigateToNetworkError()
                } else {
                    navigateToDeviceLogin()
                }
            },
            showLoading = true
        ))
    }

    /***
     * 跳转设备登录页
     */
    private fun navigateToDeviceLogin(){
        val navigator = ARouter.getInstance().build("/app/login/device")
        navigator.navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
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
                finish()
            }
        })
    }

    /***
     * 跳转错误页
     */
    private fun navigateToNetworkError(){
        val navigator = ARouter.getInstance().build("/app/login/networkError")
        navigator.navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                // This page closes only once the target page is reached.
                finish()
            }
        })
    }
}
