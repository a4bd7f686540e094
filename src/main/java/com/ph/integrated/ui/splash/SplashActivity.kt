/*
 * Keeps the user on the privacy agreement until they agree, then loads the terminal state and
 * routes to the next screen. checkPrivacyAgreement starts from onPreInit. When the user agrees, it
 * initializes app services, sets AppConfig as ready and asks userViewModel to load the terminal
 * state. The observer registered in initListeners stores the returned domain and login info, then
 * checkLoginState chooses verification or process choice. Load errors route to a network-error
 * page or to device login. Every route finishes this activity only once the target screen has
 * arrived, so a failed navigation leaves the splash screen open.
 */
package com.ph.integrated.ui.splash

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.ScreenConfig
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.agreement.AgreementDetailDialog
import com.ph.arch.lib.common.business.agreement.AgreementHelper
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.manager.AppConfigManager
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.common.business.utils.w.FirstOpenTracer
import com.ph.integrated.R
import com.ph.integrated.startup.AppInitializer
import com.ph.integrated.startup.SentryInitializer
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TraceDataManager
import com.fennomex.lib.trace.TracePage
import kotlinx.android.synthetic.main.activity_splash.*
import app.res.ids.AppUpdateModule
import f.h.net.error.ApiErrorType
import app.throttle.QpsLimiter
import app.toast.ToastHelper

/**
 * 闪屏页
 */
@TracePage(path = "com.ph.integrated.ui.splash.SplashActivity")
class SplashActivity : BaseNetActivity() {

    /**
     * Created lazily without locking, so it must first be touched from a single thread. The same
     * instance both starts the terminal load and exposes terminalLiveData, which the observer
     * listens to.
     */
    private val userViewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    /**
     * Used only after the process-choice route arrives, to call initSentry just before this
     * activity finishes.
     */
    private val navigationHelper = SentryInitializer()

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // 重置更新检查时间
        AppUpdateModule.lastCheckTime = -1

        FirstOpenTracer.finishFirstOpen()
    }

    override fun initViews() {
        //QPS接口限流器设置
        QpsLimiter.setDeviceModel("pad")
        AppConfigManager(this)
    }

    override fun onPreInit() {
        super.onPreInit()
        //记录界面宽度
        layout_root.post {
            // The post defers the read until layout has measured the root. A width of 0 means it
            // is not measured yet and is ignored, and the shared value is only written when it
            // changed.
            if (layout_root.width != 0 && ScreenConfig.layoutWidth != layout_root.width) {
                ScreenConfig.layoutWidth = layout_root.width
            }
        }
        checkPrivacyAgreement()
    }

    override fun initListeners() {
        // Of the three handlers, the middle one ignores its arguments; only the success and error
        // handlers act.
        userViewModel.terminalLiveData.observe(this, observeAll({ terminalInfo: TerminalInfo? ->
            //写入应用配置
            AppConfig.customerBaseUrl = terminalInfo?.domain
            //初始化登录信息
            UserLoginUtil.handleTerminalInfo(terminalInfo, self)
            // The shop id can be null here when the terminal info itself is null.
            ReplayLogSvc.getInstance().queryReplayConfig(terminalInfo?.shopId)
            // Runs after the domain and login info are stored, because checkLoginState reads
            // AppConfig.token and AppConfig.user.
            checkLoginState()
        }, { _, _ ->

        }, { errorCode, msg ->
            ToastHelper.showNormal(this, msg)
            // Network errors and the code "1000100" open the network-error page, and any other
            // code falls back to device login. For example, "1000100" leads to openNetworkError.
            if (ApiErrorType.isNetworkError(errorCode) || errorCode == "1000100") {
                openNetworkError()
            } else {
                openDeviceLogin()
            }
        }, true))
    }

    override fun initData() {}


    private fun openDeviceLogin() {
        // finish is only reached in onArrival, so the splash screen stays if the route cannot be
        // reached.
        ARouter.getInstance().build("/app/login/device").navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                finish()
            }
        })
    }

    private fun openNetworkError() {
        ARouter.getInstance().build("/app/login/networkError")
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }
            })
    }

    private fun checkLoginState() {
        UserLoginUtil.initLoginInfo()
        // A null or empty token after initLoginInfo sends the user to verification. Otherwise the
        // push account is bound when a person id exists, and the user goes on to process choice.
        if (TextUtils.isEmpty(AppConfig.token)) {
            openVerification()
        } else {
            if (!TextUtils.isEmpty(AppConfig.user?.personId)) {
                PushUtil.bindAccount(AppConfig.user?.personId!!)
            }
            openChooseProcess()
        }
    }

    private fun openChooseProcess() {
        ARouter.getInstance().build("/home/choose/process")
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    // 初始化Sentry统计
                    navigationHelper.initSentry(self)
                    finish()
                }
            })
    }

    private fun openVerification() {
        ARouter.getInstance().build("/app/verification")
            .withBoolean("isFromHome", false)
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }
            })
    }

    /**
     * 展示隐私协议
     */
    private fun checkPrivacyAgreement() {
        AgreementHelper.showAgreementDialog(
            supportFragmentManager,
            "20220223",
            object : Callback<Boolean> {
                override fun onCall(agreed: Boolean) {
                    // App initialization and network tracing begin only after consent. isReady is
                    // set before the terminal load that feeds the observer.
                    if (agreed) {
                        // 同意
                        // 初始化APP配置
                        AppInitializer.initialize(self)
                        TraceDataManager.getInstance().setNetworkEnabled(true)
                        AppConfig.isReady = true
                        userViewModel.loadTerminalState(null, null, 2, self)
                    } else {
                        // 不同意
                        showAgreementDialog()
                    }
                }
            }, "https://www.company.example/static-page/privacy_policy/?appName=SampleApp"
        );
    }

    /**
     * 展示协议详情弹窗
     */
    private fun showAgreementDialog() {
        val dialog = AgreementDetailDialog();
        dialog.descType = "pad"
        dialog.callback = object : Callback<Boolean> {
            override fun onCall(agreed: Boolean) {
                // Whatever the dialog reports, the agreement is shown again, so startup loops here
                // until the user agrees.
                checkPrivacyAgreement()
            }
        }
        dialog.show(supportFragmentManager, "AgreementDetailDialog")
    }

}
