/*
 * Consumes back-key events so back cannot close the dialog. Other keys return false and get
 * default handling. mainEntry attaches it.
 */
package com.ph.arch.lib.common.business.utils

import android.content.DialogInterface
import android.view.KeyEvent

internal object BackKeyListener : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }
}
