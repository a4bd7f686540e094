/*
 * Supplies a plain list adapter that shows each rework record as one text line made of its process
 * code and process name joined by a comma. getView inflates the row layout only when no view is
 * recycled and keeps a ViewHolder in the view's tag, so reused rows skip the view lookup. A null
 * list counts as zero rows.
 */
package com.ph.rework.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ph.rework.ReworkLayouts
import com.ph.rework.ReworkViewIds
import com.ph.rework.models.ReworkBean

class SourceProcessAdapter(ctx:Context, reworkList: ArrayList<ReworkBean>?) : BaseAdapter() {
    private var reworkList: ArrayList<ReworkBean>? = reworkList
    private val context:Context = ctx
    override fun getCount(): Int = reworkList?.size ?: 0

    /**
     * Assumes i is within getCount(); an index past the list end throws from the list.
     */
    override fun getItem(i: Int): ReworkBean? = reworkList?.get(i)

    override fun getItemId(i: Int): Long = i.toLong()

    @SuppressLint("SetTextI18n")
    override fun getView(i: Int, v: View?, p2: ViewGroup?): View {
        lateinit var holder: ViewHolder
        var view: View? = v
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ReworkLayouts.rework_source_process_item, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        //填充数据
        val itemData:ReworkBean? = getItem(i)
        holder.getNameView().text = "${itemData?.processCode},${itemData?.processName}"

        return view!!
    }

    /**
     * Caches the name TextView found once at inflation so getView does not search the row each
     * time.
     */
    inner class ViewHolder(private val itemView: View) {
        private val nameView: TextView

        init {
            nameView = itemView.findViewById(ReworkViewIds.tv_name)
        }

        fun getNameView(): TextView {
            return nameView
        }
    }
}
