/*
 * Shows a short toast from any thread by posting a runnable to a handler bound to the main looper;
 * one shared instance is created lazily through a holder object.
 */
package app.ui.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * 用于子线程中Toast提示
 *
 */
class ToastUtil {

    fun showToast(context: Context, message: String?) {
        mainHandler.post(ToastRunnable(context, message))
    }

    private class ToastRunnable : Runnable {
        private val context: Context
        private val message: String?

        constructor(context: Context, message: String?) {
            this.context = context
            this.message = message
        }

        override fun run() {
            // Always runs on the main thread because it is only posted through mainHandler, and it
            // uses the application context rather than the caller's.
            Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    private object SingletonHolder {
        val instance = ToastUtil()
    }

    companion object {

        private val mainHandler = Handler(Looper.getMainLooper())

        val instance: ToastUtil
            get() = ToastUtil.SingletonHolder.instance
    }
}
