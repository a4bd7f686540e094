package com.ph.report

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastRegistry
import app.toast.ToastShower
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.bean.User
import com.fennomex.lib.trace.TraceDataManager
import com.fennomex.lib.trace.TraceReporter
import f.h.net.retrofit.RetrofitConfig
import f.h.net.retrofit.RetrofitManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * A module's screens as the home tiles open them (ARouter routes), against the stand-in backend,
 * with a logged-in person at a process, set up as the app's application class does (network,
 * tracking); toasts are recorded through the app's toast registry.
 */
class JobHost(processId: String, processName: String) {

    val server = StandInServer().start()
    val toasts = ArrayList<String?>()
    private val app get() = RuntimeEnvironment.getApplication()

    init {
        RetrofitConfig.initWithInterceptors(server.url, null, null, null, false)
        RetrofitManager.initWithInterceptors(server.url, null, false)
        AppConfig.processInfo = ProcessInfo().apply { id = processId; this.processName = processName }
        AppConfig.user = User().apply { personId = "P001" }
        ARouter.init(app)
        TraceDataManager.getInstance().init(app, TraceReporter { }, 100)
        ToastRegistry.setProvider(object : ToastShower {
            override fun showError(context: Context, message: String?) { toasts.add(message) }
            override fun showAnchored(context: Context, message: String?, anchor: View?) { toasts.add(message) }
            override fun showDefault(context: Context, message: String?) { toasts.add(message) }
            override fun showSuccess(context: Context, message: String?) { toasts.add(message) }
            override fun showWarning(context: Context, message: String?) { toasts.add(message) }
            override fun showTimed(context: Context, message: String?, durationMillis: Long) { toasts.add(message) }
            override fun showWithAction(context: Context, message: String?, actionText: String?, l: View.OnClickListener?) {
                toasts.add(message)
            }
        })
    }

    fun stop() {
        server.stop()
        ToastRegistry.setProvider(null)
    }

    fun waitFor(what: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out; requests: ${server.requests}; toasts: $toasts")
    }

    private val screens = ArrayList<ActivityController<Activity>>()

    /** Builds the activity the app started last; the one below it stops, as on a device. */
    fun startNext(): Activity {
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        screens.lastOrNull { !it.get().isFinishing }?.pause()?.stop()
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    /** Opens a route the way the home tiles do. */
    fun open(path: String): Activity {
        ARouter.getInstance().build(path).navigation(app)
        return startNext()
    }

    /** Posts a JSON body to the stand-in directly (to give it earlier work to build on). */
    fun post(path: String, body: String): String {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { String(it.readBytes()) }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shows(activity: Activity, text: String) = texts(activity.window.decorView).contains(text)

    fun clickRow(list: RecyclerView, position: Int) {
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view of a dialog fragment the screen shows under [tag]. */
    fun dialog(activity: Activity, tag: String): View {
        waitFor {
            ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null
        }
        return ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }
}
