/*
 * Shows the stored results of a past inspection as numbered groups: a horizontal strip of group
 * numbers on top and a table of the selected group's projects below. start passes the record id as
 * the "id" extra, and initViews hands it to the view model. The observer in initListeners then
 * splits the returned groups into projectMaps under 1-based keys and shows group 1. Clicking a
 * number swaps the table to that group and moves the highlight. Tapping a project row opens a
 * dialog chosen by the row's project type.
 */
package com.mimefen.module_examination.hg.ui.iqc.single

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.adapter.ItemClickListener
import com.mimefen.module_examination.hg.adapter.PositionAdapterDelegate
import com.mimefen.module_examination.hg.adapter.ProjectDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.ui.inspection.HGSingleNumberDialog
import com.mimefen.module_examination.hg.ui.inspection.HGSingleSelectDefectDialog

/**
 * Serves as the callback for ProjectDelegate rows through onCall and for PositionAdapterDelegate
 * numbers through onItemClick.
 */
class HGIQCHistoryDetailSingleActivity : BaseLoadingActivity(), Callback<AdapterDelegateCallBackData<ProjectBean>>, ItemClickListener {

    companion object Launcher {
        fun start(context: Context, id: String) {
            val intent = Intent(context, HGIQCHistoryDetailSingleActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking; the property is read only from activity lifecycle
     * and view callbacks, which run on the main thread.
     */
    private val viewModel: HGIQCHistoryDetailSingleViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(HGIQCHistoryDetailSingleViewModel::class.java)
    }

    private val tableAdapter: BaseListAdapter<ProjectBean> by lazy {
        BaseListAdapter(ArrayList<ProjectBean>(), ProjectDelegate(this),
                LayoutIds.hg_exam_layout_project_single_table_item)
    }

    private val numberAdapter: BaseListAdapter<Int> by lazy {
        BaseListAdapter(ArrayList<Int>(), PositionAdapterDelegate(this),
                LayoutIds.hg_exam_item_no)
    }

    /**
     * Keys are group numbers starting at 1, matching the values placed in numberAdapter; only the
     * projectGroupData observer writes entries.
     */
    private val projectMaps = HashMap<Int, ArrayList<ProjectBean>>()
    /**
     * Remembers the single highlighted number view so the next click can clear it before marking
     * the new one.
     */
    private var lastSelectedView: View? = null

    override fun onCall(t: AdapterDelegateCallBackData<ProjectBean>) {
        // Type 1 rows open the defect picker only when qualified is not 1, so tapping a qualified
        // type 1 row does nothing; every other type opens the number dialog. The flag passed is
        // true for the defect picker and false for the number dialog.
        if (t.data.inspectionProjectType == 1) {
            if (t.data.qualified != 1) {
                HGSingleSelectDefectDialog.newInstance(t.data, true)
                        .show(supportFragmentManager, "SingleSelectDefectDialog")
            }
        } else {
            HGSingleNumberDialog.newInstance(t.data, false)
                    .show(supportFragmentManager, "SingleNumberDialog")
        }
    }

    override fun onItemClick(position: Int, view: View) {
        lastSelectedView?.isSelected = false
        lastSelectedView = view
        view.isSelected = true
        // position is used as a key of projectMaps, so it must be one of the 1-based group
        // numbers; the !! throws for any key the observer did not store.
        tableAdapter.setData(projectMaps[position]!!)
    }

    override fun getLayoutId(): Int = LayoutIds.hg_exam_activity_exam_history_detail

    override fun initViews() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("检验上报历史")
        toolBar.setLeftButton("上一步")

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val numberRecyclerView: RecyclerView = findViewById(ExamHgResourceIds.recycler_title)
        numberRecyclerView.layoutManager = manager
        numberRecyclerView.adapter = numberAdapter

        val project: RecyclerView = findViewById(ExamHgResourceIds.recycler_detail)
        project.layoutManager = LinearLayoutManager(this)
        project.adapter = tableAdapter

        // Null when the activity is started without this extra; start always sets it.
        val id = intent.getStringExtra("id")
        viewModel.loadProjectGroups(id)
    }

    override fun initData() {

    }

    override fun initListeners() {
        // Example on first load: three groups give numbers [1, 2, 3], keys 1 to 3, and a table
        // that starts on group 1. A null or empty list leaves the number strip empty and the table
        // unchanged.
        viewModel.projectGroupData.observe(this, observeSuccess { list ->
            val numberList = ArrayList<Int>()
            list?.forEachIndexed { index, data ->
                numberList.add(index + 1)
                projectMaps[index + 1] = data
            }

            numberAdapter.setData(numberList)
            projectMaps[1]?.let {
                tableAdapter.setData(it)
            }
        })
    }

}
