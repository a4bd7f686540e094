/*
 * Builds any requested ViewModel by reflection, calling its no-argument constructor on every
 * create call.
 */
package com.ph.lib.business.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NewInstanceFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}
