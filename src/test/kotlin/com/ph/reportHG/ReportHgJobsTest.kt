/*
 * Runs the HG report-work screens through Robolectric against the server held by ModuleScreens,
 * starting from route /reportWorkHG/flowcard. openFirstCard opens the list and the first card's
 * report screen, report fills the quantities and saves, and the results are read from the
 * pieceworks rows in the store. One test needs no screen and round-trips a ReportBean through a
 * Parcel.
 */
package com.ph.reportHG

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.lib.business.widgets.CommonEditView
import com.ph.report.assertCardHeaderShows
import com.ph.reportHG.ui.main.ReportWorkActivityV2
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Report work, HG variant, from its tile's route against the stand-in (process PR03, first on cards 001 and 002). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ReportHgJobsTest {

    /**
     * A new instance for each test gives each test its own screens and store, with user P001 set
     * before any route opens.
     */
    private val screens = ModuleScreens().also { AppConfig.user = User().apply { personId = "P001" } }
    /**
     * Re-queried on each read so it sees records the latest request added.
     */
    private val records get() = screens.server.store.where("pieceworks", "aio", "2")

    @After
    fun close() = screens.close()

    private fun openFirstCard(): Activity {
        ARouter.getInstance().build("/reportWorkHG/flowcard").navigation(screens.app)
        val list = screens.next()
        // The row is clicked only once both cards are listed.
        assertTrue(screens.waitFor { screens.texts(list).containsAll(listOf("LZK-2024-001", "LZK-2024-002")) })
        screens.clickRow(list, "LZK-2024-001")
        val work = screens.next()
        assertTrue(work is ReportWorkActivityV2)
        return work
    }

    /**
     * scrap may be null or "" to leave the field unfilled. Rework is set to "0" on every call.
     */
    private fun report(work: Activity, finish: String, scrap: String? = "0") {
        work.findViewById<CommonEditView>(R.id.reportHG_scr_qty_view).setEditTextContent(scrap)
        work.findViewById<CommonEditView>(R.id.reportHG_return_qty_view).setEditTextContent("0")
        work.findViewById<CommonEditView>(R.id.reportHG_finish_qty_view).setEditTextContent(finish)
        // Idles past the one-click-a-second limit so the save click counts.
        screens.idle(1100)
        work.findViewById<View>(R.id.btn_save).performClick()
    }

    @Test
    fun aReportIsConfirmedStoredAndClosesTheScreen() {
        val work = openFirstCard()
        // the card header shows the card's values under their titles
        screens.assertCardHeaderShows(work.findViewById(R.id.ctv_top_data), "LZK-2024-001")
        report(work, "30")
        assertTrue(screens.waitFor { work.isFinishing })
        assertEquals("30", records.single()["finishQty"])
    }

    @Test
    fun moreThanIsLeftIsRefusedWithTheServersMessage() {
        val work = openFirstCard()
        // 150 exceeds the 100 allowed for the card, so the server refuses it: no record is stored
        // and the screen stays open.
        report(work, "150")
        assertTrue(screens.waitFor { screens.toasts().contains("报工数量不能超过可报工数量100") })
        assertTrue(records.isEmpty())
        assertFalse(work.isFinishing)
    }

    @Test
    fun theScrapQuantityMustBeFilledAndNotAllQuantitiesZero() {
        val work = openFirstCard()
        // An empty scrap field is refused with 请输入报废数量, even with 30 finished.
        report(work, "30", scrap = "")
        assertTrue(screens.waitFor { screens.toasts().contains("请输入报废数量") })
        // The second call idles again before saving, so this click counts too and reaches the
        // all-zero check.
        report(work, "0")
        assertTrue(screens.waitFor { screens.toasts().contains("完工数量、报废数量、返工数量不能同时为0") })
        // Both refusals happen before either request is sent.
        assertTrue(screens.server.requests.none { it.endsWith("confirmWork") || it.endsWith("checkPrepBatchNo") })
    }

    @Test
    fun aReportCardKeepsItsRemarksAndBoundCharactersThroughAParcel() {
        // Gson builds the bean from an empty JSON object, and the test then sets only the remark
        // and bound-character lists.
        val card = com.google.gson.Gson().fromJson("{}", com.ph.reportHG.models.ReportBean::class.java)
        card.reportRemarkList = arrayListOf(com.ph.lib.business.bean.RemarkRecordBean("R01", 1, "night shift"))
        card.bindedCharacterList = arrayListOf(com.ph.arch.lib.common.business.bean.SpecificBean().apply { characterId = "c1"; value = "red" })
        val parcel = android.os.Parcel.obtain()
        card.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)
        val copy = com.ph.reportHG.models.ReportBean.CREATOR.createFromParcel(parcel)
        // Each list must come back with its single entry and its value intact.
        assertEquals("night shift", copy.reportRemarkList?.single()?.value)
        assertEquals("red", copy.bindedCharacterList?.single()?.value)
    }
}
