/*
 * Binds one process batch report row: a collapsed summary bar, an expandable content area holding
 * the quantity operation view, a dynamic detail header and a delete icon. setViewData does the
 * whole bind: it wires click listeners, fills header columns from topContentList, styles the row
 * by report status in bindStatus, may auto-fill the report quantity, then pushes the quantity bean
 * to both the operation view and the summary bar. The flags and column list are set by the caller
 * through setters and read on each later bind. TopViewQtyCallback keeps the summary bar and the
 * bean in step when the operation view reports a new quantity.
 */
package com.ph.process.batch.report.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.CommonTopDetailView
import com.ph.process.batch.report.ProcessBatchReportColors
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.models.ProcessBatchReportQtyBean
import com.ph.process.batch.report.models.ReportAdapterDelegateCallBackData
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationTopView
import com.ph.process.batch.report.widgets.ProcessBatchReportOperationView
import lib.business.res.strings.BusinessStrings
import java.util.ArrayList
import java.util.HashMap

/**
 * 工序批量报工列表的条目代理
 */
class ProcessBatchReportWorkDelegate(
    private var deleteCallBack: Callback<ReportAdapterDelegateCallBackData<ProcessBatchReportBean>>,
    private var callBack: Callback<Int>,
    private var showTeamDetailCallBack: Callback<TeamGroupsBean>
) : ItemAdapter<ProcessBatchReportBean>() {
    /**
     * Copied onto every bound operation view, so recycled views always take the current value.
     */
    private var teamGroupsFlag: Boolean = false
    /** 为 true 时不自动赋值报工数量 */
    private var autoFillDisabled: Boolean = false
    /**
     * Header columns rendered for each row; setTopContentList stores the caller's list itself, so
     * later changes to it show on later binds.
     */
    private var topContentList = ArrayList<DynamicColumnBean>()
    /**
     * Keyed by the adapter position as a string and written on every bind and every expand; no
     * entry is ever removed here, so a key holds whichever view was last bound or expanded at that
     * position.
     */
    private var operationViews: HashMap<String, ProcessBatchReportOperationView> =
        HashMap<String, ProcessBatchReportOperationView>()

    /**
     * Status 0 and 2 show the delete icon and follow isExpand; 1 forces a collapsed, dimmed row
     * without delete; any other value leaves the views as they were last bound.
     */
    private fun bindStatus(helper: BaseViewHolder, bean: ProcessBatchReportBean) {
        // 卡号
        var contentTextView: TextView? = null
        val topDetailView = helper.getView<CommonTopDetailView>(ReportViewIds.ctv_top_data)
        // Inside this lambda, bean is the column, not the row's bean; return@forEach only moves on
        // to the next column.
        topContentList.forEach { bean ->
            if ("cardNo" == bean.code) {
                // Stays null when no column has code "cardNo", so the red card number in status 2
                // is skipped.
                contentTextView = topDetailView.findViewWithTag("cardNoContent")
                return@forEach
            }
        }

        val contentView = helper.getView<LinearLayout>(ReportViewIds.ll_content)
        val deleteView = helper.getView<ImageView>(ReportViewIds.iv_delete)
        val topView = helper.getView<ProcessBatchReportOperationTopView>(ReportViewIds.pv_top)
        when (bean.isReportSuccess) {
            0 -> { // 上报失败
                topView.errorMsg = bean.errorMsg
                deleteView.visibility = View.VISIBLE
                applyTextColor(helper, context.resources.getColor(ProcessBatchReportColors.process_batch_report_333333))
                topView.setBackgroundColor(context.resources.getColor(ProcessBatchReportColors.colorWhite))

                if (bean.isExpand) {
                    contentView.visibility = View.VISIBLE
                    topView.visibility = View.GONE
                } else {
                    contentView.visibility = View.GONE
                    topView.visibility = View.VISIBLE
                }
            }
            1 -> { // 上报成功
                contentView.visibility = View.GONE
                topView.visibility = View.VISIBLE
                deleteView.visibility = View.GONE
                // Clearing isExpand keeps a successful row collapsed on later binds; the summary
                // click also refuses to expand it.
                bean.isExpand = false
                topView.showSuccessState()
                applyTextColor(helper, context.resources.getColor(ProcessBatchReportColors.process_batch_report_66333333))
                topView.setBackgroundColor(context.resources.getColor(ProcessBatchReportColors.process_batch_report_E0FFFFFF))
            }
            2 -> {
                topView.showErrorState()
                deleteView.visibility = View.VISIBLE
                topView.errorMsg = bean.errorMsg
                applyTextColor(helper, context.resources.getColor(ProcessBatchReportColors.process_batch_report_333333))
                topView.setBackgroundColor(context.resources.getColor(ProcessBatchReportColors.colorWhite))
                // Comes after applyTextColor, which has just set every direct header TextView to
                // the normal color; in the other order the red would be overwritten.
                contentTextView?.setTextColor(context.resources.getColor(ProcessBatchReportColors.process_batch_report_FF6666))

                if (bean.isExpand) {
                    contentView.visibility = View.VISIBLE
                    topView.visibility = View.GONE
                } else {
                    contentView.visibility = View.GONE
                    topView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置顶部详情中文字的颜色
     *
     * @param color
     * 颜色
     */
    private fun applyTextColor(holder: BaseViewHolder, color: Int) {
        // Only direct TextView children are recolored; text nested deeper inside the header keeps
        // its color.
        val topDetailView = holder.getView<CommonTopDetailView>(ReportViewIds.ctv_top_data)
        if (topDetailView is ViewGroup) {
            val childCount = topDetailView.childCount
            for (i in 0 until childCount) {
                val view = topDetailView.getChildAt(i)
                if (view is TextView) {
                    view.setTextColor(color)
                }
            }
        }

        holder.getView<ProcessBatchReportOperationTopView>(ReportViewIds.pv_top).setUnableStatus(color)
    }

    /**
     * 设置数据
     */
    private fun setViewData(holder: BaseViewHolder?, item: ProcessBatchReportBean?, position: Int) {
        // Throws if holder or item is null; bindItem always passes non-null values.
        val tvErrorMsg = holder!!.getView<TextView>(ReportViewIds.tv_error_msg)
        val errorMsg = item!!.errorMsg
        tvErrorMsg.text = errorMsg ?: ""

        val topView = holder.getView<ProcessBatchReportOperationTopView>(ReportViewIds.pv_top)
        val layout_report_container =
            holder.getView<ProcessBatchReportOperationView>(ReportViewIds.layout_report_container)
        layout_report_container.teamGroupsFlag = teamGroupsFlag
        // The callback lets quantity edits in the operation view update the summary bar and the
        // bean's quantity at once.
        layout_report_container.bindReport(TopViewQtyCallback(topView, item), item, showTeamDetailCallBack)
        val deleteView = holder.getView<ImageView>(ReportViewIds.iv_delete)
        val bottomView = holder.getView<LinearLayout>(ReportViewIds.ll_bottom)
        val llContent = holder.getView<LinearLayout>(ReportViewIds.ll_content)
        // position and item are captured when the row is bound, so the listener acts on those
        // values until the row is bound again.
        topView.setOnClickListener {
            // 打开收起的Item
            if (item.isReportSuccess != 1) { //上报成功不能打开
                llContent.visibility = View.VISIBLE
                topView.visibility = View.GONE
                operationViews[position.toString() + ""] = layout_report_container

                // 展开后刷新操作区
                item.isExpand = true
                // isExpand is set before submitQtyData, so the operation view sees the expanded
                // state; callBack then reports the position to the owner.
                layout_report_container.submitQtyData()
                callBack.onCall(position)
            }
        }

        // Collapsing has no status check and does not call callBack.
        bottomView.setOnClickListener {
            topView.visibility = View.VISIBLE
            llContent.visibility = View.GONE
            item.isExpand = false
            layout_report_container.submitQtyData()
        }
        deleteView.setOnClickListener {
            deleteCallBack.onCall(
                ReportAdapterDelegateCallBackData<ProcessBatchReportBean>(
                    position,
                    item
                )
            )
        }
        // Registers the view for this position on every bind, not only on expand.
        operationViews[position.toString() + ""] = layout_report_container

        // 绑定数据
        try {
            // Any exception while filling columns is caught, which skips the remaining columns,
            // but status styling and quantities below still run.
            val topDetailView = holder.getView<CommonTopDetailView>(ReportViewIds.ctv_top_data)
            topDetailView.setData(topContentList, item)
            topContentList.forEach { bean ->
                when {
                    bean.code == "productionQty" -> {
                        val titleTextView = topDetailView.findViewWithTag<TextView>("productionQty")
                        val contentTextView = topDetailView.findViewWithTag<TextView>("productionQtyContent")
                        // With finish control enabled the column shows the quantity still to
                        // produce; otherwise it is retitled and shows the finished quantity.
                        if (AppConfig.factoryConfig.isEnablePpFinishControl()) {
                            titleTextView.text = context.resources.getString(BusinessStrings.business_to_be_produced_qty)
                            contentTextView.text = BusinessFormatUtils.formatQuantity(item.productionQty)
                        } else {
                            titleTextView.text = context.resources.getString(BusinessStrings.business_finished_qty)
                            contentTextView.text = BusinessFormatUtils.formatQuantity(item.finishQty)
                        }
                    }
                    bean.code == "serialNoPre" -> {
                        val titleTextView = topDetailView.findViewWithTag<TextView>("serialNoPre")
                        val contentTextView = topDetailView.findViewWithTag<TextView>("serialNoPreContent")
                        if (item.canShowSerialNumber()) {
                            titleTextView.visibility = View.VISIBLE
                            contentTextView.visibility = View.VISIBLE
                            contentTextView.text = item.getShowSerialNumber()
                        } else {
                            titleTextView.visibility = View.GONE
                            contentTextView.visibility = View.GONE
                        }
                    }
                    // Shows the planned quantity and the finished quantity, each formatted, joined
                    // by joinWithSlashSmart.
                    bean.code == "qty" -> {
                        val contentTextView = topDetailView.findViewWithTag<TextView>("qtyContent")
                        contentTextView.text = BusinessFormatUtils.joinWithSlashSmart(
                            BusinessFormatUtils.formatQuantity(item.qty),
                            BusinessFormatUtils.formatQuantity(item.finishQty),
                        )
                    }
                    bean.code == "planStartDate" -> {
                        val contentTextView = topDetailView.findViewWithTag<TextView>("planStartDateContent")
                        contentTextView.text = item.getShowPlanStartDate() ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }

        // Runs after the header is filled, so the status colors are the last to touch those text
        // views.
        bindStatus(holder, item)

        // Example: finishQty null, "" or "0" with canConfirmQty 12 becomes the formatted 12, while
        // "5" is kept; nothing happens while the user is inputting or the quantity bean is null.
        if (!autoFillDisabled) {
            // 自动赋值报工数量
            val finishQty = BusinessFormatUtils.formatQuantity(item.canConfirmQty)
            if (!layout_report_container.inputFlag) {
                if (TextUtils.isEmpty(item.processBatchReportQtyBean?.finishQty)
                    || item.processBatchReportQtyBean?.finishQty == "0"
                ) {
                    item.processBatchReportQtyBean?.finishQty = finishQty
                }
            }
        }
        // Both views get the bean after any auto-fill, so they show the same quantity.
        layout_report_container.setData(item.processBatchReportQtyBean)
        topView.setData(item.processBatchReportQtyBean)
    }

    override fun bindItem(
        type: Int,
        helper: BaseViewHolder,
        item: ProcessBatchReportBean,
        position: Int
    ) {
        setViewData(helper, item, position)
    }

    /**
     * Returns the live map, not a copy, so callers see every later bind.
     */
    fun getOperationViews(): HashMap<String, ProcessBatchReportOperationView> {
        return operationViews
    }

    /**
     * Takes effect on the next bind only; already bound rows keep their quantities.
     */
    fun setAutoFillDisabled(disable: Boolean) {
        this.autoFillDisabled = disable
    }


    fun setTeamGroupsFlag(flag: Boolean) {
        teamGroupsFlag = flag
    }

    fun setTopContentList(data: ArrayList<DynamicColumnBean>) {
        this.topContentList = data
    }

    /**
     * Each new value updates the summary bar and replaces the bean's quantity bean, so the next
     * bind of this row shows the edited value.
     */
    class TopViewQtyCallback internal constructor(
        private val topView: ProcessBatchReportOperationTopView,
        private val bean: ProcessBatchReportBean
    ) : Callback<ProcessBatchReportQtyBean> {
        override fun onCall(value: ProcessBatchReportQtyBean) {
            topView.setData(value)
            bean.processBatchReportQtyBean = value
        }
    }
}
