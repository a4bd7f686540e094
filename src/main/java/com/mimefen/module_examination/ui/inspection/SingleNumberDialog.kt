/*
 * Shows a full-screen dialog in which a number is entered for each defect of one inspection
 * project. The factory puts the project and the edit flag into the arguments, and onCreate reads
 * them and fills defects with clones of the project's list. onViewCreated binds the views first
 * and then wires the buttons, since the listeners use the adapter built in initView. Confirm
 * checks and marks each copy, applies the required-entry rules, and hands the copies to the
 * callback; the project's own list is never edited.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.toast.ToastHelper
import app.watermark.WaterMark

import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.utils.LabelFormatter
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.adapter.inspection.SingleNumberDelegate
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.util.DefectChecker

import kotlinx.android.synthetic.main.exam_dialog_single_number.*

import java.math.BigDecimal

/** 单个数字录入项目弹窗 **/
class SingleNumberDialog : AppCompatDialogFragment() {

    /** 待录入的项目数据 **/
    private var project: ProjectBean? = null

    /** 回调 **/
    private var callBack: Callback<ArrayList<ProjectBean.Defect>>? = null

    /** 是否可编辑 **/
    private var canEdit = true

    /** 缺陷列表 **/
    private val defects = arrayListOf<ProjectBean.Defect>()

    /**
     * Built in initView over defects; the clear button uses it to redraw after resetting values.
     */
    private var adapter: BaseListAdapter<ProjectBean.Defect>? = null

    /**
     * The empty checks below run only after every filled copy has already been marked and trimmed.
     */
    private fun initListener() {
        btn_confirm.singleClick {
            var totalEmptyCount = 0
            defects.forEach { defect ->

                //未录入检测值
                if (defect.detectionValue.isNullOrEmpty() || TextUtils.equals(defect.detectionValue, ".")) {
                    totalEmptyCount++
                    return@forEach
                }

                var decimal: BigDecimal = BigDecimal.ZERO
                try {
                    defect.detectionValue?.let {
                        decimal = BigDecimal.valueOf(it.toDouble())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // True sets status "1" and false sets "2".
                val isOutLimit = DefectChecker.isWithinLimit(decimal, defect)

                if (isOutLimit) {
                    defect.inspectionProjectLineStatus = "1"
                } else {
                    defect.inspectionProjectLineStatus = "2"
                }

                //最后一位是小数点时去掉，如 99. 变为 99
                val vs = defect.detectionValue!!.substring(defect.detectionValue!!.length - 1, defect.detectionValue!!.length)
                if (vs == ".") {
                    defect.detectionValue = defect.detectionValue!!.substring(0, defect.detectionValue!!.length - 1)
                }
            }

            // For example, with three defects and one left blank, enableNeed 1 blocks the confirm,
            // while enableNeed 0 lets it through.
            if (project!!.enableNeed == 1 && totalEmptyCount > 0) {
                //必填项目不能空
                ToastHelper.showAnchoredMessage(context!!, "必检项目必须全部检测",
                    clayout_root_container)
                return@singleClick
            }

            // Rejects only when every defect is blank.
            if (project!!.enableNeed == 0 && totalEmptyCount == defects.size) {
                ToastHelper.showAnchoredMessage(context!!, "必须录入一项检测数据",
                    clayout_root_container)
                return@singleClick
            }

            // The callback gets the cloned copies, not project.list; if no callback was set,
            // confirm just closes the dialog.
            callBack?.onCall(defects)
            dismiss()
        }

        // Resets both the value and the selection flag on every copy, without closing the dialog.
        btn_clear.singleClick {
            defects.forEach {
                it.detectionValue = null
                it.isSelect = false
            }
            adapter?.notifyDataSetChanged()
        }

        iv_close.singleClick {
            dismiss()
        }
    }

    private fun initView() {
        txt_defect_value_desc.text = LabelFormatter.highlightAsterisk("检测值*", context!!)

        txt_project_code.text = project?.inspectionProjectCode
        txt_project_name.text = project?.inspectionProjectName

        txt_project_desc.text = project?.inspectionProjectDesc

        // In read-only mode the buttons are hidden and focus moves to the right container.
        if (canEdit) {
            layout_button.visibility = View.VISIBLE
        } else {
            layout_button.visibility = View.GONE
            clayout_right_container.requestFocus()
        }

        // The delegate gets canEdit, so it can render the rows as read-only.
        adapter = BaseListAdapter(defects, SingleNumberDelegate(canEdit), LayoutIds.exam_dialog_single_number_item)

        recycler_defect.layoutManager = LinearLayoutManager(context!!)
        recycler_defect.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark is attached only in debug mode.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        project = arguments?.getParcelable("data")
        // The !! needs arguments to be set, as create does; without them, onCreate throws.
        canEdit = arguments?.getBoolean("canEdit", true)!!
        // Clearing first keeps defects an exact set of copies of project.list.
        defects.clear()
        project!!.list.forEach {
            defects.add(it.clone())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val dialogWindow = dialog.window
        // A color value of 0 is fully transparent, so only the inflated layout is visible.
        dialogWindow?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.exam_dialog_single_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        initListener()
    }

    fun setCallBack(callBack: Callback<ArrayList<ProjectBean.Defect>>) {
        this.callBack = callBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The keys here must match the ones read back in onCreate.
         */
        fun create(projectBean: ProjectBean, canEdit: Boolean): SingleNumberDialog {
            val bundle = Bundle()
            bundle.putParcelable("data", projectBean)
            bundle.putBoolean("canEdit", canEdit)
            return SingleNumberDialog().apply {
                arguments = bundle
            }
        }
    }
}
