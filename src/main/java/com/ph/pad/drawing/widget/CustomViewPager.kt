package com.ph.pad.drawing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that swallows the IllegalArgumentException thrown by touch handling.
 */
class CustomViewPager : ViewPager {
    constructor(context : Context, attr: AttributeSet?) : super(context, attr)
    /**
     * On the exception, returning false leaves the gesture with the child views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        }catch (ex : IllegalArgumentException){
            ex.printStackTrace()
            false
        }
    }

    /**
     * The exception is logged and the event is reported as not handled.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        }catch (ex :IllegalArgumentException){
            ex.printStackTrace()
            false
        }
    }
}
