/*
 * Dismisses whatever SimpleDialog the shared reference holds at click time, and does nothing while
 * that reference is still null.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import com.ph.arch.lib.base.dialog.SimpleDialog
import kotlin.jvm.internal.Ref

/**
 * 拆分流程卡对话框
 */
internal class SplitFlowCardDialogClickListener(private val dialog: Ref.ObjectRef<SimpleDialog?>) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.element?.dismiss()
    }
}
