/*
 * Binds batch-report flow cards whose row layout chooses the columns. bindChildren walks the row's
 * direct children, and bindValue fills each child by reflection from the bean field named in its
 * String tag. The selection list lives here, but the page changes it through addSelected,
 * removeSelected and clearSelection. A click only reports the clicked and previous positions, the
 * selection list and the bean to the callback. A new list asks a BaseRefreshListActivity host to
 * re-check its data.
 */
package com.ph.process.batch.report.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.FlowCardContentView
import com.ph.process.batch.report.DrawableRes2
import com.ph.process.batch.report.models.AdapterDelegateCallBackData
import com.ph.process.batch.report.models.ProcessBatchReportBean

/**
 * 工序批量报工流转卡列表：按动态列绑定，选中的流转卡（最多由页面限制）以橙色背景标出
 */
class ProcessBatchReportFlowCardDelegate(
    private val callBack: Callback<AdapterDelegateCallBackData<ProcessBatchReportBean>>
) : PagedItemAdapter<ProcessBatchReportBean>() {

    /**
     * Membership uses the bean's equals. addSelected does not check for an existing entry, and
     * remove drops only the first match.
     */
    private val selectedItems = ArrayList<ProcessBatchReportBean>()
    /**
     * -1 means there has been no click since construction or since the last clearSelection.
     */
    private var lastPosition = -1

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: ProcessBatchReportBean?, position: Int) {
        item ?: return
        bindChildren(holder, item)
        if (isSelected(item)) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
        } else {
            holder.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
        }
    }

    override fun onItemClick(view: View, item: ProcessBatchReportBean?, position: Int) {
        item ?: return
        // The callback runs before lastPosition is updated, so taps on 2 then 5 report (2, -1) and
        // then (5, 2).
        callBack.onCall(AdapterDelegateCallBackData(position, lastPosition, selectedItems, item))
        lastPosition = position
    }

    override fun getDiffCallback(): DiffUtil.ItemCallback<ProcessBatchReportBean> {
        return object : DiffUtil.ItemCallback<ProcessBatchReportBean>() {
            override fun areItemsTheSame(oldItem: ProcessBatchReportBean, newItem: ProcessBatchReportBean): Boolean {
                // Because no row ever matches, each submitted list rebinds every row.
                return false
            }

            override fun areContentsTheSame(oldItem: ProcessBatchReportBean, newItem: ProcessBatchReportBean): Boolean {
                return false
            }
        }
    }

    override fun onCurrentListChanged(
        previousList: PagedList<ProcessBatchReportBean>?,
        currentList: PagedList<ProcessBatchReportBean>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }

    /**
     * Returns the adapter's own list, so any change the caller makes changes the selection.
     */
    fun getSelectedItems(): ArrayList<ProcessBatchReportBean> {
        return selectedItems
    }

    fun isSelected(bean: ProcessBatchReportBean): Boolean {
        return selectedItems.contains(bean)
    }

    fun addSelected(bean: ProcessBatchReportBean) {
        selectedItems.add(bean)
    }

    fun removeSelected(bean: ProcessBatchReportBean, position: Int) {
        selectedItems.remove(bean)
    }

    fun clearSelection() {
        selectedItems.clear()
        // After this, the next callback reports -1 as the previous position.
        lastPosition = -1
    }

    private fun bindChildren(holder: BaseViewHolder, bean: ProcessBatchReportBean) {
        // Only direct children with a String tag are bound. If itemView is not a ViewGroup, the
        // cast throws and is logged, and nothing is bound.
        try {
            val itemView = holder.itemView as ViewGroup
            for (i in 0 until itemView.childCount) {
                val child = itemView.getChildAt(i)
                val tag = child.tag as? String ?: continue
                bindValue(child, bean, tag)
            }
        } catch (e: Exception) {
            Logger.logMessage("ProcessBatchReportFlowCardDelegate", "childrenView" + e.message)
        }
    }

    private fun bindValue(view: View, bean: ProcessBatchReportBean, tag: String) {
        try {
            // For "bindedCharacterList:C7", the value of the entry with characterId C7 is shown. A
            // missing colon or a missing entry shows an empty string, and only an
            // AutoSplitTextView receives the value.
            if (tag.contains("bindedCharacterList")) {
                val id = if (tag.indexOf(":") > -1) tag.substring(tag.indexOf(":") + 1) else ""
                val value = bean.bindedCharacterList?.firstOrNull { it.characterId == id }?.value ?: ""
                (view as? AutoSplitTextView)?.setAutoSplitText(value)
                return
            }
            // Other tags must name a field declared on the bean's own class, since inherited
            // fields are not found. An unknown name throws and is logged, and the view is left
            // unchanged.
            val field = bean.javaClass.getDeclaredField(tag)
            field.isAccessible = true
            val value = field.get(bean)?.toString() ?: ""
            // Three tags replace the raw value. Any other tag shows the field's toString, or an
            // empty string when the field is null.
            val text = when (tag) {
                "planStartDate" -> bean.showPlanStartDate ?: ""
                "qty" -> BusinessFormatUtils.joinWithSlashSmart(
                    BusinessFormatUtils.formatQuantity(bean.qty),
                    BusinessFormatUtils.formatQuantity(bean.finishQty)
                )
                "productionQty" -> if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                    // With finish control enabled this column shows productionQty; otherwise it
                    // shows finishQty.
                    BusinessFormatUtils.formatQuantity(bean.productionQty)
                } else {
                    BusinessFormatUtils.formatQuantity(bean.finishQty)
                }
                else -> value
            }
            // AutoSplitTextView is tested first, so it gets setAutoSplitText even if it is also a
            // TextView. Views of other types are left unchanged.
            when (view) {
                is AutoSplitTextView -> view.setAutoSplitText(text)
                is TextView -> view.text = text
                is FlowCardContentView -> {
                    view.setData(text)
                    view.updateState(bean.isPause, bean.isUrgent, bean.showPlanStartDate)
                }
            }
        } catch (e: Exception) {
            Logger.logMessage("ProcessBatchReportFlowCardDelegate", tag + ":" + e.message)
        }
    }
}
