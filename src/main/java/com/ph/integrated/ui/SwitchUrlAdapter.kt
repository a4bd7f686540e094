/*
 * Shows URL choices in a RecyclerView, where each UrlBean's type picks one of two rows: a fixed
 * row with a name and URL, or an input row with a confirm button. Both kinds of row report the
 * chosen URL string through clickCallback, so the host only has to set data and the callback.
 */
package com.ph.integrated.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.utils.Callback
import com.ph.integrated.R
import com.ph.integrated.models.UrlBean

class SwitchUrlAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Created from the parent's context on the first onCreateViewHolder call and reused for every
     * later row.
     */
    private lateinit var inflater: LayoutInflater

    var clickCallback: Callback<String>? = null


    var data: ArrayList<UrlBean> = ArrayList()


    override fun getItemCount() = data.size

    /**
     * The bean's type goes straight to onCreateViewHolder, where 0 picks the fixed row and any
     * other value picks the input row.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectViewHolder) {
            holder.descView!!.text = data[position].name
            holder.urlView!!.text = data[position].url
            // The position is captured when the row is bound, so rows must be rebound with a
            // notify call after data changes.
            holder.itemView.setOnClickListener {
                clickCallback?.onCall(data[position].url)
            }
        } else if (holder is InputViewHolder) {
            holder.itemView.setOnClickListener {
                // Consumes clicks on the row; only the button reports a URL
            }
            holder.confirmButton?.setOnClickListener {
                // Whitespace is trimmed, so "  host " is reported as "host".
                clickCallback?.onCall(holder.inputView?.text.toString().trim())
            }

        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(::inflater.isInitialized.not()){
             inflater = LayoutInflater.from(parent.context)
        }
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_switch_url_select, parent, false)
            holder = SelectViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_switch_url_input, parent, false)
            holder = InputViewHolder(view)
        }
        return holder
    }

    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descView: TextView? = itemView.findViewById(R.id.txt_desc)
        val urlView: TextView? = itemView.findViewById(R.id.txt_url)
    }

    class InputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val inputView: EditText? = itemView.findViewById(R.id.edt_customer_url)
        val confirmButton: Button? = itemView.findViewById(R.id.btn_customer)
    }

}
