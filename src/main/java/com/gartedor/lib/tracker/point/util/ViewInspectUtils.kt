/*
 * Helpers for click tracking inside lists. One walks up from a view to find the enclosing
 * RecyclerView; the other builds a string from the texts inside one item followed by the adapter's
 * item count.
 */
package com.gartedor.lib.tracker.point.util

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

object ViewInspectUtils {

    /**
     * 遍历子View，如果是textView，获取textView内容添加到builder
     */
    private fun appendTextFromTextViews(view: View, builder: StringBuilder) {
        // A TextView ends the recursion on its branch, while any other ViewGroup is walked
        // depth-first in child order. Texts therefore appear in layout order, each followed by a
        // dash.
        if (view is TextView) {
            builder.append(view.text.toString())
            builder.append("-")
        } else if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val subView = view.getChildAt(index)
                //递归遍历子类View
                appendTextFromTextViews(subView, builder)
            }
        }
    }

    /**
     * RV的itemView 到 父RV，最多循环depth次
     */
    fun findParentRecyclerView(view: View?, depth: Int): View? {
        if (view == null) {
            return null
        }
        if (view is RecyclerView) {
            return view
        }

        // Checks at most depth + 1 ancestors. With depth 0 only the direct parent is tested; with
        // depth 2 the parent, grandparent and great-grandparent are tested.
        var ancestorView: ViewParent? = view.parent
        var hasGet = 0
        //比如 CardView的父View 可能是一个RV
        while (ancestorView != null
            && ancestorView !is RecyclerView
            && hasGet < depth
        ) {
            ancestorView = ancestorView.parent
            hasGet++
        }
        if (ancestorView is RecyclerView) {
            return ancestorView as View
        } else {
            return null
        }
    }

    /**
     * 获取RV点击额外信息：指定位置item内TextView的文本，后接RV的itemCount
     */
    fun getRVClickStringExtra(targetView: View, eventView: View?, itemViewPosition: Int): String {
        var location = ""
        if (targetView is RecyclerView) {
            //递归遍历RV的ViewHolder，查询View下面的TextView的内容
            val itemCount = targetView.adapter?.itemCount
            // Only a laid-out item is found. For a position that is not laid out the string holds
            // just the count; a null adapter appends null, and an example result is Title-Price-5.
            val viewHolder = targetView.layoutManager?.findViewByPosition(itemViewPosition)
            var builder: StringBuilder = StringBuilder()
            if (viewHolder != null)
                appendTextFromTextViews(viewHolder, builder)
            location = builder.append("$itemCount").toString()
            return location
        }

        return location
    }

}
