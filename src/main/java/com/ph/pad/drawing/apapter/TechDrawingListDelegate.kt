/*
 * Paged list adapter for technical drawings. Each row shows the first file's name, the material,
 * the process and the version description. A tap on a loaded row is forwarded with its position to
 * the listener set through setClickListener.
 */
package com.ph.pad.drawing.apapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.bean.DrawingResponseBean

/**
 * 工艺图纸列表项：文件名、物料、工序、版本说明；点击交给 OnItemClickListener。
 */
class TechDrawingListDelegate : PagedItemAdapter<DrawingResponseBean>() {

    private var clickListener: OnItemClickListener? = null

    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<DrawingResponseBean> {
        return object : DiffUtil.ItemCallback<DrawingResponseBean>() {
            override fun areItemsTheSame(oldItem: DrawingResponseBean, newItem: DrawingResponseBean): Boolean {
                // Rows are matched by id, so a reloaded page that holds the same drawing updates
                // that row in place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DrawingResponseBean, newItem: DrawingResponseBean): Boolean {
                // Content equality is whatever the bean's equals defines. A false result rebinds
                // the row.
                return oldItem == newItem
            }
        }
    }

    /**
     * A null placeholder row is cleared to empty texts rather than skipped, so it never shows a
     * recycled row's data.
     */
    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: DrawingResponseBean?, position: Int) {
        holder.setText2(ViewIds.txt_name, item?.list?.firstOrNull()?.fileName ?: "")
        // Null parts are dropped before joining. "M01" with "Bolt" shows "M01 Bolt", "M01" alone
        // shows "M01", and neither shows an empty string.
        holder.setText2(ViewIds.txt_material_code, listOfNotNull(item?.materialCode, item?.materialName).joinToString(" "))
        holder.setText2(ViewIds.txt_process, item?.processName ?: "")
        holder.setText2(ViewIds.txt_drawing_type, item?.versionDesc ?: "")
    }

    override fun onItemClick(view: View, item: DrawingResponseBean?, position: Int) {
        // Taps on a null placeholder, or with no listener set, do nothing.
        item?.let { clickListener?.onItemClick(position, it) }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, drawingBean: DrawingResponseBean)
    }
}
