/*
 * Shows one welding flow card passed in through the Intent, loads its record detail through the
 * view model, and lets the user add, save, delete, inspect and view exam entries. examList and the
 * child views of ll_weld_content are kept in the same order, so the observers find an entry by
 * serial number in examList and use that same index to reach the matching ExamItemView. onPreInit
 * builds operationListener and it is attached to every ExamItemView. Each of its callbacks stores
 * the entry in currentExam and calls the view model, and the LiveData observers registered in
 * initListeners then apply the response at currentExam's position. Arrow icons collapse and expand
 * the base-info section and the process table, rotating as they do.
 */
package com.altetix.module_weld_flowcard.hg.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.drawable.DrawableIds
import app.resource.drawable.LayoutIds
import app.resource.drawable.ViewIds
import app.resource.drawable.helper.FormatHelper
import app.resource.drawable.helper.RoleConfig
import app.toast.ToastHelper
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.fennomex.lib.trace.TracePage
import com.altetix.module_weld_flowcard.hg.adapter.WeldingProcessAdapter
import com.altetix.module_weld_flowcard.hg.models.ProcessRequirementBean
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.WeldListRecordDetailBean
import com.altetix.module_weld_flowcard.hg.models.WelderNoBean
import com.altetix.module_weld_flowcard.hg.models.WeldingProcess
import com.altetix.module_weld_flowcard.hg.vm.WeldListRecordDetailModel
import com.altetix.module_weld_flowcard.hg.widget.ExamItemView

@TracePage(path = "com.altetix.module_weld_flowcard.hg.ui.MireNexEditActivity")
class MireNexEditActivity : BaseLoadingActivity() {

    companion object {
        /**
         * Puts the card under the "flow_card" key that initData reads back, and uses request code
         * 1001, so the caller gets the result in onActivityResult under that code.
         */
        fun start(activity: BaseActivity, data: MireNexBean) {
            val intent = Intent(activity, MireNexEditActivity::class.java)
            intent.putExtra("flow_card", data)
            activity.startActivityForResult(intent, 1001)
        }
    }

    /**
     * Read from the Intent in initData; if the extra is missing it stays null, the bindings show
     * null-safe text and loadRecordDetail sends no request.
     */
    private var flowCard: MireNexBean? = null
    /**
     * Holds the entry of the most recent callback only, and every response observer finds its
     * target through this entry's serialNumber. A second callback before the first response
     * arrives redirects that response to the newer entry.
     */
    private var currentExam: WeldExamBean? = null

    /**
     * Filled by the welderNos observer.
     */
    private var welderNoList: ArrayList<WelderNoBean>? = null

    /**
     * Kept index-aligned with the children of ll_weld_content: entry i belongs to child view i,
     * and every observer relies on this when it removes or refreshes an entry.
     */
    private var examList = ArrayList<WeldExamBean>()

    /**
     * Replaced by the detail's detailDTOList when it arrives. Entries added before that are built
     * with the empty list.
     */
    private var processRequirements = ArrayList<ProcessRequirementBean>()

    /**
     * NONE skips synchronisation, which holds only while the view model is first touched from the
     * main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(WeldListRecordDetailModel::class.java)
    }

    /**
     * Copies the card fields into the header TextViews, with root picking passed through
     * FormatHelper and the two temperatures turned into text by string templates.
     */
    private fun bindFlowCardInfo() {
        findViewById<TextView>(ViewIds.txt_edit_page_projectNo)?.text = flowCard?.projectNo
        findViewById<TextView>(ViewIds.txt_edit_page_productName)?.text = flowCard?.productName
        findViewById<TextView>(ViewIds.txt_edit_page_productNumber)?.text = flowCard?.productNumber
        findViewById<TextView>(ViewIds.txt_edit_page_productNo)?.text = flowCard?.productNo
        findViewById<TextView>(ViewIds.txt_edit_page_taskNo)?.text = flowCard?.taskNo
        findViewById<AutoSplitTextView>(ViewIds.txt_edit_page_partName)?.text = flowCard?.partName
        findViewById<TextView>(ViewIds.txt_edit_page_partNo)?.text = flowCard?.partNo
        findViewById<TextView>(ViewIds.txt_edit_page_weldingNo)?.text = flowCard?.weldingNo
        findViewById<TextView>(ViewIds.txt_edit_page_processNumber)?.text = flowCard?.processNumber
        findViewById<TextView>(ViewIds.txt_edit_page_materialTrademark)?.text =
            flowCard?.materialTrademark
        findViewById<TextView>(ViewIds.txt_edit_page_materialPly)?.text = flowCard?.materialPly
        findViewById<TextView>(ViewIds.txt_edit_page_preheatingTemperature)?.text =
            "${flowCard?.preheatingTemperature}"
        findViewById<TextView>(ViewIds.txt_edit_page_interlayerTemperature)?.text =
            "${flowCard?.interlayerTemperature}"
        findViewById<TextView>(ViewIds.txt_edit_page_rootPicking)?.text = FormatHelper.formatRootPicking(flowCard?.rootPicking)
    }

    /**
     * The local named taskNo holds flowCard.id. Without an id no request is made, so the detail
     * observer never fires and the list stays empty.
     */
    private fun loadRecordDetail() {
        val taskNo = flowCard?.id ?: return
        viewModel.loadDetail(taskNo)
    }

    /**
     * An expand rotates the arrow 0°→180° and a collapse rotates it 180°→0°, both around the
     * icon's centre. fillAfter keeps the final angle, so the next toggle starts from where this
     * one ended. A type other than 1 or 2 builds the animation but starts it on no view.
     */
    private fun animateArrow(expand: Boolean, type: Int) {
        val startAngle = if (expand) 0f else 180f
        val endAngle = if (expand) 180f else 0f

        val rotateAnimation = RotateAnimation(
            startAngle, endAngle,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 100 // 动画时长
            fillAfter = true // 保持结束状态
        }

        if (type == 1) {
            (findViewById<ImageView>(ViewIds.image_base_info_arrowIcon)).startAnimation(rotateAnimation)
        } else if (type == 2) {
            (findViewById<ImageView>(ViewIds.image_all_workmanship_arrowIcon)).startAnimation(rotateAnimation)
        }
    }

    /**
     * Decides the direction from the current visibility. For example, a VISIBLE section becomes
     * GONE and animateArrow(false, …) turns its arrow 180°→0°. INVISIBLE counts as collapsed and
     * becomes VISIBLE.
     */
    private fun toggleSection(type: Int) {
        if (type == 1) {
            val isExpanded = (findViewById<LinearLayout>(ViewIds.layout_base_info_content)).visibility == View.VISIBLE
            (findViewById<LinearLayout>(ViewIds.layout_base_info_content)).visibility =
                if (isExpanded) View.GONE else View.VISIBLE
            animateArrow(!isExpanded, type)
        } else if (type == 2) {
            val isExpanded = (findViewById<RecyclerView>(ViewIds.recyclerView_all_workmanship)).visibility == View.VISIBLE
            (findViewById<RecyclerView>(ViewIds.recyclerView_all_workmanship)).visibility =
                if (isExpanded) View.GONE else View.VISIBLE
            animateArrow(!isExpanded, type)
        }
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.weld_flowcard_hg_edit_activity
    }

    /**
     * Reads the card first, because the toolbar actions, the header binding and the detail request
     * all read flowCard. The RecyclerView only gets its layout manager here; the detail observer
     * assigns the adapter later.
     */
    override fun initData() {
        flowCard = intent?.getParcelableExtra("flow_card")
        BaseToolBarActivity.ToolBar(this).apply {
            title = "车间焊接流转卡"
            setRightButton1("检验记录", null, listener = {
                flowCard?.id?.let { id ->
                    MireNexExamHistoryActivity.start(this@MireNexEditActivity, id)
                }
            })
            setLeftButton("上一步", null, listener = {
                finish()
            })
        }
        // The add button exists only for users whose role passes this permission check. Without
        // it, no new entries can be created here.
        if (AppConfig.hasOperationPermission(RoleConfig.permissionGroup(), RoleConfig.permissionCode())) {
            BaseToolBarActivity.ToolBar(this).setRightButton2(
                title = "新增",
                icon = DrawableIds.weld_flowcard_icon_add,
                listener = {
                    if (examList.size >= 10) {
                        // The limit counts the loaded records as well as the added entries, since
                        // both live in examList.
                        ToastHelper.showNormal(this@MireNexEditActivity, "最多新增10条")
                        return@setRightButton2
                    }

                    var serialNumber = examList.size.toLong() + 1
                    val lastData = examList.getOrNull(examList.lastIndex)
                    if (lastData != null) {
                        // The new number defaults to size + 1, but if the last entry's
                        // serialNumber parses it becomes that value + 1. For example, entries "3"
                        // and "7" give 8 rather than 3, so the new number does not repeat an
                        // existing one. A non-numeric value throws in toLong, is caught, and size
                        // + 1 is kept.
                        try {
                            lastData.serialNumber?.let {
                                serialNumber = it.toLong() + 1
                            }
                        } catch (e: Exception) {
                            println("字符串包含非数字字符")
                        }
                    }

                    val weldExamBean = WeldExamBean()
                    weldExamBean.serialNumber = serialNumber.toString()
                    examList.add(weldExamBean)

                    val item = ExamItemView(this@MireNexEditActivity)
                    operationListener?.let { item.setOnOperationListener(it)}
                    item.setExam(weldExamBean, processRequirements)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The margin values are raw pixels, not dp.
                        setMargins(0, 8, 0, 0)
                    }
                    item.layoutParams = layoutParams

                    (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.addView(item)
                    // 滚动到底部
                    (findViewById<NestedScrollView>(ViewIds.nsv_root)).post {
                        (findViewById<NestedScrollView>(ViewIds.nsv_root)).fullScroll(View.FOCUS_DOWN)
                    }
                }
            )
        }
        // The header is bound before the detail request, and the request uses the id read above.
        bindFlowCardInfo()
        loadRecordDetail()
        (findViewById<RecyclerView>(ViewIds.recyclerView_all_workmanship)).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Only the base-info arrow is turned to 180°, the angle toggleSection gives an expanded
     * section. The workmanship arrow keeps 0°.
     */
    override fun initViews() {

        animateArrow(true, 1)
        (findViewById<ImageView>(ViewIds.image_base_info_arrowIcon)).setOnClickListener {
            // 切换基本信息展开/折叠状态
            toggleSection(1)
        }

        (findViewById<ImageView>(ViewIds.image_all_workmanship_arrowIcon)).setOnClickListener {
            // 切换全过程焊接信息展开/折叠状态
            toggleSection(2)
        }
    }

    /**
     * Stays null until onPreInit runs. An ExamItemView created before then would get no listener,
     * because the attachments use ?.let.
     */
    private var operationListener: WeldExamCallback? = null

    override fun onPreInit() {
        super.onPreInit()
        operationListener = object : WeldExamCallback {
            // The saved id comes back through saveResult, whose observer writes it into
            // currentExam.
            override fun onSubmit(data: WeldExamBean) {
                currentExam = data
                // The server expects the detail id in mireNexDetailId, and it is taken from
                // the exam's level. mireNexId is only filled when the flow card has an id.
                data.mireNexDetailId = data.level
                flowCard?.id?.let {
                    data.mireNexId = it
                }
                viewModel.saveExam(data)
            }

            override fun onDelete(data: WeldExamBean) {
                currentExam = data
                data.mireNexDetailId = data.level
                flowCard?.id?.let {
                    data.mireNexId = it
                }
                viewModel.deleteExam(data)
            }

            // Only an entry with both an id and an inspector date triggers the status query.
            // Otherwise nothing happens and the user gets no feedback.
            override fun onEdit(data: WeldExamBean) {
                currentExam = data
                val id = data.id
                val inspectorDate = data.inspectorDate
                if (id != null && inspectorDate != null) {
                    viewModel.queryStatus(id, inspectorDate)
                }
            }

            // An entry with an id is looked up on the server. An entry that was never saved has no
            // id and is removed locally from examList and from the container at the same index.
            // The bounds checks make a missing serial number or a shorter child list a no-op.
            override fun onView(data: WeldExamBean) {
                currentExam = data
                data.id?.let {
                    viewModel.queryResult(it)
                } ?: run {
                    val index = examList.indexOfFirst { it.serialNumber == data.serialNumber }
                    if (index > -1) {
                        if (index < examList.size) {
                            examList.removeAt(index)
                        }
                    }
                    val childCount = (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.childCount
                    if (index > -1) {
                        if (childCount != null) {
                            if (index < childCount) {
                                (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.removeViewAt(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every observer is wrapped by observeLoading from the base class, and each one reaches the
     * exam entry by currentExam's serialNumber. indexOfFirst returns the first match, so duplicate
     * serial numbers would all resolve to the earliest entry.
     */
    override fun initListeners() {

        viewModel.detail.observe(this, observeLoading({ data: WeldListRecordDetailBean? ->

            data?.detailDTOList?.let {
                // The requirements are replaced only when the detail carries a list, so a null
                // list keeps the previous one.
                processRequirements = it
            }
            // Speed reads "min-max" only when both bounds hold a value (for example 30 and 45 give
            // "30-45"), and "-" otherwise. An empty or null voltage range also shows as "-".
            val processes = data?.detailDTOList?.map { item ->
                val minSpeed = if (FormatHelper.isEmptyValue(item.minSpeed) || FormatHelper.isEmptyValue(item.maxSpeed))
                    "-"
                else
                    "${item.minSpeed}-${item.maxSpeed}"
                WeldingProcess(
                    level = item.level,
                    materialGrade = item.weldingConsumableNo,
                    spec = item.specification,
                    flux = item.solderingFlux,
                    current = item.electricityRange,
                    voltage = if (!TextUtils.isEmpty(item.voltageRange)) item.voltageRange ?: "-" else "-",
                    speed = minSpeed
                )
            }

            // Despite its name, this variable holds the RecyclerView. Null processes assign a null
            // adapter, which empties the table.
            val processAdapter = (findViewById<RecyclerView>(ViewIds.recyclerView_all_workmanship))
            processAdapter.adapter = processes?.let { WeldingProcessAdapter(it) }


            // Loaded records replace the existing examList and views, so a repeated detail
            // emission does not add its records again.
            data?.recordDTOList?.let {
                examList.clear()
                (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.removeAllViews()
            }
            // Each record carries its own detailDTO as its requirement and is shown with the flag
            // set when checkState equals "1". The new view gets the same top margin as a manually
            // added entry, so the list looks uniform.
            data?.recordDTOList?.forEach {
                examList.add(it)

                val item = ExamItemView(this@MireNexEditActivity)
                operationListener?.let { item.setOnOperationListener(it)}
                item.setExam(it, processRequirements, it.detailDTO, it.checkState == "1")
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 8, 0, 0)
                }
                item.layoutParams = layoutParams

                (findViewById<LinearLayout>(ViewIds.ll_weld_content)).addView(item)
            }

        }, true))

        // Writes the server-assigned id into currentExam, puts it back into its examList slot and
        // refreshes the matching view with loadExam. If the entry is gone, the index is -1 and
        // only the toast appears.
        viewModel.saveResult.observe(this, observeLoading({ id: String ->
            val index = examList.indexOfFirst { it.serialNumber == currentExam?.serialNumber }
            if (index > -1) {
                if (index < examList.size) {
                    currentExam?.id = id
                    currentExam?.let {
                        examList[index] = it
                    }
                }
            }
            val childCount = (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.childCount
            if (index > -1) {
                if (childCount != null) {
                    if (index < childCount) {
                        (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.getChildAt(index)?.let { view ->
                            val item = (view as ExamItemView)
                            currentExam?.let {
                                item.loadExam(it)
                            }
                        }
                    }
                }
            }
            ToastHelper.showSuccess(this, "保存成功")
        }, true))

        // Removes currentExam's entry from examList and its view from the container at the same
        // index, which keeps the two aligned, then shows the success toast.
        viewModel.result.observe(this, observeLoading({ msg: String ->

            val index = examList.indexOfFirst { it.serialNumber == currentExam?.serialNumber }
            if (index > -1) {
                if (index < examList.size) {
                    examList.removeAt(index)
                }
            }
            val childCount = (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.childCount
            if (index > -1) {
                if (childCount != null) {
                    if (index < childCount) {
                        (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.removeViewAt(index)
                    }
                }
            }
            ToastHelper.showSuccess(this, "删除成功")
        }, true))

        // Keeps the entry in place: its list slot is set again to currentExam and its view
        // switches buttons through updateButtons(2).
        viewModel.deleteResult.observe(this, observeLoading({ msg: String ->
            val index = examList.indexOfFirst { it.serialNumber == currentExam?.serialNumber }
            if (index > -1) {
                if (index < examList.size) {
                    currentExam?.let {
                        examList[index] = it
                    }
                }
            }
            val childCount = (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.childCount
            if (index > -1) {
                if (childCount != null) {
                    if (index < childCount) {
                        (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.getChildAt(index)?.let { view ->
                            val item = (view as ExamItemView)
                            currentExam?.let {
                                item.updateButtons(2)
                            }
                        }
                    }
                }
            }
            ToastHelper.showSuccess(this, "保存成功")
        }, true))

        // Removes the inspected entry from examList and its view at the same index, as the result
        // observer does, then confirms with a toast.
        viewModel.statusResult.observe(this, observeLoading({ msg: String ->
            val index = examList.indexOfFirst { it.serialNumber == currentExam?.serialNumber }
            if (index > -1) {
                if (index < examList.size) {
                    examList.removeAt(index)
                }
            }
            val childCount = (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.childCount
            if (index > -1) {
                if (childCount != null) {
                    if (index < childCount) {
                        (findViewById<LinearLayout>(ViewIds.ll_weld_content))?.removeViewAt(index)
                    }
                }
            }
            ToastHelper.showSuccess(this, "检验成功")
        }, true))

        // Stores the welder number list as delivered.
        viewModel.welderNos.observe(this, observeLoading({ data: ArrayList<WelderNoBean> ->
            welderNoList = data
        }, true))

    }
}
