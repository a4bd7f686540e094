/*
 * A pager adapter that creates one DrawingFragment2 per drawing, in list order. Position n always
 * maps to the n-th drawing.
 */
package com.ph.pad.drawing.apapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ph.pad.drawing.bean.DrawingListBean
import com.ph.pad.drawing.ui.DrawingFragment2

/**
 * 图纸查看分页：每个图纸文件一页。页面在构造时建好；界面重建后 FragmentManager 恢复的页面由
 * instantiateItem 放回列表，所以 getItem 取到的就是正在显示的那一页。
 */
class DrawingAdapter(fm: FragmentManager, drawings: List<DrawingListBean>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: MutableList<DrawingFragment2> = drawings.map { DrawingFragment2.newInstance(it) }.toMutableList()

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Any instance the FragmentManager already holds replaces the prebuilt one at that position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as DrawingFragment2 }

    override fun getCount(): Int = fragments.size

    /**
     * Only the list is emptied, so getCount becomes 0.
     */
    fun clearAll() {
        fragments.clear()
    }
}
