/*
 * Shows a loading screen that carries a login through to the process screen. The launch extras
 * pick the path: type 40020127 or 40020126 first runs the matching LimitLoginUtil check, and a
 * scan-code launch calls loginScm at once. An event on the "limit_location" channel then starts
 * the login, either through loadUserSelect with the password or through loginScm with the uuid.
 * Results move through the view model's live data: the login result goes to LoginStateObserver,
 * then person data arrives, then either postLoginProcess leads to a token or navigateToProcess is
 * called directly. The back button appears on errors or after 15 seconds, and leaving posts on the
 * reset channel.
 */
package com.ph.integrated.ui.choose

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.bean.CustomerBaseUrlInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.integrated.R
import com.ph.integrated.ViewIds
import com.ph.integrated.startup.SentryInitializer
import com.ph.main.utils.LimitLoginUtil
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper

class LoginMiddleStatusActivity : BaseNetActivity() {
    /**
     * Login-limit code from the launch intent. LoginStateObserver handles a login error only while
     * this is -1, and then sets it to 0.
     */
    internal var type = -1;
    /**
     * This is the delay before hideButtonTask makes the back button visible: 15_000 ms, or 15
     * seconds.
     */
    private val timeoutMillis = 15_000L
    private val handler = Handler()
    private var uuid: String? = ""
    private var password: String? = null
    private var isScanCode: Boolean = false
    private var statusHelper = SentryInitializer()
    companion object {
        // Channel name on LiveDataBus that gets an empty string when the user backs out of this
        // screen; launchResetKey exposes it read-only.
        private var resetKey = "reset_fresh"
        val launchResetKey: String
            get() {
                return resetKey
            }

        // Each argument is stored as an extra under its own name, and initViews reads it back
        // under the same key.
        fun launch(context: Context, type: Int, errorMsg: String, password: String, uuid: String, isScanCode: Boolean) {
            val intent = Intent(context, LoginMiddleStatusActivity::class.java).apply {
                putExtra("type", type)
                putExtra("errorMsg", errorMsg)
                putExtra("password", password)
                putExtra("isScanCode", isScanCode)
                putExtra("uuid", uuid)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_middle_status_login
    }

    override fun initViews() {
        // A launch without a type extra falls back to 40020127, so it runs the location check
        // below.
        type = intent.getIntExtra("type", 40020127)
        val errorMsg =intent.getStringExtra("errorMsg")
        uuid = intent.getStringExtra("uuid")
        isScanCode = intent.getBooleanExtra("isScanCode",false)
        password = intent.getStringExtra("password")
        // Any other type skips both checks, and the back button stays hidden until an error, an
        // event or the timeout shows it.
        when {
            type == 40020127 -> {
                LimitLoginUtil.loginByLimitLocation(self, errorMsg) { showBtn ->
                    if (showBtn) {
                        showBackButton()
                    }
                }
            }
            type == 40020126 -> {
                LimitLoginUtil.loginByLimitRouteMac(self, errorMsg) {
                    if (it) {
                        showBackButton()
                    }
                }
            }
        }
        Glide.with(this).asGif().load(R.drawable.login_loading_icon).into(findViewById<ImageView>(ViewIds.iv_loading))
        // Scan-code launches log in right away with the uuid instead of waiting for the
        // limit_location event.
        if (isScanCode) {//扫码登陆带过来
            viewModel.loginScm(AppConfig.user, 2, uuid, self)
        }
    }

    override fun initData() {
        findViewById<Button>(ViewIds.btn_back_login).singleClick(1000L) {
            // Posting on the reset channel before finish lets observers of launchResetKey react to
            // the user leaving; onBackPressed does the same.
            LiveDataBus.getInstance().getChannel(launchResetKey, String::class.java).postValue("")
            finish()
        }
    }

    override fun initListeners() {
        // Shows the back button after 15 seconds even if no result has come; onDestroy removes the
        // pending task.
        handler.postDelayed(hideButtonTask, timeoutMillis)
        LiveDataBus.getInstance().getChannel("get_location_info_error", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                showBackButton()
            }

        })
        // This event starts the actual login, matching how the screen was launched: password login
        // through loadUserSelect, or scan-code login through loginScm.
        LiveDataBus.getInstance().getChannel("limit_location", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                if (!isScanCode) {
                    loginWithUser(AppConfig.user, password)
                } else {
                    viewModel.loginScm(AppConfig.user, 2, uuid, self)
                }
            }

        })
        // Results from loginResultLiveData go through LoginStateObserver, which fills
        // AppConfig.user and then asks for the person.
        viewModel.loginResultLiveData.observe(this, LoginStateObserver(this))
        // Fed after postLoginProcess. A token result moves on to the process screen, while an
        // error only shows its message and keeps this screen open.
        viewModel.tokenLiveData.observe(this, observeWithError({
            navigateToProcess()
        }, { code, msg ->
            showToast(msg)
        }, false))
        // Result of loadUserSelect. Success stores the login info, binds push to a non-empty
        // personId, asks for replay config for the shop and navigates; errors only show the back
        // button.
        viewModel.loginLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                }
                NetState.Status.SUCCESS -> {
                    UserLoginUtil.handleLoginInfo(it.data)
                    if (!TextUtils.isEmpty(AppConfig.user?.personId)) {
                        PushUtil.bindAccount(AppConfig.user?.personId ?: "")
                    }
                    ReplayLogSvc.getInstance().queryReplayConfig(it.data?.shopId)
                    navigateToProcess()
                }
                NetState.Status.ERROR -> {
                    showBackButton()
                }
                NetState.Status.FILTER -> {
                    showBackButton()
                    // A failure whose code equals CUSTOMER_ERROR's gets no toast, only the back
                    // button.
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(self, it.state.msg)
                    }
                }
                else -> {
                }
            }
        })
        // Person data is written into AppConfig.user before rewritePerson so the stored copy has
        // the new code and name.
        viewModel.personLiveData.observe(this, observeResult({
            AppConfig.user?.personCode = it?.personCode
            AppConfig.user?.personName = it?.personName
            UserLoginUtil.saveFactoryShopInfo()
            val customerBaseInfo: CustomerBaseUrlInfo? = AppConfig.customerBaseUrl
            // With a customer domain URL, the cookie is posted first and navigation waits for
            // tokenLiveData. With none, navigation happens here.
            if (!TextUtils.isEmpty(customerBaseInfo?.domainUrl)) {
                viewModel.postLoginProcess(AppConfig.cookie)
            } else {
                navigateToProcess()
            }
        }, false))
    }


    /**
     * Makes the back button visible; initListeners posts it with a 15-second delay.
     */
    private val hideButtonTask = Runnable {
        findViewById<Button>(ViewIds.btn_back_login).visibility = View.VISIBLE
    }
    override fun onBackPressed() {
        LiveDataBus.getInstance().getChannel(launchResetKey, String::class.java).postValue("")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(hideButtonTask)
    }

    /**
     * Created on first use without locking, and shared with LoginStateObserver, which calls
     * loadPerson on it.
     */
    internal val viewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    /**
     * Routes to /home/choose/process. Only when the route arrives does it start Sentry, close any
     * VerificationActivity and finish this screen, so a route that never arrives leaves the user
     * here.
     */
    private fun navigateToProcess() {
        ARouter.getInstance().build("/home/choose/process").navigation(
            this,
            object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    statusHelper.initSentry(self)
                    AppInitializer.getInstance().finishActivityOfClass(VerificationActivity::class.java)
                    finish()
                }
            }
        )
    }

    private fun loginWithUser(user: User?, str: String?) {
        viewModel.loadUserSelect(user, 2, self, str)
    }

    internal fun showBackButton() {
        // Called by observers here and by LoginStateObserver; the ?. call skips the change if the
        // view is not found.
        findViewById<View>(ViewIds.btn_back_login)?.visibility = View.VISIBLE
    }
}
