/*
 * Backs a picture grid with data plus, while editable and below maxSelectNum, one trailing add
 * cell; getItemCount and isAddItem share that rule, so their positions agree. Deleting a picture
 * removes it from data in place and tells the listener the index it had. Every cell uses the same
 * layout, and the view type only decides how it is bound.
 */
package com.ph.lib.business.widgets.picture

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.luck.picture.lib.entity.LocalMedia
import com.ph.lib.business.R

/**
 * 图片宫格：已选图片在前，未满且可编辑时末尾是添加格；只读时不显示添加与删除。
 */
class GridImageAdapter(context: Context, list: List<LocalMedia>) :
    RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * An ArrayList argument is used as is, so deletions also change the caller's list; any other
     * list is copied.
     */
    val data: ArrayList<LocalMedia> = list as? ArrayList<LocalMedia> ?: ArrayList(list)
    private var maxSelectNum = 9
    private var readOnly = false
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
        fun onAddPictureClick()
        fun onItemDelete(position: Int) {}
        fun onItemLongClick(position: Int) {}
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(ResourceIds.fiv)
        val delete: ImageView = view.findViewById(ResourceIds.iv_del)
    }

    fun setMaxSelectNum(num: Int) {
        maxSelectNum = num
    }

    fun getMaxSelectNum() = maxSelectNum

    fun enableReadOnlyMode() {
        readOnly = true
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        listener = l
    }

    /**
     * With 3 pictures and the default max of 9 there are 4 cells and position 3 is the add cell;
     * at 9 pictures there are 9 cells and no add cell.
     */
    private fun isAddItem(position: Int) = !readOnly && data.size < maxSelectNum && position == data.size

    override fun getItemViewType(position: Int) = if (isAddItem(position)) TYPE_ADD else TYPE_PICTURE

    override fun getItemCount() = if (!readOnly && data.size < maxSelectNum) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(LayoutRes2.business_gv_filter_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.business_ic_add_image)
            holder.delete.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener { listener?.onAddPictureClick() }
            return
        }
        val media = data[position]
        holder.delete.visibility = if (readOnly) View.INVISIBLE else View.VISIBLE
        holder.delete.setOnClickListener {
            // The position is read at click time because earlier deletions shift rows; a row
            // already leaving reports NO_POSITION and is ignored.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION && index < data.size) {
                data.removeAt(index)
                notifyItemRemoved(index)
                notifyItemRangeChanged(index, data.size)
                listener?.onItemDelete(index)
            }
        }
        // A media item without an available path loads an empty string instead of null.
        PictureImageEngine.create().loadGridImage(holder.itemView.context, media.availablePath ?: "", holder.image)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(holder.adapterPosition)
            // Returning true consumes the long press so the click listener does not fire as well.
            true
        }
    }

    companion object {
        const val TYPE_ADD = 1
        const val TYPE_PICTURE = 2
    }
}
