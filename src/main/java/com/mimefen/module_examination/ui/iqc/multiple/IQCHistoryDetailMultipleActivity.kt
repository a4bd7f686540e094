/*
 * Shows the project items of one past inspection record. The id extra goes to the view model,
 * whose loaded projects are flattened into list rows, and tapping a row opens a dialog for it.
 * Projects with inspectionProjectType 1 become one row each and open MultipleSelectDefectDialog.
 * Other projects split into one row per item description and open RecordNumberValueDialog, whose
 * show call is reported to ViewAspect.
 */
package com.mimefen.module_examination.ui.iqc.multiple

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
import com.gartedor.lib.tracker.point.ViewAspect
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.ProjectMultipleItemDelegate
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.util.ProjectMapper
import com.mimefen.module_examination.ui.inspection.MultipleSelectDefectDialog
import com.mimefen.module_examination.ui.inspection.RecordNumberValueDialog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class IQCHistoryDetailMultipleActivity : BaseLoadingActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first access has to come from a
     * single thread.
     */
    private val viewModel: IQCHistoryDetailMultipleViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(IQCHistoryDetailMultipleViewModel::class.java)
    }

    private val adapter: BaseListAdapter<ProjectMultipleBean> by lazy {
        // Rows start empty; initListeners fills them through setData once history arrives.
        BaseListAdapter(
            ArrayList(),
            ProjectMultipleItemDelegate(object : Callback<AdapterDelegateCallBackData<ProjectMultipleBean>> {
                // 弹窗显示的切入点
                private val showDialogPart: JoinPoint.StaticPart =
                    Factory("IQCHistoryDetailMultipleActivity.kt", javaClass).let {
                        it.makeSJP(
                            "method-call",
                            it.makeMethodSig(
                                "1", "show", "com.mimefen.module_examination.ui.inspection.RecordNumberValueDialog",
                                "", "", "", "void"
                            ), 60
                        )
                    }

                // Type 1 projects open the multi-select defect dialog with fixed arguments, and
                // every other type gets a RecordNumberValueDialog built here.
                override fun onCall(t: AdapterDelegateCallBackData<ProjectMultipleBean>) {
                    if (t.data.inspectionProjectType == 1) {
                        MultipleSelectDefectDialog.newInstance(t.data, null, "0", false)
                            .show(supportFragmentManager, "MultipleSelectDefectDialog")
                    } else {
                        val dialog = RecordNumberValueDialog(self, false).apply {
                            project = t.data
                            // The dialog gets a reversed copy of the defect list, so t.data.list
                            // itself keeps its order.
                            setDefectList(ArrayList(t.data.list).apply { reverse() })
                        }
                        // The join point records this callback as caller and the dialog as target,
                        // and the finally block notifies ViewAspect even when show throws.
                        val joinPoint = Factory.makeJP(showDialogPart, this, dialog)
                        try {
                            dialog.show()
                        } finally {
                            ViewAspect.aspectOf().onDialogShow(joinPoint)
                        }
                    }
                }
            }), LayoutIds.exam_item_project_multiple
        )
    }

    companion object Starter {
        /**
         * Callers supply the record id, which initViews reads back from the same "id" extra.
         */
        fun start(context: Context, id: String) {
            context.startActivity(
                Intent(
                    context, IQCHistoryDetailMultipleActivity::class.java
                ).putExtra("id", id)
            )
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.exam_activity_exam_history_multiple_detail
    }

    override fun initViews() {
        // The toolbar title and back label are set first, and loading starts last, after the
        // adapter is attached.
        BaseToolBarActivity.ToolBar((this)).apply {
            title = "检验上报历史"
            setLeftButton("上一步")
        }
        findViewById<RecyclerView>(ViewIds.recycler_detail).apply {
            layoutManager = LinearLayoutManager(this@IQCHistoryDetailMultipleActivity)
        }.adapter = adapter

        // A missing extra yields null, which is passed on to loadHistory unchanged.
        intent.getStringExtra("id").run { viewModel.loadHistory(this) }
    }

    override fun initListeners() {
        viewModel.resultLiveData.observe(this, observeSuccess { value ->
            val list = ArrayList<ProjectMultipleBean>()
            // A null result adds nothing, so an empty list is passed to setData.
            value?.forEach {
                if (it.inspectionProjectType == 1) {
                    list.add(ProjectMapper.toMultipleBean(it))
                } else {
                    // A row starts wherever itemDesc differs from the previous entry, and that
                    // row's list holds every entry with the same itemDesc: descriptions A, A, B
                    // give two rows holding two entries and one entry. An empty list adds no row.
                    for (z in 0 until it.list.size) {
                        if (z == 0) {
                            // The first entry always starts a row, since it has no predecessor to
                            // compare with.
                            list.add(ProjectMapper.toDefectMultipleBean(it, it.list[z]).apply {
                                this.list = it.list.filterTo(ArrayList()) { o -> o.itemDesc == it.list[z].itemDesc }
                            })
                        } else {
                            if (it.list[z].itemDesc != it.list[z - 1].itemDesc) {
                                list.add(ProjectMapper.toDefectMultipleBean(it, it.list[z]).apply {
                                    // 配置该缺陷子项
                                    this.list = it.list.filterTo(ArrayList()) { o -> o.itemDesc == it.list[z].itemDesc }
                                })
                            }
                        }
                    }
                }
            }
            adapter.setData(list)
        })
    }

    override fun initData() {
    }
}
