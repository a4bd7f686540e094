/*
 * Lists inspection schemes in a paged list, showing each row as its code and name formatted
 * through the inspect_place_holder string. A clicked scheme is passed to the optional
 * SchemeSelectListener. The diff callback reports every pair as different, so new lists rebind all
 * rows.
 */
package com.mimefen.module_examination.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_examination.StringIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.InspectionSchemeBean

class InspectionProgrammeDelegate(
    private var listener: SchemeSelectListener?
) : PagedItemAdapter<InspectionSchemeBean>() {
    override fun getDiffCallback(): DiffUtil.ItemCallback<InspectionSchemeBean> {
        return object : DiffUtil.ItemCallback<InspectionSchemeBean>() {
            override fun areItemsTheSame(oldItem: InspectionSchemeBean, newItem: InspectionSchemeBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: InspectionSchemeBean, newItem: InspectionSchemeBean): Boolean {
                return false
            }
        }
    }
    override fun bindItem(type: Int, helper: BaseViewHolder, item: InspectionSchemeBean?, position: Int) {
        item ?: return
        // The code and name fill the format arguments in that order.
        helper.setText2(
                ViewIds.tv_card, context.getString(
                StringIds.inspect_place_holder,
                item.inspectionSchemeCode,
                item.inspectionSchemeName))
    }

    override fun onItemClick(view: View, data: InspectionSchemeBean?, position: Int) {
        data ?: return
        // With a null listener, clicks are ignored.
        listener?.onSelected(data)

    }
    interface SchemeSelectListener {
        fun onSelected(scheme: InspectionSchemeBean)
    }
}
