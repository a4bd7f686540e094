/*
 * Tests card splitting: from the card list, card 001's process screen splits a quantity off at its
 * first process row. Cards are read from the server's flowCards table on each access. A split
 * within the card's quantity adds a new card with a "-1" suffix and lowers the original. A larger
 * one is refused with a toast, and the table keeps its count.
 */
package com.ph.cardSplit

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ph.cardSplit.ui.split.CardListActivity
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CardSplitTest {
    private lateinit var screens: ModuleScreens
    /**
     * A getter, so each read returns the table as the server holds it at that moment.
     */
    private val cards get() = screens.server.store.table("flowCards")

    @Before
    fun setUp() {
        screens = ModuleScreens()
    }

    @After
    fun tearDown() = screens.close()

    /** From the card list, opens card 001's processes and splits [qty] off at its first process. */
    private fun split(qty: String): Activity {
        val list = screens.open(CardListActivity::class.java)
        assertTrue(screens.waitFor { screens.texts(list).contains("LZK-2024-001") })
        screens.clickRow(list, "LZK-2024-001")
        val processes = screens.next()
        // The process rows load from the server, so the screen is polled until the first process's
        // label shows.
        assertTrue(screens.waitFor { screens.find(processes.window.decorView, "Cutting 下料") != null })
        // The label's parent is the row, and the row holds that process's split field and button.
        val row = screens.find(processes.window.decorView, "Cutting 下料")!!.parent as View
        row.findViewById<EditText>(ViewIds.split_qty_view).setText(qty)
        row.findViewById<Button>(ViewIds.split_btn).performClick()
        return processes
    }

    @Test
    fun splitsPartOfACardIntoANewCard() {
        split("30")
        assertTrue(screens.waitFor { screens.toasts().contains("拆分成功") })
        val copy = cards.single { it["cardNo"] == "LZK-2024-001-1" }
        // 30 goes to the new card and the original drops from 100 to 70.
        assertEquals(BigDecimal("30"), copy["qty"])
        assertEquals(BigDecimal("70"), cards.single { it["cardNo"] == "LZK-2024-001" }["qty"])
    }

    @Test
    fun refusesASplitLargerThanTheCard() {
        split("150")
        // The refusal names the card's quantity of 100; any toast containing that text passes.
        assertTrue(screens.waitFor { screens.toasts().any { it.contains("拆分数量不能大于流转卡数量100") } })
        // The table still has its three cards, so no copy was added.
        assertEquals(3, cards.size)
    }
}
