/*
 * Shows ProcessBean rows in a RecyclerView, each giving a process code, name and finished
 * quantity, and passes the tapped item to a Callback. The caller supplies the list and the
 * callback through setData and setClickCallback. The adapter keeps the list reference it is given
 * and never notifies itself, so the owner must call notifyDataSetChanged after changing that list.
 * Rows are inflated with one LayoutInflater taken from the first parent's context, and every bind
 * refills the row and replaces its click listener.
 */
package com.ph.lib.business.businesswidgets

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.ProcessBean

class SelectProcessAdapter : RecyclerView.Adapter<SelectProcessAdapter.InnerViewHolder>() {
    
    
    /**
     * Looks up the row's three text views once per inflated row; any view the layout lacks stays
     * null and is skipped when binding.
     */
    class InnerViewHolder : RecyclerView.ViewHolder {
        private val noView: TextView?
        private val nameView: TextView?
        private val qtyView: TextView?
        
        constructor(itemView: View) : super(itemView) {
            noView = itemView.findViewById(ResourceIds.txt_no)
            nameView = itemView.findViewById(ResourceIds.txt_name)
            qtyView = itemView.findViewById(ResourceIds.txt_qty)
        }
        
        fun getNameView(): TextView? {
            return nameView
        }
        
        fun getNoView(): TextView? {
            return noView
        }
        
        fun getQtyView(): TextView? {
            return qtyView
        }
    }
    
    private var data: ArrayList<ProcessBean>? = null
    private var inflater: LayoutInflater? = null
    private var clickCallback: Callback<ProcessBean>? = null
    
    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        // A missing list, item or field shows as an empty string rather than the text "null".
        holder.getNoView()?.text = data?.get(position)?.processCode ?: ""
        holder.getNameView()?.text = data?.get(position)?.processName ?: ""
        holder.getQtyView()?.text = data?.get(position)?.finishQty ?: ""
        // The listener captures this bind's position and reads whatever item sits at that index
        // when the row is tapped.
        holder.itemView.setOnClickListener {
            selectProcess(getData()?.get(position))
            getData()?.get(position)?.let {
                // The callback fires only when the list still has an element at that position.
                getClickCallback()?.onCall(it)
            }
        }
    }
    
    fun getData(): ArrayList<ProcessBean>? {
        return data
    }
    
    @SuppressLint("NonNullAssertion")
    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int):InnerViewHolder {
        // Created on first use and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return InnerViewHolder(inflater!!.inflate(LayoutRes2.business_dialog_process_item, parent, false))
    }
    
    override fun getItemCount(): Int {
        // Zero rows while no list has been set.
        return data?.size ?: 0
    }
    
    fun getClickCallback(): Callback<ProcessBean>? {
        return clickCallback
    }
    
    fun selectProcess(processBean: ProcessBean?) = Unit
    
    fun setClickCallback(clickCallback: Callback<ProcessBean>?) {
        this.clickCallback = clickCallback
    }
    
    /**
     * Stores the reference, not a copy, and does not refresh the rows.
     */
    fun setData(data: ArrayList<ProcessBean>?) {
        this.data = data
    }
}
