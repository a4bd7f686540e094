/*
 * Decides whether to show the privacy policy and user agreement dialog by comparing a version
 * string with the one stored in AppShareUtil, and routes agreement links to activities that
 * display them. showAgreementDialog either shows AgreementDialog with both URLs, the version and
 * the callback, or reports true at once without UI. The open methods only start activities, and
 * openUrl goes through openAgreementPage.
 */
package com.ph.arch.lib.common.business.agreement

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.utils.AppShareUtil

/**
 * 同意协议
 */
object AgreementHelper {

    /**
     * 弹出隐私政策和用户协议弹窗
     * @param fragmentManager FragmentManager
     * @param version 隐私协议版本号。
     */
    fun showAgreementDialog(
        fragmentManager: FragmentManager,
        version: String = "", callback: Callback<Boolean>?,
        privacyPolicyUrl: String = "https://www.company.example/static-page/privacy_policy",
        userAgreementUrl: String = "https://www.company.example/static-page/user_agreement"
    ) {
        // Any difference from the stored string shows the dialog: stored "2" and version "3" shows
        // it. With nothing stored, "-1" is compared, so the empty default version also shows it.
        if (version != AppShareUtil.getInstance()
                .getStringOr("privacy_policy_and_user_agreement", "-1")
        ) {
            AgreementDialog().apply {
                this.setPrivacyPolicyUrl(privacyPolicyUrl)
                this.setUserAgreementUrl(userAgreementUrl)
                this.setAgreementId(version)//隐私协议版本号。
                this.setCallback(callback)
            }.show(fragmentManager, "AgreementDialog")
        } else {
            // A matching version skips the dialog and calls back with true straight away.
            callback?.onCall(true)
        }
    }

    /**
     * 隐私政策，用户协议打开方式
     */
    fun openPrivateAgreement(context: Context, url: String, privateAgreement: String) {
        UserPrivateAgreementActivity.start(context, url, privateAgreement)
    }

    /**
     * 用户协议打开方式
     */
    fun openAgreementPage(context: Context, url: String) {
        AgreementActivity.start(context, url)
    }


    /**
     * 用户协议打开方式
     */
    fun openUrl(context: Context, url: String) {
        openAgreementPage(context, url)
    }
}
