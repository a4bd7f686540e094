/*
 * Handles the rationale dialog from checkStoragePermission. Negative reports "onDenied" and then
 * dismisses. Positive dismisses first, then calls FileAccessPermission.requestAllFilesAccess and
 * forwards its result unchanged. Any other button value reports nothing.
 */
package com.ph.arch.lib.common.business.utils

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.utils.Callback

internal class StorageDialogClickListener(
    private val activity: FragmentActivity,
    private val callBack: Callback<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                callBack.onCall("onDenied")
                dialog.dismiss()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                dialog.dismiss()
                FileAccessPermission.requestAllFilesAccess(activity.packageName, object : Callback<String> {
                    override fun onCall(t: String) {
                        callBack.onCall(t)
                    }
                })
            }
        }
    }
}
