/*
 * Opens the about page and the log upload dialog under Robolectric and reads the text they show.
 * setUp sets BaseApplication's context before each test. texts walks a view tree depth first and
 * collects the text of every TextView. The log test must run its steps in order: initialize
 * Logger, write a message, start the activity, ask for the upload dialog, then run the main looper
 * before looking the dialog up by its tag.
 */
package com.ph.arch.lib.common.business.activity

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.dianping.logan.Util
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.ViewIds
import com.ph.arch.lib.common.business.setting.AboutHorizontalActivity
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.common.business.utils.log.LoganParamsProvider
import com.ph.arch.lib.common.business.utils.log.PHLoganParams
import com.ph.arch.lib.logan.LoganViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutAndLogPagesTest {

    @Before
    fun setUp() {
        // Set before each test, so code that reads BaseApplication.context gets the test
        // application.
        BaseApplication.context = RuntimeEnvironment.getApplication()
    }

    /**
     * Nested groups are searched recursively. Views that are neither groups nor TextViews add
     * nothing, and subclasses of TextView are counted.
     */
    private fun texts(group: ViewGroup): List<String> = (0 until group.childCount).flatMap {
        when (val v = group.getChildAt(it)) {
            is ViewGroup -> texts(v)
            is TextView -> listOf(v.text.toString())
            else -> emptyList()
        }
    }

    @Test
    fun aboutPageShowsItsInfoAndBackCloses() {
        val activity = Robolectric.buildActivity(AboutHorizontalActivity::class.java).setup().get()
        val shown = texts(activity.window.decorView as ViewGroup)
        // shown.toString() is the failure message, so a failure prints every text that was found.
        assertTrue(shown.toString(), shown.contains("关于我们") && shown.any { it.contains("客服电话") })

        activity.findViewById<ViewGroup>(ViewIds.llayout_back).performClick()
        // Clicking the back area finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logUploadDialogListsTheLogFiles() {
        val context = RuntimeEnvironment.getApplication()
        Logger.initialize(context, "test", object : LoganParamsProvider {
            override fun getLogParams() = PHLoganParams()
        }, false)
        Logger.logMessage("AboutAndLogPagesTest", "一条日志")
        val activity = Robolectric.buildActivity(AboutHorizontalActivity::class.java).setup().get()

        Logger.uploadLogs(activity, false, ArrayList())
        // Running the main looper lets pending main-thread work finish, so the dialog can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("LOGAN_UPLOAD_DIALOG") as DialogFragment
        val list = dialog.requireView().findViewById<ViewGroup>(LoganViewIds.llayout_content_container)
        // The list holds exactly one entry, the current date string from Util, for the log file
        // just written.
        assertEquals(listOf(Util.getDateStr(Util.getCurrentTime())), texts(list))
    }
}
