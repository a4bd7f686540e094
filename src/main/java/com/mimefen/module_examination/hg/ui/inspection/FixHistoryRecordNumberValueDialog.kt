/*
 * Shows one exam history record in a full-screen dialog and lets the user confirm its quantities
 * and remark. showData fills the read-only header views and rebuilds recordItems, a list of
 * quantity rows that the adapter displays. submit reads those same rows by position, together with
 * the footer's remark, back onto the record, then hands the record to the callback. Both methods
 * lay out the rows by the same factory setting: five rows when scrap is split by process and
 * material, otherwise three. Any change to row order in one method has to be matched in the other.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.ui.recyclerview.DividerItemDecoration
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.ExamType
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.StyleIds
import com.mimefen.module_examination.hg.adapter.inspection.FixHistoryRecordNumberDelegate
import com.mimefen.module_examination.hg.bean.ExamHistoryBean
import com.mimefen.module_examination.hg.bean.FixHistoryRecordItemBean
import com.mimefen.module_examination.hg.widget.HGRecordNumberLeftContentView
import app.watermark.WaterMark

/**
 * examType picks between the inspection layout and the generic one in showData. The callback is
 * invoked only from submit.
 */
class FixHistoryRecordNumberValueDialog(
    context: Context, private val examType: Int, private val callback: ExamHistorySelectListener?
) : Dialog(context, StyleIds.RecordNumberValueDialogStyle) {

    /**
     * The adapter is lazy because it reads delegate, which is declared further down. Its first
     * access is in initRecyclerView, called from init, and by then delegate's initializer has
     * already run. It starts empty, and showData fills it with setData.
     */
    private val adapter: BaseListAdapter<FixHistoryRecordItemBean> by lazy {
        BaseListAdapter(
            arrayListOf(),
            delegate,
            LayoutIds.hg_exam_item_fix_history_record_number
        )
    }

    /**
     * Rebuilt on every showData call. Index 0 is always the qualified quantity, and submit relies
     * on the positions set here.
     */
    private val recordItems = arrayListOf<FixHistoryRecordItemBean>()
    private val delegate = FixHistoryRecordNumberDelegate()
    /**
     * Stays null until initRecyclerView inflates the footer. Until then, showData's setText and
     * submit's remark read do nothing useful.
     */
    private var remarkEdit: EditText? = null

    /**
     * setContentView must come first, because every helper below looks up views by id in this
     * layout.
     */
    init {
        setContentView(LayoutIds.hg_exam_dialog_fix_history_record_number_value)
        setCanceledOnTouchOutside(false)
        setupWindow()
        initRecyclerView()
        initListeners()
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }

    /**
     * A transparent window background plus a MATCH_PARENT layout lets the dialog's own layout
     * cover the whole screen.
     */
    private fun setupWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setLayout(width, height)
    }


    /**
     * The record being shown. savedHistory is never assigned, so it is always null, and close or
     * clear therefore leave examHistory null.
     */
    var examHistory: ExamHistoryBean? = null
    val savedHistory: ExamHistoryBean? = null
    /**
     * Missing text values are shown as empty strings.
     */
    fun showData(data: ExamHistoryBean) {
        recordItems.clear()
        examHistory = data
        remarkEdit?.setText(data.remark?: "")
        // 物料编码
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_product_code)
            .setContent(examHistory?.materialCode ?: "")
        // 物料名称
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_product_name)
            .setContent(examHistory?.materialName ?: "")
        // 规格型号
        findViewById<AutoSplitTextView>(ExamHgResourceIds.txt_product_specification)
            .setAutoSplitText(examHistory?.materialSpec ?: "")
        // The team, member, reporter and version rows are set and made visible only for inspection
        // exams. Other exam types change only the person row's title.
        if (examType == ExamType.INSPECATION.type) {
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_person_check).setTitle("检验人员")
            // 班组
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group)
                .setContent(examHistory?.teamName ?: "")
            // 班组成员
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group_members)
                .setContent(examHistory?.teamMembersName ?: "")
            // 报检人员
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_person_report)
                .setContent(examHistory?.confirmPersonName ?: "")
            // A version of null or 0 shows as blank, and any other value shows as its number, for
            // example 3 shows "3".
            if ((examHistory?.version == null) || (examHistory?.version == 0)) {
                findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group_version)
                    .setContent("")
            } else {
                findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group_version)
                    .setContent("" + examHistory?.version)
            }
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group).visibility =
                View.VISIBLE
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group_members).visibility =
                View.VISIBLE
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_person_report).visibility =
                View.VISIBLE
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_team_group_version).visibility =
                View.VISIBLE

        } else {
            findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_person_check).setTitle("人员")
        }
        // 检验人员
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_person_check)
            .setContent(examHistory?.inspectionPersonName ?: "")
        // 检验工序编码
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_process_code)
            .setContent(examHistory?.processCode ?: "")
        // 执行工序
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_process_name)
            .setContent(examHistory?.processName ?: "")
        // 检验数量
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_exam_number)
            .setContent(examHistory?.detectionQty ?: "")
        // The ids run "1", "2", … in row order. The first row holds the qualified quantity in both
        // layouts.
        var item = FixHistoryRecordItemBean("1")
        item.projectName = "合格数量"
        item.quanity = examHistory?.qualifiedQty
        recordItems.add(item)

        // Split-scrap layout: qualified, work scrap, material scrap, other scrap, rework. The else
        // branch uses qualified, scrap, rework.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            item = FixHistoryRecordItemBean("2")
            item.projectName = "工废数量"
            item.quanity = examHistory?.scrapQtyWork
            recordItems.add(item)

            item = FixHistoryRecordItemBean("3")
            item.projectName = "料废数量"
            item.quanity = examHistory?.scrapQtyMaterial
            recordItems.add(item)

            item = FixHistoryRecordItemBean("4")
            item.projectName = "其他废数量"
            item.quanity = examHistory?.scrapQtyOther
            recordItems.add(item)

            item = FixHistoryRecordItemBean("5")
            item.projectName = "返工数量"
            item.quanity = examHistory?.reworkQty
            recordItems.add(item)
            // The adapter receives recordItems itself, and submit later reads quantities from that
            // same list.
            adapter.setData(recordItems)
        } else {
            item = FixHistoryRecordItemBean("2")
            item.projectName = "报废数量"
            item.quanity = examHistory?.scrapQty
            recordItems.add(item)

            item = FixHistoryRecordItemBean("3")
            item.projectName = "返工数量"
            item.quanity = examHistory?.reworkQty
            recordItems.add(item)
            adapter.setData(recordItems)
        }
    }

    /**
     * Sets up a vertical list with a divider and adds the remark editor as a footer below the
     * rows.
     */
    fun initRecyclerView() {
        findViewById<RecyclerView>(ExamHgResourceIds.rv_record_number_list).apply {
            layoutManager = LinearLayoutManager(
                this@FixHistoryRecordNumberValueDialog.context, LinearLayoutManager.VERTICAL, false
            )
            addItemDecoration(DividerItemDecoration(5))
        }
        findViewById<RecyclerView>(ExamHgResourceIds.rv_record_number_list)
            .adapter = adapter

        // The footer is inflated with a null parent, so the adapter's footer handling decides
        // where it sits.
        val contentView =
            LayoutInflater.from(context).inflate(LayoutIds.hg_exam_dialog_fix_history_record_number_bottom, null)
        remarkEdit = contentView.findViewById(ExamHgResourceIds.et_remark)
        adapter.addFooterView(contentView)
    }

    /**
     * Close and clear behave the same way. Both reset examHistory to savedHistory and dismiss
     * without calling the callback.
     */
    fun initListeners() {
        findViewById<ImageView>(ExamHgResourceIds.iv_close).singleClick(1000L) {
            examHistory = savedHistory
            dismiss()
        }
        findViewById<Button>(ExamHgResourceIds.btn_confirm).singleClick(1000L) {
            submit()
        }
        findViewById<Button>(ExamHgResourceIds.btn_clear).singleClick(1000L) {
            examHistory = savedHistory
            dismiss()
        }
    }

    /**
     * Does not dismiss the dialog. If no record was shown, it sends a new ExamHistoryBean(0L)
     * carrying the current rows.
     */
    private fun submit() {
        if (examHistory == null) {
            examHistory = ExamHistoryBean(0L)
        }
        // Size checks guard each index, so a list shorter than expected leaves those fields of the
        // record unchanged.
        if (recordItems.size > 0) {
            examHistory?.qualifiedQty = recordItems[0].quanity
        }
        // Must follow the same branch showData used, so that index 1 means work scrap in one
        // layout and total scrap in the other.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            if (recordItems.size > 1) {
                examHistory?.scrapQtyWork = recordItems[1].quanity!!
            }
            if (recordItems.size > 2) {
                examHistory?.scrapQtyMaterial = recordItems[2].quanity!!
            }
            if (recordItems.size > 3) {
                examHistory?.scrapQtyOther = recordItems[3].quanity!!
            }
            if (recordItems.size > 4) {
                examHistory?.reworkQty = recordItems[4].quanity
            }
        } else {
            if (recordItems.size > 1) {
                examHistory?.scrapQty = recordItems[1].quanity!!
            }
            if (recordItems.size > 2) {
                examHistory?.reworkQty = recordItems[2].quanity
            }
        }
        // The remark is taken from the footer's text at confirm time, so it replaces whatever
        // remark the record had when shown.
        examHistory?.remark = remarkEdit?.text?.toString()
        callback!!.onHistorySelected(examHistory!!)
    }
}
