package com.ph.arch.lib.base.utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.ph.arch.lib.base.dialog.LoadingDialog

/**
 * Builds the common loading and confirm dialogs.
 */
object ConfirmDialogHelper {

    fun createLoadingDialog(context: Context): LoadingDialog = LoadingDialog(context)

    /**
     * Asks [message] with cancel and confirm; [listener] runs on confirm.
     */
    fun showConfirmDialog(
        context: Context,
        message: String,
        listener: DialogInterface.OnClickListener,
        confirmText: String = "确定",
        cancelText: String = "取消"
    ): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setNegativeButton(cancelText, null)
            .setPositiveButton(confirmText, listener)
            .show()
}
