/*
 * Binds each paged ShopfloorBean to a row that shows its name and code, and passes a tapped row's
 * bean to the given callback.
 */
package com.ph.lib.business.shopfloor.popup

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.common.business.R
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.ShopfloorBean

internal class ShopfloorPopupDelegate(private var callback: Callback<ShopfloorBean>?) : PagedItemAdapter<ShopfloorBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<ShopfloorBean> {
        // Both checks return false, so DiffUtil treats every old and new item as different
        // whenever a list is submitted.
        return object : DiffUtil.ItemCallback<ShopfloorBean>() {
            override fun areItemsTheSame(oldItem: ShopfloorBean, newItem: ShopfloorBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ShopfloorBean, newItem: ShopfloorBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(position: Int, helper: BaseViewHolder, item: ShopfloorBean?, pagePosition: Int) {
        helper.setText2(R.id.txt_name, item?.shopfloorName.toString())
        helper.setText2(R.id.txt_code, item?.shopfloorCode.toString())
    }

    override fun onItemClick(view: View, data: ShopfloorBean?, position: Int) {
        // A null item is ignored, and a null callback makes the click do nothing.
        data ?: return
        callback?.onCall(data)
    }
}
