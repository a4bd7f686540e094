/*
 * Lists EquipmentBean rows by name and code in the business_dialog_equipment_item_v layout,
 * highlights the row whose deviceId matches the stored selection, and on tap stores the item as
 * selected and passes it to a Callback. It works like EquipmentAdapter, but its callback takes a
 * nullable EquipmentBean and is called only when an item exists at the tapped position. Storing
 * the selection or the list never refreshes the rows, so the caller must notify the adapter
 * afterwards. One LayoutInflater, taken from the first parent's context, inflates all rows.
 */
package com.ph.lib.business.businesswidgets.equipment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.EquipmentBean

class EquipmentAdapterV : RecyclerView.Adapter<EquipmentAdapterV.InnerViewHolder>() {
    /**
     * Finds the name and code views once per inflated row; either may be null if the layout lacks
     * it.
     */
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
    private var clickCallback: Callback<EquipmentBean?>? = null
    private var selectedEquipment: EquipmentBean? = null

    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        // Compared by deviceId, so with no selection only a row whose deviceId is null is marked.
        // The list is non-null here because getItemCount returns zero without it.
        holder.itemView.isSelected = (selectedEquipment?.deviceId == data!![position].deviceId)
        holder.getNameView()?.text = data?.get(position)?.deviceName ?: ""
        holder.getCodeView()?.text = data?.get(position)?.deviceCode ?: ""

        holder.itemView.setOnClickListener {
            // Stores the selection first, so anything the callback refreshes already sees the
            // tapped row as selected.
            setSelectedEquipment(getData()?.get(position))
            // Skips the callback when no item exists at that index.
            getData()?.get(position)?.let {
                getClickCallback()?.onCall(it)
            }
        }
    }

    @SuppressLint("NonNullAssertion")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        // Created lazily and shared by all rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return InnerViewHolder(
            inflater!!.inflate(
                LayoutRes2.business_dialog_equipment_item_v,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // No list means zero rows.
        return data?.size ?: 0
    }

    /**
     * The type allows null, but this adapter only ever passes a non-null item.
     */
    fun getClickCallback(): Callback<EquipmentBean?>? {
        return clickCallback
    }

    fun setClickCallback(clickCallback: Callback<EquipmentBean?>?) {
        this.clickCallback = clickCallback
    }

    fun setSelectedEquipment(equipment: EquipmentBean?) {
        selectedEquipment = equipment
    }

    /**
     * Keeps the given reference, so later changes to that list show after the caller notifies the
     * adapter.
     */
    fun setData(data: ArrayList<EquipmentBean>?) {
        this.data = data
    }

    fun getData(): ArrayList<EquipmentBean>? {
        return data
    }
}
