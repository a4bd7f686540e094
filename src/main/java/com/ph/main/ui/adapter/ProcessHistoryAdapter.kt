/*
 * Adapts a nullable list of strings to a BaseAdapter, with one text row per entry. setItems swaps
 * the list and asks the view to redraw, and a null list counts as empty.
 */
package com.ph.main.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ph.main.LayoutRes2
import com.ph.main.ViewIds

/**
 * @Description: 历史记录流程adapter
 */
class ProcessHistoryAdapter(private val context: Context, private var items: List<String>?): BaseAdapter() {

    override fun getItem(position: Int): String? {
        return items?.get(position)
    }

    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // A null list reports zero rows, so no row is requested from getView or getItem.
        return items?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view : View
        val holder : ViewHolder
        // A new row stores its holder in the view tag, and a recycled convertView reuses that
        // holder without calling findViewById again.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes2.main_history_process_item, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        // A null item shows as the text "null", because toString on a null reference returns that
        // word.
        holder.textView.text = "${item.toString()}"
        return view
    }

    inner class ViewHolder (itemView: View) {
        val textView : TextView = itemView.findViewById(ViewIds.tv_name)
    }
}
