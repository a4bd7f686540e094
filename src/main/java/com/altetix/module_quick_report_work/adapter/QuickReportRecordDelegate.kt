/*
 * Binds each quick-report record row of a paged list: bindItem copies the ReportBean's fields into
 * labelled views and shows or hides some of them per factory configuration. It also wires a
 * throttled detail button to the constructor's callback and restores the row's expand state. That
 * state passes between bindItem and ClickListener through the bean's clientItemExpand string, so a
 * recycled view is set to match its new item instead of keeping the previous row's state.
 */
package com.altetix.module_quick_report_work.adapter

import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.widget.Checkable
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import app.res2.ViewIds as BaseViewIds
import app.res2.ViewIds
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.AppConfig
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.widgets.ExpandableLayout
import com.altetix.module_quick_report_work.widgets.RecordContentView

/**
 * callback receives the bound ReportBean when the detail toggle is tapped and the click passes the
 * one-second throttle.
 */
class QuickReportRecordDelegate(
    val callback: (data: ReportBean) -> Unit
) : PagedItemAdapter<ReportBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object : DiffUtil.ItemCallback<ReportBean>() {

            // 总是视为不同数据，每次都重新刷新
            override fun areItemsTheSame(
                oldItem: ReportBean,
                newItem: ReportBean
            ) = false

            override fun areContentsTheSame(
                oldItem: ReportBean,
                newItem: ReportBean
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Whole-row taps do nothing; the detail toggle and the expand arrow get their own listeners in
     * bindItem.
     */
    override fun onItemClick(view: View, data: ReportBean?, position: Int) {
    }

    /**
     * item must be non-null: the !! on the first field throws otherwise, and the resulting smart
     * cast lets later lines read item.version, item.dimension and item.clientItemExpand directly.
     */
    override fun bindItem(
        position: Int,
        helper: BaseViewHolder,
        item: ReportBean?,
        index: Int
    ) {
        helper.getView<RecordContentView>(ViewIds.quick_report_flow_card).setContent(item!!.cardNo)
        helper.getView<RecordContentView>(ViewIds.quick_report_product_name)
            .setContent(item?.materialName)
        helper.getView<RecordContentView>(ViewIds.quick_report_process)
            .setContent(item?.processName)
        helper.getView<RecordContentView>(ViewIds.quick_report_completed_num)
            .setContent(item?.finishQty)
        helper.getView<RecordContentView>(ViewIds.quick_report_completed_time)
            .setContent(item?.endDate)
        helper.getView<RecordContentView>(ViewIds.quick_report_person)
            .setContent(item?.personName)
        helper.getView<RecordContentView>(ViewIds.quick_report_process_number)
            .setContent(item?.processNo)
        helper.getView<RecordContentView>(ViewIds.quick_report_product_specifications)
            .setContent(item?.materialSpec)
        helper.getView<RecordContentView>(ViewIds.quick_report_gf_num)
            .setContent(item?.scrapQtyWork)
        helper.getView<RecordContentView>(ViewIds.quick_report_bf_num).setContent(item?.scrapQty)
        helper.getView<RecordContentView>(ViewIds.quick_report_lf_num)
            .setContent(item?.scrapQtyMaterial)
        helper.getView<RecordContentView>(ViewIds.quick_report_other_num)
            .setContent(item?.scrapQtyOther)
        helper.getView<RecordContentView>(ViewIds.quick_report_rework_num)
            .setContent(item?.reworkQty)
        helper.getView<RecordContentView>(ViewIds.quick_report_product_code)
            .setContent(item?.materialCode)
        helper.getView<RecordContentView>(ViewIds.quick_report_product_batch_num)
            .setContent(item?.batchNo)
        helper.getView<RecordContentView>(ViewIds.quick_report_reserved_batch_num)
            .setContent(item?.prepBatchNo)
        helper.getView<RecordContentView>(ViewIds.quick_report_device)
            .setContent(item?.deviceName)
        helper.getView<RecordContentView>(ViewIds.quick_report_team_person)
            .setContent(item?.teamName)


        // Both branches set visibility explicitly, so the device field's state comes from the
        // current configuration and not from whatever the reused view held.
        when (AppConfig.factoryConfig.isEnabledEquipment()) {
            true -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_device).visibility =
                    VISIBLE
            }
            false -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_device).visibility =
                    GONE
            }
        }

        // The scrap fields are exclusive: when scrap is split by process and material, the gf, lf
        // and other counts show and the single bf count hides; otherwise only bf shows.
        when (AppConfig.factoryConfig.isScrapByProcessAndMaterial()) {
            true -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_gf_num).visibility =
                    VISIBLE
                helper.getView<RecordContentView>(ViewIds.quick_report_lf_num).visibility =
                    VISIBLE
                helper.getView<RecordContentView>(ViewIds.quick_report_other_num).visibility =
                    VISIBLE
                helper.getView<RecordContentView>(ViewIds.quick_report_bf_num).visibility =
                    GONE
            }
            false -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_gf_num).visibility =
                    GONE
                helper.getView<RecordContentView>(ViewIds.quick_report_lf_num).visibility =
                    GONE
                helper.getView<RecordContentView>(ViewIds.quick_report_other_num).visibility =
                    GONE
                helper.getView<RecordContentView>(ViewIds.quick_report_bf_num).visibility =
                    VISIBLE
            }
        }

        // A version of 0 shows an empty string rather than "0"; any other value, e.g. 3, shows
        // "3".
        when (item.version) {
            0 -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_team_version)
                    .setContent("")
            }
            else -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_team_version)
                    .setContent(item?.version.toString())
            }

        }

        // Only dimension 2 gets the team label "班组"; every other value, including 0 or 1, gets the
        // person label "人员".
        when (item.dimension) {
            2 -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_report_dimension).setContent(
                    "班组"
                )
            }
            else -> {
                helper.getView<RecordContentView>(ViewIds.quick_report_report_dimension)
                    .setContent("人员")
            }

        }

        helper.getView<RecordContentView>(ViewIds.quick_report_remark)
            .setContent(item?.remark)





        // A new listener replaces the one from the view's previous item on every bind, so the
        // callback always receives the item currently shown in this row.
        val toggleView: View = helper.getView(ViewIds.quick_detail_toggle)
        toggleView.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val currentTimeMilles = System.currentTimeMillis()
                AppLogger.log(
                    "singleClick 1",
                    "OnClick--currentTimeMilles:${currentTimeMilles},lastClickTime:${toggleView.getLastClickTime()}," + "${toggleView is Checkable}"
                )
                // Fires only if more than 1000 ms passed since the last accepted click on this
                // view; e.g. last accepted at 10,000 ms, a tap at 10,600 is dropped and one at
                // 11,200 fires. Checkable views skip the wait.
                if (currentTimeMilles - toggleView.getLastClickTime() > 1000L || toggleView is Checkable) {
                    // The time is stored only when a click is accepted, so dropped taps do not
                    // push the next allowed click further out.
                    toggleView.setLastClickTime(currentTimeMilles)// 重置时间

                    val btnId: TextView = toggleView as TextView
                    callback.invoke(item)

                    AppLogger.log(
                        "singleClick 1",
                        "singleClick:${toggleView.getLastClickTime()}---${toggleView.getTag(
                            BaseViewIds.TAG_SINGLE_CLICK_ID
                        ).toString()}"
                    )
                }
            }

        })

        // A bean never toggled yet has null here and is treated as collapsed from now on.
        if (item.clientItemExpand == null) {
            item.clientItemExpand = "0"
        }
        // 隐藏
        if (item.clientItemExpand == "0") {
            // A recycled view may still be open from its previous item, so it is closed to match;
            // this branch returns early but binds the expand arrow first so that path keeps its
            // listener.
            if (helper.getView<ExpandableLayout>(ViewIds.el_expand).isOpened) {
                helper.getView<ExpandableLayout>(ViewIds.el_expand).close()
                helper.getView<ImageButton>(ViewIds.purchase_expand_ib).rotation = 360f
                item.clientItemExpand = "0"
                bindExpandClick(helper, item)
                return
            }
        }
        // 显示布局
        if (item.clientItemExpand == "1") {
            // The layout is opened only when it is closed, so an already open row is left alone; a
            // value other than "0" or "1" leaves the layout unchanged.
            if (!helper.getView<ExpandableLayout>(ViewIds.el_expand).isOpened) {
                helper.getView<ExpandableLayout>(ViewIds.el_expand).open()
                helper.getView<ImageButton>(ViewIds.purchase_expand_ib).rotation = 180f
                item.clientItemExpand = "1"
            }
        }
        // The arrow listener is rebound with the current bean, so ClickListener writes the new
        // state into this item rather than the one the view showed before.
        bindExpandClick(helper, item)


    }

    /**
     * Replaces the arrow's click listener with a ClickListener tied to this holder and bean;
     * bindItem calls it on both of its exit paths.
     */
    private fun bindExpandClick(helper: BaseViewHolder, bean: ReportBean) {
        val imageButton = helper.getView<ImageButton>(ViewIds.purchase_expand_ib)
        imageButton.setOnClickListener(ClickListener(helper, bean))
    }


}
