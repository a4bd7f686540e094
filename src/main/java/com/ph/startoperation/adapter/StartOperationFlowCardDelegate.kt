/*
 * Binds start-work flow card rows in a paged list and tracks the selected row by its position.
 * bindItem fills the columns and joins quantity and finished quantity with a slash. It passes the
 * pause flag, urgent flag and planned start date to the tag image, and paints the selected row
 * orange. onItemClick moves the selection and reports the old and new positions with the card.
 * After each list change, a hosting list activity is asked to verify its data.
 */
package com.ph.startoperation.adapter

import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.FlowCardImageView
import com.ph.startoperation.DrawableRes2
import com.ph.startoperation.ResourceIds
import com.ph.startoperation.models.StartOperationBean
import com.ph.startoperation.models.StartOperationCallBackBean

/**
 * 开工流转卡列表行：点击一行记下选中位置，并把新旧位置和流转卡交给回调
 */
class StartOperationFlowCardDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<StartOperationCallBackBean>
) : PagedItemAdapter<StartOperationBean>() {

    /**
     * Sets the highlighted position only. Rows already on screen keep their background until they
     * are bound again.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<StartOperationBean> {
        return object : DiffUtil.ItemCallback<StartOperationBean>() {
            /**
             * Every pair compares as different, so DiffUtil treats each row of a new list as
             * removed and reinserted rather than matched.
             */
            override fun areItemsTheSame(oldItem: StartOperationBean, newItem: StartOperationBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: StartOperationBean, newItem: StartOperationBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: StartOperationBean?, position: Int) {
        if (item == null) return
        holder.setText2(ResourceIds.txt_flow_card_no, item.cardNo)
        holder.setText2(ResourceIds.txt_product_code, item.materialCode)
        holder.setText2(ResourceIds.txt_product_name, item.materialName)
        holder.setText2(ResourceIds.txt_product_specification, item.materialSpec)
        holder.setText2(ResourceIds.txt_process_no, item.processNo)
        holder.setText2(
            ResourceIds.txt_flow_card_qty_qty,
            BusinessFormatUtils.joinWithSlashSmart(BusinessFormatUtils.formatQuantity(item.qty), BusinessFormatUtils.formatQuantity(item.finishQty))
        )
        // 启用完工控制时显示待生产数，否则显示完成数，与表头一致
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            holder.setText2(ResourceIds.txt_to_be_produced_qty, BusinessFormatUtils.formatQuantity(item.productionQty))
        } else {
            holder.setText2(ResourceIds.txt_to_be_produced_qty, BusinessFormatUtils.formatQuantity(item.finishQty))
        }
        holder.setText2(ResourceIds.txt_start_time, item.showPlanStartDate)
        holder.getView<FlowCardImageView>(ResourceIds.img_flowcard_tag).updateState(item.isPause, item.isUrgent, item.showPlanStartDate)
        // Selection is by position, so after a list change the highlight stays on the same index,
        // whatever card now sits there. Other rows alternate: row 2 gets the translucent
        // background and row 3 the white one.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: StartOperationBean?, position: Int) {
        if (item == null) return
        // The old position is read before the overwrite so that the callback receives both values.
        // For example, moving from row 4 to row 7 reports 4 and 7.
        val oldPosition = selectedPosition
        selectedPosition = position
        callBack.onCall(StartOperationCallBackBean(oldPosition, position, item))
    }

    override fun onCurrentListChanged(previousList: PagedList<StartOperationBean>?, currentList: PagedList<StartOperationBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        // hasContext is checked first so that context is read only when one is attached. Any host
        // that is not a BaseRefreshListActivity is skipped.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}
