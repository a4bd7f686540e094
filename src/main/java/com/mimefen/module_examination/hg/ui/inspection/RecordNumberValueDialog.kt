/*
 * A dialog that shows one inspection project's details and collects measured values, adding each
 * as a new defect row at the top of a list until there are maxCount rows. The caller sets
 * projectBean and maxCount, then calls setDefects, which fills the header, keeps the given defects
 * in originalDefects and builds a cloned working list. Values are entered through the keyboard's
 * done action or picked up by confirm(); both build a Defect from projectBean's limits and the
 * range check. confirm() then sets each row's status and passes original plus new rows to
 * confirmListener. cancel() reports the row count to dismissListener and empties all lists.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.recyclerview.DividerItemDecoration
import com.ph.lib.business.utils.NumberInputFilter
import com.ph.lib.business.widgets.PointEditText
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.StyleIds
import com.mimefen.module_examination.hg.adapter.inspection.RecordNumberDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import com.mimefen.module_examination.hg.validation.DefectValidator
import com.mimefen.module_examination.hg.validation.ValueRangeUtils
import com.mimefen.module_examination.hg.widget.HGRecordNumberCheckResultView2
import com.mimefen.module_examination.hg.widget.HGRecordNumberLeftContentView
import java.math.BigDecimal

/**
 * 记录数值弹框(录数)
 * @param showBottom 是否显示底部按钮
 */
@SuppressLint("SetTextI18n", "CheckResult")
class RecordNumberValueDialog(context: Context, private val showBottom: Boolean, private val confirmListener: DefectSelectListener? = null) : Dialog(context, StyleIds.RecordNumberValueDialogStyle) {

    /**
     * Read by bindProjectInfo, both entry paths, confirm and cancel, so it must be set before
     * setDefects is called. cancel and the editor path dereference it with !!.
     */
    var projectBean: ProjectMultipleBean? = null
    var dismissListener: ProjectMultipleSelectListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Upper bound on the number of rows. The entry row is shown only while defects.size is below
     * it, so with the default of zero it stays hidden. For example, maxCount 5 with 3 rows shows
     * the entry row labelled 4.
     */
    var maxCount: BigDecimal = BigDecimal.ZERO

    // 原始缺陷
    private val originalDefects = ArrayList<ProjectBean.Defect>()
    // 已实测缺陷
    private val confirmedDefects = ArrayList<ProjectBean.Defect>()
    // 实测缺陷(含原始+新增)
    private val defects = ArrayList<ProjectBean.Defect>()

    /**
     * Declared above init so that it already exists when init calls setEditable, since Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val delegate = RecordNumberDelegate()

    /**
     * Built on first access in initViews with an empty list. setDefects, clearing and both entry
     * paths replace its data with the defects list.
     */
    private val adapter by lazy {
        BaseListAdapter(ArrayList<ProjectBean.Defect>(), delegate, LayoutIds.hg_exam_item_record_number)
    }

    init {
        setContentView(LayoutIds.hg_exam_dialog_record_number_value)
        // Taps outside do not close the dialog, so cancel(), which notifies dismissListener, runs
        // only from the close button, the back key or an empty confirm.
        setCanceledOnTouchOutside(false)
        setupWindow()
        initViews()
        initListener()
        // 设置是否可编辑
        delegate.setEditable(showBottom)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }


    private fun setupWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog fills the whole window, and the transparent background lets the layout draw
        // its own frame.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Null project fields are shown as empty strings.
     */
    private fun bindProjectInfo() {
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_code).setContent(projectBean?.inspectionProjectCode ?: "")
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_name).setContent(projectBean?.inspectionProjectName ?: "")
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_item_name).setContent(projectBean?.itemDesc ?: "")
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_standard_value).setContent(projectBean?.standardValue ?: "")
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_upper_value).setContent(projectBean?.upperLimitValue ?: "")
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_lower_value).setContent(projectBean?.lowerLimitValue ?: "")
        findViewById<HGRecordNumberLeftContentView>(ExamHgResourceIds.rn_desc).setContent(projectBean?.inspectionProjectDesc ?: "")
    }

    /**
     * All three lists are cleared first, so calling this again replaces the previous data rather
     * than adding to it.
     */
    fun setDefects(list: ArrayList<ProjectBean.Defect>) {
        bindProjectInfo()
        originalDefects.clear()
        defects.clear()
        confirmedDefects.clear()
        originalDefects.addAll(list)
        this.defects.addAll(cloneOriginalDefects())
        // maxCount is a BigDecimal, so the row count is wrapped before comparing. With 2 originals
        // and maxCount 2, the entry row is hidden.
        if (BigDecimal(this.defects.size) < maxCount) {
            findViewById<View>(ExamHgResourceIds.input_layout).visibility = View.VISIBLE
            findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                setText("")//清空文本
            }
            // The label is the position the next entry will take, defects.size + 1.
            findViewById<TextView>(ExamHgResourceIds.record_line_number).text = (this.defects.size + 1).toString()
        } else {
            findViewById<View>(ExamHgResourceIds.input_layout).visibility = View.GONE
        }
        adapter.setData(this.defects)
    }

    fun initListener() {
        // 关闭按钮
        findViewById<ImageView>(ExamHgResourceIds.iv_close).apply {
            singleClick(1000) {
                cancel()
            }
        }

        // 确定按钮
        findViewById<Button>(ExamHgResourceIds.btn_confirm).apply {
            setOnClickListener {
                confirm()
            }
        }

        // 清空全部按钮
        val btnClear = findViewById<Button>(ExamHgResourceIds.btn_clear)
        btnClear.singleClick(1000) {
            // Clearing rebuilds the working list from fresh clones of originalDefects and drops
            // every entered value. originalDefects itself is kept.
            createAlertDialog(
                context,
                message = "是否清空已检测的记录？",
                negativeText = "放弃",
                positiveText = "确定",
                negativeListener = { dialog, _ ->
                    dialog.cancel()
                }, positiveListener = { dialog, _ ->
                    defects.clear()
                    confirmedDefects.clear()
                    this.defects.addAll(cloneOriginalDefects())
                    if (BigDecimal(this.defects.size) < maxCount) {
                        findViewById<View>(ExamHgResourceIds.input_layout).visibility = View.VISIBLE
                        findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                            setText("")//清空文本
                        }
                        findViewById<TextView>(ExamHgResourceIds.record_line_number).text = (this.defects.size + 1).toString()
                    } else {
                        findViewById<View>(ExamHgResourceIds.input_layout).visibility = View.GONE
                    }
                    adapter.setData(this.defects)
                    dialog.cancel()
                }, width = 720
            )?.show()
        }

        // 录数实测结果
        findViewById<HGRecordNumberCheckResultView2>(ExamHgResourceIds.record_check_result).visibility = View.GONE
        // ClearZeroOnFocusListener behaviour applies to the value field on focus changes.
        findViewById<PointEditText>(ExamHgResourceIds.record_check_value).onFocusChangeListener = FocusListener()
        findViewById<PointEditText>(ExamHgResourceIds.record_check_value).setOnEditorActionListener { v, actionId, _ ->
            // 判断actionId是否为键盘回车（键盘完成键）的id IME_ACTION_DONE,判断是不是回车键
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // textWatcher is detached before the text is read and attached again on every exit
                // path. As a result, the setText("") calls below do not reach it.
                if (findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                        removeTextChangedListener(textWatcher)
                    }.text.isNullOrEmpty()) {
                    // 未输入检测值
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).requestFocus()
                    ToastHelper.showAnchoredMessage(context, "未输入检测值", window?.decorView)
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                        addTextChangedListener(textWatcher)
                    }
                    // Returning false leaves the done action to the keyboard's default handling.
                    // The success path returns true to consume it.
                    return@setOnEditorActionListener false
                }
                try {
                    val value = findViewById<PointEditText>(ExamHgResourceIds.record_check_value).text.toString()
                    val recordValue = value.toDouble()
                    val detectionResult = ValueRangeUtils.checkMultipleValueInRange(recordValue, projectBean!!)
                    val defect = ProjectBean.Defect(-1)
                    defect.detectionValue = value
                    defect.standardValue = projectBean!!.standardValue
                    defect.lowerLimitValue = projectBean!!.lowerLimitValue
                    defect.upperLimitValue = projectBean!!.upperLimitValue
                    defect.itemDesc = projectBean!!.itemDesc
                    defect.itemId = projectBean!!.inspectionProjectDetailId
                    defect.detectionResult = detectionResult
                    confirmedDefects.add(defect)
                    // New rows go to index 0 so the newest is on top, while confirmedDefects keeps
                    // entry order. confirm() relies on both orders to split originals from new
                    // rows.
                    defects.add(0, defect)
                    adapter.setData(this.defects)
                    // When the list is full, the entry row is hidden and the keyboard closed.
                    // Otherwise the field is cleared and refocused for the next value.
                    if (BigDecimal(this.defects.size) >= maxCount) {
                        findViewById<View>(ExamHgResourceIds.input_layout).visibility = View.GONE
                        hideKeyboard(findViewById<PointEditText>(ExamHgResourceIds.record_check_value))
                    } else {
                        findViewById<TextView>(ExamHgResourceIds.record_line_number).text = (this.defects.size + 1).toString()
                        findViewById<PointEditText>(ExamHgResourceIds.record_check_value).setText("")
                        findViewById<PointEditText>(ExamHgResourceIds.record_check_value).requestFocus()
                    }
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                        addTextChangedListener(textWatcher)
                    }
                    return@setOnEditorActionListener true
                } catch (e: Exception) {
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                        addTextChangedListener(textWatcher)
                    }
                    ToastHelper.showAnchoredMessage(context, "请输入正确的数值", window?.decorView)
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener false
        }
        // 设置数值输入过滤
        findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
            filters = arrayOf(NumberInputFilter(11, 8))
        }
    }

    fun initViews() {
        // On this one brand and device the list inside the NestedScrollView is used. Everywhere
        // else the standalone list is used. Only the chosen one is made visible.
        if (Build.BRAND == "OnePlus" && Build.DEVICE == "OnePlus7Pro") {
            recyclerView = findViewById(ExamHgResourceIds.rv_record_number_list_fix)
            findViewById<NestedScrollView>(ExamHgResourceIds.nsv_content).visibility = View.VISIBLE
            findViewById<RecyclerView>(ExamHgResourceIds.rv_record_number_list).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(ExamHgResourceIds.rv_record_number_list).visibility = View.VISIBLE
            recyclerView = findViewById(ExamHgResourceIds.rv_record_number_list)
            findViewById<NestedScrollView>(ExamHgResourceIds.nsv_content).visibility = View.GONE
        }
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.addItemDecoration(DividerItemDecoration(5))
        recyclerView?.adapter = adapter
        // The bottom bar holds the confirm and clear buttons.
        if (showBottom) {
            findViewById<LinearLayout>(ExamHgResourceIds.ll_bottom).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ExamHgResourceIds.ll_bottom).visibility = View.GONE
        }
    }

    // 隐藏软键盘
    fun hideKeyboard(v: TextView?) {
        //得到系统服务InputMethodManager对象
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //判断键盘是否处于激活状态
        if (imm.isActive) { //隐藏软键盘
            // With a null view the token passed is null.
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
        }
    }

    /**
     * Each original is copied with clone(), so resetting the working list never adds the
     * originalDefects entries themselves.
     */
    private fun cloneOriginalDefects(): ArrayList<ProjectBean.Defect> {
        val defects = ArrayList<ProjectBean.Defect>()
        for (i in 0 until originalDefects.size) {
            defects.add(originalDefects[i].clone())
        }
        return defects
    }

    /**
     * Stops at the first row without a value and returns false, which leaves the status already
     * set on earlier rows. Otherwise each row gets "1" when DefectValidator.isWithinLimits accepts
     * it and "2" when not.
     */
    private fun updateInspectionStatus(): Boolean {
        for (defect in defects) {
            if (defect.detectionValue == null) {
                ToastHelper.showAnchoredMessage(context, "检测值为必填项，不能为空", window?.decorView)
                return false
            }
            val value = BigDecimal.valueOf(defect.detectionValue!!.toDouble())

            val isOk = DefectValidator.isWithinLimits(value, defect)
            if (isOk) {
                defect.inspectionProjectLineStatus = "1"
            } else {
                defect.inspectionProjectLineStatus = "2"
            }
        }
        return true
    }

    /**
     * 实测缺陷确定
     */
    private fun confirm() {
        //过滤出新增的缺陷
        if (findViewById<View>(ExamHgResourceIds.input_layout).visibility == View.VISIBLE) {
            // A value typed but not yet submitted with the done key is added before validation, so
            // it is not lost on confirm.
            if (!TextUtils.isEmpty(findViewById<PointEditText>(ExamHgResourceIds.record_check_value).text)) {
                addDetectionValue()
            }
        }

        if (updateInspectionStatus()) {
            val newConfirmedDefects = ArrayList<ProjectBean.Defect>()
            // With 2 originals and 3 entered values, defects is [n3, n2, n1, o1, o2] and
            // confirmedDefects.size is 3. Indices 3 and 4 give o1 and o2, then n1, n2 and n3 are
            // appended, so the listener receives originals followed by new rows in entry order.
            for (i in confirmedDefects.size until defects.size) {
                newConfirmedDefects.add(defects[i])
            }
            newConfirmedDefects.addAll(confirmedDefects)
            // If there are no originals and nothing was entered, the dialog is cancelled instead
            // of calling the listener.
            if (newConfirmedDefects.size == 0) {
                cancel()
            } else {
                confirmListener?.onDefectsSelected(projectBean!!, newConfirmedDefects)
            }
        }
    }

    override fun cancel() {
        // The count is reported before the lists are cleared; with no rows it is 0.
        dismissListener?.onItemSelected(projectBean!!, defects.size)
        originalDefects.clear()
        defects.clear()
        confirmedDefects.clear()
        super.cancel()
    }

    /**
     * Clears state and the adapter without dismissing the dialog or notifying any listener.
     */
    fun reset() {
        projectBean = null
        originalDefects.clear()
        confirmedDefects.clear()
        defects.clear()
        adapter.setData(defects)
    }

    /**
     * Adds nothing to ClearZeroOnFocusListener.
     */
    class FocusListener : ClearZeroOnFocusListener()

    /**
     * 新增检测值并计算合格性
     */
    private fun addDetectionValue() {
        /**
         * Unlike the done-key path, a parse failure here only reattaches the watcher and shows no
         * message, and confirm() goes on to validate the rows already present.
         */
        try {
            // Does nothing when projectBean is null.
            projectBean?.let { bean ->
                findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                    removeTextChangedListener(textWatcher)
                }
                val value =
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).text.toString()
                val recordValue = value.toDouble()
                val detectionResult =
                    ValueRangeUtils.checkMultipleValueInRange(recordValue, bean)
                val defect = ProjectBean.Defect(-1).apply {
                    detectionValue = value
                    standardValue = bean.standardValue
                    lowerLimitValue = bean.lowerLimitValue
                    upperLimitValue = bean.upperLimitValue
                    itemDesc = bean.itemDesc
                    itemId = bean.inspectionProjectDetailId
                    this.detectionResult = detectionResult
                }
                confirmedDefects.add(defect)
                defects.add(0, defect)
                adapter.setData(this.defects)
                // This mirrors the done-key path but also clears the field when the list becomes
                // full, since the call can come from confirm() with text still present.
                if (BigDecimal(this.defects.size) >= maxCount) {
                    findViewById<View>(ExamHgResourceIds.input_layout).visibility = View.GONE
                    hideKeyboard(findViewById<PointEditText>(ExamHgResourceIds.record_check_value))
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                        setText("")
                    }
                } else {
                    // 设置序号
                    findViewById<TextView>(ExamHgResourceIds.record_line_number).text = (this.defects.size + 1).toString()
                    findViewById<PointEditText>(ExamHgResourceIds.record_check_value).setText("")
                }
                findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                    addTextChangedListener(textWatcher)
                }
            }
        }catch (e: Exception){
            findViewById<PointEditText>(ExamHgResourceIds.record_check_value).apply {
                addTextChangedListener(textWatcher)
            }
        }
    }
}
