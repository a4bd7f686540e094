/*
 * Robolectric tests of how the scan screen handles a result. Each test opens the screen with
 * camera permission granted and the subject set, then calls the scan view's result callback
 * directly with one code. A non-empty code must be emitted once, complete the subject and finish
 * the activity. An empty code must leave the subject silent and the screen open.
 */
package com.tordator.zxinglib.huawei

import android.Manifest
import android.widget.FrameLayout
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.tordator.zxinglib.R
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HWScanActivityTest {

    private val subject = PublishSubject.create<String>()
    /**
     * PublishSubject replays nothing, so the test observer subscribes here, when the test instance
     * is created, to be in place before any code is emitted.
     */
    private val codes = subject.test()

    /** Opens the scan screen for [subject]; returns it and the result callback its scan view got. */
    private fun openScreen(): Pair<HWScanActivity, OnResultCallback> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        HWScanActivity.setSubject(subject)
        val activity = Robolectric.buildActivity(HWScanActivity::class.java).setup().get()
        // the scan view is a stand-in (no camera): the test hands the screen the code in its place
        val remoteView = activity.findViewById<FrameLayout>(R.id.rim).getChildAt(0) as RemoteView
        // The callback sits in a private field and is read through reflection; getDeclaredField
        // throws NoSuchFieldException if the view class declares no field of that name.
        val callback = RemoteView::class.java.getDeclaredField("resultCallback")
            .apply { isAccessible = true }.get(remoteView) as OnResultCallback
        return activity to callback
    }

    @Test
    fun aScannedCodeGoesBackToTheCallerAndClosesTheScreen() {
        val (activity, callback) = openScreen()

        callback.onResult(arrayOf(HmsScan("LZK-2024-001")))

        codes.assertValues("LZK-2024-001").assertComplete()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyScanIsIgnored() {
        val (activity, callback) = openScreen()

        callback.onResult(arrayOf(HmsScan("")))

        codes.assertNoValues().assertNotComplete()
        assertFalse(activity.isFinishing)
    }
}
