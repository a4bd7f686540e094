/*
 * ViewModel that keeps a DrawingRepository, created only on first access, and a mutable live
 * holder for one drawing response.
 */
package com.ph.pad.drawing.jetpack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.pad.drawing.bean.DrawingResponseBean

class TechDrawMainViewModel : ViewModel() {
    private val stateLazy = lazy { DrawingRepository() }
    private val drawingPages = MutableLiveData<DrawingResponseBean>()

}
