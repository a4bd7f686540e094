/*
 * Material suggestion rows for the drawing filter. Each row shows "code,name", and a tap hands the
 * bean to the filter activity that hosts the list.
 */
package com.ph.pad.drawing.apapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.pad.drawing.bean.TechDrawingMaterialBean
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.ui.TechDrawingListFilterActivity

/**
 * 图纸筛选的物料候选行：显示"编码,名称"，点击把选中项交给筛选页。
 */
class MaterialFilterAdapter : ItemAdapter<TechDrawingMaterialBean>() {

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: TechDrawingMaterialBean, position: Int) {
        // If either part is null, the concatenation writes the word null.
        holder.setText2(ViewIds.txt_content, item.materialCode + "," + item.materialName)
    }

    /**
     * The tap has an effect only when the adapter's context is a TechDrawingListFilterActivity;
     * any other context ignores it.
     */
    override fun onItemClick(view: View, item: TechDrawingMaterialBean, position: Int) {
        (context as? TechDrawingListFilterActivity)?.onMaterialSelected(item)
    }
}
