/*
 * Signs the device in on this screen, either with an account name and code through the user view
 * model, or automatically by posting device info straight to the login endpoint. Both paths handle
 * a successful response the same way: they store the terminal info, query replay config for its
 * shop, set the customer base URL, and route to verification. A pending flag set in onStop is read
 * in onResume, so coming back to the screen retries device login. The bind button clears
 * canAutoLogin to stop that retry, and the "GrantedPermission" bus event sets it again.
 */
package com.ph.integrated.ui.choose

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.WebUrls
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.activity.StoragePermissionHandleActivity
import com.ph.arch.lib.common.business.agreement.WhiteLinkSpan
import com.ph.arch.lib.common.business.bean.TerminalInfo
import com.ph.arch.lib.common.business.repository.UserApi
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.postDelayed
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.common.business.utils.VersionUtil
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.integrated.R
import com.ph.integrated.widgets.LoginEditView
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.gartedor.lib.webview.WebScreenActivity
import com.fennomex.lib.trace.TracePage
import app.toast.ToastHelper
import app.throttle.JsonObjectBodyFactory
import f.h.net.retrofit.RetrofitConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login_by_account.*

@Route(path = "/app/login/device")
@TracePage(path = "com.ph.integrated.ui.choose.LoginByAccountActivity")
class LoginByAccountActivity : BaseNetActivity() {
    // Gates the onStop retry; cleared only by the bind button and set again by the
    // "GrantedPermission" event.
    private var canAutoLogin = true
    // The lazy skips synchronization, so it relies on being touched only from activity callbacks
    // on one thread.
    private val userViewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }
    // State for the version-label double tap: the first tap schedules resetClickCountRunnable
    // after 500 ms. Example: tap at 0 ms gives count 1; tap at 300 ms reaches 2, which resets the
    // count and opens the UUID dialog.
    private var clickCount = 0
    private val MAX_CLICK_COUNT = 2
    private val handler = Handler()
    private val resetClickCountRunnable = Runnable { clickCount = 0 }
    // Assigned in initData and observes terminalLiveData, the result channel for doLogin.
    private lateinit var loginObserver: Observer<NetStateResponse<TerminalInfo>>
    
    private var pendingAutoLogin = false

    override fun getLayoutId(): Int? {
        return R.layout.activity_login_by_account
    }

    // Back does not return to an earlier screen; it tears down the whole process through exitApp.
    override fun onBackPressed() {
        super.onBackPressed()
        exitApp()
    }

    /**
     * 若离开页面时标记了待登录（例如从权限设置页面返回），则重新走一次设备登录流程。
     */
    override fun onResume() {
        super.onResume()
        if (pendingAutoLogin) {
            pendingAutoLogin = false
            login()
        }
    }

    /**
     * 允许自动登录时，标记回到页面后需要重新登录。
     */
    override fun onStop() {
        super.onStop()
        // Any stop sets the flag while auto login is allowed, including the app going to the
        // background, so onResume then calls login().
        if (canAutoLogin) {
            pendingAutoLogin = true
        }
    }

    override fun initViews() {
        // The bind-info panel is hidden only when storage permission is already granted; otherwise
        // it stays so the user can bind.
        PermissionUtil.checkStoragePermissionState(this, object : Callback<Boolean> {
            override fun onCall(isGranted: Boolean) {
                if (isGranted) {
                    findViewById<RelativeLayout>(R.id.ll_get_bind_info)
                        .visibility = View.GONE
                }
            }
        })
        initAgreementText()
    }

    override fun initListeners() {
        findViewById<LoginEditView>(R.id.login_user_name_tv)
            .addTextWatcher(commonTextWatcher)
        findViewById<LoginEditView>(R.id.login_pwd_tv)
            .addTextWatcher(commonTextWatcher)
        // Account login only runs once the agreement checkbox is ticked; empty fields are then
        // rejected in attemptLogin.
        findViewById<Button>(R.id.login_btn).singleClick(1000) {
            if (!cb_agreement.isChecked) {
                ToastHelper.showMessage(this@LoginByAccountActivity, "请先勾选同意用户协议和隐私协议")
            } else {
                attemptLogin()
            }
        }
        findViewById<Button>(R.id.btn_check_bind).singleClick(1000) {
            // Cleared before leaving, so the onStop caused by opening the permission screen does
            // not queue a login for the return.
            canAutoLogin = false
            val intent = Intent(this@LoginByAccountActivity, StoragePermissionHandleActivity::class.java)
            intent.putExtra("permissionType", "quickEntry")
            startActivity(intent)
        }
        // 500ms 内连续点击版本号两次，弹出设备标识
        findViewById<TextView>(R.id.txt_version_name)
            .setOnClickListener {
                clickCount++
                if (clickCount >= MAX_CLICK_COUNT) {
                    clickCount = 0
                    UuidUtil.showUuidDialog(self)
                } else {
                    if (clickCount == 1) {
                        handler.postDelayed(resetClickCountRunnable, 500)
                    }
                }
            }
        findViewById<LinearLayout>(R.id.ll_load_center)
            .singleClick(1000) {
                WebScreenActivity.launch(
                    this@LoginByAccountActivity,
                    WebUrls.helpUrl
                )
            }
    }

    override fun onPreInit() {
        super.onPreInit()
        txt_version_name.text = VersionUtil.getVersionDisplay(self)
    }

    override fun initData() {
        // The success branch repeats login()'s success steps so both login paths end in the same
        // state; errors are shown as a toast.
        loginObserver = observeWithError(successUnit = { data: TerminalInfo? ->
            UserLoginUtil.handleTerminalInfo(data, self)
            ReplayLogSvc.getInstance().queryReplayConfig(data?.shopId)
            AppConfig.customerBaseUrl = data?.domain
            navigateToVerification()
        }, errorUnit = { _, errorMsg ->
            ToastHelper.showMessage(self, errorMsg)
        }, showLoading = true)
        userViewModel.terminalLiveData.observe(this, loginObserver)
        // Sent when permission is granted elsewhere. It re-enables auto login and rechecks
        // permission to hide the panel. It then runs login(true) only if a UUID exists, so server
        // errors get shown; otherwise it asks the user to bind again.
        LiveDataBus.getInstance().getChannel("GrantedPermission", Boolean::class.java)
            .observe(this, {
                canAutoLogin = true
                PermissionUtil.checkStoragePermissionState(this, object : Callback<Boolean> {
                    override fun onCall(isGranted: Boolean) {
                        if (isGranted) {
                            findViewById<RelativeLayout>(R.id.ll_get_bind_info)
                                .visibility = View.GONE
                        }
                        if (TextUtils.isEmpty(UuidUtil.getUuid(self))) {
                            ToastHelper.showMessage(
                                this@LoginByAccountActivity,
                                "未获取到登记信息，请重新绑定"
                            )
                        } else {
                            login(true)
                        }
                    }
                })
            })
    }

    private val commonTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // A newline or carriage return in either field acts like Enter and moves focus. The infix
        // `or` evaluates both checks.
        override fun afterTextChanged(s: Editable?) {
            val inputText = s?.toString() ?: ""
            if (inputText.contains("\n") or inputText.contains("\r")) {
                updateLoginInputView()
            }
        }
    }

    private fun initAgreementText() {
        val fullText = "我已阅读并同意隐私政策，用户协议"
        // Each span covers four characters, the length of the keyword it links, and is skipped if
        // indexOf finds nothing (-1).
        val privacyStart = fullText.indexOf("隐私政策")
        val userAgreementStart = fullText.indexOf("用户协议")
        val spannableString = SpannableString(fullText)

        if (privacyStart != -1) {
            spannableString.setSpan(
                WhiteLinkSpan(this, "https://www.portal.example/static-page/privacy_policy/?appName=示例应用"),
                privacyStart,
                privacyStart + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (userAgreementStart != -1) {
            spannableString.setSpan(
                WhiteLinkSpan(this, "https://www.portal.example/static-page/user_agreement/?appName=示例应用"),
                userAgreementStart,
                userAgreementStart + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is needed for the link spans to react to taps.
        tv_agreement.text = spannableString
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
    }

    // When autoLogin is false, a failed response is silent. Network errors are always silent,
    // because onError does nothing.
    private fun login(autoLogin: Boolean = false) {
        // The device info is extended with null activation and factory fields and terminal type 2,
        // the same type doLogin passes.
        val jsonObject = UuidUtil.getDeviceInfo(self)
            .put("activationCode", null)
            .put("factoryAccount", null)
            .put("terminalType", 2)
        // The request runs on the IO scheduler, and results come back on the main thread, where
        // onNext shows toasts and navigates.
        RetrofitConfig.getDefaultRetrofit().create(UserApi::class.java)
            .checkScmLogin(JsonObjectBodyFactory.toRequestBody(jsonObject))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<BaseResponse<TerminalInfo>> {
                override fun onNext(t: BaseResponse<TerminalInfo>) {
                    if (t.isSucess()) {
                        UserLoginUtil.handleTerminalInfo(t.data, self)
                        ReplayLogSvc.getInstance().queryReplayConfig(t.data?.shopId)
                        AppConfig.customerBaseUrl = t.data?.domain
                        navigateToVerification()
                    } else if (autoLogin) {
                        ToastHelper.showMessage(this@LoginByAccountActivity, t.errorMsg)
                    }
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    // Checks the account first, then the code, showing the matching hint for the first empty one;
    // doLogin runs only when both are non-empty.
    private fun attemptLogin() {
        val username = findViewById<LoginEditView>(R.id.login_user_name_tv).getEditText()
        val password = findViewById<LoginEditView>(R.id.login_pwd_tv).getEditText()

        if (TextUtils.isEmpty(username)) {
            ToastHelper.showMessageRes(this, R.string.login_input_account_hint)
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.showMessageRes(this, R.string.login_input_effective_code_hint)
        } else {
            doLogin(username, password)
        }
    }

    // Finishes this and all other activities, then ends the process 100 ms later with System.exit.
    private fun exitApp() {
        finish()
        AppInitializer.getInstance().finishAllActivities()
        postDelayed(Runnable { System.exit(0) }, 100)
    }

    // This screen finishes only in onArrival, so it stays open if the route never arrives.
    private fun navigateToVerification() {
        ARouter.getInstance().build("/app/verification")
            .withBoolean("isFromHome", false)
            .navigation(this@LoginByAccountActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }
            })
    }

    private fun doLogin(username: String?, password: String?) {
        // No direct result; the outcome reaches loginObserver through terminalLiveData.
        userViewModel.loadTerminalState(username, password, 2, self)
    }

    // Enter in the account field moves focus to the code field; Enter in the code field only drops
    // focus and does not submit.
    private fun updateLoginInputView() {
        if (findViewById<LoginEditView>(R.id.login_user_name_tv)
            .isInputFocused()
        ) {
            findViewById<LoginEditView>(R.id.login_user_name_tv)
                .clearInputFocus()
            findViewById<LoginEditView>(R.id.login_pwd_tv)
                .requestInputFocus()
        } else {
            findViewById<LoginEditView>(R.id.login_pwd_tv)
                .clearInputFocus()
        }
    }
}
