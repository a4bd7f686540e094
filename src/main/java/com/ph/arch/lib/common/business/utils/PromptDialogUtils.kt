package com.ph.arch.lib.common.business.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.dialog.PromptConfirmDialog

/**
 * 提示确认弹框：标题、内容、单个确认按钮
 */
object PromptDialogUtils {

    /**
     * @param dismissOnTouchOutside 点击弹框外是否关闭
     */
    fun showPromptDialog(
        activity: FragmentActivity,
        title: String,
        content: String?,
        confirmText: String,
        confirmListener: View.OnClickListener?,
        dismissOnTouchOutside: Boolean,
        tag: String
    ): PromptConfirmDialog {
        val dialog = PromptConfirmDialog()
        dialog.title = title
        dialog.content = content
        dialog.confirmText = confirmText
        dialog.confirmListener = confirmListener
        dialog.dismissOnTouchOutside = dismissOnTouchOutside
        // The dialog is shown under the given tag and returned so the caller can set further
        // properties on it.
        dialog.show(activity.supportFragmentManager, tag)
        return dialog
    }

    /**
     * 单按钮时点击弹框外不关闭；标题区域连点时回调titleClickListener
     */
    fun showPromptConfirmDialog(
        activity: FragmentActivity,
        title: String,
        content: String,
        confirmText: String,
        confirmListener: View.OnClickListener?,
        isSingleBtn: Boolean = true,
        titleClickListener: View.OnClickListener? = null
    ): PromptConfirmDialog {
        // Outside-tap dismissal is the inverse of isSingleBtn, so single-button dialogs close only
        // through their button.
        val dialog = showPromptDialog(activity, title, content, confirmText, confirmListener, !isSingleBtn, "PromptConfirmDialog")
        // Title clicks are enabled only when a titleClickListener is given.
        dialog.hideClickEnabled = titleClickListener != null
        dialog.hideClickListener = titleClickListener
        return dialog
    }
}
