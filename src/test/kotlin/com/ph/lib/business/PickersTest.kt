/*
 * Checks the shared picker widgets on SampleTableActivity at a tablet-sized screen. The shop
 * floor, product line, equipment and process dialogs fetch their options from the server in
 * ModuleScreens, narrow them by typed text and hand the tapped row's bean to a Callback. The date
 * picker and the team detail popup are checked for what they show and what they return. Dialogs
 * are found by the fragment tag they were shown under, and every wait for server data goes through
 * s.waitFor; the @After method closes s.
 */
package com.ph.lib.business

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.activity.SampleTableActivity
import com.ph.lib.business.bean.EquipmentBean
import androidx.lifecycle.ViewModelProvider
import com.ph.arch.lib.base.repository.NetState
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.utils.DatePickerUtil
import com.ph.lib.business.businesswidgets.SearchSelectProgressDialog
import com.ph.lib.business.businesswidgets.equipment.EquipmentDialog
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.prodline.popup.ProdLinePopupSearchView
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.startoperation.ModuleScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shared pickers on a list screen: options come from the stand-in server, the picked one goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class PickersTest {
    private val s = ModuleScreens()
    /**
     * The activity is lazy, so it opens on first use inside a test, after s exists.
     */
    private val a by lazy { s.open(SampleTableActivity::class.java) }

    @After
    fun stop() = s.close()

    /**
     * Looks the fragment up by tag and returns its dialog window's decor view, the root that
     * s.find and s.click search. It throws if no fragment has that tag or if that fragment is not
     * a DialogFragment.
     */
    private fun dialog(tag: String) = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView

    /** Puts a picker field on the screen, taps it, picks [name] in the dialog [tag] it opens; the field shows it. */
    private fun pickIn(view: View, tag: String, name: String) {
        a.addContentView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Idles past a second before the tap, as TableActivityTest does before its filter taps.
        s.idle(1100)
        view.findViewById<View>(R.id.txt_content).performClick()
        // The options load asynchronously, so the test waits for the named row before clicking it.
        // The final assert checks that the field then shows the picked name.
        assertTrue(s.waitFor { s.find(dialog(tag), name) != null })
        s.click(dialog(tag), name)
        assertTrue(name in s.texts(view))
    }

    @Test
    fun shopFloorPickerListsTheServerFloorsAndShowsThePickedOne() {
        var picked: ShopfloorBean? = null
        pickIn(ShopfloorPopupSearchView(a, null).apply { setCallBack(Callback { picked = it }) }, "ShopfloorPopupDialog", "二号车间")
        // The callback receives the whole bean, so the id checked here is the server's id for the
        // floor the test picked by name.
        assertEquals("SF02", picked?.id)
    }

    @Test
    fun productLinePickerHandsThePickedLineBack() {
        var picked: ProdLineBean? = null
        pickIn(ProdLinePopupSearchView(a, null).apply { setCallBack(Callback { picked = it }) }, "ProdLinePopupDialog", "焊接产线")
        assertEquals("CX02", picked?.productLineCode)
    }

    @Test
    fun equipmentPickerListsTheProcessDevicesFiltersThemAndReturnsThePickedOne() {
        // Adds a second device for process PR14; the other row, 数控车床, comes from the server's own
        // data. Typing the new device's code must then hide 数控车床 and keep 卧式车床.
        s.server.store.insert("devices", stubs.server.Store.row("id" to "DV09", "deviceName" to "卧式车床", "deviceCode" to "SB-009", "processId" to "PR14"))
        var picked: EquipmentBean? = null
        EquipmentDialog("PR14").apply { callback = Callback { picked = it } }.show(a.supportFragmentManager, "Equipment")
        assertTrue(s.waitFor { s.find(dialog("Equipment"), "卧式车床") != null && s.find(dialog("Equipment"), "数控车床") != null })
        dialog("Equipment").findViewById<EditText>(R.id.edt_content).setText("SB-009")
        assertTrue(s.waitFor { s.find(dialog("Equipment"), "数控车床") == null })
        s.click(dialog("Equipment"), "卧式车床")
        assertEquals("SB-009", picked?.deviceCode)
    }

    @Test
    fun processSearchNarrowsTheServerProcessesAndReturnsThePickedOne() {
        var picked: ProcessBean? = null
        SearchSelectProgressDialog().apply { callback = Callback { picked = it } }.show(a.supportFragmentManager, "Process")
        assertTrue(s.waitFor { s.find(dialog("Process"), "Turning 车削") != null })
        // Typing 焊 narrows the list: Turning 车削 must disappear while Welding 焊接 stays, and tapping
        // the remaining row returns its bean.
        dialog("Process").findViewById<EditText>(R.id.et_search_person).setText("焊")
        assertTrue(s.waitFor { s.find(dialog("Process"), "Turning 车削") == null && s.find(dialog("Process"), "Welding 焊接") != null })
        s.click(dialog("Process"), "Welding 焊接")
        assertEquals("PR15", picked?.id)
    }

    @Test
    fun theDatePickerStepsTheDayBackAndHandsThePickedDateBack() {
        var picked: String? = null
        // The two boolean flags are passed as they stand. With these flags the dialog shows
        // separate year, month and day rows, which the next assert looks for.
        val picker = DatePickerUtil.createTimePicker(a, Callback { picked = it }, true, true)
        picker.setDate(DatePickerUtil.parseDate("2024-05-06"))
        picker.show()
        val root = picker.dialog.window!!.decorView
        assertTrue(listOf("2024年", "5月", "6日").all { s.find(root, it) != null })
        // the day's row: "-", the day, "+"
        (s.find(root, "6日")!!.parent as ViewGroup).getChildAt(0).performClick()
        // After the tap on the day row's first child, 确定 delivers a date one day earlier,
        // formatted the same way as the parsed input.
        s.click(root, "确定")
        assertEquals("2024-05-05", picked)
    }

    @Test
    fun confirmingTheFirstOfTwoDatePickersHandsItsOwnDateToItsOwnField() {
        var first: String? = null
        var second: String? = null
        // A second picker is created and given a later date but never shown. Confirming the first
        // picker must set only first; a date or callback shared between the two pickers would show
        // up as a wrong first or a non-null second.
        val picker = DatePickerUtil.createTimePicker(a, Callback { first = it }, false, true)
        picker.setDate(DatePickerUtil.parseDate("2024-05-06"))
        DatePickerUtil.createTimePicker(a, Callback { second = it }, false, true).setDate(DatePickerUtil.parseDate("2024-07-08"))
        picker.show()
        s.click(picker.dialog.window!!.decorView, "确定")
        assertEquals("2024-05-06" to null, first to second)
    }

    @Test
    fun theWorkersTeamIsLoadedAndItsDetailShown() {
        // The view model is scoped to the activity, so the popup below reads the same LiveData
        // that was loaded.
        val teams = ViewModelProvider(a).get(TeamGroupsViewModel::class.java)
        // Ties the team row TM01 to person P009 so loading teams for P009 finds it. The !! fails
        // the test if TM01 is not in the store.
        s.server.store.find("teams", "id", "TM01")!!["personId"] = "P009"
        teams.loadTeamGroups("P009")
        assertTrue(s.waitFor { teams.teamGroupsLiveData.value?.state?.status == NetState.Status.SUCCESS })
        TeamGroupsDetailPopupDialog(teams.teamGroupsLiveData.value!!.data).show(a.supportFragmentManager, "Team")
        s.idle()
        // The popup shows the team name and code separated by three spaces, then the member names
        // joined by 、.
        assertEquals(listOf("甲班   BZ01", "张伟、李娜"), s.texts(dialog("Team")))
    }
}
