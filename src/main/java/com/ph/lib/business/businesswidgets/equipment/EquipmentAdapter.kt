/*
 * Shows EquipmentBean rows with name and code, marks the selected device's row through the row
 * view's selected state, and on tap records that item as selected and passes it to a Callback. The
 * caller provides the list and callback. setSelectedEquipment only stores the item, so rows show a
 * new selection only when they are bound again, for example after the caller calls
 * notifyDataSetChanged. Rows are inflated with one LayoutInflater from the first parent's context.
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

class EquipmentAdapter : RecyclerView.Adapter<EquipmentAdapter.InnerViewHolder>() {
    
    
    class InnerViewHolder : RecyclerView.ViewHolder {
        private val nameView: TextView?
        private val codeView: TextView?
        
        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(ResourceIds.txt_name)
            codeView = itemView.findViewById(ResourceIds.txt_code)
        }
        
        fun getCodeView(): TextView? {
            return codeView
        }
        
        fun getNameView(): TextView? {
            return nameView
        }
    }
    
    private var data: ArrayList<EquipmentBean>? = null
    private var inflater: LayoutInflater? = null
    private var clickCallback: Callback<EquipmentBean>? = null
    private var selectedEquipment: EquipmentBean? = null
    
    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        // Matches by deviceId. With nothing selected the left side is null, so a row is marked
        // only if its own deviceId is also null. The non-null assertion holds because getItemCount
        // is zero while data is null.
        holder.itemView.isSelected = (selectedEquipment?.deviceId == data!![position].deviceId)
        holder.getNameView()?.text = data?.get(position)?.deviceName ?: ""
        holder.getCodeView()?.text = data?.get(position)?.deviceCode ?: ""
        
        holder.itemView.setOnClickListener {
            // Stores the selection before the callback runs, so a refresh triggered from the
            // callback already highlights the tapped row.
            setSelectedEquipment(getData()?.get(position))
            // The callback gets a non-null item.
            getClickCallback()?.onCall(getData()?.get(position)!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        // Created once and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return InnerViewHolder(inflater!!.inflate(LayoutRes2.business_dialog_equipment_item, parent, false))
    }

    override fun getItemCount(): Int {
        // Zero rows while no list has been set.
        return data?.size ?: 0
    }

    fun setData(data: ArrayList<EquipmentBean>?) {
        this.data = data
    }
    
    fun getData(): ArrayList<EquipmentBean>?{
        return data
    }
    
    fun setClickCallback(clickCallback: Callback<EquipmentBean>?) {
        this.clickCallback = clickCallback
    }
    
    fun getClickCallback():Callback<EquipmentBean>? {
        return clickCallback
    }
    
    /**
     * Only the deviceId of this item is used when rows are bound.
     */
    fun setSelectedEquipment(equipment: EquipmentBean?) {
        selectedEquipment = equipment
    }
}
