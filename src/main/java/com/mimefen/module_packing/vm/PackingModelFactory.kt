/*
 * Creates PackingBoxViewModel for ViewModelProviders. Any requested class that is neither
 * PackingBoxViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.mimefen.module_packing.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PackingModelFactory(activity: Activity) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PackingBoxViewModel::class.java)) {
            return PackingBoxViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
