package app.melvaro

import com.ph.arch.lib.common.business.AppConfig

/**
 * Each check asks AppConfig for one operation key under the "PpScanningFinish" resource, and
 * nothing is cached, so every call reflects current permissions.
 */
object ScanFinishState {
    fun isHistoryModify(): Boolean {
        return AppConfig.hasPermission("PpScanningFinish", "history_modify")
    }

    fun isWorkNoteModify(): Boolean {
        return AppConfig.hasPermission("PpScanningFinish", "work_note_modify")
    }

    fun isDateModify(): Boolean {
        return AppConfig.hasPermission("PpScanningFinish", "date_modify")
    }

    fun isFinish(): Boolean {
        return AppConfig.hasPermission("PpScanningFinish", "finish")
    }
}
