/*
 * Decides clicks from raw touches: touchMoved is cleared on down and set on move or cancel, and
 * the stored listener fires on up only if it is still clear. Every event is then passed to
 * WebView's onTouchEvent, whether or not a click was reported.
 */
package com.ph.pad.drawing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * WebView that reports a click only when a touch ends without having moved or been cancelled.
 */
class CustomClickedWebView : WebView {
    private var clickListener: OnClickListener? = null
    private var touchMoved = false

    protected constructor() : super(null)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            touchMoved = false
        } else if (event?.action == MotionEvent.ACTION_MOVE
            || event?.action == MotionEvent.ACTION_CANCEL
        ) {
            touchMoved = true
        } else if (event?.action == MotionEvent.ACTION_UP && !touchMoved
            && clickListener != null
        ) {
            clickListener!!.onClick(this)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stored here instead of passed to super, so View's own click handling never sees this
     * listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
