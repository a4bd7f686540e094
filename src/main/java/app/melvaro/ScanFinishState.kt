/*
 * Checks whether the current user holds each finish-scanning permission, by asking AppConfig about
 * the PpScanningFinish module with a different fixed action code per method.
 */
package app.melvaro

import com.ph.arch.lib.common.business.AppConfig

object ScanFinishState {
    fun isHistoryModify(): Boolean {
        return AppConfig.hasOperationPermission("PpScanningFinish", "history_modify")
    }

    fun isWorkNoteModify(): Boolean {
        return AppConfig.hasOperationPermission("PpScanningFinish", "work_note_modify")
    }

    fun isDateModify(): Boolean {
        return AppConfig.hasOperationPermission("PpScanningFinish", "date_modify")
    }

    fun isFinish(): Boolean {
        return AppConfig.hasOperationPermission("PpScanningFinish", "finish")
    }
}
