/*
 * Binds equipment beans to rows that show each item's name and code. The row whose deviceId equals
 * selectedBean's is shown as selected. A tap records that bean as selectedBean and passes it to
 * listener. data may be null, in which case the list is empty.
 */
package com.ph.lib.business.businesswidgets.equipment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.EquipmentBean

class EquipmentSelectAdapter : RecyclerView.Adapter<EquipmentSelectAdapter.InnerViewHolder>() {

    var selectedBean: EquipmentBean? = null
    var data: ArrayList<EquipmentBean>? = null
    var listener: Callback<EquipmentBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        return InnerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.business_dialog_select_equipment_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        // Compares by deviceId rather than by object identity, so a bean taken from another list
        // still highlights its row.
        holder.itemView.isSelected = selectedBean?.deviceId == data?.get(position)?.deviceId
        // A null name or code is shown as an empty string.
        holder.nameView?.text = data?.get(position)?.deviceName ?: ""
        holder.codeView?.text = data?.get(position)?.deviceCode ?: ""
        holder.itemView.setOnClickListener {
            // Updates selectedBean, which later bindings use; rows already on screen are not
            // rebound here.
            selectedBean = data?.get(position)
            data?.get(position)?.let { itt -> listener?.onCall(itt) }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return data?.size ?: 0
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because findViewById returns null when the inflated layout lacks the id.
         */
        val nameView: TextView? = itemView.findViewById(ResourceIds.txt_name)
        val codeView: TextView? = itemView.findViewById(ResourceIds.txt_code)
    }
}
