/*
 * Binds paged inspection history records to list rows through BaseViewHolder, choosing columns
 * from two settings. AppConfig.factoryConfig.isScrapByProcessAndMaterial picks either one scrap
 * total or its three parts, and examType decides whether team name, report person and version
 * show. Clicks go out through the two callbacks, which get the bound item with its current
 * position. A row tap starts one of two detail activities, chosen by
 * AppConfig.factoryConfig.inspectionType.
 */
package com.mimefen.module_examination.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.ExamType
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.ui.product.examstrategy.multiple.ExamHistoryMultipleDetailActivity
import com.mimefen.module_examination.ui.product.examstrategy.single.ExamHistoryDetailActivity

/**
 * Row of the inspection history list: the recorded quantities, people and remark; the fix link
 * hands the row to [fixCallback] (with its position) and, for patrol inspection, the team name
 * to [teamCallback]; a tap on the row opens the record's detail.
 */
class ExamHistoryDelegate(
    private val fixCallback: Callback<ExamHistoryBean>,
    private val examType: Int,
    private val teamCallback: Callback<ExamHistoryBean>
) : PagedItemAdapter<ExamHistoryBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<ExamHistoryBean> {
        return object : DiffUtil.ItemCallback<ExamHistoryBean>() {
            /**
             * Rows are matched by record id, so a record keeps its row across page loads.
             */
            override fun areItemsTheSame(oldItem: ExamHistoryBean, newItem: ExamHistoryBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ExamHistoryBean, newItem: ExamHistoryBean): Boolean {
                // Always false, so DiffUtil rebinds every matched row on each new list, which also
                // refreshes the position stored on its item.
                return false
            }
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: ExamHistoryBean?, position: Int) {
        item ?: return
        // Stored on the item at every bind, so a callback receiving it knows its current row.
        item.position = position
        holder.setText2(ViewIds.txt_process, item.processName)
        holder.setText2(ViewIds.txt_detection_qty, item.detectionQty)
        holder.setText2(ViewIds.txt_qualified_qty, item.qualifiedQty)
        // With the setting on, scrapQty's column hides and the process, material and other columns
        // show; with it off, the reverse.
        val split = AppConfig.factoryConfig.isScrapByProcessAndMaterial
        holder.setVisible(ViewIds.txt_scrap_qty, !split)
        holder.setVisible(ViewIds.txt_scrap_qty_by_process, split)
        holder.setVisible(ViewIds.txt_scrap_qty_by_material, split)
        holder.setVisible(ViewIds.txt_scrap_qty_by_others, split)
        holder.setText2(ViewIds.txt_scrap_qty, item.scrapQty)
        holder.setText2(ViewIds.txt_scrap_qty_by_process, item.scrapQtyWork)
        holder.setText2(ViewIds.txt_scrap_qty_by_material, item.scrapQtyMaterial)
        holder.setText2(ViewIds.txt_scrap_qty_by_others, item.scrapQtyOther)
        holder.setText2(ViewIds.txt_rework_qty, item.reworkQty)
        holder.setText2(ViewIds.txt_person, item.inspectionPersonName)
        holder.setText2(ViewIds.txt_time, item.inspectionDate)
        holder.setText2(ViewIds.txt_memo, item.remark)
        // Visibility is set both ways on every bind, since holders are reused.
        val patrol = examType == ExamType.INSPECATION.type
        holder.setVisible(ViewIds.txt_team_name, patrol)
        holder.setVisible(ViewIds.tv_report_person, patrol)
        holder.setVisible(ViewIds.txt_team_version, patrol)
        if (patrol) {
            holder.setText2(ViewIds.txt_team_name, item.teamName)
            holder.setText2(ViewIds.tv_report_person, item.confirmPersonName)
            holder.setText2(ViewIds.txt_team_version, item.version?.toString())
            // Only wired for these rows; in the others the team name view is hidden.
            holder.getView<View>(ViewIds.txt_team_name).singleClick(1000L) { teamCallback.onCall(item) }
        }
        // Set again on each bind, so the listener captures the item now shown in this reused
        // holder.
        holder.getView<View>(ViewIds.txt_fix_record).singleClick(1000L) { fixCallback.onCall(item) }
    }

    /** Opens the record's detail: the multiple-piece one when the factory inspects several pieces a record, as the list's entry does. */
    override fun onItemClick(view: View, item: ExamHistoryBean?, position: Int) {
        item ?: return
        // A value of 1 opens the multiple detail, which also gets detectionQty; any other value
        // opens the single detail with the id only.
        if (AppConfig.factoryConfig.inspectionType == 1) {
            ExamHistoryMultipleDetailActivity.start(view.context, item.id, item.detectionQty)
        } else {
            ExamHistoryDetailActivity.start(view.context, item.id)
        }
    }
}
