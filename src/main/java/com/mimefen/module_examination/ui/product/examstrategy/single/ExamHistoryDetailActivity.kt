/*
 * Shows a past inspection record's projects split into numbered pages, with a horizontal strip of
 * page numbers above a vertical list of the selected page's projects. On startup the record id
 * from the intent goes to ExamViewModel, and each returned group is stored in projectMaps as page
 * index+1, with page 1 shown first. Tapping a project opens either a defect-selection dialog or a
 * numeric-input dialog. Numeric results are sent through ExamSubmitViewModel, and a successful
 * update reloads the same record with type "2".
 */
package com.mimefen.module_examination.ui.product.examstrategy.single

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.ItemActionCallback
import com.mimefen.module_examination.adapter.PositionItemDelegate
import com.mimefen.module_examination.adapter.ProjectItemDelegate
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.util.DefectChecker
import com.mimefen.module_examination.ui.inspection.SingleNumberDialog
import com.mimefen.module_examination.ui.inspection.SingleSelectDefectDialog
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel

class ExamHistoryDetailActivity :
    BaseLoadingActivity(),
    Callback<AdapterDelegateCallBackData<ProjectBean>>,
    ItemActionCallback {
    /**
     * Passes the record id under key "id", which initViews reads back with 0 as the default.
     */
    companion object Launcher {
        fun start(context: Context, id: Long) {
            context.startActivity(
                Intent(
                    context,
                    ExamHistoryDetailActivity::class.java
                ).putExtra("id", id)
            )
        }
    }

    private var recordId: Long = 0
    /**
     * Keys start at 1, not 0, so they match the page numbers shown in titleAdapter and passed back
     * to onItemAction.
     */
    private val projectMaps: HashMap<Int, ArrayList<ProjectBean>> = HashMap()
    private val examViewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ExamViewModel::class.java]
    }
    private val examSubmitViewModel: ExamSubmitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ExamSubmitViewModel::class.java]
    }
    private val detailAdapter: BaseListAdapter<ProjectBean> by lazy {
        BaseListAdapter<ProjectBean>(
            arrayListOf(),
            ProjectItemDelegate(this),
            LayoutIds.exam_layout_project_single_table_item
        )
    }
    private val titleAdapter: BaseListAdapter<Int> by lazy {
        BaseListAdapter<Int>(
            arrayListOf(),
            PositionItemDelegate(this),
            LayoutIds.exam_item_no
        )
    }

    /**
     * Only fromType 2 runs DefectChecker.validateDefects, and its result becomes qualified; any
     * other source sends qualified 0. The record id is sent as a string.
     */
    private fun submitDefects(defects: ArrayList<ProjectBean.Defect>, fromType: Int) {
        var defectProject = 0
        if (fromType == 2) { //数字输入框提交的缺陷
            defectProject = DefectChecker.validateDefects(defects)
        }
        examSubmitViewModel.updateDefects(
            id = this@ExamHistoryDetailActivity.recordId.toString(),
            defects = defects,
            qualified = defectProject
        )
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.exam_activity_exam_history_detail
    }

    override fun initViews() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("检验上报历史")
        toolBar.setLeftButton("上一步")
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(ViewIds.recycler_title).layoutManager = manager
        findViewById<RecyclerView>(ViewIds.recycler_title).adapter = titleAdapter
        findViewById<RecyclerView>(ViewIds.recycler_detail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_detail).adapter = detailAdapter
        // The id must be read before the query, since queryProjectGroups uses it.
        recordId = intent.getLongExtra("id", 0)
        examViewModel.queryProjectGroups(recordId, "2")
    }

    override fun initListeners() {
        examViewModel.projectGroupsResult.observe(
            this,
            observeSuccess<ArrayList<ArrayList<ProjectBean>>> {
                // For example, three groups give pagers [1, 2, 3] and projectMaps keys 1 to 3; a
                // null result gives an empty page strip.
                val pagers = ArrayList<Int>()
                it?.forEachIndexed { index, arrayList ->
                    pagers.add(index + 1)
                    projectMaps[index + 1] = arrayList
                }
                titleAdapter.setData(pagers)
                // Page 1 is shown after every load, including the reload after an edit, whichever
                // page was selected before.
                projectMaps[1]?.let {
                    detailAdapter.setData(it)
                }
            }
        )
        examSubmitViewModel.listResult.observe(
            this,
            observeSuccess<String> {
                dismissDialog()
                ToastHelper.showMessage(this@ExamHistoryDetailActivity, "修改成功")
                // Queries the same record again so the pages show the updated defects.
                this@ExamHistoryDetailActivity.examViewModel.queryProjectGroups(this@ExamHistoryDetailActivity.recordId, "2")
            }
        )
    }

    override fun initData() {

    }

    override fun onCall(data: AdapterDelegateCallBackData<ProjectBean>) {
        //需要更新,则点击数据进行更新
        val examViewModel = this@ExamHistoryDetailActivity.examViewModel
        // The permission result is passed as canEdit only to the numeric dialog; the selection
        // dialog does not receive it.
        val single = AppConfig.hasOperationPermission(
            examViewModel.ppInspectionName,
            examViewModel.recordsEditTable
        )
        // 更加是否是数字类型
        if (data.data.inspectionProjectType == 1) {
            //多选，质量合格不需要弹窗
            if (data.data.qualified != 1) {
                //无需更新
                SingleSelectDefectDialog.newInstance(projectBean = data.data, isHistory = true).show(
                    this@ExamHistoryDetailActivity.supportFragmentManager,
                    "SingleSelectDefectDialog"
                )
            }
        } else {
            //弹出数字输入框
            val dialog = SingleNumberDialog.create(
                projectBean = data.data,
                canEdit = single
            )
            dialog.setCallBack(callBack = object : Callback<ArrayList<ProjectBean.Defect>> {
                override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                    // The value 2 marks the numeric dialog as the source, so submitDefects
                    // validates the defects before sending them.
                    val types = 2
                    submitDefects(data, types)
                }
            })
            dialog.show(
                this@ExamHistoryDetailActivity.supportFragmentManager,
                "SingleNumberDialog"
            )
        }
    }

    /**
     * Holds the highlighted page-number view, so the previous one can be cleared and only one
     * stays selected.
     */
    private var selectedView: View? = null

    override fun onItemAction(position: Int, view: View) {
        selectedView?.isSelected = false
        selectedView = view
        selectedView?.isSelected = true
        // position is a page number used as the map key; !! throws if that page has no entry.
        detailAdapter.setData(projectMaps[position]!!)
    }
}
