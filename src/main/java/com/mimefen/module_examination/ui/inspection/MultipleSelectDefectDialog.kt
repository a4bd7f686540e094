/*
 * Shows one inspection project's defects in a full-screen dialog so a count can be entered for
 * each, and hands the edited list back to the caller. newInstance packs the project, prior defect
 * records, sampling quantity and edit flag into arguments. onCreate unpacks them and copies
 * recorded counts onto the project's defects. onViewCreated binds that same defect list to the
 * RecyclerView. Confirm checks every count against the sampling quantity, sets each line status
 * and passes the list to the callback set with setCallBack.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.watermark.WaterMark
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.utils.BusinessFormatUtils
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.inspection.MultipleSelectDefectDelegate
import com.mimefen.module_examination.bean.DefectRecord
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean

/**
 * 缺陷多选弹框
 */
class MultipleSelectDefectDialog : AppCompatDialogFragment() {

    private var project: ProjectMultipleBean? = null
    /**
     * Earlier saved records, used only in onCreate to prefill counts and record ids on the
     * matching defects.
     */
    private var records: ArrayList<DefectRecord>? = null
    private var canEdit = false//是否可以编辑
    private var adapter: BaseListAdapter<ProjectBean.Defect>? = null
    /**
     * Holds no value until setCallBack is called; if it stays null, confirm only dismisses.
     */
    private var callBack: Callback<ArrayList<ProjectBean.Defect>>? = null
    /**
     * Upper bound for each single defect count, compared as a BigDecimal in allQtyWithinLimit.
     */
    private var qty: String? = ""


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        // These keys must match the ones written in newInstance.
        project = arguments?.getParcelable<ProjectMultipleBean>("project")
        records = arguments?.getParcelableArrayList("record")
        qty = arguments?.getString("qty")
        canEdit = arguments?.getBoolean("canEdit", false) ?: false

        // Matches records to defects by defectId, copying count and record id. If two records
        // share a defectId, the later one wins. For example, a record with defectId 7 and count
        // "2" sets defect 7's count to "2".
        records?.forEach {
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

        // Transparent window background so only the inflated layout's own background is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // 针对oneplus7Pro 系统键盘遮挡问题兼容
        if (Build.BRAND == "OnePlus" && Build.DEVICE == "OnePlus7Pro") {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        return dialog;
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds.exam_dialog_multiple_select_defect, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.txt_project_code).text = project?.inspectionProjectCode
        requireView().findViewById<TextView>(ViewIds.txt_project_name).text = project?.inspectionProjectName
        requireView().findViewById<TextView>(ViewIds.txt_project_desc).text = project?.inspectionProjectDesc

        // The button row holds confirm and clear, so a read-only dialog can only be closed with
        // the close icon.
        if (canEdit) {
            requireView().findViewById<LinearLayout>(ViewIds.layout_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layout_button).visibility = View.GONE
        }

        // Relies on newInstance having supplied a project; a missing project throws here.
        val data = project!!.list
        // The adapter gets the very list that confirm and clear read and change, so clear's edits
        // appear after notifyDataSetChanged.
        adapter = BaseListAdapter(data, MultipleSelectDefectDelegate(canEdit), intArrayOf(LayoutIds.exam_dialog_multiple_select_defect_item))
        requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).addItemDecoration(TextDefectItemDecoration())
        requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).adapter = adapter
        // 针对oneplus7Pro 系统键盘遮挡问题兼容
        if (Build.BRAND == "OnePlus" && Build.DEVICE == "OnePlus7Pro") {
            requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).isFocusableInTouchMode = true;
            requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS;
        }
        requireView().findViewById<Button>(ViewIds.btn_confirm).singleClick(1000) {
            // On success each line gets a status: "0", empty or null counts give "1", and any
            // other count gives "2". For example, "3" gives "2" and "" gives "1".
            if (allQtyWithinLimit()) {
                project?.list?.forEach {
                    if (it.defectQty != "0") {

                        if (TextUtils.isEmpty(it.defectQty)) {
                            it.inspectionProjectLineStatus = "1"
                        } else {
                            it.inspectionProjectLineStatus = "2"
                        }
                    } else {
                        it.inspectionProjectLineStatus = "1"
                    }
                }
                if (callBack != null) {
                    // Every defect is passed back, including those left at status "1", not only
                    // the ones with counts.
                    callBack!!.onCall(project!!.list)
                }
                dismiss()
            } else {
                // Skips the message when the fragment is no longer attached to a context.
                context?.let {
                    ToastHelper.showAnchoredMessage(it, "缺陷数量不能超过抽检数量", requireView().findViewById<ConstraintLayout>(
                        ViewIds.clayout_root_container))
                }
            }
        }
        requireView().findViewById<Button>(ViewIds.btn_clear).singleClick(1000) {
            // Resets counts only in memory. Nothing reaches the callback until confirm is pressed.
            project?.list?.forEach {
                it.defectQty = "0"
            }
            adapter?.notifyDataSetChanged()
        }
        requireView().findViewById<ImageView>(ViewIds.iv_close).singleClick(1000) {
            dismiss()
        }
    }

    /**
     * Tests each defect's count on its own against qty, not their sum. With qty "5", counts "3"
     * and "4" both pass. A null project or list counts as within limit.
     */
    private fun allQtyWithinLimit(): Boolean {
        val allWithinLimit = project?.list?.all {

            BusinessFormatUtils.toBigDecimal(it.defectQty) <= BusinessFormatUtils.toBigDecimal(qty)
        } ?: true
        return allWithinLimit
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Everything except the callback goes into the arguments Bundle that onCreate reads back.
         */
        fun newInstance(
            project: ProjectMultipleBean,
            records: ArrayList<DefectRecord>?,
            qty: String?,
            canEdit: Boolean
        ): MultipleSelectDefectDialog {
            val bundle = Bundle();
            bundle.putParcelable("project", project)
            bundle.putParcelableArrayList("record", records)
            bundle.putString("qty", qty)
            bundle.putBoolean("canEdit", canEdit)
            val fragment = MultipleSelectDefectDialog();
            fragment.arguments = bundle;
            return fragment;
        }
    }

    /**
     * Must be called on each instance created, because the callback is held only in a field and
     * not in the arguments.
     */
    fun setCallBack(callBack: Callback<ArrayList<ProjectBean.Defect>>) {
        this.callBack = callBack
    }
}
