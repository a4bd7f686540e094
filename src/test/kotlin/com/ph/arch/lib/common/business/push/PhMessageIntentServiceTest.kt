/*
 * Checks that a notice push message shows as a popup on the activity PushUtil holds. The protected
 * onMessage is invoked through reflection with a message whose JSON body carries a title and an
 * id. The looper is then idled so posted UI work runs. The test reads the latest popup window and
 * checks its message text and the label of its single acknowledge button.
 */
package com.ph.arch.lib.common.business.push

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.res.ViewIds
import com.alibaba.sdk.android.push.notification.CPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhMessageIntentServiceTest {

    @Test
    fun noticeMessageIsShownOnTheCurrentPageWithAnAcknowledgeAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The service shows the popup on whatever activity this field holds, so it is set before
        // the message arrives.
        PushUtil.mActivity = activity

        val service = Robolectric.buildService(PhMessageIntentService::class.java).create().get()
        // the push SDK calls the protected callback when a message arrives
        PhMessageIntentService::class.java.getDeclaredMethod("onMessage", Context::class.java, CPushMessage::class.java)
            .apply { isAccessible = true }
            .invoke(service, activity, CPushMessage("通知", "{\"title\":\"今晚22点系统维护\",\"id\":\"n-1\"}"))

        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The title from the JSON body must appear in the popup's message.
        assertTrue(popup.contentView.findViewById<TextView>(ViewIds.txt_msg).text.contains("今晚22点系统维护"))
        // The cancel button carries the acknowledge label.
        assertEquals("知道了", popup.contentView.findViewById<TextView>(ViewIds.txt_cancel).text.toString())
    }
}
