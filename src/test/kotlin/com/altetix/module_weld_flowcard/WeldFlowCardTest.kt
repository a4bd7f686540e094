/*
 * Drives the weld flow-card list and card screens under Robolectric. The tests cover opening the
 * list by route, adding and validating a weld record, inspecting records and viewing their
 * history, filtering by person, and hiding the add action without permission. setUp clears
 * permissions and the user and sets a token before any screen opens. The records property reads
 * the store's mireNexRecords table on every access. Choices in dialog fragments go through pick(),
 * which climbs from the matched text to the nearest ancestor that has a click listener.
 */
package com.altetix.module_weld_flowcard

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resource.drawable.R
import com.alibaba.android.arouter.launcher.ARouter
import com.altetix.module_weld_flowcard.hg.ui.MireNexEditActivity
import com.altetix.module_weld_flowcard.hg.ui.MireNexExamHistoryActivity
import com.altetix.module_weld_flowcard.hg.ui.MireNexTableActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WeldFlowCardTest {
    private lateinit var screens: ModuleScreens
    /**
     * A getter, so each read sees records written since the previous one.
     */
    private val records get() = screens.server.store.table("mireNexRecords")

    @Before
    fun setUp() {
        screens = ModuleScreens() // puts AppConfig back on close()
        AppConfig.factoryConfig = FactoryConfigData()
        AppConfig.menuPermissions = null
        // Cleared so that no test starts with another test's menus or user.
        AppConfig.user = null
        AppConfig.token = "stand-in" // signed in: the toolbar buttons ask for a token
    }

    @After
    fun tearDown() = screens.close()

    private fun openList(): MireNexTableActivity {
        ARouter.getInstance().build("/weld/flowcard/hg").navigation(screens.app)
        val list = screens.next() as MireNexTableActivity
        // Waits for both seeded cards so that later clicks and filter checks see the full list.
        assertTrue(screens.waitFor { screens.texts(list).containsAll(listOf("HJK-2024-001", "HJK-2024-002")) })
        return list
    }

    private fun openCard(): MireNexEditActivity {
        val list = openList()
        screens.clickRow(list, "HJK-2024-001")
        val edit = screens.next() as MireNexEditActivity
        // 90-130 is the current range the add test probes: 200 and 80 are refused, and 100 is
        // saved.
        assertTrue(screens.waitFor { screens.texts(edit).containsAll(listOf("XM-2024-01", "筒体", "打底", "90-130")) })
        return edit
    }

    /** Clicks [view] and picks the row showing [name] in the dialog fragment [tag] it opens. */
    private fun pick(activity: FragmentActivity, view: View, tag: String, name: String) {
        screens.idle(1100)
        view.performClick()
        screens.idle()
        // The dialog is found by its fragment tag, so a wrong tag makes the cast fail here.
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        var row: View? = null
        // row is assigned inside waitFor so that the found view is still available after the wait.
        assertTrue(screens.waitFor { row = screens.find(dialog.requireView(), name); row != null })
        // If the matched text has no click listener, walks up its parents until it reaches the
        // view that owns one.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        screens.idle()
    }

    /**
     * Field views are compound widgets: their shown text sits in txt_content and their input in
     * edt_content.
     */
    private fun content(item: View, field: Int) = item.findViewById<View>(field).findViewById<TextView>(R.id.txt_content)
    private fun type(item: View, field: Int, text: String) =
        item.findViewById<View>(field).findViewById<EditText>(R.id.edt_content).setText(text)

    @Test
    fun addsARecordOnceItHasAWelderAndACurrentInRange() {
        val edit = openCard()
        screens.click(edit, "新增")
        // The new record is the first child of ll_weld_content.
        val item = edit.findViewById<LinearLayout>(R.id.ll_weld_content).getChildAt(0)
        screens.click(edit, "保存")
        // Saving with nothing filled in is refused.
        assertTrue(screens.toasts().contains("请填写完整后保存"))
        pick(edit, content(item, R.id.icv_level), "CommonPopupDialog", "打底")
        pick(edit, item.findViewById(R.id.icv_exam_no), "InspectNumPopupDialog", "JY-001")
        type(item, R.id.icv_electricity, "200")
        type(item, R.id.icv_preheating_temperature, "100")
        type(item, R.id.icv_level_between, "250")
        screens.click(edit, "保存")
        // Still refused, because the welder is missing even though every other field is set.
        assertTrue(screens.toasts().contains("请填写完整后保存"))
        pick(edit, content(item, R.id.icv_welder_no), "WeldNoPopupDialog", "HG-01")
        screens.click(edit, "保存")
        // 200 is above the upper bound and gets one message; 80, below the lower bound, gets the
        // other.
        assertTrue(screens.toasts().contains("电流输入不能超过限制"))
        type(item, R.id.icv_electricity, "80")
        screens.click(edit, "保存")
        assertTrue(screens.toasts().contains("电流输入不合法"))
        // None of the refused saves wrote a record.
        assertTrue(records.isEmpty())
        type(item, R.id.icv_electricity, "100")
        screens.click(edit, "保存")
        assertTrue(screens.waitFor { screens.toasts().contains("保存成功") })
        val saved = records.single()
        // The saved row ties the record to card MN001 and detail RQ01, with checkState "1".
        assertEquals(listOf("MN001", "RQ01", "HG-01", "JY-001", "100", "1"),
            listOf("mireNexId", "mireNexDetailId", "welderNo", "inspectionNumber", "electricity", "checkState").map { saved[it] })
    }

    @Test
    fun inspectsARecordAndShowsItInTheHistory() {
        // Seeds one record so that the card has something to inspect.
        screens.server.store.insert("mireNexRecords", mutableMapOf("mireNexId" to "MN001", "mireNexDetailId" to "RQ01",
            "level" to "RQ01", "serialNumber" to "1", "inspectionNumber" to "JY-002", "electricity" to "100",
            "preheatingTemperature" to "100", "interlayerTemperature" to "250", "welderNo" to "HG-02",
            "welderName" to "赵敏", "weldDate" to "2024-05-06", "checkState" to "1"))
        val edit = openCard()
        assertTrue(screens.waitFor { screens.texts(edit).contains("HG-02") })
        screens.click(edit, "检验")
        assertTrue(screens.waitFor { screens.toasts().contains("检验成功") })
        // The record holds the string "2", while the card row holds the int 2.
        assertEquals("2", records.single()["checkState"])
        assertEquals(2, screens.server.store.find("mireNexCards", "id", "MN001")!!["checkState"])
        screens.click(edit, "检验记录")
        val history = screens.next() as MireNexExamHistoryActivity
        assertTrue(screens.waitFor { screens.texts(history).containsAll(listOf("HG-02", "JY-002", "打底")) })
    }

    @Test
    fun filtersTheListByAPersonPickedInTheDialog() {
        val list = openList()
        assertTrue(screens.texts(list).containsAll(listOf("已领用", "待领用", "待检验")))
        screens.click(list, "领用人")
        // The person picker is a plain dialog here, so it is found through ShadowDialog rather
        // than by a fragment tag.
        assertTrue(screens.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_search_person).setText("王")
        // Idles so the filtered rows are laid out before they are searched.
        screens.idle()
        var row: View? = null
        assertTrue(screens.waitFor { row = screens.find(dialog.window!!.decorView, "王强"); row != null })
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        // HJK-2024-002 drops out after the pick while HJK-2024-001 stays, so only the picked
        // person's cards remain.
        assertTrue(screens.waitFor { !screens.texts(list).contains("HJK-2024-002") })
        assertTrue(screens.texts(list).contains("HJK-2024-001"))
    }

    @Test
    fun addingNeedsTheAddPermission() {
        AppConfig.factoryConfig = FactoryConfigData().apply { enableContrlOperateForTerminal = "2" }
        // Operation control is on and PadMireNex is granted with an empty operation list. Add is
        // hidden, while the history button still shows.
        AppConfig.menuPermissions = arrayListOf(MenuPermission().apply { serviceCode = "PadMireNex"; list = arrayListOf() })
        val edit = openCard()
        assertFalse(screens.texts(edit).contains("新增"))
        assertTrue(screens.texts(edit).contains("检验记录"))
    }
}
