/*
 * A RecyclerView that caps its measured height at maxHeight pixels and otherwise measures
 * normally.
 */
package com.ph.arch.lib.ui.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * describe: 自定义最大高度的RecycleView
 *
 */
class MaxHeightRecyclerView protected constructor(context: Context, attrs: AttributeSet?,defStyle: Int):RecyclerView(context, attrs, defStyle){
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * 测量的最大高度，不大于0 则不生效
     */
    var maxHeight:Int = 0



    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // At 0, the default, the parent's spec is passed through unchanged.
        if (maxHeight > 0){
            // The parent's height spec is replaced entirely; with maxHeight 400 the list may
            // measure shorter than 400 px but never taller, whatever the parent offered.
            val hs = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            super.onMeasure(widthSpec, hs)
        }else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }


}
