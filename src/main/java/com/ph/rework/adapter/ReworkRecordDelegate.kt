/*
 * Binds paged rework records into table rows and reports taps on them. bindItem fills each row
 * through setViewWithData, bindScrapQty and bindEquipment, reapplies the row's expand state and
 * chooses its background. selectedPosition is shared: bindItem sets it for the row whose card
 * number matches its piecework id, and onItemClick sends it as the previous position before
 * replacing it. A tap on the query view passes that row's bean to queryDetailBack. After each
 * paged list swap, onCurrentListChanged asks the hosting list activity to verify its data.
 */
package com.ph.rework.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import app.res.ViewIds
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.rework.DrawableRes2
import com.ph.rework.ReworkViewIds
import com.ph.rework.models.ReworkBean

class ReworkRecordDelegate(searchKey: String?, private val callBack: Callback<AdapterDelegateCallBackData<ReworkBean?>?>, private val queryDetailBack: Callback<ReworkBean?>) : PagedItemAdapter<ReworkBean>() {

    /**
     * -1 means no row has been recorded yet. bindItem writes it for a highlighted row and
     * onItemClick writes it for a tapped row, so the callback always receives whichever came last
     * as the old position.
     */
    private var selectedPosition = -1

    /**
     * Both checks answer false, so DiffUtil never matches an old item to a new one and treats
     * every list update as a full replacement of the rows.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ReworkBean> {
        return object : DiffUtil.ItemCallback<ReworkBean>() {
            override fun areContentsTheSame(oldItem: ReworkBean,
                                            newItem: ReworkBean): Boolean {
                return false
            }

            override fun areItemsTheSame(oldItem: ReworkBean,
                                         newItem: ReworkBean): Boolean {
                return false
            }
        }
    }

    fun setSearchKey(searchKey: String?) {}
    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ReworkBean?, position: Int) {
        // Paged lists hand out null for placeholders that have not loaded yet, and such rows are
        // left without any binding.
        item ?: return
        setViewWithData(helper, item)
        // The stored expand state is applied on every bind because views are recycled, and a
        // reused row would otherwise keep the line limit of the item it showed before.
        ItemExpandHelper.setChildTextMaxLines((helper.itemView as ViewGroup), item.isItemExpand)
        // The toggle is stored on the bean rather than on the view, so an expanded row stays
        // expanded after it scrolls away and is bound again.
        helper.getView<View>(ReworkViewIds.txt_product_specification).setOnClickListener { v: View ->
            val currentTimeMillis = System.currentTimeMillis()
            AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + v.lastClickTime + "," + (v is Checkable))
            // ignore repeated clicks within one second, except on checkable views
            if (currentTimeMillis - v.lastClickTime > 1000L || v is Checkable) {
                v.lastClickTime = currentTimeMillis
                val text = v as AutoSplitTextView
                item.isItemExpand = !item.isItemExpand
                //选中后仅更新一行
                ItemExpandHelper.setChildTextMaxLines((helper.itemView as ViewGroup), item.isItemExpand)
                AppLogger.log("singleClick 1", "singleClick:" + v.lastClickTime + "---" + v.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
            }
        }


        //批量报废
        bindScrapQty(helper, item)


        //设备
        bindEquipment(helper, item)

        // A row whose cardNo equals its flowCardPieceworkId is drawn orange and recorded as
        // selected. Other rows alternate by position: 0 and 2 get the transparent background, 1
        // and 3 get white, and both kinds show orange while pressed.
        if (item.cardNo == item.flowCardPieceworkId) {
            helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
            selectedPosition = position
        } else {
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    /**
     * The old position is read before selectedPosition is overwritten, so the receiver gets both
     * rows, for example (3, 7), and can redraw the old one and the new one.
     */
    override fun onItemClick(v: View, data: ReworkBean?, position: Int) {
        data ?: return
        val lastPosition = selectedPosition
        data.flowCardPieceworkId
        callBack.onCall(AdapterDelegateCallBackData(lastPosition, position, data))
        selectedPosition = position
    }

    /**
     * hasContext is checked first so that context is only read once it exists, and verifyDatas
     * runs only when the host is a BaseRefreshListActivity.
     */
    override fun onCurrentListChanged(previousList: PagedList<ReworkBean>?, currentList: PagedList<ReworkBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }

    private fun bindEquipment(holder: BaseViewHolder, item: ReworkBean) {
        // The factory setting decides whether the equipment column appears. GONE removes it from
        // the layout instead of leaving an empty gap.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            holder.getView<View>(ReworkViewIds.txt_equipment).visibility = View.VISIBLE
            (holder.getView<View>(ReworkViewIds.txt_equipment) as AutoSplitTextView).setAutoSplitText(item.deviceName)
        } else {
            holder.getView<View>(ReworkViewIds.txt_equipment).visibility = View.GONE
        }
    }

    /**
     * 绑定合格报废多个
     */
    private fun bindScrapQty(holder: BaseViewHolder, item: ReworkBean) {
        // With split scrap enabled, the single total is hidden and the process, material and other
        // quantities are shown. Otherwise only the total is shown. Each branch sets all four
        // visibilities because a recycled row may still carry the other mode's state.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            val text = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty)
            text.visibility = View.GONE
            val text1 = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty_by_process)
            text1.visibility = View.VISIBLE
            val text2 = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty_by_material)
            text2.visibility = View.VISIBLE
            val text3 = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty_by_others)
            text3.visibility = View.VISIBLE
            holder.setText2(ReworkViewIds.txt_rework_scrap_qty_by_process, BusinessFormatUtils.formatQuantity(item.reworkScrapQtyWork))
            holder.setText2(ReworkViewIds.txt_rework_scrap_qty_by_material, BusinessFormatUtils.formatQuantity(item.reworkScrapQtyMaterial))
            holder.setText2(ReworkViewIds.txt_rework_scrap_qty_by_others, BusinessFormatUtils.formatQuantity(item.reworkScrapQtyOther))
        } else {
            val text = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty)
            text.visibility = View.VISIBLE
            val text1 = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty_by_process)
            text1.visibility = View.GONE
            val text2 = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty_by_material)
            text2.visibility = View.GONE
            val text3 = holder.getView<TextView>(ReworkViewIds.txt_rework_scrap_qty_by_others)
            text3.visibility = View.GONE
            holder.setText2(ReworkViewIds.txt_rework_scrap_qty, BusinessFormatUtils.formatQuantity(item.reworkScrapQty))
        }
    }


    /**
     * 设置数据
     */
    private fun setViewWithData(holder: BaseViewHolder, item: ReworkBean) {
        //重工流转卡号
        holder.setText2(ReworkViewIds.txt_flow_card_no, item.cardNo)
        // Every text is rewritten on each bind, so nothing shown by the previous item stays in a
        // recycled row.
        holder.setText2(ReworkViewIds.txt_process_no, item.processNo)

        //工序名称
        holder.setText2(ReworkViewIds.txt_process_name, item.processName)

        //工艺人员
        holder.setText2(ReworkViewIds.txt_person, item.personName)

        //合格数量
        holder.setText2(ReworkViewIds.txt_rework_finish_qty, BusinessFormatUtils.formatQuantity(item.reworkFinishQty))

        //完工时间
        holder.setText2(ReworkViewIds.txt_end_date, item.endDate)

        //物料编码
        val product_no = holder.getView<AutoSplitTextView>(ReworkViewIds.txt_product_no)
        product_no.setAutoSplitText(item.materialCode)

        //物料名称
        val txtProductName = holder.getView<AutoSplitTextView>(ReworkViewIds.txt_product_name)
        txtProductName.setAutoSplitText(item.materialName)

        //规格
        val productSpecification = holder.getView<AutoSplitTextView>(ReworkViewIds.txt_product_specification)
        productSpecification.setAutoSplitText(item.materialSpec)


        //班组版本
        if (item.version == 0) {
            (holder.getView<View>(ReworkViewIds.txt_team_version) as TextView).text = ""
        } else {
            (holder.getView<View>(ReworkViewIds.txt_team_version) as TextView).text =
                    "" + item.version
        }
        //人员 维度
        if (item.dimension != 2) {
            (holder.getView<View>(ReworkViewIds.txt_team_dimension) as TextView).text = "人员"
        } else {
            (holder.getView<View>(ReworkViewIds.txt_team_dimension) as TextView).text = "班组"
        }
        // A non-empty team name is shown with its members in parentheses after two spaces, so "A"
        // with "x,y" becomes "A  (x,y)". An empty or null name clears the text.
        if (!TextUtils.isEmpty(item.teamName)) {
            (holder.getView<View>(ReworkViewIds.txt_groups) as TextView).text = item.teamName + "  (" + item.teamMembersName + ")"
        } else {
            (holder.getView<View>(ReworkViewIds.txt_groups) as TextView).text = ""
        }
        // The query view is shown only when teamCode is non-empty. Its listener is set again on
        // every bind and captures the current item, so a tap reports this row's bean, not the bean
        // of a row the view showed earlier.
        if (TextUtils.isEmpty(item.teamCode)) {
            (holder.getView<View>(ReworkViewIds.txt_query) as TextView).visibility = View.GONE
        } else {
            (holder.getView<View>(ReworkViewIds.txt_query) as TextView).visibility = View.VISIBLE
        }
        (holder.getView<View>(ReworkViewIds.txt_query) as TextView).setOnClickListener {
            if (queryDetailBack != null) {
                queryDetailBack.onCall(item)
            }
        }
    }
}
