/*
 * Renders paged rework records as table rows, each showing flow-card, process, person, material,
 * quantity, team and configurable remark columns. Binding runs through bindItem, which fills text
 * via setViewWithData and then the scrap-quantity and equipment helpers, and picks the row
 * background. Row clicks and the highlighted row share clickedPosition, so each click reports the
 * old and new position to the caller. The expand state lives on each ReworkBean, so a recycled row
 * shows the collapsed or expanded state of whatever item it is bound to. Factory flags in
 * AppConfig decide which optional columns are visible.
 */
package com.ph.rework.adapter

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
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.widgets.DynamicImgTextColumnView
import com.ph.rework.DrawableRes2
import com.ph.rework.ReworkViewIds
import com.ph.rework.models.ReworkBean

/**
 * callBack receives row clicks, queryDetailBack receives taps on the query view, and reportRemarks
 * lists the extra remark columns to fill per row.
 */
class ReworkRecordDelegateV2(name: String,
                             private val callBack: Callback<AdapterDelegateCallBackData<ReworkBean>>,
                             private val queryDetailBack: Callback<ReworkBean>,
                             private var reportRemarks: ArrayList<ReportRemarkBean>? = null) : PagedItemAdapter<ReworkBean>() {

    /**
     * -1 until a row has been highlighted or clicked; updated both when binding the highlighted
     * row and on every click.
     */
    private var clickedPosition: Int = -1

    /**
     * Both checks return false, so every item counts as new on each list change and every visible
     * row is rebound, which recomputes highlighting and visibility.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ReworkBean> {
        return object : DiffUtil.ItemCallback<ReworkBean>() {

            override fun areItemsTheSame(oldItem: ReworkBean, newItem: ReworkBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ReworkBean, newItem: ReworkBean): Boolean {
                return false
            }
        }
    }

    override fun bindItem(index: Int, helper: BaseViewHolder, item: ReworkBean?, position: Int) {
        item ?: return
        helper.setViewWithData(item)
        // Applied on every bind because the holder may carry the previous item's expanded state.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        //规格点击展开和折叠
        (helper.getView<View>(ReworkViewIds.txt_product_specification) as AutoSplitTextView).singleClick(1000L) {
            // The flag is stored on the item rather than the view, so it survives scrolling and
            // rebinds.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }

        helper.bindScrapQty(item)

        helper.bindEquipment(item)

        // A record whose card number equals its flowCardPieceworkId gets the fixed orange
        // background and becomes the remembered position; other rows alternate, e.g. position 4
        // gets the transparent selector and position 5 the white one.
        if (item.cardNo == item.flowCardPieceworkId) {
            helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
            clickedPosition = position
        } else {
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    override fun onItemClick(view: View, data: ReworkBean?, position: Int) {
        data ?: return
        val flowCardPieceworkId = data.flowCardPieceworkId
        // Reports previous and new positions, e.g. highlighted row 2 then a tap on row 5 sends (2,
        // 5, data); the first click sends -1 as the previous position.
        callBack.onCall(AdapterDelegateCallBackData(clickedPosition, position, data))
        clickedPosition = position
    }

    private fun BaseViewHolder.bindScrapQty(data: ReworkBean) {
        //是否显示报废数量拆分
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            getView<View>(ReworkViewIds.txt_rework_scrap_qty).visibility = View.GONE
            getView<View>(ReworkViewIds.txt_rework_scrap_qty_by_process).visibility = View.VISIBLE
            getView<View>(ReworkViewIds.txt_rework_scrap_qty_by_material).visibility = View.VISIBLE
            getView<View>(ReworkViewIds.txt_rework_scrap_qty_by_others).visibility = View.VISIBLE
            // Split mode shows the process, material and other scrap quantities separately instead
            // of the single total.
            setText2(ReworkViewIds.txt_rework_scrap_qty_by_process, BusinessFormatUtils.formatQuantity(data.reworkScrapQtyWork))
            setText2(ReworkViewIds.txt_rework_scrap_qty_by_material, BusinessFormatUtils.formatQuantity(data.reworkScrapQtyMaterial))
            setText2(ReworkViewIds.txt_rework_scrap_qty_by_others, BusinessFormatUtils.formatQuantity(data.reworkScrapQtyOther))
        } else {
            //不需要拆分时，只显示报废数量
            getView<View>(ReworkViewIds.txt_rework_scrap_qty).visibility = View.VISIBLE
            getView<View>(ReworkViewIds.txt_rework_scrap_qty_by_process).visibility = View.GONE
            getView<View>(ReworkViewIds.txt_rework_scrap_qty_by_material).visibility = View.GONE
            getView<View>(ReworkViewIds.txt_rework_scrap_qty_by_others).visibility = View.GONE
            setText2(ReworkViewIds.txt_rework_scrap_qty, BusinessFormatUtils.formatQuantity(data.reworkScrapQty))
        }
    }

    private fun BaseViewHolder.bindEquipment(data: ReworkBean) {
        // The equipment column is hidden entirely when the factory has equipment disabled.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            getView<View>(ReworkViewIds.txt_equipment).visibility = View.VISIBLE
            (getView<View>(ReworkViewIds.txt_equipment) as AutoSplitTextView).setAutoSplitText(data.deviceName)
        } else {
            getView<View>(ReworkViewIds.txt_equipment).visibility = View.GONE
        }
    }


    private fun BaseViewHolder.setViewWithData(item: ReworkBean) {
        setText2(ReworkViewIds.txt_flow_card_no, item.cardNo)
        setText2(ReworkViewIds.txt_process_no, item.processNo)
        setText2(ReworkViewIds.txt_process_name, item.processName)
        setText2(ReworkViewIds.txt_person, item.personName)
        setText2(ReworkViewIds.txt_rework_finish_qty, BusinessFormatUtils.formatQuantity(item.reworkFinishQty))
        setText2(ReworkViewIds.txt_end_date, item.endDate)

        (getView<View>(ReworkViewIds.txt_product_no) as AutoSplitTextView).setAutoSplitText(item.materialCode)
        (getView<View>(ReworkViewIds.txt_product_name) as AutoSplitTextView).setAutoSplitText(item.materialName)
        (getView<View>(ReworkViewIds.txt_product_specification) as AutoSplitTextView).setAutoSplitText(item.materialSpec)

        // Version 0 is shown as blank; any other value as its number, e.g. 3 becomes "3".
        if (item.version == 0) {
            (getView<View>(ReworkViewIds.txt_team_version) as TextView).text = ""
        } else {
            (getView<View>(ReworkViewIds.txt_team_version) as TextView).text = item.version.toString()
        }

        // Only dimension 2 gets the team label; every other value, including 0, gets the person
        // label.
        if (item.dimension != 2) {
            (getView<View>(ReworkViewIds.txt_team_dimension) as TextView).text = "人员"
        } else {
            (getView<View>(ReworkViewIds.txt_team_dimension) as TextView).text = "班组"
        }

        // With a team name, e.g. "A" and members "x,y", the text becomes "A  (x,y)" with two
        // spaces; without one the view is cleared.
        if (!TextUtils.isEmpty(item.teamName)) {
            (getView<View>(ReworkViewIds.txt_groups) as TextView).text = item.teamName + "  (" + item.teamMembersName + ")"
        } else {
            (getView<View>(ReworkViewIds.txt_groups) as TextView).text = ""
        }
        // The query view is offered only for rows that have a team code.
        if (TextUtils.isEmpty(item.teamCode)) {
            (getView<View>(ReworkViewIds.txt_query) as TextView).visibility = View.GONE
        } else {
            (getView<View>(ReworkViewIds.txt_query) as TextView).visibility = View.VISIBLE
        }

        (getView<View>(ReworkViewIds.txt_query) as TextView).setOnClickListener {
            // The listener is reassigned on each bind so it always passes the item currently shown
            // in this row.
            queryDetailBack?.onCall(item)
        }
        // Skipped when no remark columns are configured; otherwise each configured remark is
        // matched by code against the item's remark list and only the first match's value is
        // shown.
        reportRemarks?.forEach {
            val remarkDatas = item.reportRemarkList
                .filter { car -> it.reportRemarkCode == car.code }
                .toList()

            // The target view is looked up by the id carried in the remark config, and nothing is
            // written unless it is the view type expected for the data type.
            val viewStub: View? = this.itemView?.findViewById<View>(it.viewStubId)
            if (!remarkDatas.isNullOrEmpty()) {

                // data type 4 goes to a DynamicImgTextColumnView, the others to an AutoSplitTextView
                if (it.dataType == 4) {
                    if (viewStub != null && viewStub is DynamicImgTextColumnView) {
                        viewStub.setData(remarkDatas[0]?.value ?: "")
                    }

                } else {
                    if (viewStub != null && viewStub is AutoSplitTextView) {
                        viewStub.setAutoSplitText(remarkDatas[0]?.value ?: "")
                        // Tapping a text remark toggles the same item-level expand flag as the
                        // specification column.
                        viewStub.singleClick(1000L) {
                            item.isItemExpand = !item.isItemExpand
                            ItemExpandHelper.setChildTextMaxLines(this.itemView as ViewGroup, item.isItemExpand)
                        }
                    }
                }
            } else {
                // With no matching remark the view is cleared so a recycled row does not keep the
                // previous item's value.
                if (it.dataType == 4) {
                    if (viewStub != null && viewStub is DynamicImgTextColumnView) {
                        viewStub.setData("")
                    }
                } else {
                    if (viewStub != null && viewStub is AutoSplitTextView) {
                        viewStub.setAutoSplitText("")
                    }
                }
            }
        }
    }

    /**
     * Replaces the remark configuration; rows pick it up the next time they are bound, since no
     * refresh is triggered here.
     */
    fun setReportRemarks(reportRemarks: ArrayList<ReportRemarkBean>?) {
        this.reportRemarks = reportRemarks
    }

    /**
     * After each list change the hosting list activity, if it is one, is asked to verify its data.
     */
    override fun onCurrentListChanged(previousList: PagedList<ReworkBean>?, currentList: PagedList<ReworkBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        if (hasContext()) {
            if (context is BaseRefreshListActivity) {
                (context as BaseRefreshListActivity).verifyDatas()
            }
        }
    }

    fun updateKeyword(keyword: String) {

    }
}
