package com.mimefen.module_examination.hg.ui.iqc.multiple

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.adapter.ProjectMultipleDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.ui.inspection.HGMultipleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.hg.validation.ProjectMapper

/**
 * Read-only history view of one inspection's projects, loaded by the id passed to start().
 */
class HGIQCHistoryDetailMultipleActivity : BaseLoadingActivity() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(HGIQCHistoryDetailMultipleViewModel::class.java)
    }

    private val adapter by lazy {
        BaseListAdapter(
            mutableListOf<ProjectMultipleBean>(),
            ProjectMultipleDelegate(object : Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {
                override fun onCall(t: AdapterDelegateCallBackData<ProjectMultipleBean>) {
                    // Type 1 projects open the defect-selection dialog; every other type opens the
                    // recorded-value dialog.
                    if (t.data.inspectionProjectType == 1) {
                        HGMultipleSelectDefectDialog.newInstance(t.data, null, "0", false)
                            .show(supportFragmentManager, "MultipleSelectDefectDialog")
                    } else {
                        RecordNumberValueDialog(this@HGIQCHistoryDetailMultipleActivity, false)
                            .apply {
                                val list = t.data.list
                                // The dialog gets a reversed copy, so its order differs from the
                                // row's list without reordering that list.
                                val copy = ArrayList(list)
                                copy.reverse()
                                projectBean = t.data
                                defects = copy
                            }
                            .show()
                    }
                }
            }),
            LayoutIds.hg_exam_item_project_multiple)
    }

    companion object {
        fun start(context: Context, id: String) {
             context.startActivity(
                 Intent(context, HGIQCHistoryDetailMultipleActivity::class.java)
                     .putExtra("id", id))
        }
    }

    override fun getLayoutId(): Int? =
        LayoutIds.hg_exam_activity_exam_history_multiple_detail

    override fun initViews() {
        BaseToolBarActivity.ToolBar(activity = this).apply {
            title = "检验上报历史"
            setLeftButton("上一步")
        }
        findViewById<RecyclerView>(ExamHgResourceIds.recycler_detail).apply {
            layoutManager = LinearLayoutManager(this@HGIQCHistoryDetailMultipleActivity)
            adapter = this@HGIQCHistoryDetailMultipleActivity.adapter
        }

        // A missing "id" extra gives null, which is passed on unchanged to loadHistory.
        val id = intent.getStringExtra("id")
        viewModel.loadHistory(id)
    }

    override fun initListeners() {
        viewModel.getResultLiveData().observe(this,observeSuccess sc@{
            val list = ArrayList<ProjectMultipleBean>()
            // A null result leaves the list empty, so the adapter is cleared.
            it?.forEach { projectBean ->
                if (projectBean.inspectionProjectType == 1) {
                    list.add(ProjectMapper.toMultiple(projectBean))
                } else {
                    // A new row starts whenever itemDesc differs from the previous defect;
                    // it holds every defect of the project with that itemDesc.
                    projectBean.list.indices.forEach p@{ i ->
                        if (i == 0) {
                            // The first defect always starts a row, since there is no previous
                            // defect to compare with.
                            val bean = ProjectMapper.toMultipleWithDefect(projectBean, projectBean.list[i])
                            val listDef = ArrayList<ProjectBean.Defect>()
                            projectBean.list.forEach L@{ def ->
                                if (def.itemDesc == projectBean.list[i].itemDesc) listDef.add(def)
                            }
                            bean.list = listDef
                            list.add(bean)
                        } else {
                            // Compares with the previous defect only, not with every earlier one.
                            if (projectBean.list[i].itemDesc != projectBean.list[i - 1].itemDesc) {
                                val bean = ProjectMapper.toMultipleWithDefect(projectBean, projectBean.list[i])
                                val listDef = ArrayList<ProjectBean.Defect>()
                                projectBean.list.forEach L@{ def ->
                                    if (def.itemDesc == projectBean.list[i].itemDesc) listDef.add(def)
                                }
                                bean.list = listDef
                                list.add(bean)
                            }
                        }
                    }
                }
            }
            // Replaces the adapter's whole list, so each emission overwrites earlier rows rather
            // than appending to them.
            adapter.setData(list)
        })
    }

    override fun initData() {

    }
}
