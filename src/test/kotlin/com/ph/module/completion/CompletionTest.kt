/*
 * Robolectric tests for the completion list screen against ModuleScreens' server. setUp opens
 * CompletionMainActivity and waits for the stored flow cards to show. The act helper selects a
 * card row, presses a completion button and, when asked to, answers the card dialog. Each test
 * then checks the flow card and progress rows in the server's store, the toasts, or the requests
 * sent.
 */
package com.ph.module.completion

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.ph.lib.business.widgets.InputFilterParam
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.ui.CompletionMainActivity
import com.ph.module.completion.ui.filter.CompletionFilterActivity
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CompletionTest {
    /**
     * Both fields are set in setUp, which runs before each test, so every test starts from a
     * freshly opened screen.
     */
    private lateinit var screens: ModuleScreens
    private lateinit var main: CompletionMainActivity

    /**
     * single fails the test if the cards table holds no card with this number or more than one.
     */
    private fun card(no: String) = screens.server.store.table("flowCards").single { it["cardNo"] == "LZK-2024-$no" }

    @Before
    fun setUp() {
        screens = ModuleScreens()
        main = screens.open(CompletionMainActivity::class.java)
        assertTrue(screens.waitFor { screens.texts(main).containsAll(listOf("LZK-2024-001", "LZK-2024-003")) })
    }

    @After
    fun tearDown() = screens.close()

    /** Selects the card's row and presses the completion button ([id]); with [dialogButton] answers the card dialog. */
    private fun act(no: String, id: Int, dialogButton: Int? = null) {
        // 1100 ms of the test clock passes between the row tap and the button, and again before
        // the dialog button, leaving a gap of more than a second between taps.
        screens.clickRow(main, "LZK-2024-$no")
        screens.idle(1100)
        main.findViewById<View>(id).performClick()
        screens.idle()
        if (dialogButton != null) {
            // single asserts that exactly one dialog fragment is open before its button is
            // pressed.
            val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            screens.idle(1100)
            dialog.requireView().findViewById<Button>(dialogButton).performClick()
        }
        screens.idle(500)
    }

    @Test
    fun finishesOneCardAndPausesAnother() {
        act("001", CompletionViewIds.btn_completion, CompletionViewIds.btn_confirm)
        assertTrue(screens.waitFor { card("001")["orderState"] == "5" })
        assertTrue(screens.toasts().contains("操作成功"))

        act("002", CompletionViewIds.btn_completion, CompletionViewIds.btn_stop)
        val paused = screens.server.store.table("progress").filter { it["flowCardId"] == "FC002" }
        assertTrue(screens.waitFor { paused.isNotEmpty() && paused.all { it["pause"] == "1" } })
        // Pausing leaves the card's orderState unset, unlike finishing.
        assertEquals(null, card("002")["orderState"])
    }

    @Test
    fun undoingRefusesCardsThatAreNotFinished() {
        // No dialog button is given, because the refusal comes as a toast and no dialog opens.
        act("001", CompletionViewIds.btn_not_completion)
        assertTrue(screens.toasts().contains("没有找到可处理的数据"))
        // No request to the finish-work endpoint may be sent once the screen has refused.
        assertFalse(screens.server.requests.any { it.endsWith("flowCardFinishWork") })
    }

    @Test
    fun filterByFinishedStateListsOnlyFinishedCards() {
        // The stored card is changed before filtering, so the server lists it as finished.
        card("003")["orderState"] = "5"
        screens.click(main, "筛选查询")
        val filter = screens.next() as CompletionFilterActivity
        screens.click(filter, "已完工")
        screens.click(filter, "筛选")
        assertTrue(filter.isFinishing)
        // The filter's result code and intent are handed back to main through receiveResult,
        // because the filter's finish does not reach main by itself under Robolectric.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent,
            shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        assertTrue(screens.waitFor { screens.texts(main).let { "LZK-2024-003" in it && "LZK-2024-001" !in it } })
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun clearingAPickedMaterialByHandDropsItFromTheFilter() {
        screens.click(main, "筛选查询")
        val filter = screens.next() as CompletionFilterActivity
        val material = filter.findViewById<InputFilterParam>(R.id.input_material).editText
        material.setText("1001")
        // Typing "1001" must narrow the material list to exactly one row.
        assertTrue(screens.waitFor { screens.texts(filter.findViewById<View>(R.id.recycler_material)) == listOf("WL-1001") })
        screens.clickRow(filter, "WL-1001")
        assertEquals("WL-1001", material.text.toString())
        screens.idle(1100)
        // The field is emptied by hand after the pick, with the same 1100 ms gaps around it.
        material.setText("")
        screens.idle(1100)
        screens.click(filter, "筛选")
        val result = shadowOf(filter).resultIntent.getSerializableExtra("data") as CompletionFilterBean
        // Clearing the text must also drop the material's id and code from the filter result.
        assertEquals("" to "", result.materialId to result.materialCode)
    }
}
