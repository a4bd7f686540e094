/*
 * Dismisses whatever dialog the shared reference holds at click time, and does nothing when it
 * holds null.
 */
package com.ph.process.batch.report.ui.main

import android.view.View
import com.ph.arch.lib.base.dialog.SimpleDialog
import kotlin.jvm.internal.Ref

internal class SplitFlowCardCloseListener(private val dialog: Ref.ObjectRef<SimpleDialog?>):View.OnClickListener{

    override fun onClick(v: View?) {
        dialog.element?.dismiss()
    }
}
