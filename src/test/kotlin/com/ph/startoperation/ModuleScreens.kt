package com.ph.startoperation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.FactoryConfigData
import com.ph.arch.lib.common.business.bean.MenuPermission
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.utils.AppShareUtil
import f.h.net.retrofit.RetrofitConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import stubs.server.StandInServer

/**
 * Runs the start-work, card-split and completion screens in Robolectric against the stand-in
 * server: the base-URL setting names the server and Retrofit is set up from it as the
 * application does; routes resolve through ARouter; the chosen process is the one of the home
 * screen (PR03, the first process of cards 001 and 002). Call close() after each test.
 */
class ModuleScreens(processId: String = "PR03") {
    /**
     * One server per instance, started at once; close() stops it.
     */
    val server: StandInServer = StandInServer().start()
    val app: Application = RuntimeEnvironment.getApplication()
    // AppConfig outlives the test (process-wide): what the test sets in it, close() puts back
    private val config = listOf(AppConfig.factoryConfig, AppConfig.menuPermissions, AppConfig.user, AppConfig.token)

    init {
        BaseApplication.context = app
        AppShareUtil.getInstance().init(app)
        AppShareUtil.getInstance().putString("save_data_base_url", server.url)
        AppConfig.baseUrl = AppShareUtil.getInstance().getStringOr("save_data_base_url", "")
        RetrofitConfig.initWithInterceptors(AppConfig.baseUrl, null, null, arrayOf(), false)
        // debug mode lets close() reset ARouter, whose static state would keep an earlier test's app
        // (every test's application inits it, and init is skipped while an earlier init stands)
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        ARouter.init(app)
        // The process every screen in the test works at; PR03 unless the caller names another.
        AppConfig.processInfo = ProcessInfo().apply { id = processId; processName = "Cutting 下料" }
    }

    private val opened = ArrayList<ActivityController<*>>()

    /** Ends the test: its screens are destroyed (they leave the event bus), ARouter, AppConfig and the server reset. */
    fun close() {
        // Newest screens go first. runCatching keeps one failing screen from stopping the rest of
        // the teardown, including the server stop.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        ARouter.getInstance().destroy()
        server.stop()
        @Suppress("UNCHECKED_CAST")
        AppConfig.apply {
            factoryConfig = config[0] as FactoryConfigData; menuPermissions = config[1] as ArrayList<MenuPermission>?
            user = config[2] as User?; token = config[3] as String
        }
    }

    /**
     * setup() takes the screen through create, start and resume. The controller is kept so close()
     * can destroy it.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).also { opened.add(it) }.setup().get().also { idle() }

    /** Shows [activity]'s window as the window manager does on a device (the host leaves it hidden). */
    fun <T : Activity> shown(activity: T): T = activity.also {
        val root = it.window.decorView.parent
        // The view root hears that the app is visible; texts() and find() skip views that are not
        // shown.
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        idle()
    }

    /** The next screen the app starts (routes are resolved off the main thread), opened. */
    fun next(): Activity {
        var started: Intent? = null
        // Gives up after waitFor's 500 steps; then the !! below throws.
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        val intent = started!!
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Lets requests (real threads) and the main looper (the host's clock, moved along) run for [ms]. */
    fun idle(ms: Long = 100) {
        // One 20 ms step per 10 ms asked, at least one. For example, idle(1100) runs 110 steps:
        // 2200 ms on the main clock and at least 2.2 s of real time.
        repeat((ms / 10).toInt().coerceAtLeast(1)) { step() }
    }

    /**
     * Checks only after each step, never before the first. Returns false after 500 steps (10 s of
     * main-clock time) instead of throwing.
     */
    fun waitFor(condition: () -> Boolean): Boolean {
        repeat(500) {
            step()
            if (condition()) return true
        }
        return false
    }

    private fun step() {
        // The clock moves for the main thread's posted and delayed work; the sleep gives real time
        // to request threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }

    /** The texts [view] shows; a toast's view is never attached, so [all] takes hidden ones too. */
    fun texts(view: View, all: Boolean = false): List<String> = when {
        // A hidden view and all its children give nothing unless all is set.
        !all && !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), all) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Texts of every toast shown so far and of the latest popup message (the app shows both). */
    fun toasts(): List<String> = shadowOf(app).shownToasts.flatMap { t -> t.view?.let { texts(it, true) } ?: emptyList() } +
        (shadowOf(app).latestPopupWindow?.contentView?.let { texts(it, true) } ?: emptyList())

    /** The shown view displaying [text] (a row's cell, a button). */
    fun find(root: View, text: String): View? = when {
        // Depth-first; the first shown match wins, and hidden branches are skipped.
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Clicks the button (or other clickable view) showing [text]. */
    fun click(activity: Activity, text: String) {
        var v: View? = find(activity.window.decorView, text)
        // Climbs to the nearest ancestor with a click listener. If there is none, or the text is
        // not found, the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // Waits past the one-click-a-second guard before clicking.
        idle(1100)
        v!!.performClick()
        idle()
    }

    /** Clicks the clickable view showing [text] inside [root] (a dialog's or popup's view). */
    fun click(root: View, text: String) {
        // Unlike the activity version, a missing text fails with the texts that are shown.
        var v: View? = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        idle(1100)
        v!!.performClick()
        idle()
    }

    /** Clicks the list row holding [text]. */
    fun clickRow(activity: Activity, text: String) {
        var v: View? = find(activity.window.decorView, text)
        // The view whose parent is the RecyclerView is the row's item view, which takes the click.
        while (v != null && v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as? View
        idle(1100)
        v!!.performClick()
        idle()
    }
}
