/*
 * A full-screen dialog that shows the agreement text with the user-agreement and privacy-policy
 * titles linked to their URLs. The setters must run before the view is created, because
 * onViewCreated reads the URLs. Agreeing stores agreementId under
 * "privacy_policy_and_user_agreement", dismisses the dialog and reports true; disagreeing
 * dismisses and reports false.
 */
package com.ph.arch.lib.common.business.agreement

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.R
import com.ph.arch.lib.common.business.utils.AppShareUtil

/**
 * 隐私政策和用户协议弹窗：同意后记下协议版本号并回调true，不同意回调false
 */
class AgreementDialog : AppCompatDialogFragment() {

    /**
     * Empty until the setter runs; each link takes the value at the time the view is built.
     */
    private var privacyPolicyUrl: String = ""
    private var userAgreementUrl: String = ""
    private var agreementId: String = ""
    private var callback: Callback<Boolean>? = null

    fun setPrivacyPolicyUrl(url: String) {
        privacyPolicyUrl = url
    }

    fun setUserAgreementUrl(url: String) {
        userAgreementUrl = url
    }

    fun setAgreementId(id: String) {
        agreementId = id
    }

    /**
     * A null callback still lets the buttons dismiss the dialog and store the id, but reports
     * nothing.
     */
    fun setCallback(callback: Callback<Boolean>?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        // Back and outside taps do nothing, so the dialog closes only through one of the two
        // buttons.
        isCancelable = false
        // 重建时链接、版本号和回调都已丢失，宿主会重新弹出，这份恢复的弹窗直接关掉
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window lets the layout's own background show around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.business_dialog_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = getString(R.string.business_agreement_content)
        val text = SpannableString(content)
        linkSpan(text, content, "《用户信息服务协议》", userAgreementUrl)
        linkSpan(text, content, "《隐私政策》", privacyPolicyUrl)
        val txtContent = view.findViewById<TextView>(R.id.txt_content)
        txtContent.text = text
        txtContent.movementMethod = LinkMovementMethod.getInstance()

        view.findViewById<TextView>(R.id.txt_agree).singleClick {
            // The id is stored before the callback runs, so a host reading the preference inside
            // onCall already sees it.
            AppShareUtil.getInstance().putString("privacy_policy_and_user_agreement", agreementId)
            dismissAllowingStateLoss()
            callback?.onCall(true)
        }
        view.findViewById<TextView>(R.id.txt_disagree).singleClick {
            dismissAllowingStateLoss()
            callback?.onCall(false)
        }
    }

    /**
     * Only the first occurrence of name is linked; if the string resource lacks the title, that
     * text stays plain.
     */
    private fun linkSpan(text: SpannableString, content: String, name: String, url: String) {
        val start = content.indexOf(name)
        if (start >= 0) {
            text.setSpan(BlueLinkSpan(requireContext(), url), start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
