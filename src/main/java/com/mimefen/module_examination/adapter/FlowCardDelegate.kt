/*
 * Binds flow-card rows in a paged list. The row whose flowCardProgressId equals selectItemId gets
 * an orange background, and the other rows alternate backgrounds by position parity. bindItem runs
 * four helpers in order: card text, status badges chosen by examType, quantities with equipment,
 * and the expand toggle on the specification text. A click reports the previous and new selected
 * positions with the bean through callBack, then stores the new selection in selectedPosition and
 * selectItemId. selectedPosition is also updated whenever the selected row is bound.
 */
package com.mimefen.module_examination.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.paging.RefreshPagingAdapter
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.widgets.FlowCardImageView
import com.mimefen.module_examination.DrawableIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.FlowCardBean

class FlowCardDelegate(
    var selectItemId: String,
    private var examType: ExamType,
    private val callBack: Callback<AdapterDelegateCallBackData<FlowCardBean>>
) : RefreshPagingAdapter<FlowCardBean>() {

    /**
     * Both checks return false, so DiffUtil treats every old and new pair as different items, and
     * a submitted list rebinds every row instead of matching rows in place.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<FlowCardBean> {
        return object : DiffUtil.ItemCallback<FlowCardBean>() {
            override fun areItemsTheSame(oldItem: FlowCardBean, newItem: FlowCardBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: FlowCardBean, newItem: FlowCardBean): Boolean {
                return false
            }
        }
    }

    /**
     * Stays -1 until the selected row is bound or a row is clicked; it is the first value passed
     * to callBack on a click.
     */
    private var selectedPosition = -1

    override fun bindItem(type: Int, helper: BaseViewHolder, item: FlowCardBean?, position: Int) {
        // A null item leaves the holder as it was last bound.
        item ?: return
        bindCardInfo(helper, item)
        bindStatusViews(helper, item)
        bindQuantity(helper, item)
        initViewListener(helper, item)
        // Rows that are not selected are striped: positions 0 and 2 get the transparent80
        // selector, and positions 1 and 3 get the white one.
        if (item.flowCardProgressId == selectItemId) {
            helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_orange)
            selectedPosition = position
        } else {
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    /**
     * The old position goes first, so the first click on row 3 sends (-1, 3, data). No row is
     * rebound here, so background changes appear only after the rows are bound again.
     */
    override fun onItemClick(view: View, data: FlowCardBean?, position: Int) {
        data ?: return
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, data))
        selectedPosition = position
        selectItemId = data.flowCardProgressId
    }

    private fun bindCardInfo(holder: BaseViewHolder, bean: FlowCardBean) {
        holder.setText2(ViewIds.txt_card_no, bean.cardNo)
        holder.setText2(ViewIds.txt_process_no, bean.processNo)
        holder.setText2(ViewIds.txt_plan_start_date, bean.getShowPlanStartDate())

        //流程卡数量合计
        holder.setText2(
            ViewIds.txt_flow_card_qty,
            BusinessFormatUtils.joinWithSlashSmart(
                BusinessFormatUtils.formatQuantity(bean.qty),
                BusinessFormatUtils.formatQuantity(bean.finishQty)
            )
        )
        //订单编号，销售或工单
        holder.setText2(
            ViewIds.txt_order_no,
            BusinessFormatUtils.joinWithSlashBreak(bean.saleOrderBillNo, bean.workOrderBillNo)
        )
        holder.setText2(ViewIds.txt_shopfloor, bean.shopfloorName)
        holder.setText2(ViewIds.txt_prod_line, bean.productLineName)
        holder.setText2(ViewIds.txt_batch_no, bean.batchNo)
        holder.setText2(ViewIds.txt_pre_batch_no, bean.prepBatchNo)
        //创建时间
        holder.setText2(ViewIds.txt_card_date, DateFormatUtils.reformatDate(bean.gmtCreate))

        // The creation date is bound in both cases but shown only when FeatureFlags.isEnabled() is
        // true.
        if (FeatureFlags.isEnabled()) {
            holder.setVisible(ViewIds.txt_card_date, true)
        } else {
            holder.setVisible(ViewIds.txt_card_date, false)
        }

        //产品信息
        (holder.getView(ViewIds.txt_product_code) as AutoSplitTextView).setAutoSplitText(bean.materialCode)
        (holder.getView(ViewIds.txt_product_name) as AutoSplitTextView).setAutoSplitText(bean.materialName)
        (holder.getView(ViewIds.txt_product_specification) as AutoSplitTextView).setAutoSplitText(
            bean.materialSpec
        )


    }

    /**
     * In process inspection the tag state includes pause, while the count and record icon are
     * always hidden. The tag view's visibility is not changed in this branch.
     */
    private fun bindStatusViews(holder: BaseViewHolder, bean: FlowCardBean) {
        if (ExamType.PROCESS_INSPECATION == examType) {
            (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).updateState(
                bean.isPause(), bean.isUrgent(), bean.getShowPlanStartDate()
            )
            //过程检验时，隐藏检验次数
            holder.getView<View>(ViewIds.txt_inspection_times).visibility = View.GONE
            holder.getView<View>(ViewIds.img_has_record).visibility = View.GONE
            return
        }
        // First inspection hides all three badges and then shows at most one, in priority order:
        // tag image, unconfirmed-record icon, then inspection count. For example, with no image,
        // no unconfirmed record and 2 inspections, only "2" is shown.
        if (ExamType.FIRST_INSPECATION == examType) {
            holder.getView<View>(ViewIds.txt_inspection_times).visibility = View.GONE
            holder.getView<View>(ViewIds.img_has_record).visibility = View.GONE
            (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).visibility = View.GONE
            (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).updateState(
                bean.isPause(), bean.isUrgent(), bean.getShowPlanStartDate()
            )
            if ((holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).hasImage) {
                (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).visibility =
                    View.VISIBLE
            } else if (bean.hasUnConfirmedRecord()) {
                holder.getView<View>(ViewIds.img_has_record).visibility = View.VISIBLE
            } else if (bean.getInspectionTimes() > 0) {
                holder.getView<View>(ViewIds.txt_inspection_times).visibility = View.VISIBLE
                holder.setText2(ViewIds.txt_inspection_times, "${bean.getInspectionTimes()}")
            }
            return
        }

        //其他检验类型：不显示暂停标记
        (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).updateState(
            false,
            bean.isUrgent(),
            bean.getShowPlanStartDate()
        )
        // For other inspection types, pause is passed as false, and the tag, count and record icon
        // are each shown or hidden on their own, so several can appear together.
        if ((holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).hasImage) {
            (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).visibility = View.VISIBLE
        } else {
            (holder.getView(ViewIds.img_flowcard_tag) as FlowCardImageView).visibility = View.GONE
        }
        if (bean.getInspectionTimes() > 0) {
            holder.getView<View>(ViewIds.txt_inspection_times).visibility = View.VISIBLE
            holder.setText2(ViewIds.txt_inspection_times, "${bean.getInspectionTimes()}")
        } else {
            holder.getView<View>(ViewIds.txt_inspection_times).visibility = View.GONE
        }
        if (bean.hasUnConfirmedRecord()) {
            holder.getView<View>(ViewIds.img_has_record).visibility = View.VISIBLE
        } else {
            holder.getView<View>(ViewIds.img_has_record).visibility = View.GONE
        }
    }


    private fun initViewListener(helper: BaseViewHolder, item: FlowCardBean) {
        // The stored expand state is applied on every bind, so a recycled row never keeps the line
        // limits of its previous item.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        //点击规格展开或收起条目
        val targetView = helper.getView<AutoSplitTextView>(ViewIds.txt_product_specification)
        targetView.singleClick(1000L) {
            // The flag lives on the bean, so the expanded state survives scrolling and rebinding.
            item.isItemExpand = !item.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
        }
    }


    private fun bindQuantity(holder: BaseViewHolder, bean: FlowCardBean) {
        bindEquipment(holder, bean)
        // With isEnablePpFinishControl on, the to-be-produced column shows productionQty;
        // otherwise it reuses finishQty.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            holder.setText2(
                ViewIds.txt_to_be_produced_qty,
                BusinessFormatUtils.formatQuantity(bean.productionQty)
            )
        } else {
            holder.setText2(ViewIds.txt_to_be_produced_qty, BusinessFormatUtils.formatQuantity(bean.finishQty))
        }
    }


    private fun bindEquipment(holder: BaseViewHolder, bean: FlowCardBean) {
        // The equipment name is shown only for process inspection with equipment enabled; in every
        // other case the view is hidden.
        if (ExamType.PROCESS_INSPECATION == examType && AppConfig.factoryConfig.isEnabledEquipment) {
            (holder.getView(ViewIds.txt_equipment) as AutoSplitTextView).visibility = View.VISIBLE
            (holder.getView(ViewIds.txt_equipment) as AutoSplitTextView).setAutoSplitText(bean.deviceName)
        } else {
            (holder.getView(ViewIds.txt_equipment) as AutoSplitTextView).visibility = View.GONE
        }
    }


}
