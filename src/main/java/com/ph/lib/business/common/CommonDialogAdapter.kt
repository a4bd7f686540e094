/*
 * Shows each CommonDialogDataBean name as one row of a dialog list and reports taps to one
 * CommonDialogItemListener. The list is passed in at construction and read directly by
 * getItemCount and onBindViewHolder. The adapter keeps no selection state and leaves what a tap
 * means to the listener set through setOnItemClickListener.
 */
package com.ph.lib.business.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ph.lib.business.bean.CommonDialogDataBean

import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds

/**
 * @description 通用弹框标准适配器类：弹框Item显示名字，采用单选逻辑
 * @fileName CommonDialogAdapter
 */
class CommonDialogAdapter(private val itemList: ArrayList<CommonDialogDataBean>) :
    RecyclerView.Adapter<CommonDialogAdapter.MyViewHolder>() {

    /**
     * Null until setOnItemClickListener is called, and taps before that are ignored.
     */
    private var itemListener: CommonDialogItemListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.nameView.text = item.name
        holder.itemView.setOnClickListener {
            // position is the index captured when the row was bound, so it can stop matching the
            // bean if the list changes without a rebind.
            itemListener?.onItemClick(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.business_dialog_common_popup_item, parent, false)
        return MyViewHolder(view)
    }

    fun setOnItemClickListener(lister: CommonDialogItemListener) {
        itemListener = lister
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(ResourceIds.txt_name)
    }

    /**
     * 弹框ITEM点击事件
     */
    interface CommonDialogItemListener {
        fun onItemClick(bean: CommonDialogDataBean, position: Int)
    }
}
