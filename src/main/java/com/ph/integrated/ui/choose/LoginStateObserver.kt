/*
 * Handles each login result for LoginMiddleStatusActivity. Success fills AppConfig.user and asks
 * for the person, which the activity's personLiveData observer takes further. An error can rerun a
 * login-limit check once, and a filtered failure shows the back button, with a toast for most
 * codes.
 */
package com.ph.integrated.ui.choose

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.LoginInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.main.utils.LimitLoginUtil
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper

internal class LoginStateObserver(private val loginActivity: LoginMiddleStatusActivity) : Observer<NetStateResponse<LoginInfo>> {
    override fun onChanged(t: NetStateResponse<LoginInfo>?) {
        when (t?.state?.status) {
            NetState.Status.LOADING -> {
            }
            NetState.Status.SUCCESS -> {
                //用登录结果填充当前用户信息
                if (AppConfig.user == null) {
                    // A user is created when none exists, so the ?. assignments below are not
                    // skipped.
                    AppConfig.user = User()
                }
                AppConfig.user?.personId = t.data?.personId
                AppConfig.user?.personName = t.data?.personName
                UserLoginUtil.handleLoginInfo(t.data)
                if (!TextUtils.isEmpty(AppConfig.user?.personId)) {
                    PushUtil.bindAccount(AppConfig.user?.personId ?: "")
                }
                // A missing personId is sent to loadPerson as an empty string.
                loginActivity.viewModel.loadPerson(t.data?.personId ?: "")
            }
            NetState.Status.ERROR -> {
                // Only the first error is acted on: setting type to 0 turns later errors into
                // no-ops. The code string is compared with 40020127 and 40020126 to pick the
                // check, and other codes do nothing.
                if (loginActivity.type == -1) {//仅首次错误时处理
                    loginActivity.type = 0
                    if (t.state.code == 40020127.toString()) {
                        LimitLoginUtil.loginByLimitLocation(loginActivity.self, t.state.msg) { showBtn ->
                            if (showBtn) {
                                loginActivity.showBackButton()
                            }
                        }
                    } else if (t.state.code == 40020126.toString()) {
                        LimitLoginUtil.loginByLimitRouteMac(loginActivity.self, t.state.msg) { showBtn ->
                            if (showBtn) {
                                loginActivity.showBackButton()
                            }
                        }
                    }
                }
            }
            NetState.Status.FILTER -> {
                // Every filtered failure shows the back button, before any toast.
                loginActivity.showBackButton()
                if (t.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {//不是关联失败的话就弹出提示 否则不弹
                    ToastHelper.showMessage(loginActivity.self, t.state.msg)
                }
            }
            else -> {
            }
        }
    }
}
