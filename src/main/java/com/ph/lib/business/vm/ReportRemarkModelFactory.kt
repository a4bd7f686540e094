/*
 * Factory that produces only ReportRemarkViewModel and rejects every other requested class.
 */
package com.ph.lib.business.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReportRemarkModelFactory(
    activity: Activity
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel itself still yields a
        // new ReportRemarkViewModel.
        return if (modelClass.isAssignableFrom(ReportRemarkViewModel::class.java)) {
            ReportRemarkViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
