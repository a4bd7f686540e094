/*
 * Binds production-line beans into paged list rows, showing each one's name and code, and passes a
 * clicked bean to the optional callback.
 */
package com.ph.lib.business.prodline.popup

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.ProdLineBean

internal class ProdLinePopupDelegate(private val callback: Callback<ProdLineBean>?) : PagedItemAdapter<ProdLineBean>() {


    override fun getDiffCallback(): DiffUtil.ItemCallback<ProdLineBean> {

        // Items are never reported as the same, so every submitted list is fully rebound
        return object : DiffUtil.ItemCallback<ProdLineBean>() {
            override fun areItemsTheSame(oldItem: ProdLineBean, newItem: ProdLineBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ProdLineBean, newItem: ProdLineBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(position: Int, helper: BaseViewHolder, item: ProdLineBean?, viewType: Int) {
        // A null item or field shows as the text "null", because toString on a null receiver
        // yields that string.
        helper.setText2(ResourceIds.txt_name, item?.productLineName.toString())
        helper.setText2(ResourceIds.txt_code, item?.productLineCode.toString())
    }

    override fun onItemClick(view: View, data: ProdLineBean?, position: Int) {
        // Rows with no bound item are ignored on click, and with a null callback every click does
        // nothing.
        data ?: return
        callback?.onCall(data)

    }


}
