/*
 * Shows each RemarkOptionBean as a row whose text is its optionValue, using the shared popup item
 * layout. Taps go to one optional listener, together with the item and the position bound at that
 * moment. Callers replace the whole list through updateData, which redraws every row.
 */
package com.ph.lib.business.remark.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ph.lib.business.R
import com.ph.lib.business.bean.RemarkOptionBean
import java.util.ArrayList

class RemarkOptionDialogAdapter(private var itemList: ArrayList<RemarkOptionBean>) : RecyclerView.Adapter<RemarkOptionDialogAdapter.MyViewHolder>() {

    /**
     * Until setListener is called, taps do nothing.
     */
    private var listener: OnItemClickListener? = null

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_name)
    }

    interface OnItemClickListener {
        fun onItemClick(item: RemarkOptionBean,position:Int)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.titleView.text = item.optionValue
        // The position captured here is the one at bind time. Because updateData redraws all rows,
        // each list swap is followed by a fresh bind.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.business_dialog_common_popup_item, parent, false)
        return MyViewHolder(itemView)
    }

    fun updateData(dataList: ArrayList<RemarkOptionBean>) {
        itemList = dataList
        notifyDataSetChanged()
    }

    fun setListener(lister: OnItemClickListener) {
        this.listener = lister
    }

    override fun getItemCount(): Int = itemList.size
}
