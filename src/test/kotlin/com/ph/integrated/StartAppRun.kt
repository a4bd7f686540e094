package com.ph.integrated

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: `mvn -B test -Dtest=StartAppRun [-Dstart.env=hangguo] [-Dstart.route=/path,tile label,...]`. Starts the stand-in server
 * (start.env: the factory's env name, "hangguo" for an HG terminal),
 * points the app at it, launches the launcher activity and follows the app (consent, terminal check,
 * activation with the stand-in's factory account and code, person login, process (start.process, a row's label), home); then opens
 * each route (or clicks each home tile label) of start.route in turn from home. Each screen's title and texts (and a PNG) go to target/start/.
 * A plain `mvn test` leaves it out (pom.xml, surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppRun {

    @Test
    fun start() {
        // Cleared first, so the folder holds only this run's files.
        val out = File("target/start").apply { deleteRecursively() }
        val path = StartPath(outDir = out).pointAppAtServer()
        // Set before toHome, so the activation and login answers already carry this envName.
        System.getProperty("start.env")?.let { path.server.store.factory["envName"] = it }
        val log = StringBuilder()
        // Each step goes to run.txt and to the console.
        fun step(s: String) { log.append(s).append('\n'); println("[start] $s") }
        try {
            path.toHome(::step, System.getProperty("start.process"))
            val home = path.current
            // several routes (or home tile labels, clicked on home) separated by commas, each opened from home in turn
            System.getProperty("start.route").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { route ->
                try {
                    // Every route starts from home. A previous route moved current to its own
                    // screen.
                    path.current = home
                    // A value without a leading slash is a tile label. A missing tile is logged,
                    // and the run goes on.
                    if (!route.startsWith("/")) { if (!path.click(route)) step("tile $route: not on home") }
                    else ARouter.getInstance().build(route).navigation(home, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {}
                        // onLost: ARouter knows no such route.
                        override fun onLost(postcard: Postcard?) = step("route $route: not in the build")
                    })
                    path.follow()
                    path.idle(1500)
                    // Home was already recorded by toHome. Only a newly opened screen is recorded.
                    if (path.current !== home) path.record()
                    step("route $route: ${path.current?.javaClass?.simpleName} ${path.news()}")
                } catch (e: Throwable) {
                    step("route $route: crashed on ${path.current?.javaClass?.simpleName}: $e ${e.stackTrace.take(6)}")
                }
            }
        } finally {
            // Inside finally, so the log, the request list and the shutdown happen even when
            // toHome throws.
            step("requests: ${path.server.requests.size}, unanswered: ${path.server.unanswered}")
            log.append(path.server.requests.joinToString("\n", postfix = "\n"))
            File(out, "run.txt").writeText(log.toString())
            path.close()
        }
    }
}
