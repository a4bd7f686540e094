/*
 * A RecyclerView that registers one scroll listener at construction, and that listener receives
 * every scroll-state change and every scroll delta from then on.
 */
package com.ph.arch.lib.ui.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * describe: 带曝光校验的RecycleView
 */
class BaseRecyclerView  @JvmOverloads constructor(context: Context, attrs: AttributeSet?,defStyle: Int = -1)
    :RecyclerView(context, attrs, defStyle){

    init{
        //初始化滑动监听器
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // newState is one of RecyclerView's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or
            // SCROLL_STATE_SETTLING values.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val message = "newState:$newState"
            }

            // dx and dy are pixels scrolled since the previous callback; RecyclerView also calls
            // this with 0, 0 after a layout pass.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val message = "dx:$dx---dy:$dy"
            }
        })
    }


}
