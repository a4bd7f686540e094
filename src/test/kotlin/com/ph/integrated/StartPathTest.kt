/*
 * Drives the whole app in Robolectric, from its launcher through consent, terminal activation,
 * login and process choice, against the server that a StartPath helper points the app at. Each
 * test first shapes that server by editing rows in its store, then steers the app through the
 * helper, and finally checks the screen reached, the shown texts and the rows and request paths
 * the server recorded. The helper's steps share one current-activity cursor: launch, click by
 * visible text, follow or next to move to the next activity, and waitFor to poll until a condition
 * holds. Process-wide state read through getInstance(), such as AppShareUtil preferences, and
 * AppConfig.token are asserted directly after the screens act.
 */
package com.ph.integrated

import com.ph.cardSplit.ui.split.CardListActivity
import com.ph.integrated.ui.choose.LoginByAccountActivity
import com.ph.integrated.ui.error.NetworkErrorByLoginActivity
import com.ph.main.ui.MainActivity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ph.arch.lib.common.business.setting.AboutHorizontalActivity
import com.ph.main.ui.process.ChooseProcessActivity
import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.common.business.AppConfig
import com.fennomex.lib.trace.TraceDataManager
import com.google.gson.JsonParser
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.logan.LoganViewIds
import com.ph.integrated.ui.SwitchUrlActivity
import com.ph.integrated.ui.choose.ChooseMembersActivity
import com.ph.integrated.ui.choose.LoginMiddleStatusActivity
import com.ph.integrated.ui.choose.VerificationActivity
import com.ph.integrated.ui.error.PublishingActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.RawReply
import stubs.server.Store.Companion.row
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app from its launcher against the stand-in server (StartPath, as the start command runs it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class StartPathTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own path and server,
     * and no store rows or current screen carry over between tests.
     */
    private val path = StartPath().pointAppAtServer()
    /**
     * A getter rather than a stored val, so each read goes through path.server and the assertions
     * see the server's live rows.
     */
    private val store get() = path.server.store

    @After
    fun close() = path.close()

    @Test
    fun theLauncherLeadsThroughActivationLoginAndProcessToTheHomeTiles() {
        // single() fails when a table holds zero rows or more than one, so a repeated activation
        // or a second login also fails this test, not only a missing one.
        assertTrue(path.toHome() is MainActivity)
        assertTrue(path.texts().containsAll(listOf("开工", "报工", "返工报工", "流转卡拆分", "工序批量报工")))
        assertTrue(store.table("terminals").single()["enableState"] == "1")
        assertTrue(store.table("logins").single()["personId"] == "P001")
    }

    @Test
    fun aWrongActivationCodeIsRefusedWithTheServersMessage() {
        path.launch()
        path.click("同意")
        assertTrue(path.follow() is LoginByAccountActivity)
        // The activation uses the factory account from the store with a code the server refuses,
        // so nothing past the device login is reached.
        path.activate(store.factory["factoryAccount"].toString(), "000000")
        assertTrue(path.waitFor { path.messages().any { it.contains("激活码错误，请联系管理员") } })
        // next(1000) returning null proves that no further activity opened within the 1000 ms
        // allowed after the refusal.
        assertNull(path.next(1000))
        assertTrue(store.table("terminals").isEmpty())
    }

    @Test
    fun withoutConsentNoTerminalCheckIsMade() {
        path.launch()
        // click returns whether the text was found and clicked, which is what assertTrue checks
        // here.
        assertTrue(path.click("不同意"))
        assertNull(path.next(1000))
        // server.requests holds the request paths, so a suffix match on the endpoint name tells
        // whether the terminal check was ever called.
        assertTrue(path.server.requests.none { it.endsWith("checkScmLogin") })
    }

    @Test
    fun theLauncherRecreatedUnderTheConsentPromptShowsItOnceAndAgreeingLeadsOn() {
        path.launch()
        path.recreate()
        // distinct() collapses a dialog listed more than once, so exactly one showing dialog means
        // the recreated launcher did not stack a second consent prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct().size)
        assertTrue(path.click("同意"))
        assertTrue(path.follow() is LoginByAccountActivity)
        // Agreeing writes this exact string under the consent key, and the test pins that value.
        assertEquals("20220223", AppShareUtil.getInstance().getString("privacy_policy_and_user_agreement"))
    }

    @Test
    fun anUnreachableServerOpensTheNetworkErrorScreenWhoseRetryGoesOnOnceTheServerAnswers() {
        // Stopping the server before launch makes the terminal check fail to connect, which is the
        // path into the network error screen.
        path.server.stop()
        path.launch()
        path.click("同意")
        assertTrue(path.follow() is NetworkErrorByLoginActivity)
        // The server is restarted before the retry tap, so the retry's request is answered.
        path.server.start()
        path.view<View>(R.id.img_retry).performClick()
        // the terminal is not activated yet: on to the device login
        assertTrue(path.follow() is LoginByAccountActivity)
    }

    @Test
    fun aTerminalCheckAnswerThatCannotBeReadLeadsToTheDeviceLoginNotTheNetworkErrorScreen() {
        // the answer's data is text where the terminal is expected: it cannot be parsed
        path.server.raw("user/factoryTerminal/checkScmLogin") { RawReply("""{"success":true,"code":"200","data":"?"}""".toByteArray()) }
        // With the answer's data unreadable, the test expects the same device login screen as for
        // an unactivated terminal.
        path.launch()
        path.click("同意")
        assertTrue(path.follow() is LoginByAccountActivity)
    }

    @Test
    fun duringMaintenanceTheNoticeShowsItsTimesAndItsRetryGoesOnOnceItEnds() {
        // find returns the live row, so setting "on" changes what the server answers next; the !!
        // fails the test at once if the row is missing.
        val maintenance = store.find("settings", "id", "maintenance")!!
        maintenance["on"] = true
        path.launch()
        path.click("同意")
        // the terminal check is refused: the device login opens, and the maintenance notice over it
        assertTrue(path.waitFor(15_000) { path.next(1000) is PublishingActivity })
        assertTrue(path.texts().contains("系统维护中，请稍后使用。"))
        // startsWith is used because the shown line carries more text after the start time.
        assertTrue(path.texts().any { it.startsWith("开始时间：2024-05-06 22:00:00") })
        maintenance["on"] = false
        // The count is taken before the retry, so the later wait proves that the retry itself sent
        // a new terminal check, not an earlier one.
        val checks = path.server.requests.count { it.endsWith("checkScmLogin") }
        assertTrue(path.click("重试"))
        assertTrue(path.waitFor { path.server.requests.count { it.endsWith("checkScmLogin") } > checks })
        assertTrue(path.follow() is LoginByAccountActivity)
    }

    @Test
    fun theLoginWaitScreenHoldsARestrictedLoginAndCarriesAScannedQrCodeLoginOn() {
        shadowOf(path.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Inserting a loginLimit settings row makes the server answer the login with this code and
        // message; the row is kept so that it can be removed later.
        val limit = store.insert("settings", row("id" to "loginLimit", "code" to "40020126", "message" to "登录受控：网络不在允许范围内"))
        assertTrue(path.toHome() is LoginMiddleStatusActivity)
        assertTrue(path.waitFor { path.messages().any { it.startsWith("登录受控：网络不在允许范围内") } })
        // The QR code count is taken now, so the wait after "返回登录" can tell that a new code was
        // created.
        val codes = store.table("qrCodes").size
        // Removing the limit row before going back lets the following QR login pass.
        store.table("settings").remove(limit)
        assertTrue(path.click("返回登录"))
        // back on the person login, a new QR code; a phone scans it as 李娜
        assertTrue(path.waitFor { store.table("qrCodes").size > codes })
        path.idle(500)
        // Every stored code is marked as scanned with type 1 by P002, so whichever code the screen
        // polls comes back as scanned.
        store.table("qrCodes").forEach { it["type"] = 1; it["personId"] = "P002" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the screen polls the code every 2 s
        assertTrue(path.next() is LoginMiddleStatusActivity)
        assertTrue(path.follow() is ChooseProcessActivity)
        // The single login row must both belong to P002 and be marked as made by QR.
        assertTrue(store.table("logins").single().let { it["personId"] == "P002" && it["via"] == "qr" })
    }

    @Test
    fun aNewServerAddressIsCheckedKeptAndTheLoginClearedBeforeTheAppRestarts() {
        // person = -1 makes toHome stop on the verification screen instead of logging a person in.
        assertTrue(path.toHome(person = -1) is VerificationActivity)
        assertTrue(path.click("切换服务器地址"))
        // The cast fails the test at once if another screen opened; the screen is kept to check
        // that it finishes.
        val screen = path.next() as SwitchUrlActivity
        assertTrue(path.texts().contains(path.server.url))
        path.type(R.id.edt_customer_url, "scm.example")
        path.view<View>(R.id.btn_customer).performClick()
        // An address without a scheme is refused with a message and is not saved.
        assertTrue(path.waitFor { path.messages().any { it.contains("请输入正确的地址") } })
        path.type(R.id.edt_customer_url, "http://127.0.0.1:9/")
        path.view<View>(R.id.btn_customer).performClick()
        // An accepted address is written to preferences under save_data_base_url, and the screen
        // finishes with the token emptied.
        assertTrue(AppShareUtil.getInstance().getString("save_data_base_url") == "http://127.0.0.1:9/")
        assertTrue(screen.isFinishing && AppConfig.token == "")
        // then the app ends its process 100 ms later (System.exit): this test's clock stays put
    }

    @Test
    fun theHomeSearchSwitchesToAnotherPersonWhoChoosesTheProcessAgain() {
        path.toHome()
        path.view<View>(R.id.iv_search_member).performClick()
        val list = path.view<RecyclerView>(R.id.rv_user_list)
        // The name is typed again on each poll until the result list has rows, so a search sent
        // before the list is ready gets repeated.
        assertTrue(path.waitFor { path.type(R.id.et_search_member, "李娜"); list.childCount > 0 })
        list.getChildAt(0).performClick()
        assertTrue(path.next() is ChooseProcessActivity)
        // The logins table now holds the first login and the switch, so last() is the row for the
        // person picked.
        assertTrue(store.table("logins").last()["personId"] == "P002")
    }

    @Test
    fun aHomeTileOpensItsModuleByItsRoute() {
        // The home activity is kept because click and next move the helper's cursor onto the
        // opened module.
        val home = path.toHome()
        assertTrue(path.click("首检"))
        assertTrue(path.next() is com.mimefen.module_examination.ui.product.ExamMainActivity)
        // the tile click is traced (TraceAspect): a click row keyed by the tile's serviceCode, in the batch upload
        assertTrue(path.waitFor {
            // The trace batch is uploaded on each poll; each stored body is parsed as JSON, and
            // its data array is searched for a click row with the tile's eventKey.
            TraceDataManager.getInstance().uploadData()
            store.table("tracePoints").flatMap { JsonParser.parseString(it["body"].toString()).asJsonObject["data"].asJsonArray }
                .any { it.asJsonObject["to"]?.asString == "click" && it.asJsonObject["eventKey"]?.asString == "PpFirstInspection" }
        })
        // Setting the cursor back to home makes the next click search the home tiles rather than
        // the module screen.
        path.current = home
        assertTrue(path.click("流转卡拆分"))
        assertTrue(path.next() is CardListActivity)
    }

    @Test
    fun theProcessSearchNarrowsTheListToTheMatchingProcess() {
        // pick = false stops toHome on the process choice instead of picking a process.
        assertTrue(path.toHome(pick = false) is ChooseProcessActivity)
        assertTrue(path.texts().contains("Assembling 装配"))
        path.type(R.id.choose_search_edt, "钻孔")
        // After typing, the editor's search action is sent as the keyboard would send it, and the
        // test expects the list to narrow on that.
        path.view<EditText>(R.id.choose_search_edt).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(path.waitFor { path.texts().contains("Drilling 钻孔") && !path.texts().contains("Assembling 装配") })
        assertTrue(path.click("Drilling 钻孔"))
        assertTrue(path.follow() is MainActivity)
    }

    @Test
    fun theLogoOpensTheSettingsDrawerWhoseAboutEntryOpensTheAboutScreen() {
        path.toHome()
        path.view<View>(R.id.img_logo).performClick()
        assertTrue(path.waitFor { path.texts().containsAll(listOf("关于我们", "安全退出")) })
        assertTrue(path.click("关于我们"))
        assertTrue(path.next() is AboutHorizontalActivity)
    }

    @Test
    fun theSettingsDrawerUploadsTheChosenDaysLog() {
        path.toHome()
        path.view<View>(R.id.img_logo).performClick()
        // The click is retried inside waitFor until the drawer has laid out and the entry can be
        // found.
        assertTrue(path.waitFor { path.click("日志上报") })
        // This is a lambda, so each call looks up the current dialog again, because the dialog
        // opens only after the tap.
        val days = { path.dialog()?.findViewById<ViewGroup>(LoganViewIds.llayout_content_container) }
        assertTrue(path.waitFor { (days()?.childCount ?: 0) > 0 })
        days()!!.getChildAt(0).performClick()
        assertTrue(path.waitFor { path.messages().contains("日志上传成功") && store.table("logUploads").isNotEmpty() })
        assertTrue(store.table("files").isNotEmpty())
    }

    @Test
    fun aPersonMovedToAnotherDepartmentSwitchesToItInTheSettingsDrawerAndGetsItsTiles() {
        // The first factoryRule row is changed before toHome, so the login and home tiles see the
        // changed rule.
        store.table("factoryRule").first().apply { put("enableContrlOperateForTerminal", "2"); put("enableDataRole", "1") }
        path.toHome()
        assertTrue(path.texts().contains("流转卡拆分"))
        path.view<View>(R.id.img_logo).performClick()
        assertTrue(path.waitFor { path.click("切换部门") })
        // the picker lists the person's departments as rows: a tap picks one, 确定 switches to it
        assertTrue(path.waitFor { path.texts().containsAll(listOf("SC01  生产一部", "SC02  生产二部")) })
        assertTrue(path.click("SC02  生产二部"))
        assertTrue(path.click("确定"))
        // Losing one tile while keeping "开工" shows that the tiles were reloaded for the new
        // department, not just cleared.
        assertTrue(path.waitFor { "流转卡拆分" !in path.texts() && "开工" in path.texts() })
        assertTrue(store.table("logins").single()["deptId"] == "D02")
    }

    @Test
    fun theSettingsDrawerUpdateCheckSaysWhenThereIsNoNewerVersion() {
        path.toHome()
        path.view<View>(R.id.img_logo).performClick()
        // the update module asks the server at most once a second, the app's own checks included
        assertTrue(path.waitFor(20_000) { path.click("系统升级"); path.idle(300); path.messages().any { it.contains("没有发现新版本") } })
    }

    @Test
    fun aPhoneSharedByTwoPersonsListsBothAndThePickedOneIsLoggedInAndChoosesTheProcess() {
        assertTrue(path.toHome(person = -1) is VerificationActivity)
        // This screen's controls are looked up through ViewIds, while others in this file use
        // R.id.
        path.type(ViewIds.edit_verify, "13800000003")
        path.view<View>(ViewIds.btn_boss_login).performClick()
        assertTrue(path.next() is ChooseMembersActivity)
        // Exactly two rows are expected, one for each person sharing the phone.
        assertTrue(path.waitFor { path.view<RecyclerView>(ViewIds.member_rlv).childCount == 2 })
        assertTrue(path.texts().containsAll(listOf("王强", "赵敏")))
        assertTrue(path.click("赵敏"))
        assertTrue(path.next() is ChooseProcessActivity)
        assertTrue(store.table("logins").single()["personId"] == "P004")
        assertTrue(path.waitFor { path.view<RecyclerView>(R.id.process_rlv).childCount > 1 })
        // The test waits for more than one process row, then taps the row at index 1.
        path.view<RecyclerView>(R.id.process_rlv).getChildAt(1).performClick()
        assertTrue(path.follow() is MainActivity)
    }

    @Test
    fun anHgTerminalLogsThePersonInThroughThePurchaseLoginAndShowsTheHgTiles() {
        // The factory's envName is set before start, so the login goes through the purchase
        // endpoint checked next.
        store.factory["envName"] = "hangguo"
        assertTrue(path.toHome() is MainActivity)
        assertTrue(path.server.requests.any { it.endsWith("purchase/scmLogin") })
        assertTrue(path.texts().containsAll(listOf("车间材料流转卡", "车间焊接流转卡", "热处理任务单")))
    }

    @Test
    fun atPersonLoginTheChosenOfSeveralPersonsIsTheOneLoggedIn() {
        assertTrue(path.toHome(person = 1) is MainActivity)
        // A plain toHome() logs in P001, as the first test shows, so any other person proves that
        // the chosen one was used.
        assertTrue(store.table("logins").single()["personId"] != "P001")
    }
}
