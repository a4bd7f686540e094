/*
 * Drives the quick report-work flow under Robolectric. A card code that is typed, sent as key
 * events from a scanner device, or handed back by the camera scan screen becomes a piecework
 * record in the server's store. Each test opens the scan screen through its ARouter route. The
 * records property reads the store's pieceworks rows whose aio field is "2", so assertions see
 * only rows written by this flow. setUp resets the factory configuration, and tearDown writes the
 * scan setting back to "gun" so that a mode chosen in one test does not carry over.
 */
package com.altetix.module_quick_report_work

import android.Manifest
import android.view.KeyEvent
import android.widget.FrameLayout
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.tordator.zxinglib.huawei.HWScanActivity
import android.widget.Button
import app.res2.ViewIds
import com.alibaba.android.arouter.launcher.ARouter
import com.altetix.module_quick_report_work.ui.QuickReportActivity
import com.altetix.module_quick_report_work.ui.QuickReportWorkModifyActivity
import com.altetix.module_quick_report_work.view.ScannerEditTextV2
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.lib.business.widgets.CommonEditView
import com.ph.startoperation.ModuleScreens
import com.quick.reportwork.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInputDevice

@RunWith(RobolectricTestRunner::class)
class QuickReportTest {
    private lateinit var screens: ModuleScreens
    /**
     * This is a getter, not a stored value: each read queries the store again, so it reflects
     * records written since the last check.
     */
    private val records get() = screens.server.store.where("pieceworks", "aio", "2")

    @Before
    fun setUp() {
        screens = ModuleScreens() // puts AppConfig back on close()
        // Each test starts from a default FactoryConfigData. The permission test replaces it after
        // the screen is open.
        AppConfig.factoryConfig = FactoryConfigData()
    }

    @After
    fun tearDown() {
        // The camera test saves "camera" under this key. Writing "gun" back stops the next test's
        // screen from opening in camera mode.
        AppShareUtil.getInstance().putString("quick_report_setting_on_state", "gun")
        screens.close()
    }

    /** The home tile's route opens the scan screen. */
    private fun openQuick(): QuickReportActivity {
        ARouter.getInstance().build("/quick/reportWork/work").navigation()
        return screens.next() as QuickReportActivity
    }

    private fun typeAndReport(quick: QuickReportActivity, cardNo: String) {
        // Sets the text directly on the scan field; the report button then reads it from there.
        quick.findViewById<ScannerEditTextV2>(ViewIds.quick_report_scan_ed_text).setText(cardNo)
        screens.click(quick, "报工")
    }

    /** In input mode the report button opens the report screen for the typed card. */
    private fun openModify(): QuickReportWorkModifyActivity {
        val quick = openQuick()
        // Clicks 收起 and then 输入数量 to switch to input mode, in which report opens the modify screen
        // instead of reporting directly.
        screens.click(quick, "收起")
        screens.click(quick, "输入数量")
        typeAndReport(quick, "LZK-2024-001")
        return screens.next() as QuickReportWorkModifyActivity
    }

    private fun save(modify: QuickReportWorkModifyActivity, finishQty: String) {
        modify.findViewById<CommonEditView>(R.id.et_finish_count).setEditTextContent(finishQty)
        screens.idle(1100)
        modify.findViewById<Button>(R.id.btn_save).performClick()
    }

    @Test
    fun aTypedCardIsReportedForAllThatIsLeftAndListed() {
        val quick = openQuick()
        typeAndReport(quick, "LZK-2024-001")
        assertTrue(screens.waitFor { screens.toasts().contains("报工成功") })
        // Outside input mode, the whole remaining quantity (100) is reported for process PR03 in a
        // single record.
        assertEquals(listOf(Triple("LZK-2024-001", "PR03", "100")), records.map { Triple(it["cardNo"], it["processId"], it["finishQty"]) })
        assertTrue(screens.waitFor { screens.texts(quick).contains("LZK-2024-001") })
        // nothing is left at the process: a second scan reports nothing
        typeAndReport(quick, "LZK-2024-001")
        // The repeat scan is refused with a toast and adds no record, because nothing is left at
        // the process.
        assertTrue(screens.waitFor { screens.toasts().contains("该流转卡在当前工序没有可报工的数量") })
        assertEquals(1, records.size)
    }

    @Test
    fun aScanGunsKeysUpToEnterAreOneCardCode() {
        val quick = openQuick()
        val scan = quick.findViewById<ScannerEditTextV2>(ViewIds.quick_report_scan_ed_text)
        // The test relies on events from a device named "scanner" being handled as a scan gun's
        // input.
        val gun = ShadowInputDevice.makeInputDeviceNamed("scanner")
        fun key(code: Int, meta: Int = 0) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { action ->
            val e = KeyEvent(0, 0, action, code, 0, meta, 7, 0)
            shadowOf(e).setDevice(gun)
            scan.dispatchKeyEventPreIme(e)
        }
        "LZK-2024-002".forEach { c ->
            when {
                // Letters are sent as shifted offsets from KEYCODE_A, so 'L' is KEYCODE_A + 11.
                // Digits map from KEYCODE_0 the same way, and '-' is sent as KEYCODE_MINUS.
                c.isLetter() -> key(KeyEvent.KEYCODE_A + (c - 'A'), KeyEvent.META_SHIFT_ON)
                c.isDigit() -> key(KeyEvent.KEYCODE_0 + (c - '0'))
                else -> key(KeyEvent.KEYCODE_MINUS)
            }
        }
        // ENTER ends the code, and only then is it reported.
        key(KeyEvent.KEYCODE_ENTER)
        assertTrue(screens.waitFor { records.isNotEmpty() })
        // Card LZK-2024-002 reports 60, its whole remaining quantity.
        assertEquals(listOf("LZK-2024-002" to "60"), records.map { it["cardNo"] to it["finishQty"] })
    }

    @Test
    fun inInputModeTheTypedQuantityIsReportedFromTheReportScreenButNotNothing() {
        val modify = openModify()
        // A finish quantity of 0, with no scrap or rework, is refused before any record is
        // written.
        save(modify, "0")
        assertTrue(screens.waitFor { screens.toasts().contains("完工数量、报废数量、返工数量不能同时为0") })
        assertTrue(records.isEmpty())
        save(modify, "40")
        assertTrue(screens.waitFor { records.isNotEmpty() })
        // The typed 40 is reported rather than the 100 left, and the screen then closes.
        assertEquals(listOf("40"), records.map { it["finishQty"] })
        assertTrue(screens.waitFor { modify.isFinishing })
    }

    @Test
    fun typedScrapIsTakenOffTheFinishQuantityNotBelowZero() {
        val modify = openModify()
        val finish = modify.findViewById<CommonEditView>(R.id.et_finish_count)
        modify.findViewById<CommonEditView>(R.id.et_bf_count).setEditTextContent("10")
        // Scrap of 10 lowers the prefilled 100 to 90. Scrap of 120 would give -20, which is held
        // at 0.
        assertEquals("90", finish.getEditText())
        modify.findViewById<CommonEditView>(R.id.et_bf_count).setEditTextContent("120")
        assertEquals("0", finish.getEditText())
    }

    @Test
    fun aRecordIsEditedWithinWhatTheProcessCanTake() {
        val quick = openQuick()
        typeAndReport(quick, "LZK-2024-001")
        assertTrue(screens.waitFor { screens.texts(quick).contains("LZK-2024-001") })
        screens.click(quick, "修改")
        val modify = screens.next() as QuickReportWorkModifyActivity
        save(modify, "120")
        // 120 exceeds the 100 the process can take, so the record keeps 100. The later save of 90
        // replaces it.
        assertTrue(screens.waitFor { screens.toasts().contains("报工数量不能超过可报工数量100") })
        assertEquals("100", records.single()["finishQty"])
        save(modify, "90")
        assertTrue(screens.waitFor { records.single()["finishQty"] == "90" })
    }

    @Test
    fun withoutTheReportPermissionAScanIsRefused() {
        val quick = openQuick()
        // operations controlled by role, and this person's role allows none
        AppConfig.factoryConfig = FactoryConfigData().apply { enableContrlOperateForTerminal = "2" }
        // null menu permissions give this person no allowed operation.
        AppConfig.menuPermissions = null
        typeAndReport(quick, "LZK-2024-001")
        assertTrue(screens.waitFor { screens.toasts().contains("您没有该操作的权限，请重新登录或联系管理员") })
        assertTrue(screens.server.requests.none { it.contains("queryAIOFlowCardForScanConfirmWork") })
    }

    @Test
    fun inCameraModeTheCameraScreensCodeIsReported() {
        // the scan mode saved by the camera toggle; the camera may be used
        AppShareUtil.getInstance().putString("quick_report_setting_on_state", "camera")
        shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA)
        val quick = openQuick()
        // With CAMERA granted, clicking report goes straight to the camera screen.
        screens.click(quick, "报工")
        val camera = screens.next() as HWScanActivity
        // the scan view is a stand-in (no camera): the test hands it the code in its place
        val view = camera.findViewById<FrameLayout>(com.tordator.zxinglib.R.id.rim).getChildAt(0) as RemoteView
        // Reads, through reflection, the result callback that the camera screen registered on the
        // RemoteView.
        val result = RemoteView::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(view) as OnResultCallback
        // Hands the view a single scan result in place of a camera read.
        result.onResult(arrayOf(HmsScan("LZK-2024-002")))
        assertTrue(screens.waitFor { records.isNotEmpty() })
        assertEquals(listOf("LZK-2024-002" to "60"), records.map { it["cardNo"] to it["finishQty"] })
    }

    @Test
    fun aReportHandedToTheModifyScreenKeepsItsBoundCharacters() {
        // Parsing "{}" yields a bean with no fields set, so only the bound characters list is
        // under test.
        val report = com.google.gson.Gson().fromJson("{}", com.altetix.module_quick_report_work.models.ReportBean::class.java)
        report.bindedCharacterList = arrayListOf(com.ph.arch.lib.common.business.bean.SpecificBean().apply { characterId = "c1"; value = "red" })
        val parcel = android.os.Parcel.obtain()
        report.writeToParcel(parcel, 0)
        // Rewinds the parcel so that createFromParcel reads from the start.
        parcel.setDataPosition(0)
        val copy = com.altetix.module_quick_report_work.models.ReportBean.CREATOR.createFromParcel(parcel)
        // "red" on the copy shows the list survives the parcel round trip.
        assertEquals("red", copy.bindedCharacterList[0].value)
    }
}
