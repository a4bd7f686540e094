/*
 * Blocks the back key on the QuickEntryCallback dialog. KEYCODE_BACK returns true on both down and
 * up events, and any other key falls through.
 */
package com.ph.arch.lib.common.business.utils

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 返回键监听器
 */
internal object DialogBackKeyListener : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }
}
