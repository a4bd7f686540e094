/*
 * Shows the inspection history of one exam as numbered groups: a horizontal strip of group numbers
 * above a vertical list of the chosen group's projects. initData reads the exam id from the "id"
 * extra that Launcher.launch sets, then requests the project groups. The groups observer in
 * initListeners numbers each group, stores it in projectMaps and shows group 1. Tapping a number
 * swaps the project list, and tapping a project opens a dialog chosen by the project's type.
 * Defects returned from the number dialog are submitted through submitViewModel, and a successful
 * update requests the groups again so the list refreshes.
 */
package com.mimefen.module_examination.hg.ui.product.examstrategy.single

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.ItemClickListener
import com.mimefen.module_examination.hg.adapter.PositionAdapterDelegate
import com.mimefen.module_examination.hg.adapter.ProjectDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.ui.inspection.HGSingleNumberDialog
import com.mimefen.module_examination.hg.ui.inspection.HGSingleSelectDefectDialog
import com.mimefen.module_examination.hg.validation.DefectValidator
import com.mimefen.module_examination.hg.vm.HGExamSubmitViewModel
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper

class HGExamHistoryDetailActivity : BaseLoadingActivity(),
        Callback<AdapterDelegateCallBackData<ProjectBean>>, ItemClickListener {
    /**
     * Holds the project list for each group, keyed by the group number shown in the number strip,
     * so the first group is under key 1.
     */
    private val projectMaps = HashMap<Int, ArrayList<ProjectBean>>()
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGExamViewModel::class.java)
    }
    private val submitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGExamSubmitViewModel::class.java)
    }
    private var examId = 0L
    /**
     * Holds the number view that is currently highlighted, so the next click can clear it before
     * highlighting the new one.
     */
    private var selectedView: View? = null
    private val projectAdapter by lazy {
        BaseListAdapter(ArrayList<ProjectBean>(), ProjectDelegate(this), R.layout.hg_exam_layout_project_single_table_item)
    }
    private val numberAdapter by lazy {
        BaseListAdapter(ArrayList<Int>(), PositionAdapterDelegate(this), R.layout.hg_exam_item_no)
    }

    override fun onCall(data: AdapterDelegateCallBackData<ProjectBean>) {
        // Edit permission is worked out from the view model's process name and page, and it only
        // reaches the number dialog.
        val editable = AppConfig.hasOperationPermission(viewModel.ppProcessName, viewModel.recordsEditPage)
        // Any type other than 1 opens the number dialog. Type 1 opens the defect picker only when
        // qualified is not 1, so a qualified type-1 project does nothing on click.
        if (data.data.inspectionProjectType != 1) {
            HGSingleNumberDialog.newInstance(data.data, editable).apply {
                setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                    override fun onCall(data: ArrayList<ProjectBean.Defect>) {
                        submitDefects(data, 2)
                    }
                })
            }.show(supportFragmentManager, "SingleNumberDialog")
        } else if (data.data.qualified != 1) {
            HGSingleSelectDefectDialog.newInstance(data.data, (true))
                    .show(supportFragmentManager, "SingleSelectDefectDialog")
        }
    }

    private fun submitDefects(defects: ArrayList<ProjectBean.Defect>, operation: Int) {
        var size = 0
        // Only operation 2 runs the validator, so any other operation sends a size of 0. The only
        // caller passes 2.
        if (operation == 2) size = DefectValidator.checkDetectionValues(defects)
        submitViewModel.updateDefects(examId.toString(), defects, size)
    }

    override fun onItemClick(position: Int, view: View) {
        selectedView?.isSelected = false
        selectedView = view
        selectedView?.isSelected = true
        // The !! throws if no group is stored under the clicked position, so the lookup depends on
        // the keys written in the groups observer.
        projectAdapter.setData(projectMaps[position]!!)
    }

    companion object Launcher {
        fun launch(context: Context, examId: Long) {
            context.startActivity(Intent(context, HGExamHistoryDetailActivity::class.java).apply {
                putExtra("id", examId)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.hg_exam_activity_exam_history_detail
    override fun initData() {
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("检验上报历史")
            setLeftButton("上一步")
        }

        findViewById<RecyclerView>(R.id.recycler_title).apply {
            layoutManager = LinearLayoutManager(this@HGExamHistoryDetailActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = numberAdapter
        }

        findViewById<RecyclerView>(R.id.recycler_detail).apply {
            layoutManager = LinearLayoutManager(this@HGExamHistoryDetailActivity)
            adapter = projectAdapter
        }
        // Defaults to 0 when the activity is started without the "id" extra.
        examId = intent.getLongExtra("id", 0L)
        viewModel.requestProjectGroups(examId, "2")
    }

    override fun initListeners() {
        viewModel.projectGroups.observe(this, observeSuccess { examGroups ->
            val numbers = ArrayList<Int>()
            var position = 0
            // 按顺序从 1 开始为每组编号
            examGroups?.forEach {
                // The pre-increment puts the first group under key 1. For example, three groups
                // give numbers [1, 2, 3] and map keys 1 to 3.
                numbers.add(++position)
                projectMaps[position] = it
            }
            numberAdapter.setData(numbers)
            // After every load the detail list resets to group 1. If the response is empty or
            // null, the list keeps what it showed before.
            projectMaps[1]?.let {
                projectAdapter.setData(it)
            }
        })
        submitViewModel.updateResult.observe(this, observeSuccess {
            dismissDialog()
            ToastHelper.showMessage(this@HGExamHistoryDetailActivity, "修改成功")
            // Requests the groups again with the same arguments as initData, so the edited values
            // appear and the list goes back to group 1.
            viewModel.requestProjectGroups(examId, "2")
        })
    }

    override fun initViews() {
    }
}
