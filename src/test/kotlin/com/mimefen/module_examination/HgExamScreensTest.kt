/*
 * Walks HG flow-card inspection through its own screens for process PR03 and card LZK-2024-001,
 * with AppConfig.user set to person P001 while the host is built. record() writes record 1 on
 * scheme QS1, with one measured line, straight into the server store; the test chooses whether it
 * is confirmed, and entry() opens the first-inspection list and taps the card's row. From there,
 * tests follow the entry screen to the report, the history list to the detail, and the sync
 * screen, and check both what is shown and what the store holds afterwards.
 */
package com.mimefen.module_examination

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mimefen.module_examination.hg.ui.product.HGExamHistoryActivity
import com.mimefen.module_examination.hg.ui.product.HGExamMainActivity
import com.mimefen.module_examination.hg.ui.product.HGExamReportActivityV2
import com.mimefen.module_examination.hg.ui.product.examstrategy.single.HGExamEntryActivity
import com.mimefen.module_examination.hg.ui.product.examstrategy.single.HGExamHistoryDetailActivity
import com.mimefen.module_examination.hg.ui.product.hg.HGExamSynchronizationInfoActivity
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.widgets.EditButton
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.Store.Companion.row
import stubs.server.progressOf

/** HG flow-card inspection through its own screens against the stand-in (process PR03, card LZK-2024-001). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class HgExamScreensTest {

    /**
     * The user is set in the property initializer, before any screen opens or reads it.
     */
    private val host = ModuleScreens("PR03").also { AppConfig.user = User().apply { personId = "P001" } }
    private val store get() = host.server.store
    /**
     * The card's progress row for PR03 is looked up on each read; its id is what a record stores
     * as cardRowId.
     */
    private val progressId get() = host.server.progressOf(store.find("flowCards", "id", "FC001")!!, "PR03")["id"]

    @After
    fun stop() = host.close()

    /** An inspection record of card 001 on scheme QS1 (measured project XM-01, one piece). */
    private fun record(confirmed: Int) = store.insert("examRecords", row("id" to 1L, "cardId" to "FC001", "cardNo" to "LZK-2024-001",
        "cardRowId" to progressId, "detectionQty" to "1", "qualifiedQty" to "1", "reworkQty" to "0", "scrapQty" to "0",
        "inspectionType" to 1, "inspectionSchemeId" to "QS1", "inspectionSchemeCode" to "JYFA-01", "inspectionSchemeName" to "外径检验方案",
        "confirmed" to confirmed, "inspectionDate" to "2024-05-06 09:00:00")).also {
        // A single line under record 1 for project 1, value 40.1, marked qualified.
        store.insert("examLines", row("id" to 1, "recordId" to 1L, "inspectionProjectId" to 1, "itemId" to "I1", "itemDesc" to "外径测量",
            "detectionValue" to "40.1", "qualified" to 1))
    }

    /** The first-inspection list as the home tile opens it; the row of card 001 opens the entry screen. */
    private fun entry(): Activity {
        val main = host.open(HGExamMainActivity::class.java, Intent(host.app, HGExamMainActivity::class.java)
            .putExtra("examType", ExamType.FIRST_INSPECATION.type))
        assertTrue(host.waitFor { host.texts(main).contains("LZK-2024-001") })
        host.clickRow(main, "LZK-2024-001")
        // The assert inside also fails the test if the row opens some other screen.
        return host.next().also { assertTrue(it is HGExamEntryActivity) }
    }

    @Test
    fun anOpenFirstInspectionGoesFromTheCardListThroughEntryToAConfirmedReport() {
        // The open record is in place before the entry screen opens, so the screen can take its
        // scheme over.
        record(confirmed = 0)
        val entry = entry()
        // the open record's scheme is taken over and its projects listed
        assertTrue(host.waitFor { host.texts(entry).contains("XM-01") })
        host.click(entry, "完成上传")
        val report = host.next()
        assertTrue(report is HGExamReportActivityV2)
        host.click(report, "保存")
        // Saving on the report screen turns the same record 1 to confirmed, instead of adding a
        // new record.
        assertTrue(host.waitFor { store.find("examRecords", "id", 1L)!!["confirmed"] == 1 })
        assertTrue(host.waitFor { host.toasts().contains("上报成功") })
    }

    @Test
    fun aCardWithoutARecordGetsItsSchemeBySearchAndCountsItsPieces() {
        val entry = entry()
        // the card's processes name no scheme: the user searches for one
        assertTrue(host.waitFor { host.server.requests.any { it.endsWith("queryFlowCardDetail") } })
        val schemeField = entry.findViewById<EditButton>(ViewIds.btn_scheme).getEditText()
        assertTrue(schemeField.isShown && schemeField.isEnabled)
        schemeField.setText("外径")
        // The label is built from the same string resource the screen uses, with the scheme's code
        // and name.
        val scheme = entry.getString(StringRes2.inspect_place_holder, "JYFA-01", "外径检验方案")
        assertTrue(host.waitFor { scheme in host.texts(entry) })
        host.clickRow(entry, scheme)
        assertTrue(host.waitFor { "XM-01" in host.texts(entry) })
        // The toasts are included in the failure message, to show what appeared if a parse error
        // did.
        assertFalse(host.toasts().toString(), "数据解析失败" in host.toasts())
        // the list leaves the result buttons on the 1280x800 screen
        val qualified = entry.findViewById<View>(ViewIds.btn_qualified)
        val at = IntArray(2).also { qualified.getLocationInWindow(it) }
        // The bottom edge of the qualified button must be inside the window's height, so the
        // project list does not push it off the screen.
        assertTrue(qualified.height > 0 && at[1] + qualified.height <= entry.window.decorView.height)
        host.measureAndPass(entry, "外径", "40.1")
        assertTrue(host.waitFor { "已检验：1" in host.texts(entry) })
        // Exactly one line is stored: the value entered in the dialog.
        assertEquals(listOf("40.1"), store.table("examLines").map { it["detectionValue"] })
        host.click(entry, "完成上传")
        assertTrue(host.next() is HGExamReportActivityV2)
    }

    @Test
    fun aHistoryRowShowsItsProcessAndOpensTheRecordsDetail() {
        record(confirmed = 1)
        host.click(entry(), "检验记录")
        val history = host.next()
        assertTrue(history is HGExamHistoryActivity)
        assertTrue(host.waitFor { "GX003Cutting 下料" in host.texts(history) })
        (2..4).forEach { store.insert("examLines", LinkedHashMap(store.find("examLines", "id", 1)!!).apply { putAll(row("id" to it, "submit" to it)) }) }
        host.clickRow(history, "GX003Cutting 下料")
        val detail = host.next()
        assertTrue(detail is HGExamHistoryDetailActivity)
        assertTrue(host.waitFor { host.texts(detail).containsAll(listOf("1", "XM-01", "外径")) })
        // a page a piece, side by side in the strip
        val pages = detail.findViewById<RecyclerView>(ViewIds.recycler_title)
        // Four lines make four pages, numbered 1 to 4.
        assertEquals(listOf("1", "2", "3", "4"), host.texts(pages))
        // The right edge of the fourth page is inside the strip, so all four pages fit side by
        // side.
        assertTrue(pages.getChildAt(3).right <= pages.width)
    }

    @Test
    fun theSyncInfoListsTheConfirmedRecordsAwaitingTheQualitySystem() {
        // The type is set before the sync screen opens.
        HGExamViewModel.examType = ExamType.PROCESS_INSPECATION
        record(confirmed = 1)
        // Record 2 is a copy of record 1 with the process-inspection type, and its 0 qualified, 1
        // rework and 1 scrap make it show as 不合格, while record 1 shows as 合格 under 首检.
        store.insert("examRecords", LinkedHashMap(store.find("examRecords", "id", 1L)!!).apply {
            putAll(row("id" to 2L, "inspectionType" to ExamType.PROCESS_INSPECATION.type, "qualifiedQty" to "0", "reworkQty" to "1", "scrapQty" to "1"))
        })
        val sync = host.open(HGExamSynchronizationInfoActivity::class.java)
        assertTrue(host.waitFor { host.texts(sync).contains("LZK-2024-001") })
        // each row: the record's type, process and result
        val list = generateSequence(host.find(sync.window.decorView, "LZK-2024-001")) { it.parent as? View }.first { it is RecyclerView } as RecyclerView
        val rows = (0 until list.childCount).map { host.texts(list.getChildAt(it)) }
        assertTrue(rows.toString(), rows.any { it.containsAll(listOf("首检", "GX003Cutting 下料", "合格")) })
        assertTrue(rows.toString(), rows.any { it.containsAll(listOf("工序检", "GX003Cutting 下料", "不合格")) })
        AppConfig.token = "stand-in" // signed in: the toolbar buttons ask for a token
        host.click(sync, "同步QMS")
        // After syncing, every record in the store has qmsSynced 1 and the card no longer shows in
        // the list.
        assertTrue(host.waitFor { store.table("examRecords").all { it["qmsSynced"] == 1 } && "LZK-2024-001" !in host.texts(sync) })
    }
}
