/*
 * Fills a settings drawer list with one header row and a set of action rows, choosing the layout
 * by each item's type: 1 is the header, and anything else is an action item. The header shows the
 * shop name and a person line built from AppConfig. Each item row shows an icon and a title. A tap
 * that falls outside the one-second window hands the item to its own extra callback.
 */
package com.ph.main.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.main.LayoutRes2
import com.ph.main.ViewIds
import com.ph.main.models.LeftSettingBean

/**
 * <p>描述：左滑设置适配器</p>
 */
class LeftSettingAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Replacing or changing this list does not refresh the view by itself, since nothing in the
     * adapter calls a notify method.
     */
    var data = arrayListOf<LeftSettingBean>()

    private var inflater: LayoutInflater? = null

    /**
     * The item's type doubles as the RecyclerView view type, so it has to match
     * onCreateViewHolder, where 1 means header.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The header reads shop and person from AppConfig when it binds, so changes show only
            // after a rebind.
            holder.companyNameView?.text = AppConfig.shopInfo?.shopName

            val strBuffer = StringBuffer()
            AppConfig.run {
                // A null user appends the text "null", because StringBuffer.append writes null
                // as that word.
                strBuffer.append(user?.personName)
                // The code follows the name after a dash only when it is non-empty, so name N with
                // code 008 reads "N - 008".
                if (!TextUtils.isEmpty(user?.personCode)) {
                    strBuffer.append(" - ${user?.personCode}")
                }
                //如果是数据权限才展示部门
                if (factoryConfig.isControlByRole && factoryConfig.isEnableDataRole && user?.superRole == false && user?.currentDept != null) {
                    strBuffer.append("\n${user?.currentDept?.deptName}")
                }
            }

            holder.nameView?.text = strBuffer.toString()
        } else if (holder is ItemViewHolder) {
            // The icon is set as the view's background rather than as its image source.
            holder.iconView?.setBackgroundResource(data[position].resId)
            holder.contentView?.text = data[position].title
            /*********************************************************
             * 单击事件，防手快重复点多次
             * **
             */
            val clickView = holder.itemView
            // The listener closes over the bound position, so a tap acts on the item that was at
            // that index when the row was bound.
            clickView.setOnClickListener {
                val currentTimeMilles = System.currentTimeMillis()
                AppLogger.log(
                    "singleClick 1",
                    "OnClick--currentTimeMilles:$currentTimeMilles,lastClickTime:${clickView.getLastClickTime()},${clickView is Checkable}"
                )
                // This is the same one-second debounce as in ChooseProcessAdapter: the last
                // accepted time lives on the view, and a Checkable view bypasses the wait.
                if ((currentTimeMilles - clickView.getLastClickTime()) > 1000L || clickView is Checkable) {
                    // The item's extra callback receives the item itself. An item with no extra
                    // does nothing beyond recording the tap time.
                    clickView.setLastClickTime(currentTimeMilles)
                    /*********************************
                    业务逻辑 start
                     ************/
                    data[position].extra?.onCall(data[position])

                    /**
                     * 业务逻辑 end
                     ******************************/
                    AppLogger.log(
                        "singleClick 1",
                        "singleClick:${clickView.getLastClickTime()}---${clickView.getTag(com.ph.main.ViewIds.TAG_SINGLE_CLICK_ID).toString()}"
                    )
                }
            }
            /********end*******************************************************/

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.context)

        // Type 1 inflates the header layout; every other type becomes an item row.
        return if (viewType == 1) {
            HeaderViewHolder(
                inflater!!.inflate(
                    LayoutRes2.main_item_left_setting_header,
                    parent,
                    false
                )
            )
        } else {
            ItemViewHolder(
                inflater!!.inflate(LayoutRes2.main_item_left_setting_item, parent, false)
            )
        }
    }

    //头部视图holder
    class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val companyNameView: TextView? = itemView.findViewById(ViewIds.txt_company_name)
        val nameView: TextView? = itemView.findViewById(ViewIds.txt_name)
    }

    //item视图holder
    class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        val iconView: ImageView? = itemView.findViewById(ViewIds.img_icon)
        val contentView: TextView? = itemView.findViewById(ViewIds.txt_content)
    }
}
