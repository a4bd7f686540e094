/*
 * Shows the saved results of one inspection record as a list and lets the user edit them. The
 * record id and sampling quantity arrive as intent extras set by start. initViews reads them and
 * asks ExamViewModel for the projects. The observer in initListeners turns those projects into
 * ProjectMultipleBean rows for the adapter. Tapping a row comes back through onCall, which opens a
 * multi-select or value-entry dialog by project type. Either dialog's result goes to
 * ExamSubmitViewModel.updateDefects, and a successful update runs the same query again so the list
 * refreshes.
 */
package com.mimefen.module_examination.ui.product.examstrategy.multiple

import android.content.Context
import android.content.Intent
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
import com.mimefen.module_examination.adapter.ProjectMultipleItemDelegate
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.util.ProjectMapper
import com.mimefen.module_examination.ui.inspection.DefectSelectListener
import com.mimefen.module_examination.ui.inspection.MultipleSelectDefectDialog
import com.mimefen.module_examination.ui.inspection.RecordNumberValueDialog
import com.mimefen.module_examination.vm.ExamSubmitViewModel
import com.mimefen.module_examination.vm.ExamViewModel
import java.math.BigDecimal

class ExamHistoryMultipleDetailActivity : BaseLoadingActivity(),
    Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {

    companion object {
        /**
         * Puts the record id and sampling quantity into the intent; a null quantity is stored as
         * an empty string, so the extra is always present.
         */
        fun start(context: Context, id: Long, checkQuantity: String?) {
            val intent = Intent(context, ExamHistoryMultipleDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("checkQuantity", checkQuantity ?: "")
            context.startActivity(intent)
        }
    }


    /**
     * LazyThreadSafetyMode.NONE skips locking, which relies on the view models only being reached
     * from activity and dialog callbacks on the main thread.
     */
    private val examViewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) { // 创建对应viewModel
        ViewModelProvider(this)
            .get(ExamViewModel::class.java)
    }

    private val examSubmitViewModel: ExamSubmitViewModel by lazy(LazyThreadSafetyMode.NONE) { // 创建对应viewModel
        ViewModelProvider(this)
            .get(ExamSubmitViewModel::class.java)
    }


    /**
     * 抽检数量
     */
    private var checkQuantity: String? = ""

    override fun getLayoutId(): Int {
        return LayoutIds.exam_activity_exam_history_multiple_detail
    }


    override fun initViews() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("检验上报历史")
        toolBar.setLeftButton("上一步")
        val recyclerDetail = findViewById<RecyclerView>(ViewIds.recycler_detail)
        recyclerDetail.layoutManager = LinearLayoutManager(this)
        recyclerDetail.adapter = adapter
        // Falls back to 0 when no id extra was passed; examId is reused for every re-query and, as
        // a string, as the key for updateDefects.
        examId = intent.getLongExtra("id", 0)
        checkQuantity = intent.getStringExtra("checkQuantity")
        examViewModel.queryProjects(examId) // 加载检验上报详情
    }

    override fun initListeners() {
        // Flattens the projects into rows: a type 1 project becomes one row, and any other project
        // becomes one row per group of defects that share an itemDesc.
        examViewModel.subProjectsResult.observe(this, observeSuccess<ArrayList<ProjectBean>> {
            val newData = ArrayList<ProjectMultipleBean>()
            it?.let {
                for (bean in it) {
                    if (bean.inspectionProjectType == 1) {
                        newData.add(ProjectMapper.toMultipleBean(bean))
                    } else {
                        // 录入
                        for (i in 0 until bean.list.size) {
                            // 遍历缺陷数据
                            if (i == 0) {
                                // Index 0 always opens the first group.
                                val defectBean = ProjectMapper.toDefectMultipleBean(
                                    bean,
                                    bean.list!![i]
                                )
                                val defectList = arrayListOf<ProjectBean.Defect>()
                                // Scans the whole list, not just adjacent entries, so the row
                                // holds every defect with this itemDesc.
                                for (defect in bean.list!!) {
                                    if (defect.itemDesc == bean.list!![i].itemDesc) {
                                        defectList.add(defect)
                                    }
                                }
                                defectBean.list = defectList
                                newData.add(defectBean)
                            } else {
                                // A new row starts only where itemDesc differs from the previous
                                // entry. For example, descs [A, A, B] give a row A with two
                                // defects at index 0 and a row B with one defect at index 2; index
                                // 1 adds nothing.
                                if (bean.list!![i].itemDesc != bean.list!![i - 1].itemDesc) {
                                    val defectBean = ProjectMapper.toDefectMultipleBean(
                                        bean,
                                        bean.list!![i]
                                    )
                                    val defectList = arrayListOf<ProjectBean.Defect>()
                                    for (defect in bean.list!!) {
                                        if (defect.itemDesc == bean.list!![i].itemDesc) {
                                            defectList.add(defect)
                                        }
                                    }
                                    defectBean.list = defectList
                                    newData.add(defectBean)
                                }
                            }
                        }
                    }
                }
            }
            // Replaces the whole adapter content, so a null result leaves the list empty.
            adapter.setData(newData)
        })

        // Runs after updateDefects succeeds. It calls dismissDialog, shows a toast and reloads the
        // record so the rows show the saved defects.
        examSubmitViewModel.listResult.observe(this, observeSuccess<String> {
            dismissDialog()
            ToastHelper.showMessage(this, "修改成功")
            examViewModel.queryProjects(examId) // 加载检验上报详情
        })

    }

    override fun initData() {
    }

    override fun onCall(data: AdapterDelegateCallBackData<ProjectMultipleBean>) {
        // The permission flag comes from the inspection name and the records-edit table held by
        // ExamViewModel. It is handed to whichever dialog opens, so both dialogs get the same
        // rights.
        val payload = AppConfig.hasOperationPermission(
            examViewModel.ppInspectionName,
            examViewModel.recordsEditTable
        )
        // Type 1 rows open the multi-select dialog, which also receives the sampling quantity;
        // every other type opens the value-entry dialog.
        if (data.data.inspectionProjectType == 1) { // 多选
            val dialog = MultipleSelectDefectDialog.newInstance(
                data.data,
                null,
                checkQuantity,
                payload
            )
            dialog.setCallBack(object : Callback<ArrayList<ProjectBean.Defect>> {
                override fun onCall(d: ArrayList<ProjectBean.Defect>) {
                    examSubmitViewModel.updateDefects(examId.toString(), d)
                }
            })
            dialog.show(supportFragmentManager, "MultipleSelectDefectDialog")
        } else { // 录入
            dismissDialog()
            // Kept in a field so the listener can dismiss it and clear the reference once values
            // are chosen.
            recordDialog =
                RecordNumberValueDialog(this, payload, object : DefectSelectListener {
                    override fun onDefectsSelected(
                        bean: ProjectMultipleBean,
                        list: ArrayList<ProjectBean.Defect>
                    ) {
                        recordDialog?.dismiss()
                        recordDialog = null
                        examSubmitViewModel.updateDefects(examId.toString(), list)
                    }
                })
            recordDialog?.maxCount = BigDecimal.ZERO
            // ArrayList(...) makes a new list, so reversing it for the dialog leaves the row's own
            // defect order unchanged.
            val cloneData = ArrayList(data.data.list)
            cloneData.reverse()
            recordDialog?.project = data.data
            recordDialog?.setDefectList(cloneData)
            recordDialog?.show()
        }
    }

    /**
     * Lazy so that ProjectMultipleItemDelegate gets this activity as its Callback; row taps are
     * delivered to onCall.
     */
    private val adapter: BaseListAdapter<ProjectMultipleBean> by lazy {
        BaseListAdapter(
            arrayListOf(),
            ProjectMultipleItemDelegate(this),
            LayoutIds.exam_item_project_multiple
        )
    }
    private var examId: Long = 0

    private var recordDialog: RecordNumberValueDialog? =
        null // 录入
}
