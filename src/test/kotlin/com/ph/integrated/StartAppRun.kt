package com.ph.integrated

import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.integrated.ui.choose.LoginByAccountActivity
import com.ph.integrated.ui.choose.VerificationActivity
import com.ph.integrated.widgets.LoginEditView
import com.ph.main.ui.process.ChooseProcessActivity
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: `mvn -B test -Dtest=StartAppRun [-Dstart.route=/path]`. Starts the stand-in server,
 * points the app at it, launches the launcher activity and follows the app (consent, terminal check,
 * activation with the stand-in's factory account and code, person login, process, home); then opens
 * start.route when given. Each screen's title and texts (and a PNG) go to target/start/.
 * Not run by a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppRun {

    @Test
    fun start() {
        assumeTrue(System.getProperty("test").orEmpty().contains("StartAppRun") || System.getProperty("start.route") != null)
        val out = File("target/start").apply { deleteRecursively() }
        val path = StartPath(outDir = out).pointAppAtServer()
        val factory = path.server.store.factory
        val log = StringBuilder()
        fun step(s: String) { log.append(s).append('\n'); println("[start] $s") }
        try {
            path.launch()
            step("launched ${path.current?.javaClass?.simpleName}")
            if (path.click("同意")) step("consent: agreed")
            path.follow()
            if (path.current is LoginByAccountActivity) {
                path.view<LoginEditView>(R.id.login_user_name_tv).setEditTextContent(factory["factoryAccount"].toString())
                path.view<LoginEditView>(R.id.login_pwd_tv).setEditTextContent(factory["activationCode"].toString())
                path.view<CheckBox>(R.id.cb_agreement).isChecked = true
                path.view<Button>(R.id.login_btn).performClick()
                step("activation: ${path.toast() ?: "ok"}")
                path.follow()
            }
            if (path.current is VerificationActivity) {
                path.waitFor { path.view<RecyclerView>(ViewIds.member_rlv).childCount > 0 }
                path.record()
                path.view<RecyclerView>(ViewIds.member_rlv).getChildAt(0)?.performClick()
                step("person login: ${path.toast() ?: "ok"}")
                path.follow()
            }
            if (path.current is ChooseProcessActivity) {
                path.waitFor { path.view<RecyclerView>(R.id.process_rlv).childCount > 1 }
                path.record()
                path.view<RecyclerView>(R.id.process_rlv).getChildAt(1)?.performClick()
                step("process: ${path.toast() ?: "ok"}")
                path.follow()
            }
            path.record()
            step("reached ${path.current?.javaClass?.simpleName}")
            System.getProperty("start.route")?.takeIf { it.isNotEmpty() }?.let { route ->
                ARouter.getInstance().build(route).navigation(path.current)
                path.follow()
                step("route $route: ${path.current?.javaClass?.simpleName} toast=${path.toast()}")
            }
        } finally {
            step("requests: ${path.server.requests.size}, unanswered: ${path.server.unanswered}")
            File(out, "run.txt").writeText(log.toString())
            path.server.stop()
        }
    }
}
