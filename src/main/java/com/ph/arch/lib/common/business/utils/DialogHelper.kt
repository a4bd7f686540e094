package com.ph.arch.lib.common.business.utils

import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.dialog.PromptConfirmDialog

/**
 * 简单确认弹框
 */
object DialogHelper {

    fun showSimpleConfirmDialog(activity: FragmentActivity, title: String, content: String, confirmText: String): PromptConfirmDialog {
        // No confirm listener and a single button, so outside taps do not dismiss this dialog.
        return PromptDialogUtils.showPromptConfirmDialog(activity, title, content, confirmText, null)
    }
}
