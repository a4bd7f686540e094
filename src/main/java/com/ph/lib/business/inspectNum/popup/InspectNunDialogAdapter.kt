/*
 * Lists InspectionBean entries in a RecyclerView, one row per item, each showing the entry's
 * verifyNumber beside the same business_inspect_no icon. The list arrives through the constructor
 * or setItems. A click on a row is reported through the OnItemClickListener registered with
 * setListener, which receives the bound item and its position.
 */
package com.ph.lib.business.inspectNum.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.DrawableIds2 as DrawableIds
import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.ResourceIds
import com.ph.lib.business.bean.InspectionBean
import java.util.ArrayList

class InspectNunDialogAdapter(itemList: ArrayList<InspectionBean>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<InspectNunDialogAdapter.MyViewHolder>() {

    /**
     * Stays null until setListener is called.
     */
    private var listener: OnItemClickListener? = null

    private var items = itemList

    interface OnItemClickListener {
        fun onItemClick(item: InspectionBean, position: Int)
    }

    fun setItems(data: ArrayList<InspectionBean>) {
        this.items = data
        // Replaces the whole list, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    fun setListener(lister: OnItemClickListener) {
        this.listener = lister
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.business_dialog_common_icon_popup_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.verifyNumber
        holder.iconView.setImageResource(DrawableIds.business_inspect_no)
        // The item and position are captured when the row is bound; with no listener set, the
        // click does nothing.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item, position)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    class MyViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(ResourceIds.txt_name)
        val iconView: ImageView = itemView.findViewById(ResourceIds.iv_icon)
    }
}
