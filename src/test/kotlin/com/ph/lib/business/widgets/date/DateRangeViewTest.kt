/*
 * Robolectric tests for DateRangeView hosted in SampleTableActivity, which ModuleScreens opens.
 * Each test adds a fresh view to the activity's content, taps its label to open the year popup,
 * and checks either the range handed to the callback or the popup's width.
 */
package com.ph.lib.business.widgets.date

import android.view.ViewGroup.LayoutParams
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.activity.SampleTableActivity
import com.ph.lib.business.bean.DateRangeBean
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The date range filter of a list screen: a year picked in its popup goes back as whole days. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class DateRangeViewTest {
    /**
     * A single ModuleScreens per test instance, closed in stop after each test.
     */
    private val s = ModuleScreens()

    @After
    fun stop() = s.close()

    @Test
    fun aPickedYearGoesBackAsWholeDaysAndIsShownAsTheYear() {
        val a = s.open(SampleTableActivity::class.java)
        val view = DateRangeView(a)
        a.addContentView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        var picked: DateRangeBean? = null
        // The callback stores the last range, so the assertion sees what one pick sent.
        view.setDateCallBack(Callback { picked = it })

        s.click(view, "近一年使用过的流转卡")
        // The year is clicked inside the popup's content view, which
        // shadowOf(s.app).latestPopupWindow finds.
        s.click(shadowOf(s.app).latestPopupWindow.contentView, "2021")
        // One picked year covers the whole year, from its first second to its last.
        assertEquals("2021-01-01 00:00:00" to "2021-12-31 23:59:59", picked?.startDate to picked?.endDate)
        assertEquals(listOf("2021"), s.texts(view))
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun thePopupIsNoWiderThanANarrowScreen() {
        val a = s.open(SampleTableActivity::class.java)
        val view = DateRangeView(a)
        a.addContentView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        s.click(view, "近一年使用过的流转卡")
        val popup = shadowOf(s.app).latestPopupWindow
        // The width is passed as the message, so a failure reports the actual pixels.
        assertTrue("${popup.width}", popup.width <= a.resources.displayMetrics.widthPixels)
    }
}
