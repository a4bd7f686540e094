/*
 * Binds paged batch-report history records into table-style rows, filling quantities, team info,
 * switchable scrap columns, equipment and configurable remark columns. bindItem fills each row
 * through setViewData, bindScrapQty and bindEquipment, then wires expand toggles and chooses a
 * background from selectedPosition or row parity. A row click sends the old and new selected
 * position to callBack before storing the new one, and the query button sends the row to
 * queryDetailBack. setViewData reads remarkList at bind time, so remark columns appear only in
 * rows bound after setRemarkList. After every list change, verifyDatas is called on the context
 * when it is a BaseRefreshListActivity.
 */
package com.ph.batchreport.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.batchreport.BatchReportViewIds.txt_batch_no
import com.ph.batchreport.BatchReportViewIds.txt_end_date
import com.ph.batchreport.BatchReportViewIds.txt_equipment
import com.ph.batchreport.BatchReportViewIds.txt_finish_qty
import com.ph.batchreport.BatchReportViewIds.txt_flow_card_no
import com.ph.batchreport.BatchReportViewIds.txt_groups
import com.ph.batchreport.BatchReportViewIds.txt_person
import com.ph.batchreport.BatchReportViewIds.txt_process_name
import com.ph.batchreport.BatchReportViewIds.txt_process_no
import com.ph.batchreport.BatchReportViewIds.txt_product_batch_no
import com.ph.batchreport.BatchReportViewIds.txt_product_name
import com.ph.batchreport.BatchReportViewIds.txt_product_no
import com.ph.batchreport.BatchReportViewIds.txt_product_specification
import com.ph.batchreport.BatchReportViewIds.txt_query
import com.ph.batchreport.BatchReportViewIds.txt_remarks
import com.ph.batchreport.BatchReportViewIds.txt_rework_qty
import com.ph.batchreport.BatchReportViewIds.txt_scrap_qty
import com.ph.batchreport.BatchReportViewIds.txt_scrap_qty_by_material
import com.ph.batchreport.BatchReportViewIds.txt_scrap_qty_by_others
import com.ph.batchreport.BatchReportViewIds.txt_scrap_qty_by_process
import com.ph.batchreport.BatchReportViewIds.txt_team_dimension
import com.ph.batchreport.BatchReportViewIds.txt_team_version
import com.ph.batchreport.DrawableResources
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.widgets.DynamicImgTextColumnView

/**
 * 批量报工历史记录适配器
 */
class ReportRecordDelegateV2(private var selectedPosition: Int, private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>, private val queryDetailBack: Callback<ReportBean>) :
        PagedItemAdapter<ReportBean>() {
    /**
     * Remark column definitions: each entry gives a remark code, the id of the view that shows it,
     * and a data type. While null, no remark columns are touched.
     */
    private var remarkList: ArrayList<ReportRemarkBean>? = null

    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object : DiffUtil.ItemCallback<ReportBean>() {

            /**
             * Both checks return false, so DiffUtil treats every item of a new list as changed and
             * each visible row is bound again.
             */
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }
        }
    }

    /**
     * item must be non-null here; a null placeholder row would throw at the !!.
     */
    override fun bindItem(itemType: Int, helper: BaseViewHolder, item: ReportBean?, position: Int) {
        setViewData(helper, item!!)
        bindScrapQty(helper, item)
        bindEquipment(helper, item)

        // 初始默认展开状态
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)

        // 不要直接setOnClickListener
        helper.getView<AutoSplitTextView>(txt_product_specification).singleClick {
            // The flag is stored on the bean, not the holder, so a recycled holder gets the right
            // state back from the setChildTextMaxLines call at the next bind.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
        // 不要直接setOnClickListener
        helper.getView<AutoSplitTextView>(txt_remarks).singleClick {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
        // The selected row is orange whatever its parity. Otherwise rows alternate, for example
        // positions 0 and 2 get the transparent80 selector and positions 1 and 3 get the white
        // one.
        if (position == selectedPosition) {
            helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                // 浅色
                helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    /**
     * This method does not rebind any row, so the new background shows only when rows are next
     * bound.
     */
    override fun onItemClick(view: View, data: ReportBean?, position: Int) {

        // The previous selection is passed before being overwritten. For example, with 3 selected,
        // clicking row 5 sends (3, 5, item) and then stores 5.
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, data!!))
        selectedPosition = position
    }

    /**
     * Only stores the list and rebinds nothing.
     */
    fun setRemarkList(list: ArrayList<ReportRemarkBean>?) {
        remarkList = list
    }

    /**
     * Only stores the position; rows read it in bindItem when next bound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Visibility is set in both branches because a reused holder may keep the state left by
     * another row.
     */
    private fun bindEquipment(holder: BaseViewHolder, bean: ReportBean) {
        // 是否启用设备
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            holder.getView<View>(txt_equipment).visibility = View.VISIBLE
            holder.getView<AutoSplitTextView>(txt_equipment).setAutoSplitText(bean.deviceName)
        }
        else
            holder.getView<View>(txt_equipment).visibility = View.GONE
    }

    /**
     * 根据配置项，绑定报废数量显示
     */
    private fun bindScrapQty(holder: BaseViewHolder, bean: ReportBean) {
        // 根据此开关显示: 报废数量，或 工序报废 材料报废 其他报废
        val isAdditionalWorkFlag = AppConfig.factoryConfig.isScrapByProcessAndMaterial

        // Shows either the single total scrap column or the three split columns, never both. Every
        // visibility is set at each bind so that recycled rows do not mix the two layouts.
        if (isAdditionalWorkFlag) {

            holder.getView<View>(txt_scrap_qty).visibility = View.GONE
            holder.getView<View>(txt_scrap_qty_by_process).visibility = View.VISIBLE
            holder.getView<View>(txt_scrap_qty_by_material).visibility = View.VISIBLE
            holder.getView<View>(txt_scrap_qty_by_others).visibility = View.VISIBLE

            holder.setText2(txt_scrap_qty_by_process, BusinessFormatUtils.formatQuantity(bean.scrapQtyWork))
            holder.setText2(txt_scrap_qty_by_material, BusinessFormatUtils.formatQuantity(bean.scrapQtyMaterial))
            holder.setText2(txt_scrap_qty_by_others, BusinessFormatUtils.formatQuantity(bean.scrapQtyOther))

        } else {

            holder.getView<View>(txt_scrap_qty).visibility = View.VISIBLE
            holder.getView<View>(txt_scrap_qty_by_process).visibility = View.GONE
            holder.getView<View>(txt_scrap_qty_by_material).visibility = View.GONE
            holder.getView<View>(txt_scrap_qty_by_others).visibility = View.GONE

            holder.setText2(txt_scrap_qty, BusinessFormatUtils.formatQuantity(bean.scrapQty))
        }
    }

    /**
     * Fills the fixed columns, then the team fields, the query button and the remark columns.
     */
    private fun setViewData(holder: BaseViewHolder, item: ReportBean) {
        holder.setText2(txt_flow_card_no, item.cardNo)
        holder.setText2(txt_process_no, item.processNo)
        holder.setText2(txt_process_name, item.processName)
        holder.setText2(txt_person, item.personName)
        holder.setText2(txt_finish_qty, BusinessFormatUtils.formatQuantity(item.finishQty))
        holder.setText2(txt_rework_qty, BusinessFormatUtils.formatQuantity(item.reworkQty))
        holder.setText2(txt_end_date, item.endDate)
        holder.setText2(txt_batch_no, item.batchNo)
        holder.setText2(txt_product_batch_no, item.prepBatchNo)
        holder.getView<AutoSplitTextView>(txt_product_no).setAutoSplitText(item.materialCode)
        holder.getView<AutoSplitTextView>(txt_product_name).setAutoSplitText(item.materialName)
        holder.getView<AutoSplitTextView>(txt_product_specification).setAutoSplitText(item.materialSpec)
        holder.getView<AutoSplitTextView>(txt_remarks).setAutoSplitText(item.remark)

        // A version of 0 shows as blank; any other value shows as its number, e.g. 3 shows "3".
        if (item.version == 0) {
            holder.getView<TextView>(txt_team_version).text = ""
        } else {
            holder.getView<TextView>(txt_team_version).text = "" + item.version
        }

        // Only dimension 2 gives "班组"; every other value, 0 included, gives "人员".
        if (item.dimension != 2) {
            holder.getView<TextView>(txt_team_dimension).text = "人员"
        } else {
            holder.getView<TextView>(txt_team_dimension).text = "班组"
        }

        // A non-empty teamName is shown with the member names in brackets, e.g. "A" and "x,y" give
        // "A  (x,y)". When teamName is null or empty, the text is cleared.
        if (!TextUtils.isEmpty(item.teamName))
            holder.getView<TextView>(txt_groups).text = item.teamName + "  (" + item.teamMembersName + ")"
        else
            holder.getView<TextView>(txt_groups).text = ""

        // The query button is visible only when the row has a non-empty teamCode.
        if (TextUtils.isEmpty(item.teamCode))
            holder.getView<TextView>(txt_query).visibility = View.GONE
        else
            holder.getView<TextView>(txt_query).visibility = View.VISIBLE

        // The listener is set again at each bind so that it captures this row's item and replaces
        // the one from the holder's earlier row.
        holder.getView<TextView>(txt_query).setOnClickListener {
            queryDetailBack?.onCall(item)
        }

        // For each remark definition, the row's remark records are filtered by matching code, and
        // only the first match's value is shown. The target view is looked up by viewStubId inside
        // this row.
        remarkList?.forEach {
            val list = item.reportRemarkList.filter { remarkRecord ->
                if (it.reportRemarkCode == remarkRecord.code)
                    true
                else false
            }
            holder.itemView.findViewById<View>(it.viewStubId).also { view ->
                if (list.isNotEmpty()) {
                    // dataType 4 routes to DynamicImgTextColumnView; every other type routes to
                    // AutoSplitTextView. If the found view is not the expected class, it is left
                    // unchanged.
                    if (it.dataType == 4)  {
                        if (view is DynamicImgTextColumnView) {
                            view.setData(list[0]?.value ?: "")
                        }
                    } else {
                        if (view is AutoSplitTextView) {
                            view.setAutoSplitText(list[0]?.value ?: "")
                            // The expand toggle is attached only when the column has a value,
                            // matching the specification and remarks columns.
                            view.singleClick {
                                item.isItemExpand = !item.isItemExpand
                                ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, item.isItemExpand)
                            }
                        }
                    }

                } else {
                    // With no matching record, the column is cleared so that a recycled view does
                    // not show the previous row's value.
                    if (it.dataType == 4)  {
                        if (view is DynamicImgTextColumnView) {
                            view.setData("")
                        }
                    } else {
                        if (view is AutoSplitTextView) {
                            view.setAutoSplitText("")
                        }
                    }

                }
            }

        }

    }

    /**
     * Runs after each new PagedList is submitted; the super call keeps the base adapter's own
     * handling before the activity is asked to verify data.
     */
    override fun onCurrentListChanged(list: PagedList<ReportBean>?, previousList: PagedList<ReportBean>?) {
        super.onCurrentListChanged(list, previousList)
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }
}
