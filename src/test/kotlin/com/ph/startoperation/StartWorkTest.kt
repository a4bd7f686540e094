/*
 * Checks starting work on a flow card at PR03. Picking a card on the list and confirming its start
 * screen stores one start record. A paused card, whether picked or scanned, and a card the server
 * marks finished are refused with a toast and store nothing. setUp builds a fresh ModuleScreens
 * for each test and tearDown closes it; started reads the server's startWork table each time it is
 * used.
 */
package com.ph.startoperation

import android.widget.Button
import com.ph.lib.business.widgets.ScannerButton
import com.ph.startoperation.ui.StartOperationActivity
import com.ph.startoperation.ui.StartOperationFlowCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartWorkTest {
    private lateinit var screens: ModuleScreens
    private lateinit var list: StartOperationFlowCardActivity
    private val started get() = screens.server.store.table("startWork")

    @Before
    fun setUp() {
        screens = ModuleScreens()
    }

    @After
    fun tearDown() = screens.close()

    private fun openList() {
        list = screens.open(StartOperationFlowCardActivity::class.java)
        assertTrue(screens.waitFor { screens.texts(list).containsAll(listOf("LZK-2024-001", "LZK-2024-002")) })
    }

    @Test
    fun startsAPickedCardAtTheChosenProcess() {
        openList()
        screens.clickRow(list, "LZK-2024-001")
        val start = screens.next() as StartOperationActivity
        assertTrue(screens.texts(start).contains("LZK-2024-001"))
        // More than a second passes before the start button is clicked.
        screens.idle(1100)
        start.findViewById<Button>(R.id.start_btn).performClick()
        assertTrue(screens.waitFor { start.isFinishing })
        // Exactly one start record, for the picked card at the process set by ModuleScreens.
        assertEquals(listOf("LZK-2024-001" to "PR03"), started.map { it["cardNo"] to it["processId"] })
    }

    @Test
    fun aPausedCardIsRefusedBeforeItsStartScreen() {
        // A pause flag on card 002's PR03 progress is all the list needs in order to refuse it.
        screens.server.store.insert("progress", mutableMapOf("id" to "PG-FC002-PR03", "flowCardId" to "FC002",
            "processId" to "PR03", "processNo" to "10", "finishQty" to "0", "pause" to "1"))
        openList()
        screens.clickRow(list, "LZK-2024-002")
        // Checked with no waitFor: the refusal must already have shown during clickRow's idle
        // steps.
        assertTrue(screens.toasts().contains("已经暂停，不能开工。请先取消暂停。"))
        assertTrue(started.isEmpty())
    }

    @Test
    fun scanningAPausedCardIsRefusedLikePickingIt() {
        screens.server.store.insert("progress", mutableMapOf("id" to "PG-FC002-PR03", "flowCardId" to "FC002",
            "processId" to "PR03", "processNo" to "10", "finishQty" to "0", "pause" to "1"))
        openList()
        val scan = list.findViewById<ScannerButton>(R.id.switch_scan_view)
        scan.getEditText().setText("LZK-2024-002\n")
        scan.submitScanText()
        assertTrue(screens.waitFor { screens.toasts().contains("已经暂停，不能开工。请先取消暂停。") })
        assertTrue(started.isEmpty())
    }

    @Test
    fun scanningAFinishedCardIsRefusedByTheServer() {
        // Card 001's orderState in the store is set to 5, which the server answers with the
        // finished-card refusal.
        screens.server.store.table("flowCards").single { it["cardNo"] == "LZK-2024-001" }["orderState"] = "5"
        openList()
        val scan = list.findViewById<ScannerButton>(R.id.switch_scan_view)
        scan.getEditText().setText("LZK-2024-001\n")
        scan.submitScanText()
        assertTrue(screens.waitFor { screens.toasts().contains("流转卡已完工，不能开工") })
        assertTrue(started.isEmpty())
    }
}
