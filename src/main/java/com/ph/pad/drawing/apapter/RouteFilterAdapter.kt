/*
 * Process route suggestion rows for the drawing filter. Each row shows "code,name", and a tap
 * hands the route to the filter activity that hosts the list.
 */
package com.ph.pad.drawing.apapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.pad.drawing.bean.TechRouteBean
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.ui.TechDrawingListFilterActivity

/**
 * 图纸筛选的工艺路线候选行：显示"编码,名称"，点击把选中项交给筛选页。
 */
class RouteFilterAdapter : ItemAdapter<TechRouteBean>() {

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: TechRouteBean, position: Int) {
        // If either part is null, the concatenation writes the word null.
        holder.setText2(ViewIds.txt_content, item.techrouteCode + "," + item.techrouteName)
    }

    /**
     * The tap has an effect only when the adapter's context is a TechDrawingListFilterActivity;
     * any other context ignores it.
     */
    override fun onItemClick(view: View, item: TechRouteBean, position: Int) {
        (context as? TechDrawingListFilterActivity)?.onTechRouteSelected(item)
    }
}
