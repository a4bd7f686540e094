/*
 * A full-screen dialog that shows one history record's product, process and personnel details and
 * lets the user edit its quantity rows and remark. bindData fills the header views and builds a
 * list of rows from the bean's quantity fields, and the adapter shows that list with a remark
 * footer. On confirm, the listener copies the rows back into the bean by position and passes the
 * bean to the callback. Closing or clearing puts bak back into historyBean and dismisses. Rows are
 * built and read by index, so bindData and the confirm handler must keep the same order.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.content.Context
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
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StyleIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.inspection.FixHistoryRecordNumberDelegate
import com.mimefen.module_examination.bean.ExamHistoryBean
import com.mimefen.module_examination.bean.FixHistoryRecordItemBean
import com.mimefen.module_examination.widget.RecordNumberLeftContentView
import app.watermark.WaterMark

class FixHistoryRecordNumberValueDialog @JvmOverloads constructor(
    context: Context,
    var examType: Int,
    callback2: HistoryClickListener?
) : Dialog(context, StyleIds.RecordNumberValueDialogStyle) {

    /**
     * Set from the constructor's callback2 in init. The confirm handler uses `!!` on it, so a null
     * callback makes confirm throw.
     */
    private var callback: HistoryClickListener? = null
    var historyBean: ExamHistoryBean? = null

    /**
     * Rows for the current bean, ordered as the confirm handler reads them. Index 0 is the
     * qualified count, followed by either the three scrap kinds and rework, or one scrap row and
     * rework.
     */
    private val data: ArrayList<FixHistoryRecordItemBean> = ArrayList<FixHistoryRecordItemBean>()

    // Bean as it was bound; restored when the dialog is closed without confirming
    var bak: ExamHistoryBean? = null
        private set
    /**
     * Taken from the footer view in initRecyclerView, so it is non-null once init has run.
     * bindData and confirm rely on that.
     */
    private var ed_remark: EditText? = null
    private val delegate: FixHistoryRecordNumberDelegate =
        FixHistoryRecordNumberDelegate()

    /**
     * Starts with its own empty list and only gets rows when bindData calls setData.
     */
    private val adapter: BaseListAdapter<FixHistoryRecordItemBean> by lazy {
        BaseListAdapter(
            ArrayList<FixHistoryRecordItemBean>(),
            delegate,
            LayoutIds.exam_item_fix_history_record_number
        )
    }

    /**
     * Order matters here: the layout must be set before the windows and lookups, and
     * initRecyclerView must run before initListener or bindData so that ed_remark exists.
     */
    init {
        this.callback = callback2
        setContentView(LayoutIds.exam_dialog_fix_history_record_number_value)
        setCanceledOnTouchOutside(false)
        setupWindow()
        initRecyclerView()
        initListener()
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }

    private fun setupWindow() {
        // A colour of 0 gives a fully transparent background, and -1 in setLayout is MATCH_PARENT
        // for both width and height.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(-1, -1)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(ViewIds.rv_record_number_list).layoutManager =
            LinearLayoutManager(context, 1, false)
        findViewById<RecyclerView>(ViewIds.rv_record_number_list).addItemDecoration(
            DividerItemDecoration(5)
        )
        findViewById<RecyclerView>(ViewIds.rv_record_number_list).adapter = adapter
        val inflate = LayoutInflater.from(context).inflate(
            LayoutIds.exam_dialog_fix_history_record_number_bottom,
            null as ViewGroup?,
            false
        )
        // The remark field sits in a footer below the rows, not in the dialog's own layout.
        ed_remark = inflate.findViewById(ViewIds.et_remark)
        adapter.addFooterView(inflate)
    }

    fun initListener() {
        val iv_close = findViewById<ImageView>(ViewIds.iv_close)
        // Closing throws away the edit by pointing historyBean back at the bean that was bound.
        iv_close.singleClick(1000L) {
            historyBean = bak
            dismiss()
        }
        val btn_confirm = findViewById<Button>(ViewIds.btn_confirm)
        btn_confirm.singleClick(1000L) {
            // Write the edited quantities and remark back into the bean and hand it to the callback
            if (historyBean == null) {
                historyBean = ExamHistoryBean(0L)
            }
            // Each guard checks the list size, so a short list leaves the later fields untouched.
            if (data.size > 0) {
                historyBean?.qualifiedQty = data.get(0).quanity
            }
            // The branch must use the same flag as bindData. Otherwise the index-to-field mapping
            // changes, and row 1 could land in scrapQtyWork instead of scrapQty.
            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                if (data.size > 1) {
                    historyBean?.scrapQtyWork = data.get(1).quanity!!
                }
                if (data.size > 2) {
                    historyBean?.scrapQtyMaterial = data.get(2).quanity!!
                }
                if (data.size > 3) {
                    historyBean?.scrapQtyOther = data.get(3).quanity!!
                }
                if (data.size > 4) {
                    historyBean?.reworkQty = data.get(4).quanity
                }
            } else {
                if (data.size > 1) {
                    historyBean?.scrapQty = data.get(1).quanity!!
                }
                if (data.size > 2) {
                    historyBean?.reworkQty = data.get(2).quanity
                }
            }
            // Null when there is no remark field. Otherwise it holds the text as typed, possibly
            // empty.
            historyBean?.remark =
                ed_remark?.text?.toString()
            // Confirm does not dismiss. The callback decides whether to close the dialog.
            callback!!.onHistoryClick(historyBean!!)
        }
        val btn_clear = findViewById<Button>(ViewIds.btn_clear)
        // Does the same as close: it restores the bound bean and dismisses without calling back.
        btn_clear.singleClick(1000L) {
            historyBean = bak
            dismiss()
        }
    }

    fun bindData(data: ExamHistoryBean) {
        // Clearing first stops a second bind from adding rows after the old ones.
        this.data.clear()
        val historyBean2 = data
        historyBean = historyBean2
        // historyBean and bak are set to the same object passed in.
        bak = historyBean2
        ed_remark?.setText(data.remark ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_product_code).setContent(
            historyBean?.materialCode ?: ""
        )
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_product_name).setContent(
            historyBean?.materialName ?: ""
        )
        findViewById<AutoSplitTextView>(ViewIds.txt_product_specification).setAutoSplitText(
            historyBean?.materialSpec ?: ""
        )
        // Only inspection records show the team, members, reporter and version rows. Other types
        // only change the person title and leave those rows as the layout set them.
        if (examType == ExamType.INSPECATION.type) {
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_person_check).setTitle(
                "检验人员"
            )
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group).setContent(
                historyBean?.teamName ?: ""
            )
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group_members).setContent(
                historyBean?.teamMembersName ?: ""
            )
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_person_report).setContent(
                historyBean?.confirmPersonName ?: ""
            )
            // The version shows as text only when it is non-null and not 0. For example, 3 shows
            // "3", while 0 or null shows an empty string.
            if (historyBean?.version == null || historyBean?.version != 0) {
                if (historyBean?.version != null) {
                    findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group_version).setContent(
                        historyBean?.version.toString()
                    )
                } else {
                    findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group_version).setContent("")
                }
            } else {
                findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group_version).setContent("")
            }
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group).visibility =
                View.VISIBLE
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group_members).visibility =
                View.VISIBLE
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_person_report).visibility =
                View.VISIBLE
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_team_group_version).visibility =
                View.VISIBLE
        } else {
            findViewById<RecordNumberLeftContentView>(ViewIds.rn_person_check).setTitle(
                "人员"
            )
        }
        // Shown for both exam types, under whichever title was set above.
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_person_check).setContent(
            historyBean?.inspectionPersonName ?: ""
        )
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_process_code).setContent(
            historyBean?.processCode ?: ""
        )
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_process_name).setContent(
            historyBean?.processName ?: ""
        )
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_exam_number).setContent(
            historyBean?.detectionQty ?: ""
        )
        // Ids run from "1" upward in display order. The quantity is copied from the bean, so a
        // null field gives a row with no value.
        var item = FixHistoryRecordItemBean("1")
        item.projectName = "合格数量"
        item.quanity = historyBean?.qualifiedQty
        this.data.add(item)
        // This flag picks five rows: qualified, work scrap, material scrap, other scrap and
        // rework. Without it there are three: qualified, scrap and rework.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            var item2 = FixHistoryRecordItemBean("2")
            item2.projectName = "工废数量"
            item2.quanity = historyBean?.scrapQtyWork
            this.data.add(item2)
            item2 = FixHistoryRecordItemBean("3")
            item2.projectName = "料废数量"
            item2.quanity = historyBean?.scrapQtyMaterial
            this.data.add(item2)
            item2 = FixHistoryRecordItemBean("4")
            item2.projectName = "其他废数量"
            item2.quanity = historyBean?.scrapQtyOther
            this.data.add(item2)
            item2 = FixHistoryRecordItemBean("5")
            item2.projectName = "返工数量"
            item2.quanity = historyBean?.reworkQty
            this.data.add(item2)
            adapter.setData(this.data)
            // The early return keeps the three-row block below from adding rows after the five.
            return
        }
        // Three-row layout: indices 1 and 2 map to scrapQty and reworkQty on confirm.
        var item3 = FixHistoryRecordItemBean("2")
        item3.projectName = "报废数量"
        item3.quanity = historyBean?.scrapQty
        this.data.add(item3)
        item3 = FixHistoryRecordItemBean("3")
        item3.projectName = "返工数量"
        item3.quanity = historyBean?.reworkQty
        this.data.add(item3)
        adapter.setData(this.data)
    }
}
