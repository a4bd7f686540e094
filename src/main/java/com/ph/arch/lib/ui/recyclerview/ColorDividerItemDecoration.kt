/*
 * Draws a one-pixel-line divider in a single color over the list after its children are drawn, one
 * for each attached child except the adapter's last item. In horizontal mode the line runs along
 * each child's bottom edge across the parent's width, inset by startOffset and endOffset.
 * Otherwise it runs down each child's right edge, inset from top and bottom. No item offsets are
 * added, so the line overlaps child content.
 */
package com.ph.arch.lib.ui.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/***
 * describe: 自定义颜色分割线
 *
 */
class ColorDividerItemDecoration(private var startOffset:Int = 0, private val horizontal:Boolean = true, @ColorInt color:Int = Color.parseColor("#d8d8d8")):RecyclerView.ItemDecoration(){
    /**
     * 开始绘制的子View下标
     */
    private var startIndex:Int = 0

    /**
     * 默认与startOffset一致
     */
    private var endOffset = startOffset

    private val paint = Paint().apply { this.color = color }

    private fun drawDivider(c:Canvas, v:View, parent: RecyclerView, isLast:Boolean){
        if( isLast ){
            //最后一项的时候不再绘制
            return
        }
        val startX:Float
        val startY:Float
        val stopX:Float
        val stopY:Float
        if (horizontal){
            startX = startOffset.toFloat()
            // One pixel above the bottom keeps the line inside the child; a child with bottom 120
            // gets its line at y 119.
            startY = v.bottom - 1f
            // With a parent width of 1080 and both offsets 16, the line spans x 16 to 1064.
            stopX = parent.width - endOffset.toFloat()
            stopY = startY
        } else {
            // A default Paint has stroke width 0, so startX equals v.right unless a width is set.
            startX = v.right - paint.strokeWidth
            startY = startOffset.toFloat()
            stopX = startX
            stopY = parent.height - endOffset.toFloat()
        }
        c.drawLine(startX, startY, stopX, stopY, paint)
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // startIndex stays 0, so every attached child is visited, including partly visible ones.
        for (i in startIndex until parent.childCount){
            val v = parent.getChildAt(i)
            val index = parent.getChildAdapterPosition(v)
            // An adapter must be attached here; matching itemCount - 1 skips the final item so
            // that no divider trails the list.
            val isLast = index == parent.adapter!!.itemCount -1
            drawDivider(c, v, parent, isLast)
        }
    }
}
