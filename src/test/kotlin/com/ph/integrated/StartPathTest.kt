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
import org.junit.After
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
    private val path = StartPath().pointAppAtServer()
    private val store get() = path.server.store

    @After
    fun close() = path.close()

    @Test
    fun theLauncherLeadsThroughActivationLoginAndProcessToTheHomeTiles() {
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
        path.activate(store.factory["factoryAccount"].toString(), "000000")
        assertTrue(path.waitFor { path.messages().any { it.contains("激活码错误，请联系管理员") } })
        assertNull(path.next(1000))
        assertTrue(store.table("terminals").isEmpty())
    }

    @Test
    fun withoutConsentNoTerminalCheckIsMade() {
        path.launch()
        assertTrue(path.click("不同意"))
        assertNull(path.next(1000))
        assertTrue(path.server.requests.none { it.endsWith("checkScmLogin") })
    }

    @Test
    fun anUnreachableServerOpensTheNetworkErrorScreen() {
        path.server.stop()
        path.launch()
        path.click("同意")
        assertTrue(path.follow() is NetworkErrorByLoginActivity)
    }

    @Test
    fun aHomeTileOpensItsModuleAndATileWhoseModuleIsMissingSaysSo() {
        path.toHome()
        assertTrue(path.click("首检"))
        assertTrue(path.waitFor { path.messages().contains("对应的模块没有添加进来首检") })
        assertTrue(path.click("流转卡拆分"))
        assertTrue(path.next() is CardListActivity)
    }

    @Test
    fun theProcessSearchNarrowsTheListToTheMatchingProcess() {
        assertTrue(path.toHome(pick = false) is ChooseProcessActivity)
        assertTrue(path.texts().contains("Assembling 装配"))
        path.type(R.id.choose_search_edt, "钻孔")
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
    fun atPersonLoginTheChosenOfSeveralPersonsIsTheOneLoggedIn() {
        assertTrue(path.toHome(person = 1) is MainActivity)
        assertTrue(store.table("logins").single()["personId"] != "P001")
    }
}
