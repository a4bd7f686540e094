package lib.net.http.core.api.common

import app.toast.ToastHelper
import com.ph.arch.lib.base.application.BaseApplication

/**
 * Shows the note the server sent with a successful answer, if it sent one.
 */
object Tips {
    fun showTip(message: String?) {
        // A null or empty message shows no toast.
        if (!message.isNullOrEmpty()) {
            ToastHelper.showMessage(BaseApplication.context, message)
        }
    }
}
