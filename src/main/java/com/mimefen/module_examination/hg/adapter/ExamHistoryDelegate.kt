/*
 * Binds the HG variant's paged inspection history records to table rows, reading ids from
 * ExamHgResourceIds and row backgrounds from DrawableRes2. Every text is set on each bind, and
 * visibility then decides which columns show. The scrap total or its three parts follow
 * AppConfig.factoryConfig.isScrapByProcessAndMaterial, and the team columns follow examTypeCode.
 * Abandoned records hide the fix link, and the row background alternates by position. A row tap
 * starts one of two detail activities, chosen by AppConfig.factoryConfig.inspectionType.
 */
package com.mimefen.module_examination.hg.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.ExamType
import com.mimefen.module_examination.drawable.DrawableRes2
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.ui.product.examstrategy.multiple.HGExamHistoryMultipleDetailActivity
import com.mimefen.module_examination.hg.ui.product.examstrategy.single.HGExamHistoryDetailActivity

/**
 * Rows of the inspection history of one flow card. The fix-record cell opens the edit dialog through
 * fixCallback; the team cell shows the team through teamCallback. Team, report person and team
 * version are shown for the patrol inspection only, as the screen's column headers are.
 */
class ExamHistoryDelegate(
    private val fixCallback: Callback<ExamHistoryBean>,
    private val examTypeCode: Int,
    private val teamCallback: Callback<ExamHistoryBean?>
) : PagedItemAdapter<ExamHistoryBean>() {

    override fun getDiffCallback(): DiffUtil.ItemCallback<ExamHistoryBean> {
        return object : DiffUtil.ItemCallback<ExamHistoryBean>() {
            /**
             * Rows are matched by record id.
             */
            override fun areItemsTheSame(oldItem: ExamHistoryBean, newItem: ExamHistoryBean) = oldItem.id == newItem.id

            /**
             * Always false, so every matched row is rebound on each new list, keeping
             * item.position and the alternating background current.
             */
            override fun areContentsTheSame(oldItem: ExamHistoryBean, newItem: ExamHistoryBean) = false
        }
    }

    override fun bindItem(viewType: Int, holder: BaseViewHolder, item: ExamHistoryBean?, position: Int) {
        item ?: return
        // The dialog reports the edited row back by this position.
        item.position = position
        holder.setText2(ExamHgResourceIds.txt_card_no, item.cardNo)
        // Code and name are joined with no separator; for example, "P01" and "Cut" show as
        // "P01Cut".
        holder.setText2(ExamHgResourceIds.txt_exam_process, item.processCode + item.processName)
        holder.setText2(ExamHgResourceIds.txt_detection_qty, item.detectionQty)
        holder.setText2(ExamHgResourceIds.txt_qualified_qty, item.qualifiedQty)
        holder.setText2(ExamHgResourceIds.txt_scrap_qty, item.scrapQty)
        holder.setText2(ExamHgResourceIds.txt_scrap_qty_by_process, item.scrapQtyWork)
        holder.setText2(ExamHgResourceIds.txt_scrap_qty_by_material, item.scrapQtyMaterial)
        holder.setText2(ExamHgResourceIds.txt_scrap_qty_by_others, item.scrapQtyOther)
        holder.setText2(ExamHgResourceIds.txt_rework_qty, item.reworkQty)
        holder.setText2(ExamHgResourceIds.txt_exam_person, item.inspectionPersonName)
        holder.setText2(ExamHgResourceIds.txt_exam_date, item.inspectionDate)
        holder.setText2(ExamHgResourceIds.txt_team_name, item.teamName)
        holder.setText2(ExamHgResourceIds.tv_report_person, item.confirmPersonName)
        // A null version shows as an empty text.
        holder.setText2(ExamHgResourceIds.txt_team_version, item.version?.toString() ?: "")

        val split = AppConfig.factoryConfig.isScrapByProcessAndMaterial
        holder.setVisible(ExamHgResourceIds.txt_scrap_qty, !split)
        holder.setVisible(ExamHgResourceIds.txt_scrap_qty_by_process, split)
        holder.setVisible(ExamHgResourceIds.txt_scrap_qty_by_material, split)
        holder.setVisible(ExamHgResourceIds.txt_scrap_qty_by_others, split)

        // Patrol here means examTypeCode equal to ExamType.INSPECATION.type; other types hide the
        // three team columns.
        val patrol = examTypeCode == ExamType.INSPECATION.type
        holder.setVisible(ExamHgResourceIds.txt_team_name, patrol)
        holder.setVisible(ExamHgResourceIds.tv_report_person, patrol)
        holder.setVisible(ExamHgResourceIds.txt_team_version, patrol)

        // An abandoned record is marked and can no longer be fixed.
        holder.setVisible(ExamHgResourceIds.img_abandon, item.isAbandon)
        holder.setVisible(ExamHgResourceIds.txt_fix_record, !item.isAbandon)
        // Set on every bind, including abandoned rows where the link is hidden, so the listener
        // always holds the item now shown in this reused holder.
        holder.getView<View>(ExamHgResourceIds.txt_fix_record).singleClick(1000) {
            fixCallback.onCall(item)
        }
        // Set on every bind, as for the fix link. teamCallback's parameter type allows null,
        // though this call always passes a non-null item.
        holder.getView<View>(ExamHgResourceIds.txt_team_name).singleClick(1000) {
            teamCallback.onCall(item)
        }

        // Even positions get the transparent80 selector and odd ones the white one, so rows 0, 2
        // and 4 match. Both branches set a drawable, so a reused holder never keeps the previous
        // row's background.
        holder.itemView.setBackgroundResource(
            if (position % 2 == 0) DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector
            else DrawableRes2.business_bg_table_item_normal_white_press_orange_selector
        )
    }

    /** A row opens the record's detail, single or multiple by the rule the entry screens follow. */
    override fun onItemClick(view: View, item: ExamHistoryBean?, position: Int) {
        item ?: return
        // An inspectionType of 1 opens the multiple detail with detectionQty; any other value
        // opens the single detail through launch with the id.
        if (AppConfig.factoryConfig.inspectionType == 1) {
            HGExamHistoryMultipleDetailActivity.start(view.context, item.id, item.detectionQty)
        } else {
            HGExamHistoryDetailActivity.launch(view.context, item.id)
        }
    }
}
