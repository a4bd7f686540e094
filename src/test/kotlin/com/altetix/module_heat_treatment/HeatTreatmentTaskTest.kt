/*
 * Drives the heat-treatment task screens under Robolectric at a tablet-sized configuration,
 * against the server and record store held by ModuleScreens. Each test opens the task list through
 * its ARouter route and waits for rows loaded from the store's heatCards table. It then reads the
 * list, opens a task, or opens the recipient picker. Assertions check both the screen (texts,
 * toasts, finishing) and the rows the app wrote back to the store, so a request that never reaches
 * the server fails the test.
 */
package com.altetix.module_heat_treatment

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.heat.treatment.module.R
import com.altetix.module_heat_treatment.hg.widget.SelectPersonDialog
import com.ph.lib.business.widgets.TextImageView
import org.robolectric.shadows.ShadowDialog
import app.pad.ixrevik.constants.StatusTextMapper
import com.alibaba.android.arouter.launcher.ARouter
import com.altetix.module_heat_treatment.hg.ui.IxreVikEditActivity
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The HG heat-treatment task list (its home tile's route) and the task screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class HeatTreatmentTaskTest {

    /**
     * Each test gets its own ModuleScreens, which close() releases after the test.
     */
    private val screens = ModuleScreens()
    /**
     * Looks up a heat card by id in the store; the !! makes a missing card fail at once. The photo
     * test writes a status through the returned map before opening the task, so it relies on that
     * write reaching the store.
     */
    private fun card(id: String) = screens.server.store.find("heatCards", "id", id)!!

    @After
    fun close() = screens.close()

    /** The task list from the tile's route, then the task picked in it. */
    private fun openTask(billNo: String): Activity {
        // The route is started with the application as context, so screens.next() is how the
        // launched activity is obtained.
        ARouter.getInstance().build("/heat/treatment/task/hg").navigation(screens.app)
        val list = screens.next()
        // The list loads asynchronously, and clicking before the bill number appears would find no
        // row.
        assertTrue(screens.waitFor { screens.texts(list).contains(billNo) })
        screens.clickRow(list, billNo)
        val task = screens.next()
        assertTrue(task is IxreVikEditActivity)
        // Waits for the task's process text so that later button clicks land on a loaded detail.
        assertTrue(screens.waitFor { screens.texts(task).contains("调质 860℃") })
        return task
    }

    @Test
    fun theListShowsTheTasksToReceiveInspectOrDone() {
        ARouter.getInstance().build("/heat/treatment/task/hg").navigation(screens.app)
        val list = screens.next()
        assertTrue(screens.waitFor { screens.texts(list).containsAll(listOf("RCL-2024-001", "待领用", "待检验", "已完成")) })
        // a new task (status 1) is not among the default statuses 4-7
        assertFalse(screens.texts(list).contains("RCL-2024-004"))
    }

    @Test
    fun aTaskToReceiveIsReceivedByThePersonLoggedIn() {
        screens.server.store.insert("logins", mutableMapOf("token" to "T-P002", "personId" to "P002"))
        val task = openTask("RCL-2024-001")
        screens.click(task, "领用")
        // The stored status changes to 5 once the receive request is handled. waitFor is needed
        // because the request completes asynchronously.
        assertTrue(screens.waitFor { card("HT001")["ixreVikCardStatus"] == 5 })
        assertEquals("李娜", card("HT001")["recipientName"])
        assertTrue(screens.waitFor { screens.toasts().contains("领用成功") })
        // the detail is loaded again and now asks for the furnace photos; its part row shows once
        assertTrue(screens.waitFor { screens.texts(task).contains("提交检验") })
        // A count of 1 after the reload shows the rows were cleared before being added again, not
        // appended.
        assertEquals(1, task.findViewById<android.widget.LinearLayout>(R.id.ll_list).childCount)
    }

    @Test
    fun aTaskToInspectIsInspectedOnTheChosenDateByThePersonLoggedIn() {
        screens.server.store.insert("logins", mutableMapOf("token" to "T-P002", "personId" to "P002"))
        val task = openTask("RCL-2024-002")
        screens.click(task, "检验")
        // Inspecting closes the task screen, so isFinishing signals that the request has finished
        // before the store is read.
        assertTrue(screens.waitFor { task.isFinishing })
        assertEquals(7, card("HT002")["ixreVikCardStatus"])
        // No date is picked, so the stored date equals today's LocalDate in ISO form.
        assertEquals(java.time.LocalDate.now().toString(), card("HT002")["openingInspectorDate"])
        assertEquals("李娜", card("HT002")["openingInspectorName"])
        assertTrue(screens.waitFor { screens.toasts().contains("提交检验成功") })
    }

    @Test
    fun submittingForInspectionWithoutFurnacePhotosIsRefused() {
        // Sets status 5 directly so the detail offers submitting for inspection without going
        // through receiving first.
        card("HT001")["ixreVikCardStatus"] = 5
        val task = openTask("RCL-2024-001")
        screens.click(task, "提交检验")
        assertTrue(screens.waitFor { screens.toasts().contains("请先选择开炉照片") })
        // The refusal leaves the screen open and the stored status unchanged at 5.
        assertFalse(task.isFinishing)
        assertEquals(5, card("HT001")["ixreVikCardStatus"])
    }

    @Test
    fun statusCodesShowTheirNamesAndUnknownOnesNothing() {
        // Codes 8 and null both map to an empty string rather than throwing.
        assertEquals(listOf("新建", "待领用", "已完成", "", ""), listOf(1, 4, 7, 8, null).map { StatusTextMapper.statusText(it) })
    }

    @Test
    fun theRecipientPickerFiltersByNameOrCodeAndMarksTheFilter() {
        ARouter.getInstance().build("/heat/treatment/task/hg").navigation(screens.app)
        val list = screens.next()
        val recipient = list.findViewById<TextImageView>(R.id.tiv_recipient)
        screens.idle(1100)
        recipient.findViewById<View>(R.id.txt_name).performClick()
        assertTrue(screens.waitFor { ShadowDialog.getLatestDialog() is SelectPersonDialog })
        val dialog = ShadowDialog.getLatestDialog() as SelectPersonDialog
        val persons = dialog.findViewById<RecyclerView>(R.id.rv_person_list)
        // All five persons load first. "P00" still leaves five, so the search matches codes, while
        // "李" narrows the list to one by name.
        assertTrue(screens.waitFor { persons.adapter!!.itemCount == 5 })
        dialog.findViewById<EditText>(R.id.et_search_person).setText("P00")
        // The count is read without waiting, so the adapter filters synchronously as the text
        // changes.
        assertEquals(5, persons.adapter!!.itemCount)
        dialog.findViewById<EditText>(R.id.et_search_person).setText("李")
        assertEquals(1, persons.adapter!!.itemCount)
        screens.idle()
        persons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(dialog.isShowing)
        // After a pick the recipient field is selected, which marks the list as filtered.
        assertTrue(recipient.isSelected)
    }
}
