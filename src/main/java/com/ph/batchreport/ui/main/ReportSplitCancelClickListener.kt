/*
 * Closes the report split dialog without submitting anything.
 */
package com.ph.batchreport.ui.main

import android.view.View
import com.ph.arch.lib.base.dialog.SimpleDialog

class ReportSplitCancelClickListener(private val dialog: SimpleDialog) : View.OnClickListener {
    override fun onClick(it: View) {
        dialog.dismiss()
    }
}
