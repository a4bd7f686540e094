/*
 * Shows welding process parameters as a table, with a fixed header row followed by one row per
 * WeldingProcess. getItemViewType marks position 0 as type 0 (header) and every later position as
 * type 1 (content). onCreateViewHolder inflates the matching layout, and onBindViewHolder either
 * writes constant labels or copies one data item's fields. dataList is set once in the constructor
 * and cannot be replaced, so the rows change only if that list is changed and the adapter is
 * notified.
 */
package com.altetix.module_weld_flowcard.hg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altetix.module_weld_flowcard.hg.models.WeldingProcess
import app.weld.flowcard.module.Layouts
import app.resource.drawable.ViewIds

class WeldingProcessAdapter(private val dataList: List<WeldingProcess>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The extra row is the header, so three processes give four rows, and an empty list still
        // shows the header.
        return dataList.size + 1 // Add 1 for header
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view types here must match the values from getItemViewType; any other type throws.
        return when (viewType) {
            0 -> {
                // Create the header item view
                val headerView = LayoutInflater.from(parent.context)
                    .inflate(Layouts.item_header, parent, false)
                HeaderViewHolder(headerView)
            }
            1 -> {
                // Create the content item view
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(Layouts.item_content, parent, false)
                ItemViewHolder(itemView)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The header labels are constant text, so the header looks the same whatever the list
            // holds.
            holder.level.text = "层次："
            holder.materialGrade.text = "焊材牌号："
            holder.spec.text = "规格："
            holder.flux.text = "焊剂/焊丝："
            holder.current.text = "电流："
            holder.voltage.text = "电压："
            holder.speed.text = "速度："
        } else if (holder is ItemViewHolder) {
            // Shifts by one to skip the header: position 1 reads dataList[0] and position 3 reads
            // dataList[2].
            val dataItem = dataList[position - 1]
            holder.level.text = dataItem.level
            holder.materialGrade.text = dataItem.materialGrade
            holder.spec.text = dataItem.spec
            holder.flux.text = dataItem.flux
            holder.current.text = dataItem.current
            holder.voltage.text = dataItem.voltage
            holder.speed.text = dataItem.speed
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, so there is exactly one header row, at the top.
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    /**
     * Reads the text_header ids, which Layouts.item_header must contain; a missing id makes
     * assigning the non-null TextView property throw when the holder is created.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val level: TextView = itemView.findViewById(ViewIds.text_header_level)
        val materialGrade: TextView = itemView.findViewById(ViewIds.text_header_materialGrade)
        val spec: TextView = itemView.findViewById(ViewIds.text_header_spec)
        val flux: TextView = itemView.findViewById(ViewIds.text_header_flux)
        val current: TextView = itemView.findViewById(ViewIds.text_header_current)
        val voltage: TextView = itemView.findViewById(ViewIds.text_header_voltage)
        val speed: TextView = itemView.findViewById(ViewIds.text_header_speed)
    }

    /**
     * Reads the separate text_content ids, which Layouts.item_content must contain, with the same
     * failure on a missing id.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val level: TextView = itemView.findViewById(ViewIds.text_content_level)
        val materialGrade: TextView = itemView.findViewById(ViewIds.text_content_materialGrade)
        val spec: TextView = itemView.findViewById(ViewIds.text_content_spec)
        val flux: TextView = itemView.findViewById(ViewIds.text_content_flux)
        val current: TextView = itemView.findViewById(ViewIds.text_content_current)
        val voltage: TextView = itemView.findViewById(ViewIds.text_content_voltage)
        val speed: TextView = itemView.findViewById(ViewIds.text_content_speed)
    }
}
