/*
 * When the user confirms the hotfix dialog, exits the app through AppInitializer using the
 * application context.
 */
package com.ph.arch.lib.sophix

import com.ph.appupdate.hotfix.HotfixDialog
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.AppInitializer

class HotfixDialogCallback : HotfixDialog.ConfirmListener {
    override fun onConfirm() {
        AppInitializer.getInstance().exitApp(BaseApplication.context)
    }
}
