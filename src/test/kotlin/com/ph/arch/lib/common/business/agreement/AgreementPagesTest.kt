/*
 * Exercises the agreement screens: the detail dialog's text, the consent dialog's callback and
 * stored version, and the two-page agreement activity after recreation. Each test works on a plain
 * AppCompatActivity built in setUp, after the preferences store is given the application.
 * DialogFragments only gain their views once the main looper runs, so every show is followed by an
 * idle before views are read.
 */
package com.ph.arch.lib.common.business.agreement

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.R
import com.ph.arch.lib.common.business.utils.AppShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.content.Intent

@RunWith(RobolectricTestRunner::class)
class AgreementPagesTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        AppShareUtil.getInstance().init(RuntimeEnvironment.getApplication())
        // A plain host whose fragment manager the dialogs are shown on.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun detailDialogShowsThePrivacyPolicyText() {
        // descType "pad" selects the pad wording, which is what the string compared below holds.
        val dialog = AgreementDetailDialog().apply { descType = "pad" }
        dialog.show(activity.supportFragmentManager, "AgreementDetailDialog")
        shadowOf(Looper.getMainLooper()).idle()

        val text = dialog.requireView().findViewById<TextView>(R.id.txt_desc).text.toString()
        assertEquals(activity.getString(R.string.business_privacy_policy_and_user_agreement_detail_pad), text)
        assertTrue(text.contains("《隐私政策》"))
    }

    @Test
    fun agreeingRecordsTheVersionSoTheDialogIsNotShownAgain() {
        // Every value the callback receives is kept, in order.
        val results = ArrayList<Boolean>()
        val callback = object : Callback<Boolean> { override fun onCall(t: Boolean) { results.add(t) } }
        AgreementHelper.showAgreementDialog(activity.supportFragmentManager, "20220223", callback)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog
        // The consent dialog must be showing, with the user-agreement title in its content, before
        // it is agreed to.
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.txt_content).text.contains("《用户信息服务协议》"))

        dialog.requireView().findViewById<TextView>(R.id.txt_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The same version a second time: since it was already agreed, the result is expected
        // without any dialog.
        AgreementHelper.showAgreementDialog(activity.supportFragmentManager, "20220223", callback)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, true), results)
        assertNull(activity.supportFragmentManager.findFragmentByTag("AgreementDialog"))
    }

    @Test
    fun agreementScreenShowsOnePageAfterItIsRecreated() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserPrivateAgreementActivity::class.java)
            .putExtra("user_agreement", "about:blank").putExtra("private_agreement", "about:blank")
        val controller = Robolectric.buildActivity(UserPrivateAgreementActivity::class.java, intent).setup()
        // After recreation the fragment manager restores the fragments; exactly one page fragment
        // must remain visible, not two stacked ones.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = controller.get().supportFragmentManager.fragments.filter { it is DescWebFragment && !it.isHidden }
        assertEquals(1, shown.size)
    }
}
