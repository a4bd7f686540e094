/*
 * Runs pack and report from its route through the submit screen to the print screen, then checks
 * the store. submitItem opens the main list, picks the first card and returns the single group on
 * the submit screen. Each test fills that group before pressing pack and report. In one test the
 * report succeeds after polling; in the other, a paused last process makes the report fail so
 * nothing is boxed.
 */
package com.mimefen.module_packing_report.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.startoperation.ModuleScreens
import com.mimefen.module_packing_report.R
import com.ph.lib.business.widgets.CommonEditView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class PackAndReportTest {

    private val host = ModuleScreens()

    @After
    fun stop() = host.close()

    /** Opens pack and report from its tile's route and picks the first card into the submit screen. */
    private fun submitItem(): PackingSubmitItemView {
        ARouter.getInstance().build("/packingReport/main").navigation(host.app)
        val main = host.next() as PackingReportMainActivity
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(host.waitFor { list.childCount == 3 })
        list.getChildAt(0).performClick()
        main.findViewById<View>(R.id.btn_packing).performClick()

        val submit = host.shown(host.next() as PackingReportSubmitActivity)
        val group = submit.findViewById<LinearLayout>(R.id.ll_root)
        assertTrue(host.waitFor { group.childCount == 1 })
        return group.getChildAt(0) as PackingSubmitItemView
    }

    @Test
    fun packsTheWholeCardReportingWhatIsStillInProductionOnceTheAsyncAnswerComes() {
        val item = submitItem()
        // LZK-2024-001: 50 finished and 50 in production; all 100 go into boxes of 50
        assertEquals("100", item.findViewById<CommonEditView>(R.id.edit_total).getEditText())
        item.findViewById<CommonEditView>(R.id.edit_every).setEditTextContent("50")
        item.findViewById<View>(R.id.btn_packing_and_report).performClick()

        assertTrue(host.next() is PackingPrintActivity)
        // the first poll finds the answer not ready, so the result comes from a later one
        assertTrue(host.server.requests.count { it.endsWith("queryAsyncResponse") } >= 2)
        val card = host.server.store.table("packCards")[0]
        // What was in production moves to finished: 100 finished, 0 in production and 100 boxed,
        // in two boxes of 50.
        assertEquals(listOf("100", "0", "100"), listOf(card["finishQty"], card["productionQty"], card["boxQty"]))
        assertEquals(2, host.server.store.table("boxes").size)
    }

    @Test
    fun aCardWhoseReportFailsIsNotPackedAndShowsWhy() {
        // Setting lastProcessPause on the first card makes the report fail.
        host.server.store.table("packCards")[0]["lastProcessPause"] = "1"
        val item = submitItem()
        item.findViewById<CommonEditView>(R.id.edit_every).setEditTextContent("50")
        item.findViewById<View>(R.id.btn_packing_and_report).performClick()

        assertTrue(host.waitFor { host.toasts().contains("装箱失败") })
        // The reason appears inside the card's group as well as in the toast.
        assertTrue(host.waitFor { host.texts(item).contains("工序已暂停，不能报工") })
        // No box is created when the report fails.
        assertTrue(host.server.store.table("boxes").isEmpty())
    }
}
