/*
 * Lists WelderNoBean entries by personNo and reports taps through an optional listener. updateData
 * swaps the whole list and redraws every row.
 */
package com.ph.lib.business.weldNo.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.common.business.lib.R
import com.ph.lib.business.bean.WelderNoBean
import java.util.ArrayList

class InspectNunDialogAdapter(private var itemList: ArrayList<WelderNoBean>) :
    RecyclerView.Adapter<InspectNunDialogAdapter.MyViewHolder>() {

    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.business_dialog_common_icon_popup_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.nameView.text = item.personNo
        // The lambda captures this bind's item and position. With no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item, position)
        }
    }

    /**
     * 更新数据
     */
    fun updateData(data: ArrayList<WelderNoBean>) {
        // Keeps the caller's list reference, not a copy, so later edits by the caller show only
        // after another notify.
        itemList = data
        notifyDataSetChanged()
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setListener(lister: OnItemClickListener) {
        listener = lister
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    interface OnItemClickListener {
        fun onItemClick(item: WelderNoBean, position: Int)
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder. The item layout must contain txt_name or holder creation
         * fails.
         */
        val nameView: TextView = itemView.findViewById(R.id.txt_name)

    }
}
