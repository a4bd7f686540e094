/*
 * Lets the user enter a quantity for each defect of one inspection project and returns the edited
 * defect list through the callback. newInstance packs the arguments, and onCreate unpacks them and
 * copies saved records onto project.list by defectId. onViewCreated binds that same list to
 * MultipleSelectDefectDelegate, which edits the Defect objects in place. Confirm checks every
 * quantity against qty, sets each line's status, calls back and dismisses; clear resets every
 * quantity to "0". The callback is held only in a field set by setCallBack, so a dialog the system
 * recreates returns nothing until it is set again.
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
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.inspection.MultipleSelectDefectDelegate
import com.mimefen.module_examination.hg.bean.DefectRecord
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean

/**
 * 缺陷多选弹框：录入每个缺陷的不合格数量，确认时数量不能超过抽检数量。
 */
class HGMultipleSelectDefectDialog : AppCompatDialogFragment() {

    /**
     * Required: onViewCreated dereferences it with !!, so the dialog must come from newInstance
     * with a non-null project.
     */
    private var project: ProjectMultipleBean? = null
    private var records: ArrayList<DefectRecord>? = null
    private var canEdit = false//是否可以编辑
    private var adapter: BaseListAdapter<ProjectBean.Defect>? = null
    private var callBack: Callback<ArrayList<ProjectBean.Defect>>? = null
    /**
     * The sampled quantity that each defect quantity is checked against.
     */
    private var qty: String? = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only in debug mode; the dialog exists by now because onCreateDialog ran before this
        // callback.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so it applies when onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        project = arguments?.getParcelable("project")
        records = arguments?.getParcelableArrayList("record")
        qty = arguments?.getString("qty")
        // A missing flag means read-only.
        canEdit = arguments?.getBoolean("canEdit", false) ?: false

        // Saved records fill the quantity and record id of the defect with the same defectId, so
        // the list opens with the earlier input.
        records?.forEach {
            // Each record is compared with each defect, so 3 records over 10 defects make 30
            // checks. Defects with no matching record keep their own values, and where two records
            // share a defectId the later one wins.
            project?.list?.forEach { defect ->
                if (it.defectId == defect.defectId) {
                    defect.defectQty = it.defectQty
                    defect.recordId = it.id
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hg_exam_dialog_multiple_select_defect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.txt_project_code).text = project?.inspectionProjectCode
        requireView().findViewById<TextView>(R.id.txt_project_name).text = project?.inspectionProjectName
        requireView().findViewById<TextView>(R.id.txt_project_desc).text = project?.inspectionProjectDesc

        // Without edit rights the confirm and clear buttons are hidden and the rows are read-only.
        if (canEdit) {
            requireView().findViewById<LinearLayout>(R.id.layout_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_button).visibility = View.GONE
        }

        // The rows edit project.list in place; confirm reads back that same list.
        adapter = BaseListAdapter(project!!.list, MultipleSelectDefectDelegate(canEdit), R.layout.hg_exam_dialog_multiple_select_defect_item)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_defect)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(HGTextDefectItemDecoration())
        recyclerView.adapter = adapter

        requireView().findViewById<Button>(R.id.btn_confirm).singleClick(1000) {
            // On failure the dialog stays open, the list keeps the input, and a message is
            // anchored to the root container.
            if (allQtyWithinLimit()) {
                project?.list?.forEach {
                    // "0" or an empty quantity marks the line qualified ("1"), any other "2".
                    if (it.defectQty != "0" && !TextUtils.isEmpty(it.defectQty)) {
                        it.inspectionProjectLineStatus = "2"
                    } else {
                        it.inspectionProjectLineStatus = "1"
                    }
                }
                // Passes the same list object that the rows edited.
                callBack?.onCall(project!!.list)
                dismiss()
            } else {
                context?.let {
                    ToastHelper.showAnchoredMessage(it, "缺陷数量不能超过抽检数量", requireView().findViewById<View>(R.id.clayout_root_container))
                }
            }
        }
        requireView().findViewById<Button>(R.id.btn_clear).singleClick(1000) {
            project?.list?.forEach {
                // After a clear, confirm passes the check for any non-negative qty and marks every
                // line "1".
                it.defectQty = "0"
            }
            // Redraws all rows so their inputs show the reset values.
            adapter?.notifyDataSetChanged()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).singleClick(1000) {
            dismiss()
        }
    }

    /** Every defect quantity must be at most the sampled quantity, e.g. "3" against "5" passes, "6" fails. */
    private fun allQtyWithinLimit(): Boolean {
        // Values are compared as BigDecimal, so "2.50" against "2.5" passes because scale is
        // ignored; an empty or missing list passes.
        return project?.list?.all {
            BusinessFormatUtils.toBigDecimal(it.defectQty) <= BusinessFormatUtils.toBigDecimal(qty)
        } ?: true
    }

    fun setCallBack(callBack: Callback<ArrayList<ProjectBean.Defect>>) {
        this.callBack = callBack
    }

    companion object {
        /**
         * Writes the argument keys that onCreate reads back: "project", "record", "qty" and
         * "canEdit".
         */
        fun newInstance(
            project: ProjectMultipleBean,
            records: ArrayList<DefectRecord>?,
            qty: String?,
            canEdit: Boolean
        ): HGMultipleSelectDefectDialog {
            val bundle = Bundle()
            bundle.putParcelable("project", project)
            bundle.putParcelableArrayList("record", records)
            bundle.putString("qty", qty)
            bundle.putBoolean("canEdit", canEdit)
            val dialog = HGMultipleSelectDefectDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
