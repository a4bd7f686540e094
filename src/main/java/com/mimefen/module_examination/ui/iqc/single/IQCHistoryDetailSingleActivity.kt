/*
 * Displays a stored inspection report as numbered pages: a horizontal list of page numbers and a
 * vertical list of the project rows for the chosen page. In initViews, the id from the launch
 * Intent goes to IQCHistoryDetailSingleViewModel.loadDetails. The observer set up in initListeners
 * then stores each returned group in projectMaps under a number starting from 1. Tapping a number
 * swaps the detail list to that group and moves the selected state. Tapping a project row opens a
 * defect dialog or a number dialog, depending on the row's type.
 */
package com.mimefen.module_examination.ui.iqc.single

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
import com.mimefen.module_examination.R
import com.mimefen.module_examination.adapter.ItemActionCallback
import com.mimefen.module_examination.adapter.PositionItemDelegate
import com.mimefen.module_examination.adapter.ProjectItemDelegate
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.ui.inspection.SingleNumberDialog
import com.mimefen.module_examination.ui.inspection.SingleSelectDefectDialog

class IQCHistoryDetailSingleActivity : BaseLoadingActivity(),
    Callback<AdapterDelegateCallBackData<ProjectBean>>, ItemActionCallback {

    /**
     * start puts the id extra that initViews later passes to loadDetails.
     */
    companion object Launcher {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, IQCHistoryDetailSingleActivity::class.java).putExtra("id", id))
        }
    }

    /**
     * NONE means the lazy value is created without locking, so it must first be touched from one
     * thread only.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(IQCHistoryDetailSingleViewModel::class.java) }
    private val detailAdapterLazy = lazy { BaseListAdapter(arrayListOf<ProjectBean>(), ProjectItemDelegate(this), R.layout.exam_layout_project_single_table_item) }
    private val detailAdapter
        get() = detailAdapterLazy.value
    private val titleAdapterLazy = lazy { BaseListAdapter(arrayListOf<Int>(), PositionItemDelegate(this), R.layout.exam_item_no) }
    private val titleAdapter
        get() = titleAdapterLazy.value

    /**
     * This holds the highlighted title view and stays null until the first tap, so page 1, shown
     * on load, has no highlighted number.
     */
    private var selectedTitleView: View? = null
    /**
     * Maps a page number to its project rows; the details observer fills it and onItemAction reads
     * it.
     */
    private val projectMaps = hashMapOf<Int, ArrayList<ProjectBean>>()

    override fun onCall(t: AdapterDelegateCallBackData<ProjectBean>) {
        // A type 1 row opens the defect picker only when qualified is not 1, so tapping a
        // qualified type 1 row does nothing; a row of any other type opens the number dialog.
        if (t.data.inspectionProjectType == 1) {
            if (t.data.qualified != 1) {
                val dialog = SingleSelectDefectDialog.newInstance(t.data, true)
                dialog.show(supportFragmentManager, "SingleSelectDefectDialog")
            }
        } else {
            val dialog = SingleNumberDialog.create(t.data, false)
            dialog.show(supportFragmentManager, "SingleNumberDialog")
        }
    }

    override fun onItemAction(data: Int, view: View) {
        selectedTitleView?.isSelected = false
        selectedTitleView = view
        selectedTitleView?.isSelected = true
        // The !! throws if the tapped number has no entry, so title numbers must come from the
        // same observer that fills projectMaps.
        detailAdapter.setData(projectMaps[data]!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.exam_activity_exam_history_detail
    }

    override fun initViews() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("检验上报历史")
        toolBar.setLeftButton("上一步")
        val lm = LinearLayoutManager(this)
        lm.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler_title).apply {
            layoutManager = lm
            adapter = titleAdapter
        }
        findViewById<RecyclerView>(R.id.recycler_detail).apply {
            layoutManager = LinearLayoutManager(this@IQCHistoryDetailSingleActivity)
            adapter = detailAdapter
        }
        viewModel.loadDetails(intent.getStringExtra("id"))
    }

    override fun initListeners() {
        viewModel.details.observe(this, observeSuccess {
            val list = arrayListOf<Int>()
            if (null != it) {
                // Numbering starts at 1 so that title labels match map keys: for example, groups
                // [[a,b],[c]] give titles [1,2] and map 1→[a,b], 2→[c].
                var i = 1
                it.forEach {
                    list.add(i)
                    projectMaps[i] = it
                    i ++
                }
            }
            titleAdapter.setData(list)
            // Page 1 is shown by default; when no groups arrive, nothing is set and the detail
            // list keeps its current rows.
            projectMaps[1]?.apply {
                detailAdapter.setData(this)
            }

        })
    }

    override fun initData() {

    }
}
