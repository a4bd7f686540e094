/*
 * Binds HomeBean items to a single row layout through SingleClickBaseQuickAdapter. convert hands
 * each bean to HomeViewHolder, which loads the icon URL with Glide and sets the name text.
 */
package com.ph.main.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.ph.arch.lib.common.business.adapter.SingleClickBaseQuickAdapter
import com.ph.main.DrawableResourceIds
import com.ph.main.LayoutRes2
import com.ph.main.ViewIds
import com.ph.main.models.HomeBean

/**
 * @Description: 首页列表适配器
 */
class HomeAdapter(list: List<HomeBean>? = null) :
    SingleClickBaseQuickAdapter<HomeBean, HomeAdapter.HomeViewHolder>(
        LayoutRes2.main_home_list_item_layout,
        list
    ) {
    override fun convert(helper: HomeViewHolder, bean: HomeBean?) {
        helper.bind(bean);
    }


    inner class HomeViewHolder(view: View) : BaseViewHolder(view) {
        private val nameView: TextView? = view.findViewById(ViewIds.home_name_tv)
        private val iconView: ImageView? = view.findViewById(ViewIds.home_icon_iv)

        fun bind(bean: HomeBean?) {
            // ic_launcher serves as both the placeholder and the error image, so a missing or
            // failed icon shows it. dontAnimate skips Glide's transition when the image arrives.
            Glide
                .with(mContext)
                .load(bean?.iconUrl)
                .apply(
                    RequestOptions()
                        .placeholder(DrawableResourceIds.ic_launcher)
                        .error(
                            DrawableResourceIds.ic_launcher
                        )
                        .dontAnimate()
                )
                .into(iconView!!)
            // A null bean or name sets null text, which the TextView shows as empty.
            nameView?.text = bean?.iconName
        }
    }

}
