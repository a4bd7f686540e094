/*
 * Binds paged batch-report records into table rows, filling each row's text views from a
 * ReportBean and choosing which columns show from factory configuration flags. bindItem drives
 * each row: setViewData fills the common fields, bindScrapQty and bindEquipment set column
 * visibility, and then the expand toggles and the background are applied. selectedPosition is
 * shared state. bindItem reads it to highlight a row, onItemClick reports the old and new
 * positions before storing the new one, and setSelectedPosition lets the owner change it. When the
 * paged list changes, a hosting BaseRefreshListActivity is asked to verify its data.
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
import com.ph.batchreport.BatchReportViewIds
import com.ph.batchreport.DrawableResources
import com.ph.batchreport.models.ReportBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper

/**
 * selectedPosition is the row that starts highlighted. callBack receives row clicks, and
 * queryDetailBack receives clicks on a row's team query text.
 */
class ReportRecordDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>,
    private val queryDetailBack: Callback<ReportBean>
) :
    PagedItemAdapter<ReportBean>() {

    /**
     * Shows the equipment column with deviceName only when equipment is enabled in the factory
     * config. Otherwise it hides the column with GONE, so it takes no space.
     */
    private fun bindEquipment(holder: BaseViewHolder, bean: ReportBean) {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            holder.getView<View>(BatchReportViewIds.txt_equipment)
                .setVisibility(View.VISIBLE)
            (holder.getView(BatchReportViewIds.txt_equipment) as AutoSplitTextView).setAutoSplitText(
                bean.deviceName
            )
        } else {
            holder.getView<View>(BatchReportViewIds.txt_equipment)
                .setVisibility(View.GONE)
        }
    }

    /**
     * When isScrapByProcessAndMaterial is set, three scrap columns (process, material, others)
     * show and the single total column hides; otherwise the reverse. Both branches set all four
     * visibilities because a recycled holder keeps whatever visibility an earlier bind left.
     */
    private fun bindScrapQty(holder: BaseViewHolder, bean: ReportBean) {
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty)
                .setVisibility(View.GONE)
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty_by_process)
                .setVisibility(View.VISIBLE)
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty_by_material)
                .setVisibility(
                    View.VISIBLE
                )
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty_by_others)
                .setVisibility(
                    View.VISIBLE
                )
            holder.setText2(
                BatchReportViewIds.txt_scrap_qty_by_process,
                BusinessFormatUtils.formatQuantity(bean.scrapQtyWork)
            )
            holder.setText2(
                BatchReportViewIds.txt_scrap_qty_by_material,
                BusinessFormatUtils.formatQuantity(bean.scrapQtyMaterial)
            )
            holder.setText2(
                BatchReportViewIds.txt_scrap_qty_by_others,
                BusinessFormatUtils.formatQuantity(bean.scrapQtyOther)
            )
        } else {
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty)
                .setVisibility(View.VISIBLE)
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty_by_process)
                .setVisibility(View.GONE)
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty_by_material)
                .setVisibility(View.GONE)
            holder.getView<View>(BatchReportViewIds.txt_scrap_qty_by_others)
                .setVisibility(View.GONE)
            holder.setText2(
                BatchReportViewIds.txt_scrap_qty,
                BusinessFormatUtils.formatQuantity(bean.scrapQty)
            )
        }
    }

    /**
     * Fills the fields every row shows, whatever the config flags. A version of 0 shows as blank,
     * not "0". Any dimension other than 2 is labelled as a person.
     */
    private fun setViewData(holder: BaseViewHolder, item: ReportBean) {

        //流水号
        holder.setText2(BatchReportViewIds.txt_flow_card_no, item.cardNo)
        //工序编号
        holder.setText2(BatchReportViewIds.txt_process_no, item.processNo)
        //工序名称
        holder.setText2(BatchReportViewIds.txt_process_name, item.processName)
        //报工人
        holder.setText2(BatchReportViewIds.txt_person, item.personName)
        //完工数量
        holder.setText2(
            BatchReportViewIds.txt_finish_qty,
            BusinessFormatUtils.formatQuantity(item.finishQty)
        )
        //返工数量
        holder.setText2(
            BatchReportViewIds.txt_rework_qty,
            BusinessFormatUtils.formatQuantity(item.reworkQty)
        )
        //报工时间
        holder.setText2(BatchReportViewIds.txt_end_date, item.endDate)
        //批次号
        holder.setText2(BatchReportViewIds.txt_batch_no, item.batchNo)
        //基地批次
        holder.setText2(BatchReportViewIds.txt_product_batch_no, item.prepBatchNo)
        //产品编码
        (holder.getView(BatchReportViewIds.txt_product_no) as AutoSplitTextView).setAutoSplitText(
            item.materialCode
        )

        //产品名称
        (holder.getView(BatchReportViewIds.txt_product_name) as AutoSplitTextView).setAutoSplitText(
            item.materialName
        )

        //产品规格
        (holder.getView(BatchReportViewIds.txt_product_specification) as AutoSplitTextView).setAutoSplitText(
            item.materialSpec
        )
        //备注
        (holder.getView(BatchReportViewIds.txt_remarks) as AutoSplitTextView).setAutoSplitText(
            item.remark
        )

        //如果版本为0则显示为空
        if (item.version == 0) {
            (holder.getView(BatchReportViewIds.txt_team_version) as TextView).text = ""
        } else {
            (holder.getView(BatchReportViewIds.txt_team_version) as TextView).text =
                "" + item.version
        }

        // 只存在2种情况 1：人员 2：班组，因此这里只判断班组
        if (item.dimension != 2) {
            (holder.getView(BatchReportViewIds.txt_team_dimension) as TextView).text = "人员"
        } else {
            (holder.getView(BatchReportViewIds.txt_team_dimension) as TextView).text = "班组"
        }

        // 班组名称不为空时显示 班组名称 (班组成员)，为空则不显示字符串
        if (!TextUtils.isEmpty(item.teamName)) {
            (holder.getView(BatchReportViewIds.txt_groups) as TextView).text =
                item.teamName + "  (" + item.teamMembersName + ")"
        } else {
            (holder.getView(BatchReportViewIds.txt_groups) as TextView).text =
                ""
        }

        // The query text shows only when teamCode is non-empty. The click listener below is
        // attached either way.
        if (TextUtils.isEmpty(item.teamCode)) {
            (holder.getView(BatchReportViewIds.txt_query) as TextView).visibility = View.GONE
        } else {
            (holder.getView(BatchReportViewIds.txt_query) as TextView).visibility = View.VISIBLE
        }

        (holder.getView(BatchReportViewIds.txt_query) as TextView).setOnClickListener {
            // The listener is replaced on every bind, so a recycled row reports the item it is
            // bound to now, not an earlier one.
            queryDetailBack?.onCall(item)
        }
    }

    /**
     * Both checks return false, so DiffUtil treats every item in a new list as different from
     * every old one. Each list update therefore rebinds all rows instead of keeping or moving
     * matching ones.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object : DiffUtil.ItemCallback<ReportBean>() {
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }
        }
    }

    /**
     * Expects a non-null item; a null item throws at the !! before anything is bound. Order
     * matters: text and column visibility are set first, then the max-lines state is applied over
     * the whole row.
     */
    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ReportBean?, position: Int) {
        setViewData(helper, item!!)
        bindScrapQty(helper, item)
        bindEquipment(helper, item)
        //按展开状态设置item
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        // Clicking the specification text flips isItemExpand and reapplies max lines to all child
        // texts of the row. The flag is stored on the bean, so the state survives when the row is
        // rebound.
        val textView = helper.getView<AutoSplitTextView>(BatchReportViewIds.txt_product_specification)
        textView.singleClick(1000L) {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }

        // The remarks text toggles the same flag as the specification text, so either field
        // expands or collapses the whole row.
        val txtRemarks = helper.getView<AutoSplitTextView>(BatchReportViewIds.txt_remarks)
        txtRemarks.singleClick(1000L) {
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }

        // The selected row gets the orange background. Other rows alternate: for example, position
        // 4 gets the transparent-80 selector and position 5 the white selector, unless either
        // equals selectedPosition.
        if (position == selectedPosition) {
            helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {

                helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    /**
     * Sends the previous selectedPosition, the clicked position and the item to callBack before
     * storing the new position, so the receiver sees both rows. The data!! throws on a null item.
     * The highlight moves only when rows are rebound, which this method does not request itself.
     */
    override fun onItemClick(view: View, data: ReportBean?, position: Int) {
        callBack.onCall(
            AdapterDelegateCallBackData(
                selectedPosition, position, data!!
            )
        )
        selectedPosition = position
    }

    /**
     * Changes the highlighted row without calling callBack and without asking for a rebind.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun onCurrentListChanged(
            previousList: PagedList<ReportBean>?,
            currentList: PagedList<ReportBean>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // hasContext is checked first, so context is read only when one is present. Only a
        // BaseRefreshListActivity host is told to verify its data, and this runs after super has
        // handled the list switch.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }

}
