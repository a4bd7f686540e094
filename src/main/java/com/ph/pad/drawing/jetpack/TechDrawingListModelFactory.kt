/*
 * ViewModelProvider factory that builds TechDrawingListViewModel with no arguments.
 */
package com.ph.pad.drawing.jetpack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TechDrawingListModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes such as ViewModel itself. Any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(TechDrawingListViewModel::class.java))
            return TechDrawingListViewModel() as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
