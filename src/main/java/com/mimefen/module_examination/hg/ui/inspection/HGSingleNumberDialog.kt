/*
 * Lets the user type one numeric detection value per defect of a single inspection project, then
 * returns the graded results through a callback. newInstance packs the project and an edit flag
 * into arguments. onCreate unpacks them and fills defects with clones, so the caller's project
 * stays untouched until confirm. onViewCreated binds the header, the list and the buttons. Confirm
 * grades each entered value against its limits, then hands the cloned list to callBack and
 * dismisses.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.watermark.WaterMark
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.inspection.SingleNumberDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.validation.DefectValidator
import java.math.BigDecimal

/** 单个数字录入项目弹窗 **/
class HGSingleNumberDialog : AppCompatDialogFragment() {

    /**
     * Read from arguments in onCreate and dereferenced with !!, so the dialog has to be built
     * through newInstance.
     */
    private var project: ProjectBean? = null
    /**
     * Set by the host after newInstance; if it stays null, confirm still validates and dismisses
     * but reports nothing.
     */
    private var callBack: Callback<ArrayList<ProjectBean.Defect>>? = null
    /**
     * When false, the button bar is hidden, so nothing can be confirmed; the flag is also passed
     * on to SingleNumberDelegate.
     */
    private var canEdit = true

    /** Clones of the project's defects, handed to the callback only on confirm. **/
    private val defects = arrayListOf<ProjectBean.Defect>()
    /**
     * Built in initView over the same defects list, so clear only needs notifyDataSetChanged to
     * redraw.
     */
    private var adapter: BaseListAdapter<ProjectBean.Defect>? = null

    private fun initListener() {
        requireView().findViewById<Button>(R.id.btn_confirm).singleClick {
            // Counts defects with nothing usable typed, and a lone "." also counts as empty.
            // Example: values "3.2", "" and "." give a count of 2.
            var totalEmptyCount = 0
            defects.forEach { defect ->
                //未录入检测值
                if (defect.detectionValue.isNullOrEmpty() || TextUtils.equals(defect.detectionValue, ".")) {
                    totalEmptyCount++
                    return@forEach
                }
                // A value that cannot be parsed falls back to zero and is graded as zero, not
                // rejected.
                var decimal: BigDecimal = BigDecimal.ZERO
                try {
                    decimal = BigDecimal.valueOf(defect.detectionValue!!.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Status "1" marks a value inside the defect's limits and "2" one outside them;
                // empty entries keep their previous status.
                if (DefectValidator.isWithinLimits(decimal, defect)) {
                    defect.inspectionProjectLineStatus = "1"
                } else {
                    defect.inspectionProjectLineStatus = "2"
                }
                //最后一位是小数点时去掉，如 99. 变为 99
                if (defect.detectionValue!!.endsWith(".")) {
                    defect.detectionValue = defect.detectionValue!!.substring(0, defect.detectionValue!!.length - 1)
                }
            }

            // The statuses above are already written to the clones, even when one of these checks
            // stops the confirm. With enableNeed 1 every defect needs a value, so 3 defects with 1
            // empty are rejected.
            if (project!!.enableNeed == 1 && totalEmptyCount > 0) {
                //必填项目不能空
                ToastHelper.showAnchoredMessage(requireContext(), "必检项目必须全部检测",
                    requireView().findViewById<View>(R.id.clayout_root_container))
                return@singleClick
            }
            // With enableNeed 0 one value is enough. An empty defect list also lands here, since a
            // count of 0 equals a size of 0.
            if (project!!.enableNeed == 0 && totalEmptyCount == defects.size) {
                ToastHelper.showAnchoredMessage(requireContext(), "必须录入一项检测数据",
                    requireView().findViewById<View>(R.id.clayout_root_container))
                return@singleClick
            }
            // The caller gets the cloned, graded list, not the project's own defects.
            callBack?.onCall(defects)
            dismiss()
        }

        // Wipes values and selection on the clones only; statuses set by an earlier confirm stay
        // as they were.
        requireView().findViewById<Button>(R.id.btn_clear).singleClick {
            defects.forEach {
                it.detectionValue = null
                it.isSelect = false
            }
            adapter?.notifyDataSetChanged()
        }

        requireView().findViewById<ImageView>(R.id.iv_close).singleClick {
            dismiss()
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.txt_project_code).text = project?.inspectionProjectCode
        requireView().findViewById<TextView>(R.id.txt_project_name).text = project?.inspectionProjectName
        requireView().findViewById<TextView>(R.id.txt_project_desc).text = project?.inspectionProjectDesc
        if (canEdit) {
            requireView().findViewById<LinearLayout>(R.id.layout_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_button).visibility = View.GONE
        }
        adapter = BaseListAdapter(defects, SingleNumberDelegate(canEdit), R.layout.hg_exam_dialog_single_number_item)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_defect)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark is attached only when debugMode is on.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen style with no title, so the layout fills the window.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        project = arguments?.getParcelable("data")
        // getBoolean defaults to true, so a missing flag means editable.
        canEdit = arguments?.getBoolean("canEdit", true)!!
        // Cleared first, so running onCreate again on this instance does not append the clones
        // twice.
        defects.clear()
        project!!.list.forEach {
            defects.add(it.clone())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets only the inflated layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hg_exam_dialog_single_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run first, because the clear listener uses the adapter it creates.
        initView()
        initListener()
    }

    fun setCallBack(callBack: Callback<ArrayList<ProjectBean.Defect>>) {
        this.callBack = callBack
    }

    companion object {
        fun newInstance(project: ProjectBean, canEdit: Boolean): HGSingleNumberDialog {
            val bundle = Bundle()
            bundle.putParcelable("data", project)
            bundle.putBoolean("canEdit", canEdit)
            val dialog = HGSingleNumberDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
