package com.ph.integrated

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ph.integrated.ui.choose.LoginByAccountActivity
import com.ph.integrated.ui.choose.VerificationActivity
import com.ph.integrated.widgets.LoginEditView
import com.ph.main.ui.process.ChooseProcessActivity
import org.robolectric.android.controller.ActivityController
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.common.business.utils.AppShareUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.StandInServer
import java.io.File

/**
 * Drives the app the way a user does: from the manifest's launcher activity, against the stand-in
 * server, following each screen the app opens and recording what it shows.
 */
class StartPath(val server: StandInServer = StandInServer().start(), private val outDir: File? = null) {

    val app: Application get() = RuntimeEnvironment.getApplication()
    var current: Activity? = null
    private var count = 0
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * Points the app at the stand-in through its own base-URL setting, stored where the app stores
     * it (SwitchUrlActivity saves it, then restarts the app): the Application is started again so
     * that it reads the setting.
     */
    fun pointAppAtServer(): StartPath {
        AppShareUtil.getInstance().init(app)
        AppShareUtil.getInstance().putString("save_data_base_url", server.url)
        // a fresh install: the privacy consent is not given yet
        AppShareUtil.getInstance().putString("privacy_policy_and_user_agreement", "")
        // the tablet has external storage and the user has given the app all-files access
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // ARouter keeps the application of its first init for the whole JVM: let this one init it
        ARouter.openDebug()
        ARouter.getInstance().destroy()
        app.onCreate()
        return this
    }

    /** Opens the launcher activity the manifest names. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return open(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()
        current = activity
        idle(300)
        record(activity)
        return activity
    }

    /** The current screen is recreated, as after a rotation or a process restore. */
    fun recreate(): Activity {
        current = opened.last().recreate().get()
        idle(300)
        return current!!
    }

    /** Runs the main looper while background requests finish, for [ms] milliseconds. */
    fun idle(ms: Long = 200) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the main looper until [condition] holds (false after [timeoutMs]). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The next screen the app starts (opened and recorded), or null when it starts none. */
    fun next(timeoutMs: Long = 10_000): Activity? {
        var intent: Intent? = null
        waitFor(timeoutMs) { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent?.let { open(it) }
    }

    /** Follows the screens the app opens on its own, until it stays on one. */
    fun follow(timeoutMs: Long = 5_000): Activity? {
        while (next(timeoutMs) != null) { /* keep going */ }
        return current
    }

    /** The dialog on top, when one shows. */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The visible texts of the current screen and its dialog. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        current?.let { collect(it.window.decorView, out) }
        dialog()?.window?.decorView?.let { collect(it, out) }
        return out
    }

    /** Messages shown so far: toasts, and the latest popup the app's toast manager shows on a screen. */
    fun messages(): List<String> =
        (shadowOf(app).shownToasts.map { it.view } + shadowOf(app).latestPopupWindow?.contentView).mapNotNull { textOf(it) }

    private var seenToasts = 0
    private var seenPopup: Any? = null

    /** The messages shown since the last call, for the run's log ("ok" when none). */
    fun news(): String {
        val toasts = shadowOf(app).shownToasts
        val popup = shadowOf(app).latestPopupWindow
        val out = toasts.drop(seenToasts).map { it.view } + popup?.takeIf { it !== seenPopup }?.contentView
        seenToasts = toasts.size
        seenPopup = popup
        return out.mapNotNull { textOf(it) }.joinToString(" / ").ifEmpty { "ok" }
    }

    private fun textOf(view: View?): String? = view?.let { ArrayList<String>().apply { collect(it, this, all = true) }.joinToString(" ") }

    /** Clicks the visible view showing [text] on the dialog or screen. */
    fun click(text: String): Boolean {
        val roots = listOfNotNull(dialog()?.window?.decorView, current?.window?.decorView)
        for (root in roots) {
            var view = find(root) { it is TextView && it.text.toString() == text } ?: continue
            while (!view.hasOnClickListeners()) view = view.parent as? View ?: break
            view.performClick()
            idle(100)
            return true
        }
        return false
    }

    fun <T : View> view(id: Int): T = current!!.findViewById(id)

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun collect(view: View, out: MutableList<String>, all: Boolean = false) {
        if (!all && !view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) out.add(text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out, all)
    }

    /** Device activation on the device-login screen: factory account, activation code, agreement ticked. */
    fun activate(account: String, code: String) {
        view<LoginEditView>(R.id.login_user_name_tv).setEditTextContent(account)
        view<LoginEditView>(R.id.login_pwd_tv).setEditTextContent(code)
        view<CheckBox>(R.id.cb_agreement).isChecked = true
        view<Button>(R.id.login_btn).performClick()
        idle(300)
    }

    /**
     * From the launcher to the home screen as far as the app goes: consent, activation with the
     * stand-in's factory account and code, its [person]th person, the process row showing [process] or else its second row (the first is
     * a letter header). [step] hears what each step showed.
     */
    fun toHome(step: (String) -> Unit = {}, process: String? = null, person: Int = 0, pick: Boolean = true): Activity? {
        val factory = server.store.factory
        launch()
        step("launched ${current?.javaClass?.simpleName}")
        if (click("同意")) step("consent: agreed")
        follow()
        step("terminal check: ${news()} -> ${current?.javaClass?.simpleName}")
        if (current is LoginByAccountActivity) {
            activate(factory["factoryAccount"].toString(), factory["activationCode"].toString())
            step("activation: ${news()}")
            follow()
        }
        if (current is VerificationActivity) {
            waitFor { view<RecyclerView>(ViewIds.member_rlv).childCount > 0 }
            record()
            view<RecyclerView>(ViewIds.member_rlv).getChildAt(person)?.performClick()
            step("person login: ${news()}")
            follow()
        }
        if (current is ChooseProcessActivity) {
            waitFor { view<RecyclerView>(R.id.process_rlv).childCount > 1 }
            record()
            if (!pick) return current
            if (process == null || !click(process)) view<RecyclerView>(R.id.process_rlv).getChildAt(1)?.performClick()
            step("process: ${news()}")
            follow()
        }
        record()
        step("reached ${current?.javaClass?.simpleName}")
        return current
    }

    /** Ends a run: the screens opened are destroyed (their pollers stop), the server stops. */
    fun close() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /** Writes the screen's title and texts (and a PNG when the host's graphics can draw it). */
    fun record(activity: Activity = current!!) {
        val dir = outDir ?: return
        dir.mkdirs()
        val name = "%02d-%s".format(++count, activity.javaClass.simpleName)
        val lines = listOf("activity: ${activity.javaClass.name}", "title: ${activity.title}") + texts().map { "text: $it" }
        File(dir, "$name.txt").writeText(lines.joinToString("\n") + "\n")
        runCatching {
            val root = activity.window.decorView
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
