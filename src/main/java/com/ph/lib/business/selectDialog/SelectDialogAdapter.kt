/*
 * Shows a nullable list of SelectDialogDataBean items as text rows in an adapter view, displaying
 * each item's name and reusing rows through a ViewHolder stored in the row's tag.
 */
package com.ph.lib.business.selectDialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.common.business.R
import com.ph.lib.business.bean.SelectDialogDataBean

class SelectDialogAdapter(private val ctx: Context, private var items: ArrayList<SelectDialogDataBean>?) : BaseAdapter() {

    override fun getItem(position: Int): SelectDialogDataBean? {
        return items?.get(position)
    }

    override fun getCount(): Int {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return when(items) {
            null -> 0
            else -> items!!.size
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated only when no recycled view is offered; the holder kept in the tag
        // avoids repeating findViewById when a row is reused.
        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.business_common_select_drop_item, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = getItem(position)
        // A missing item or a null name is shown as the text null, because toString on a null
        // receiver returns that string.
        holder.nameView.text = item?.name.toString()
        return view
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(private val itemView: View) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
            private set
    }

}
