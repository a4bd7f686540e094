/*
 * A full-screen dialog for recording several numeric inspection values for one project, up to a
 * limit of maxCount records. The caller sets project and maxCount, then calls setDefectList. The
 * list shows clones of the supplied records. Each value entered with the IME Done key, or still
 * pending when confirm is pressed, becomes a new Defect. That Defect is prepended to defects and
 * appended to addedDefects. The input row hides once the list size reaches maxCount. Confirm
 * validates every record, sets its line status and passes the combined list to confirmListener.
 * Cancel reports the record count to cancelListener and empties all three lists. Clear restores
 * the list from fresh clones of the originals.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.ui.recyclerview.DividerItemDecoration
import com.ph.lib.business.utils.NumberInputFilter
import com.ph.lib.business.widgets.PointEditText
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StyleIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.inspection.RecordNumberDelegate
import com.mimefen.module_examination.bean.ProjectBean.Defect
import com.mimefen.module_examination.bean.ProjectMultipleBean
import com.mimefen.module_examination.util.checkDefectValue
import com.mimefen.module_examination.util.checkMultipleValue
import com.mimefen.module_examination.util.DefectChecker
import com.mimefen.module_examination.widget.RecordNumberCheckResultView2
import com.mimefen.module_examination.widget.RecordNumberLeftContentView
import app.toast.ToastHelper
import java.math.BigDecimal
import java.util.ArrayList

/**
 * When showBottomBar is true, the bottom button bar is visible and the delegate is made editable;
 * when false, the bar is hidden.
 */
class RecordNumberValueDialog(
    context: Context,
    showBottomBar: Boolean,
    private var confirmListener: DefectSelectListener? = null
) : Dialog(context, StyleIds.RecordNumberValueDialogStyle) {

    private var recyclerView: RecyclerView? = null
    private var cancelListener: MultipleItemClickListener? = null

    /**
     * This is compared against the list size as a BigDecimal. While it stays at ZERO,
     * setDefectList hides the input row even for an empty list.
     */
    var maxCount: BigDecimal = BigDecimal.ZERO

    /**
     * This is assigned in init, before initRecyclerView reads it. It also drives
     * delegate.setEditable.
     */
    private val showBottomBar: Boolean

    var project: ProjectMultipleBean? = null

    /** 传入的原始数据，清空记录时据此恢复 */
    private val originalDefects: ArrayList<Defect> = ArrayList()

    /** 本次新增的检测记录 */
    private val addedDefects: ArrayList<Defect> = ArrayList()

    /** 当前列表数据 = original的副本 + added */
    private val defects: ArrayList<Defect> = ArrayList()

    private val delegate = RecordNumberDelegate()

    /**
     * The adapter is created on first access in initRecyclerView. After that it is refreshed by
     * passing the defects list to setData after every change.
     */
    private val listAdapter: BaseListAdapter<Defect> by lazy {
        BaseListAdapter(mutableListOf(), delegate, LayoutIds.exam_item_record_number)
    }

    /**
     * setContentView must run before the other steps, because they all look up views from this
     * layout.
     */
    init {
        this.showBottomBar = showBottomBar
        setContentView(LayoutIds.exam_dialog_record_number_value)
        setCanceledOnTouchOutside(false)
        setupWindow()
        initRecyclerView()
        initListeners()
        delegate.setEditable(showBottomBar)
    }

    private fun setupWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The callback receives the list size before the lists are cleared. It dereferences project
     * with !!, so project must already be set.
     */
    override fun cancel() {
        cancelListener?.onItemClick(project!!, defects.size)
        originalDefects.clear()
        defects.clear()
        addedDefects.clear()
        super.cancel()
    }

    fun setCancelListener(listener: MultipleItemClickListener?) {
        cancelListener = listener
    }

    /** 重置弹窗状态，清空数据和临时记录 */
    fun reset() {
        // maxCount and both listeners keep their values; only project and the three lists are
        // reset.
        project = null
        originalDefects.clear()
        addedDefects.clear()
        defects.clear()
        listAdapter.setData(defects)
    }

    /**
     * 设置数值列表
     */
    fun setDefectList(list: ArrayList<Defect>) {
        // bindLeftContent reads project, so project should be assigned before this call or the
        // panel shows empty strings.
        bindLeftContent()
        originalDefects.clear()
        defects.clear()
        addedDefects.clear()
        originalDefects.addAll(list)
        // The list holds separate objects from clone(). Status writes from validateDefects
        // therefore land on the copies, and the clear action can rebuild from originalDefects.
        defects.addAll(copyOriginalDefects())
        // For example, with maxCount 3 and two records, the input row stays visible and the line
        // label shows 3, the number of the next record.
        if (defects.size.toBigDecimal() < maxCount) {
            findViewById<View>(ViewIds.input_layout).visibility = View.VISIBLE
            findViewById<PointEditText>(ViewIds.record_check_value).setText("")
            findViewById<TextView>(ViewIds.record_line_number).text =
                (defects.size + 1).toString()
        } else {
            findViewById<View>(ViewIds.input_layout).visibility = View.GONE
        }
        listAdapter.setData(defects)
    }

    /**
     * 保存当前输入值到本地列表
     */
    private fun saveCurrentValue() {
        try {
            // Returning here happens before the watcher is removed, so there is nothing to re-add.
            val bean = project ?: return
            // The watcher is detached while the field is read and cleared, so that setText("")
            // does not trigger it. Both exits below re-attach it.
            findViewById<PointEditText>(ViewIds.record_check_value)
                .removeTextChangedListener(findViewById<PointEditText>(ViewIds.record_check_value).textWatcher)

            val getValue =
                findViewById<PointEditText>(ViewIds.record_check_value).text.toString()

            // Text that is not a number throws here. The catch block then re-attaches the watcher,
            // and no record is added.
            val value = checkMultipleValue(getValue.toDouble(), bean)

            val defect = Defect(-1L).apply {
                detectionValue = getValue
                standardValue = bean.standardValue
                lowerLimitValue = bean.lowerLimitValue
                upperLimitValue = bean.upperLimitValue
                itemDesc = bean.itemDesc
                itemId = bean.inspectionProjectDetailId
                detectionResult = value
            }
            addedDefects.add(defect)
            // The newest record goes to the top of the list. addedDefects keeps entry order,
            // oldest first.
            defects.add(0, defect)

            listAdapter.setData(defects)

            // Reaching the limit hides the input row and the keyboard. Otherwise the line label
            // advances to the next record number.
            if (defects.size.toBigDecimal() >= maxCount) {
                findViewById<View>(ViewIds.input_layout).visibility = View.GONE
                hideKeyboard(findViewById<PointEditText>(ViewIds.record_check_value))
                findViewById<PointEditText>(ViewIds.record_check_value).setText("")
            } else {
                findViewById<TextView>(ViewIds.record_line_number).text =
                    (defects.size + 1).toString()
                findViewById<PointEditText>(ViewIds.record_check_value).setText("")
            }

            findViewById<PointEditText>(ViewIds.record_check_value)
                .addTextChangedListener(
                    findViewById<PointEditText>(ViewIds.record_check_value).textWatcher
                )
        } catch (e: Exception) {
            // Any failure leaves the lists unchanged and only restores the watcher.
            findViewById<PointEditText>(ViewIds.record_check_value)
                .addTextChangedListener(
                    findViewById<PointEditText>(ViewIds.record_check_value).textWatcher
                )
        }
    }

    /**
     * 校验所有defects的有效性（检测值非空、结果判定）
     */
    private fun validateDefects(): Boolean {
        // Validation stops at the first record with a null detectionValue, shows a toast and
        // returns false. Records checked before it have already been given a status.
        defects.forEach { defect ->
            if (defect.detectionValue == null) {
                ToastHelper.showAnchoredMessage(
                    context,
                    "检测值为必填项，不能为空",
                    window?.decorView
                )
                return false
            }
            val isQualified = DefectChecker.isWithinLimit(
                BigDecimal.valueOf(defect.detectionValue!!.toDouble()),
                defect
            )
            // Status "1" is stored when DefectChecker.isWithinLimit accepts the value, and "2"
            // otherwise.
            defect.inspectionProjectLineStatus =
                if (isQualified) "1"
                else "2"
        }

        return true
    }

    /**
     * 确认：将列表数据通过回调返回
     */
    private fun confirm() {
        // A value typed but not yet committed with Done is saved first, but only while the input
        // row is shown and the text is non-empty.
        if (findViewById<View>(ViewIds.input_layout).visibility == View.VISIBLE) {
            val textValue = findViewById<PointEditText>(ViewIds.record_check_value).text.toString()
            if (!TextUtils.isEmpty(textValue)) {
                saveCurrentValue()
            }
        }

        if (!validateDefects()) return

        val showData = ArrayList<Defect>()
        // Added records sit at the front of defects, so this loop copies only the cloned
        // originals. For example, with originals O1, O2 and entries A then B, defects is [B, A,
        // O1, O2], and showData becomes [O1, O2, A, B].
        for (index in addedDefects.size until defects.size) {
            showData.add(defects[index])
        }
        showData.addAll(addedDefects)

        // With nothing to return, confirm behaves like cancel, and cancelListener receives a count
        // of 0.
        if (showData.size == 0) {
            cancel()
        } else {
            confirmListener?.onDefectsSelected(project!!, showData)
        }
    }

    /**
     * A new list is built on each call, so every restore gets its own clones.
     */
    private fun copyOriginalDefects(): ArrayList<Defect> {
        val copied = ArrayList<Defect>()
        for (defect in originalDefects) {
            copied.add(defect.clone())
        }
        return copied
    }

    fun initRecyclerView() {
        // On one specific Build.BRAND and Build.DEVICE pair, the list inside the NestedScrollView
        // is used and the standalone list is hidden. On all other devices it is the reverse.
        val brand = Build.BRAND
        val device = Build.DEVICE
        // OnePlus 7 Pro 上改用 NestedScrollView 中的列表
        if (brand == "OnePlus" && device == "OnePlus7Pro") {
            recyclerView = findViewById(ViewIds.rv_record_number_list_fix)
            findViewById<NestedScrollView>(ViewIds.nsv_content).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.rv_record_number_list).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(ViewIds.rv_record_number_list).visibility = View.VISIBLE
            recyclerView = findViewById(ViewIds.rv_record_number_list)
            findViewById<NestedScrollView>(ViewIds.nsv_content).visibility = View.GONE
        }
        // Whichever list was chosen receives the layout manager, the divider and the shared
        // adapter.
        recyclerView?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView?.addItemDecoration(DividerItemDecoration(5))
        recyclerView?.adapter = listAdapter

        // The bottom bar holds the clear and confirm buttons, so a read-only dialog offers only
        // the close icon.
        if (this.showBottomBar) {
            findViewById<LinearLayout>(ViewIds.ll_bottom).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ViewIds.ll_bottom).visibility = View.GONE
        }
    }

    private fun bindLeftContent() {
        // Each field of project fills a read-only label, with an empty string when project or the
        // field is null.
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_code)
            .setContent(project?.inspectionProjectCode ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_name)
            .setContent(project?.inspectionProjectName ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_item_name)
            .setContent(project?.itemDesc ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_standard_value)
            .setContent(project?.standardValue ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_upper_value)
            .setContent(project?.upperLimitValue ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_lower_value)
            .setContent(project?.lowerLimitValue ?: "")
        findViewById<RecordNumberLeftContentView>(ViewIds.rn_desc)
            .setContent(project?.inspectionProjectDesc ?: "")
    }

    fun initListeners() {
        // Closing runs cancel(), so the cancel callback also fires here.
        findViewById<ImageView>(ViewIds.iv_close).singleClick(1000L) {
            cancel()
        }

        findViewById<Button>(ViewIds.btn_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                confirm()
            }
        })

        // The clear action asks for confirmation first. The negative button only dismisses the
        // prompt.
        findViewById<Button>(ViewIds.btn_clear).singleClick(1000L) {
            createAlertDialog(context, null, "是否清空已检测的记录？", "放弃",
                "确定",
                null,
                DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() },
                DialogInterface.OnClickListener { dialog, _ ->
                    defects.clear()
                    // Entries made in this session are discarded, and the list is rebuilt from
                    // fresh clones of the originals. The input row's visibility is recomputed with
                    // the same rule as setDefectList.
                    addedDefects.clear()
                    defects.addAll(copyOriginalDefects())
                    if (defects.size.toBigDecimal() < maxCount) {
                        findViewById<View>(ViewIds.input_layout).visibility = View.VISIBLE
                        findViewById<PointEditText>(ViewIds.record_check_value).setText("")
                        findViewById<TextView>(ViewIds.record_line_number).text = (defects.size + 1).toString()
                    } else {
                        findViewById<View>(ViewIds.input_layout).visibility = View.GONE
                    }
                    listAdapter.setData(defects)
                    dialog.cancel()
                },
                null, null, false, 720
            )?.show()
        }

        (findViewById<ImageView>(ViewIds.record_check_result) as RecordNumberCheckResultView2).visibility =
            View.GONE

        // The field's focus behaviour comes from FocusChangeListener.
        findViewById<PointEditText>(ViewIds.record_check_value).onFocusChangeListener = FocusChangeListener()

        // The IME Done action commits one value with the same steps as saveCurrentValue. One
        // difference: when the limit is reached here, the text is not cleared.
        findViewById<PointEditText>(ViewIds.record_check_value)
            .setOnEditorActionListener { v, actionId, event ->
                try {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        findViewById<PointEditText>(ViewIds.record_check_value)
                            .removeTextChangedListener(
                                findViewById<PointEditText>(ViewIds.record_check_value).textWatcher
                            )

                        val getValue =
                            findViewById<PointEditText>(ViewIds.record_check_value).text.toString()

                        // Empty input keeps focus, shows a toast and returns false without adding
                        // a record.
                        if (getValue.isEmpty()) {
                            findViewById<PointEditText>(ViewIds.record_check_value).requestFocus()
                            ToastHelper.showAnchoredMessage(
                                context,
                                "未输入检测值",
                                window?.decorView
                            )
                            findViewById<PointEditText>(ViewIds.record_check_value)
                                .addTextChangedListener(
                                    findViewById<PointEditText>(ViewIds.record_check_value).textWatcher
                                )
                            return@setOnEditorActionListener false
                        } else {
                            val value = checkMultipleValue(
                                getValue.toDouble(), project!!
                            )

                            val defect = Defect(-1L).apply {
                                detectionValue = getValue
                                standardValue = project!!.standardValue
                                lowerLimitValue = project!!.lowerLimitValue
                                upperLimitValue = project!!.upperLimitValue
                                itemDesc = project!!.itemDesc
                                itemId = project!!.inspectionProjectDetailId
                                detectionResult = value
                            }
                            addedDefects.add(defect)
                            defects.add(0, defect)

                            listAdapter.setData(defects)

                            // Below the limit, the field is cleared and refocused so that the next
                            // value can be typed straight away.
                            if (defects.size.toBigDecimal() >= maxCount) {
                                findViewById<View>(ViewIds.input_layout).visibility = View.GONE
                                hideKeyboard(findViewById<PointEditText>(ViewIds.record_check_value))
                            } else {
                                findViewById<TextView>(ViewIds.record_line_number).text =
                                    (defects.size + 1).toString()
                                findViewById<PointEditText>(ViewIds.record_check_value).setText("")
                                findViewById<PointEditText>(ViewIds.record_check_value)
                                    .requestFocus()
                            }
                        }

                        findViewById<PointEditText>(ViewIds.record_check_value)
                            .addTextChangedListener(
                                findViewById<PointEditText>(ViewIds.record_check_value).textWatcher
                            )
                        // Returning true marks the Done action as handled. Other action IDs return
                        // false and are left to default handling.
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    findViewById<PointEditText>(ViewIds.record_check_value)
                        .addTextChangedListener(
                            findViewById<PointEditText>(ViewIds.record_check_value).textWatcher
                        )
                    ToastHelper.showAnchoredMessage(
                        context,
                        "请输入正确的数值",
                        window?.decorView
                    )
                    false
                }
            }

        val input = findViewById<PointEditText>(ViewIds.record_check_value)
        input.filters = arrayOf<InputFilter>(NumberInputFilter(11, 8))
    }

    fun hideKeyboard(view: TextView?) {
        // "input_method" is the system service name for the InputMethodManager. The keyboard is
        // hidden only when that manager reports it is active.
        val mgr = context.getSystemService("input_method") as InputMethodManager
        if (mgr.isActive()) {
            mgr.hideSoftInputFromWindow(view?.getWindowToken(), 0)
        }
    }
}
