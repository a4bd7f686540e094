/*
 * A HorizontalScrollView that takes over a gesture only when it is mainly horizontal, and that
 * tracks whether it is idle, being dragged or still flinging. onInterceptTouchEvent compares x and
 * y travel since ACTION_DOWN against the touch slop. onTouchEvent marks TOUCH_SCROLL on move and,
 * on release, posts flingRunnable, which polls scrollX every 200 ms on the shared handler. Once
 * scrollX stops changing or the step limit passes, the state returns to IDLE and scrollX(view, x)
 * receives the last offset. The handler is dropped on detach and recreated on attach, so no poll
 * outlives detachment.
 */
package com.ph.arch.lib.ui.scrollview

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView

/**
 * 水平嵌套滑动
 *
 */
class NestingHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet?,defStyleAttr: Int = -1
)
    : HorizontalScrollView(context, attrs, defStyleAttr) {
        //当前滚动的状态
        private var scrollState: ScrollState = ScrollState.IDLE
        //按下的位置
        private var downX = 0f
        private var downY = 0f

        //滑动过程中使用
        private var flingStep = 0
        /**
         * Handler() binds to the constructing thread's Looper, so the view must be built on a
         * Looper thread, normally the main one.
         */
        private var handler: Handler? = Handler()
        /**
         * Not reset at IDLE, so a later fling's first poll compares against the previous final
         * offset; if nothing moved after release, it goes straight to IDLE.
         */
        private var lastScrollX = Int.MIN_VALUE

        //fling过程中最大滚动帧数，超越最大帧数后强制停止fling
        private var maxFlingSteps = 20

        private val flingRunnable: Runnable = object : Runnable{
            override fun run() {

                //滑动过程中的几种处置
                if (this@NestingHorizontalScrollView.getScrollX() != lastScrollX && flingStep <= maxFlingSteps){
                    //1. 非拖动、非静止，且滚动距离还没到终点的 -> 认为正在流畅滑动
                    //2. 将滚到目标停住
                    //3. 重置
                    scrollState = ScrollState.FLING
                    lastScrollX = this@NestingHorizontalScrollView.getScrollX()
                    // flingStep counts from 0 and is allowed up to maxFlingSteps 20, so at most 21
                    // FLING polls run, about 4.2 s, before the else branch forces IDLE.
                    handler?.postDelayed(this, 200)
                    flingStep++
                }else{
                    scrollState = ScrollState.IDLE
                    scrollToX(lastScrollX)
                    // Also clears a second copy that another ACTION_UP may have posted.
                    handler?.removeCallbacks(this)
                    flingStep = 0
                }
            }
        }

    init {
        initAttrs(context, attrs)
    }

    private fun scrollToX(x:Int){
        scrollX(this, x)
    }

    /**
     * 滚动埋点：空实现，由埋点切面在执行时拦截
     */
    fun scrollX(view: HorizontalScrollView, x:Int){
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {}



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (handler == null) {
            handler = Handler()
        }
    }

    /**
     * Callbacks are removed before the handler is nulled, so no pending poll can run against a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        handler?.removeCallbacks(flingRunnable)
        handler = null
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // ev is nullable here; a null action matches no branch and falls through to super.
        val action = ev?.action

        if (action == MotionEvent.ACTION_DOWN) {
            // 记录我们按下的位置x、y坐标轴的数值
            downX = ev!!.x
            downY = ev.y
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            val moveX = ev!!.x
            val moveY = ev.y

            val dx = Math.abs(moveX - downX)
            val dy = Math.abs(moveY - downY)

            // 如果在x轴上滑动的距离小于最小滑动距离(触发滚动事件的最小滑动距离)，则认为没有发生滑动事件，
            // 此时y轴上滑动的距离肯定大于x轴上滑动的距离，不能让ScrollView拦截触摸事件
            if (dx < ViewConfiguration.get(context).scaledTouchSlop && dy < ViewConfiguration.get(context).scaledTouchSlop) {
                return false
            }

            // Ties count as horizontal. For example, dx 30 and dy 10 intercepts, while dx 10 and
            // dy 30 leaves the gesture to children or a vertical parent.
            return dx >= dy
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                // 触摸拖动事件
                scrollState = ScrollState.TOUCH_SCROLL
                // Cancels any pending poll so that a drag interrupting a fling is not reported as
                // one.
                handler?.removeCallbacks(flingRunnable)
            }
            MotionEvent.ACTION_UP -> {
                // 触摸抬起事件
                handler?.post(flingRunnable)
            }
        }
        // The base class still performs the actual dragging and fling for every event.
        return super.onTouchEvent(ev)
    }

    enum class ScrollState{
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

}
