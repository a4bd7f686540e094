/*
 * Shows the projects of one past inspection record and lets the user edit their defects. start()
 * puts the record id and a quantity into the intent, and initViews reads them and asks
 * HGExamViewModel for the record's projects. When projectList delivers data, initListeners turns
 * the projects into list rows. Taps on a row come back through onCall, which opens a defect dialog
 * chosen by the project's type. The dialog's result goes to HGExamSubmitViewModel.updateDefects,
 * and each successful update reloads the projects so the list shows what was saved.
 */
package com.mimefen.module_examination.hg.ui.product.examstrategy.multiple

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity.ToolBar
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.adapter.ProjectMultipleDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.ui.inspection.DefectSelectListener
import com.mimefen.module_examination.hg.ui.inspection.HGMultipleSelectDefectDialog
import com.mimefen.module_examination.hg.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.hg.validation.ProjectMapper
import com.mimefen.module_examination.hg.vm.HGExamSubmitViewModel
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper
import kotlinx.android.synthetic.main.hg_exam_activity_exam_history_multiple_detail.*
import java.math.BigDecimal

class HGExamHistoryMultipleDetailActivity : BaseLoadingActivity(), Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {

    /**
     * Both view models come from ViewModelProvider(this), so they are scoped to this activity and
     * survive configuration changes; the NONE lazy mode skips locking because they are only
     * reached from main-thread lifecycle and UI callbacks.
     */
    private val examViewModel: HGExamViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGExamViewModel::class.java) }
    private val submitViewModel: HGExamSubmitViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(HGExamSubmitViewModel::class.java) }
    /**
     * Filled from the intent in initViews and reused for every reload and update request.
     */
    private var recordId: Long = 0
    private var checkQuantity: String? = ""
    private var dialog: RecordNumberValueDialog? = null

    companion object {
        fun start(context: Context, id: Long, quantity: String?) {
            context.startActivity(Intent(context, HGExamHistoryMultipleDetailActivity::class.java).apply {
                putExtra("id", id)
                // A null quantity is stored as an empty string, but checkQuantity stays nullable
                // because getStringExtra can still return null.
                putExtra("checkQuantity", quantity ?: "")
            })
        }
    }

    /**
     * The delegate receives this activity as its Callback, so row events arrive in onCall.
     */
    private val adapter: BaseListAdapter<ProjectMultipleBean> by lazy {
        BaseListAdapter<ProjectMultipleBean>(
            ArrayList(),
            ProjectMultipleDelegate(this),
            LayoutIds.hg_exam_item_project_multiple
        )
    }



    override fun getLayoutId(): Int? = LayoutIds.hg_exam_activity_exam_history_multiple_detail

    override fun initViews() {
        ToolBar(this).apply {
            setTitle("检验上报历史")
            setLeftButton("上一步")
        }
        recycler_detail.layoutManager = LinearLayoutManager(this)
        recycler_detail.adapter = adapter
        // Falls back to 0 when the activity is started without the "id" extra.
        recordId = intent.getLongExtra("id", 0)
        checkQuantity = intent.getStringExtra("checkQuantity")
        examViewModel.requestProjects(recordId)
    }

    override fun initData() {
    }

    override fun initListeners() {

        // Each delivery builds a fresh list and replaces the adapter data, so a reload after an
        // update does not add duplicate rows.
        examViewModel.projectList.observe(this, observeSuccess { data ->
            val list = ArrayList<ProjectMultipleBean>()
            data?.forEach {
                // A type 1 project becomes exactly one row; projects of any other type are split
                // into one row per group of defects.
                if (it.inspectionProjectType == 1) {
                    list.add(ProjectMapper.toMultiple(it))
                } else {
                    // A new row starts at index 0 and wherever itemDesc differs from the previous
                    // defect. Each row then gathers every defect in the whole list that has the
                    // same itemDesc. For example, itemDesc values A, A, B give two rows: A with
                    // two defects and B with one.
                    for (index in 0 until it.list.size) {
                        if (index == 0) {
                            // one entry per new itemDesc, holding every defect with that itemDesc
                            val multipleBean =
                                ProjectMapper.toMultipleWithDefect(it, it.list[index])

                            val ab = ArrayList<ProjectBean.Defect>()
                            it.list.forEach {defect->
                               if (defect.itemDesc==it.list[index].itemDesc){
                                   ab.add(defect)
                               }
                            }
                            multipleBean.list=ab
                            list.add(multipleBean)
                        } else {
                            if (it.list[index].itemDesc != it.list[index - 1].itemDesc) {
                                val multipleBean =
                                    ProjectMapper.toMultipleWithDefect(it, it.list[index])
                                val ab = ArrayList<ProjectBean.Defect>()
                                it.list.forEach {defect->
                                    if (defect.itemDesc==it.list[index].itemDesc){
                                        ab.add(defect)
                                    }
                                }
                                multipleBean.list=ab
                                list.add(multipleBean)

                            }
                        }
                    }
                }
            }
            // Replaces the adapter contents with the rebuilt rows.
            adapter.setData(list)
        })

        submitViewModel.updateResult.observe(this, observeSuccess {
            ToastHelper.showSuccess(this, "修改成功")
            // Reloads from the view model so the rows are rebuilt from the saved data and not from
            // local edits.
            examViewModel.requestProjects(recordId)
        })
    }

    override fun onCall(t: AdapterDelegateCallBackData<ProjectMultipleBean>) {
        // The permission check decides whether either dialog lets the user edit.
        val editable = AppConfig.hasOperationPermission(examViewModel.ppProcessName, examViewModel.recordsEditPage)
        if (t.data.inspectionProjectType == 1) {
            HGMultipleSelectDefectDialog.newInstance(t.data, null, checkQuantity, editable).apply {
                setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                    override fun onCall(t: ArrayList<ProjectBean.Defect>) {
                        submitViewModel.updateDefects(recordId.toString(), t)
                    }

                })
            }.show(supportFragmentManager, "MultipleSelectDefectDialog")
        } else {
            // The dialog is kept in a field so the listener can dismiss it after the user chooses
            // defects.
            dialog = RecordNumberValueDialog(
                this,
                editable,
                object : DefectSelectListener {
                    override fun onDefectsSelected(
                        projectBean: ProjectMultipleBean,
                        defectList: ArrayList<ProjectBean.Defect>
                    ) {
                        // The dialog is dismissed and the reference cleared before submitting, so
                        // the field never points at a closed dialog.
                        dialog?.dismiss()
                        dialog = null
                        submitViewModel.updateDefects(recordId.toString(), defectList)
                    }
                })
            dialog?.maxCount = BigDecimal.ZERO

            // The list is copied before it is reversed, so the row's own defect order is left
            // unchanged while the dialog gets the defects from last to first.
            val list =
                ArrayList(t.data.list).also { list -> list.reverse() }
            dialog?.projectBean = t.data
            dialog?.setDefects(list)
            dialog?.show()

        }

    }
}
