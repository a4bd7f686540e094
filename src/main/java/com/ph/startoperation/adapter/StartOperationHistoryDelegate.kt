/*
 * Binds start-work history rows in a paged list and tracks the selected row by position, as the
 * flow card list does. bindItem fills the record columns, shows equipment only when equipment is
 * enabled, and makes the team name clickable. onItemClick reports the old and new positions with
 * the record, and a team click hands the record to a second callback. After each list change, a
 * hosting list activity is asked to verify its data.
 */
package com.ph.startoperation.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.startoperation.DrawableRes2
import com.ph.startoperation.ResourceIds
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.models.StartOperationHistoryCallBackBean

/**
 * 开工记录行：点击一行交回新旧位置；点击班组交回该记录，用于查看班组成员
 */
class StartOperationHistoryDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<StartOperationHistoryCallBackBean>,
    private val teamCallBack: Callback<StartHistoryBean>
) : PagedItemAdapter<StartHistoryBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<StartHistoryBean> {
        return object : DiffUtil.ItemCallback<StartHistoryBean>() {
            /**
             * Always false, so on a new list every row is treated as changed and rebound.
             */
            override fun areItemsTheSame(oldItem: StartHistoryBean, newItem: StartHistoryBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: StartHistoryBean, newItem: StartHistoryBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: StartHistoryBean?, position: Int) {
        if (item == null) return
        holder.setText2(ResourceIds.txt_card_no, item.cardNo)
        holder.setText2(ResourceIds.txt_process_name, item.processName)
        holder.setText2(ResourceIds.txt_product_code, item.materialCode)
        holder.setText2(ResourceIds.txt_product_name, item.materialName)
        holder.setText2(ResourceIds.txt_product_specification, item.materialSpec)
        holder.setText2(ResourceIds.txt_flow_card_qty, BusinessFormatUtils.formatQuantity(item.qty))
        holder.setText2(ResourceIds.txt_person, item.personName)
        holder.setText2(ResourceIds.txt_start_date, item.startDate)
        // 设备列只在启用设备时显示，与表头一致
        holder.setVisible(ResourceIds.txt_equipment, AppConfig.factoryConfig.isEnabledEquipment)
        holder.setText2(ResourceIds.txt_equipment, item.deviceName)
        val groups = holder.getView<TextView>(ResourceIds.txt_groups)
        groups.text = item.teamName
        // The handler set here captures this bind's item, so a recycled view reports the record it
        // currently shows. Records with an empty or null team name ignore the click.
        groups.singleClick {
            if (!TextUtils.isEmpty(item.teamName)) {
                teamCallBack.onCall(item)
            }
        }
        // Uses the same alternation as the flow card list: the selected index is orange, even rows
        // are translucent and odd rows are white.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: StartHistoryBean?, position: Int) {
        if (item == null) return
        // The old position is read before the overwrite so that both indices reach the callback.
        val oldPosition = selectedPosition
        selectedPosition = position
        callBack.onCall(StartOperationHistoryCallBackBean(oldPosition, position, item))
    }

    override fun onCurrentListChanged(previousList: PagedList<StartHistoryBean>?, currentList: PagedList<StartHistoryBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // Only a BaseRefreshListActivity host is asked to verify its data, and only when a context
        // is attached.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}
