/*
 * Shows inspection schemes in a paged list, one line per scheme, and reports a tapped scheme to an
 * optional listener. With no listener, taps do nothing.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.bean.InspectionSchemeBean

class InspectionProgrammeDelegate(listener: ItemSelectListener?) : PagedItemAdapter<InspectionSchemeBean>() {
    private var listener4 = listener


    override fun getDiffCallback(): DiffUtil.ItemCallback<InspectionSchemeBean> {
        return object : DiffUtil.ItemCallback<InspectionSchemeBean>() {
            /**
             * Like areItemsTheSame, this always returns false, so every update rebinds all rows.
             */
            override fun areContentsTheSame(oldItem: InspectionSchemeBean, newItem: InspectionSchemeBean): Boolean {
                return false
            }

            override fun areItemsTheSame(oldItem: InspectionSchemeBean, newItem: InspectionSchemeBean): Boolean {
                return false
            }

        }
    }

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: InspectionSchemeBean?, position: Int) {
        item ?: return
        // Code and name fill the two slots of the inspect_place_holder format string, in that
        // order.
        helper.setText2(R.id.tv_card,
                context.getString(R.string.inspect_place_holder, item.inspectionSchemeCode,
                        item.inspectionSchemeName))
    }

    override fun onItemClick(view: View, data: InspectionSchemeBean?, position: Int) {
        data ?: return
        // Only non-null items reach the listener; a null listener makes this a no-op.
        listener4?.onItemSelected(data)
    }

    interface ItemSelectListener {
        /**
         * Receives the tapped scheme itself, not a position.
         */
        fun onItemSelected(index: InspectionSchemeBean)
    }

}
