/*
 * Drives the material flow card screens under Robolectric and checks what the server's store holds
 * afterwards. Each test routes to the card list by its ARouter path, opens a card's edit screen
 * from a row, and acts through visible labels and tagged dialogs. It then checks the elmeTecCards
 * and elmeTecExams tables and the toasts. setUp resets AppConfig's factory config, menu
 * permissions, user and token, and tearDown closes the host, so no test inherits another's
 * settings. openCard goes through openList, and pick expects an input field whose tap opens a
 * dialog fragment with the given tag.
 */
package com.altetix.module_material_flowcard

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.altetix.module_material_flowcard.hg.ui.ElmeTecEditActivity
import com.altetix.module_material_flowcard.hg.ui.ElmeTecTableActivity
import com.altetix.module_material_flowcard.hg.ui.MaterialExamHistoryActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.OperationPermission
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MaterialFlowCardTest {
    private lateinit var screens: ModuleScreens
    /**
     * Looks a card up in the server's elmeTecCards table by its id; the !! makes a missing card
     * fail the test at once rather than at a later comparison with null.
     */
    private fun card(id: String) = screens.server.store.find("elmeTecCards", "id", id)!!

    @Before
    fun setUp() {
        screens = ModuleScreens() // puts AppConfig back on close()
        // A fresh FactoryConfigData for every test, so a flag set by one test, such as the
        // terminal-control flag in the permission test, can't carry into the next.
        AppConfig.factoryConfig = FactoryConfigData()
        AppConfig.menuPermissions = null
        AppConfig.user = null
        AppConfig.token = "stand-in" // signed in: the toolbar buttons ask for a token
    }

    @After
    fun tearDown() = screens.close()

    private fun openList(): ElmeTecTableActivity {
        // Opens the list by its route on the host's Application, as navigation inside the app
        // does; the activity this starts is then picked up by next().
        ARouter.getInstance().build("/material/flowcard/hg").navigation(screens.app)
        val list = screens.next() as ElmeTecTableActivity
        // Waits until both bill numbers show, so the list has loaded before any test clicks a row;
        // CLK-2024-003 is also the row that batch mode later removes.
        assertTrue(screens.waitFor { screens.texts(list).containsAll(listOf("CLK-2024-001", "CLK-2024-003")) })
        return list
    }

    private fun openCard(billNo: String): ElmeTecEditActivity {
        val list = openList()
        screens.clickRow(list, billNo)
        // The click on the row starts the edit screen, and next() returns it for the caller.
        return screens.next() as ElmeTecEditActivity
    }

    /** Taps the content of an input field and picks [name] in the dialog it opens. */
    private fun pick(activity: FragmentActivity, field: Int, tag: String, name: String) {
        // Runs the looper for 1100 ms before the tap, as every tap on an input field in these
        // tests does.
        screens.idle(1100)
        activity.findViewById<View>(field).findViewById<TextView>(R.id.txt_content).performClick()
        screens.idle()
        // The dialog is found by the fragment tag the caller passes; the cast fails the test when
        // no DialogFragment carries that tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        var row: View? = null
        // Polls until the dialog shows a view with [name], since its options can arrive after it
        // opens; the lambda stores the match in row for the steps below.
        assertTrue(screens.waitFor { row = screens.find(dialog.requireView(), name); row != null })
        // The match is the text view itself; climbing its parents to the first one with a click
        // listener reaches the clickable row.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        screens.idle()
    }

    @Test
    fun collectsACardAtTheChosenProcess() {
        val edit = openCard("CLK-2024-001")
        assertTrue(screens.texts(edit).containsAll(listOf("XL-001", "Q345R钢板", "筒体")))
        // The process is picked before collecting; the next test shows the same button with no
        // process picked.
        pick(edit, R.id.et_process, "CommonPopupDialog", "Welding 焊接")
        screens.click(edit, "领用")
        // The edit screen finishing is what tells the test that collecting has returned.
        assertTrue(screens.waitFor { edit.isFinishing })
        // After collecting at Welding, ET001 holds status 4 and current operation PR15, and
        // exactly one exam row points at it.
        assertEquals(4, card("ET001")["status"])
        assertEquals("PR15", card("ET001")["currentOperation"])
        assertEquals(1, screens.server.store.where("elmeTecExams", "workshopElmeTecId", "ET001").size)
    }

    @Test
    fun collectingWithoutAProcessIsRefusedByTheServer() {
        val edit = openCard("CLK-2024-002")
        // No process is picked, so the click ends in the toast checked below and ET002 keeps its
        // status of 3.
        screens.click(edit, "领用")
        assertTrue(screens.waitFor { screens.toasts().contains("请选择领用工序") })
        assertEquals(3, card("ET002")["status"])
    }

    @Test
    fun inspectsACardAndShowsItsHandoverHistory() {
        val list = openList()
        // Both status labels show on the list before anything is done to a card.
        assertTrue(screens.texts(list).containsAll(listOf("待领用", "待检验")))
        screens.clickRow(list, "CLK-2024-003")
        val edit = screens.next() as ElmeTecEditActivity
        screens.click(edit, "检验")
        assertTrue(screens.waitFor { screens.toasts().contains("检验成功") })
        // PR09 is still ahead on its route: the card waits to be collected there
        assertEquals(3, card("ET003")["status"])
        // The history button sits on the same edit screen and opens the exam history as a new
        // activity.
        screens.click(edit, "检验记录")
        val history = screens.next() as MaterialExamHistoryActivity
        // The history row shows the count 1, the person and the handover day.
        assertTrue(screens.waitFor { screens.texts(history).containsAll(listOf("1", "张伟", "2024-05-06")) })
    }

    @Test
    fun aHandoverDatedInUtcShowsItsLocalDayInTheHistory() {
        // The default zone is JVM-wide, so it is saved here and restored in the finally block even
        // when an assertion fails.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            // Rewrites the handover date of ET003's only exam row to an instant in UTC; single()
            // fails if the store holds no such row or more than one.
            screens.server.store.where("elmeTecExams", "workshopElmeTecId", "ET003").single()["transplanterDate"] = "2024-05-06T20:00:00Z"
            val edit = openCard("CLK-2024-003")
            screens.click(edit, "检验记录")
            val history = screens.next() as MaterialExamHistoryActivity
            // 20:00 UTC is 04:00 the next morning in Shanghai
            assertTrue(screens.waitFor { screens.texts(history).containsAll(listOf("张伟", "2024-05-07")) })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun batchCollectNeedsAProcessBeforeItAsksTheServer() {
        val list = openList()
        screens.click(list, "批量领用")
        // Batch mode is detected by the cancel label showing and by CLK-2024-003 leaving the list.
        assertTrue(screens.waitFor { screens.texts(list).contains("取消领用") && !screens.texts(list).contains("CLK-2024-003") })
        screens.clickRow(list, "CLK-2024-001")
        // The clear-selection label counts the checked rows: one after this click.
        assertTrue(screens.texts(list).contains("清除选中项(1)"))
        screens.click(list, "领用")
        // No process is set, so the click only toasts, and ET001 keeping status 3 shows no collect
        // reached the store.
        assertTrue(screens.toasts().contains("请先选择领用工序"))
        assertEquals(3, card("ET001")["status"])
    }

    @Test
    fun batchProcessDialogOffersTheProcessesOfTheCardCheckedAfterItFirstOpened() {
        val list = openList()
        screens.click(list, "批量领用")
        assertTrue(screens.waitFor { screens.texts(list).contains("取消领用") && !screens.texts(list).contains("CLK-2024-003") })
        // Opens the process dialog before any card is checked and then dismisses it. The later
        // pick has to find Welding offered, which depends on the card checked after this first
        // opening.
        screens.idle(1100)
        list.findViewById<View>(R.id.et_process).findViewById<TextView>(R.id.txt_content).performClick()
        screens.idle()
        (list.supportFragmentManager.findFragmentByTag("CommonPopupDialog") as DialogFragment).dismiss()
        screens.idle()
        screens.clickRow(list, "CLK-2024-001")
        // pick opens the same dialog again, now with ET001 checked, and chooses Welding from it.
        pick(list, R.id.et_process, "CommonPopupDialog", "Welding 焊接")
        screens.click(list, "领用")
        // Polls the store until ET001 reaches status 4, since batch collecting gives no finishing
        // screen to wait on.
        assertTrue(screens.waitFor { card("ET001")["status"] == 4 })
        assertEquals("PR15", card("ET001")["currentOperation"])
    }

    @Test
    fun batchButtonsFollowTheOperationPermissions() {
        // enableContrlOperateForTerminal "2" turns on per-operation checks (see AppConfigTest),
        // and the PadElmeTec menu allows only the receive operation.
        AppConfig.factoryConfig = FactoryConfigData().apply { enableContrlOperateForTerminal = "2" }
        AppConfig.menuPermissions = arrayListOf(MenuPermission().apply {
            serviceCode = "PadElmeTec"
            list = arrayListOf(OperationPermission().apply { operateCode = "receive"; allowUse = "1" })
        })
        val list: Activity = openList()
        // With only receive allowed, the batch-collect button shows and the batch-inspect button
        // is left out.
        assertTrue(screens.texts(list).contains("批量领用"))
        assertFalse(screens.texts(list).contains("批量检验"))
    }
}
