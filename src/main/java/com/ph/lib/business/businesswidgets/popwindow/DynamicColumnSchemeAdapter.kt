/*
 * Binds a list of DynamicColumnSchemeBean rows into a RecyclerView. Each row shows the scheme
 * name, plus a hint label and a column label whose visibility depends on applyFlag and publicFlag.
 * The row background is gray when applyFlag is "YES". Callers fill data themselves and set
 * clickListener, which receives the bean of a tapped row.
 */
package com.ph.lib.business.businesswidgets.popwindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.DynamicColumnSchemeBean

import app.report.columns.DrawableIds
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds

/**
 * @description 动态列表列方案适配器类
 * @fileName DynamicColumnSchemeAdapter
 */
class DynamicColumnSchemeAdapter : RecyclerView.Adapter<DynamicColumnSchemeAdapter.InnerViewHolder>() {
    var clickListener: Callback<DynamicColumnSchemeBean>? = null
    var selectedItem: DynamicColumnSchemeBean? = null
    /**
     * Replacing or editing this list does not refresh the view by itself, because getItemCount and
     * onBindViewHolder read it directly.
     */
    var data: ArrayList<DynamicColumnSchemeBean> = ArrayList()
    override fun onBindViewHolder(holder: InnerViewHolder, i: Int) {
        val item = data[i]
        // A null name shows as empty text, so a recycled row never keeps the previous row's name.
        holder.nameView?.text = item.name ?: ""

		// A flag counts only when it is exactly the string "YES", so null or any other value falls
		// to the later branches. For example, applyFlag "YES" with publicFlag "NO" shows the hint
		// only, on a gray background. Every branch sets both labels and the background because
		// recycled holders keep whatever the last row set.
		if (item.applyFlag == "YES" && item.publicFlag == "YES") {
			holder.hintView?.visibility = View.VISIBLE
			holder.columnView?.visibility = View.VISIBLE
			holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_gray)
		} else if (item.applyFlag == "YES") {
			holder.hintView?.visibility = View.VISIBLE
			holder.columnView?.visibility = View.GONE
			holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_gray)
		} else if (item.publicFlag == "YES") {
			holder.hintView?.visibility = View.GONE
			holder.columnView?.visibility = View.VISIBLE
			holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_scheme_white)
		} else {
			holder.hintView?.visibility = View.GONE
			holder.columnView?.visibility = View.GONE
			holder.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_scheme_white)
		}

        // The listener is reinstalled on each bind so it captures this row's bean. clickListener
        // is read at click time, so a later assignment still takes effect.
        holder.itemView.setOnClickListener {
            clickListener?.onCall(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): InnerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes2.business_popup_dynamic_scheme_item, parent, false)
        return InnerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById returns null if the layout lacks the id, which is why these fields are
         * nullable and onBindViewHolder uses safe calls.
         */
        var nameView: TextView? = itemView.findViewById<TextView>(ResourceIds.txt_name)
		var hintView: TextView? = itemView.findViewById<TextView>(ResourceIds.txt_hint)
		var columnView: TextView? = itemView.findViewById<TextView>(ResourceIds.tv_column_system)
    }
}
