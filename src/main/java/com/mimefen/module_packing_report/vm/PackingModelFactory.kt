/*
 * Builds ViewModels for packing screens, and PackingBoxViewModel is the only class it creates.
 */
package com.mimefen.module_packing_report.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PackingModelFactory(activity: Activity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that PackingBoxViewModel cannot be assigned to falls through to the
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(
                PackingBoxViewModel::class.java
            )
        ) {
            return PackingBoxViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
