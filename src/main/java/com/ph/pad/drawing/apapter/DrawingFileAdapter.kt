/*
 * List adapter for special-requirement files. Each row shows the first attached file's name and
 * the file type, and a tap is forwarded with its position to the listener set through
 * setClickListener.
 */
package com.ph.pad.drawing.apapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.bean.DrawingResponseBean

/**
 * 特殊要求文件列表行：文件名和文件类型；点击交给 OnItemClickListener。
 */
class DrawingFileAdapter : ItemAdapter<DrawingResponseBean>() {

    private var clickListener: OnItemClickListener? = null

    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: DrawingResponseBean, position: Int) {
        // Only the first file in item.list is shown. A null or empty list, or a null name, shows
        // an empty string.
        holder.setText2(ViewIds.tv_name, item.list?.firstOrNull()?.fileName ?: "")
        holder.setText2(ViewIds.tv_type, item.fileType ?: "")
    }

    override fun onItemClick(view: View, item: DrawingResponseBean, position: Int) {
        // With no listener set, or after setting null, taps do nothing.
        clickListener?.onItemClick(position, item)
    }

    interface OnItemClickListener {
        fun onItemClick(i: Int, item: DrawingResponseBean)
    }
}
