/*
 * Shows CommonDialogDataBean rows in a dialog as a multi-select list, where checked == 1 marks a
 * selected item. A tap first notifies the optional listener. It then flips the bean's checked
 * value in place and rebinds that row, which redraws its background and text color.
 * getCheckedItems later collects the selected beans. Selection lives in the caller's beans, so it
 * survives rebinding and is visible to whoever owns the list.
 */
package com.ph.lib.business.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ph.lib.business.bean.CommonDialogDataBean

import app.report.columns.ColorIds
import app.report.columns.DrawableIds
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds

/**
 * @description 通用弹框多选适配器类：弹框Item显示名字，点击切换选中状态
 * @fileName CommonDialogMultiAdapter
 */
class CommonDialogMultiAdapter(private val itemList: ArrayList<CommonDialogDataBean>) :
    RecyclerView.Adapter<CommonDialogMultiAdapter.MyViewHolder>() {

    private var itemListener: CommonDialogMultiItemListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.nameView.text = item.name
        holder.itemView.setOnClickListener {
            // The listener runs before the toggle, so inside onItemClick bean.checked still holds
            // the state from before the tap.
            itemListener?.onItemClick(item, position)
            // Only 1 means checked. Any other value, such as 0 or 2, becomes 1 on the next tap,
            // while 1 becomes 0.
            if (item.checked == 1) {
                item.checked = 0
            } else {
                item.checked = 1
            }
            // Rebinding just this row applies the new style below without refreshing the whole
            // list.
            notifyItemChanged(position)
        }

        // Both branches set the background and the text color, so a recycled holder never shows
        // the previous row's style.
        if (item.checked == 1) {
            // 选中
            holder.layout.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.business_bg_prod_line_popup_item_pressed
                )
            holder.nameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    ColorIds.color_2599f8
                )
            )
        } else {
            // 未选中
            holder.layout.background =
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.business_bg_prod_line_popup_item_normal
                )
            holder.nameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    ColorIds.color_333333
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.business_dialog_common_popup_item, parent, false)
        return MyViewHolder(view)
    }

    fun setOnItemClickListener(lister: CommonDialogMultiItemListener) {
        itemListener = lister
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(ResourceIds.txt_name)
        /**
         * The selection background is applied to this inner container rather than to the row root.
         */
        val layout: LinearLayout = itemView.findViewById(ResourceIds.ll_item)
    }

    /**
     * 获取已经选中的Item
     * @return ArrayList<CommonDialogDataBean>
     */
    fun getCheckedItems(): ArrayList<CommonDialogDataBean> {
        // Returns a new list holding the same bean objects in list order, and it is empty when
        // nothing is checked. Adding to or removing from it leaves the adapter unchanged, but
        // editing a bean in it changes the adapter's row.
        val result = ArrayList<CommonDialogDataBean>()
        result.addAll(itemList.filter {
            it.checked == 1
        })
        return result
    }

    /**
     * 弹框ITEM点击事件
     */
    interface CommonDialogMultiItemListener {
        fun onItemClick(bean: CommonDialogDataBean, position: Int)
    }
}
