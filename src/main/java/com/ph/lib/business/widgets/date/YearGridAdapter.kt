/*
 * Adapter for a grid of years that highlights one selected year and reports taps with the tapped
 * year's value rather than its position. A full rebind follows each change to the list or the
 * selection.
 */
package com.ph.lib.business.widgets.date

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.ResourceIds

class YearGridAdapter(items: List<Int>,
                      private val itemClickListener: (Int) -> Unit): RecyclerView.Adapter<YearGridAdapter.ViewHolder>() {
    /**
     * Zero means no year is highlighted, since setSelectedYear accepts only positive years and so
     * can never reset it.
     */
    private var selectedYear = 0
    fun getItemList(): List<Int> {
        return items
    }
    var items = items
        private set

    /**
     * Swaps the whole backing list and rebinds every row, because no per-item change events are
     * sent.
     */
    fun setItems(newItems: ArrayList<Int>) {
        items = newItems
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutRes.business_date_year_item, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.yearText.text = "${items[position]}"
        // The colour is set on every bind in both branches, so a recycled holder never keeps the
        // previous year's highlight.
        if (items[position] == selectedYear) {
            holder.yearText.setTextColor(Color.parseColor("#40C8E7"))
        } else {
            holder.yearText.setTextColor(Color.parseColor("#333333"))
        }
        holder.itemView.setOnClickListener {
            // The listener receives the year value, for example 2024, so callers need not map
            // positions back to years.
            itemClickListener.invoke(items[position])
        }
    }

    fun setSelectedYear(year: Int) {
        // Zero or negative values are ignored, and the current highlight stays.
        if (year > 0) {
            selectedYear = year
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val yearText: TextView = itemView.findViewById(ResourceIds.tv_year)
    }
}
