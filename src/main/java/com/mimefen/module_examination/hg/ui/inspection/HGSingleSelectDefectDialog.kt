/*
 * A full-screen dialog fragment shows one inspection project's code, name and description, with
 * its defects in a four-column grid that the user can mark when not in history mode. onCreate
 * reads the project and the history flag from the arguments built by newInstance, then fills a
 * working list with a clone() of each defect. onViewCreated binds the views and then the
 * listeners. On confirm, each defect in the list gets a status from its selection flag, the list
 * goes to the callback set through setCallBack, and the dialog dismisses.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WaterMark
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.inspection.DefectSelectDelegate
import com.mimefen.module_examination.hg.bean.ProjectBean

class HGSingleSelectDefectDialog : AppCompatDialogFragment() {
    private var project: ProjectBean? = null
    /**
     * Working list that the adapter displays and the confirm button passes back. It is refilled on
     * every onCreate.
     */
    private val defects = arrayListOf<ProjectBean.Defect>()
    private var adapter: BaseListAdapter<ProjectBean.Defect>? = null
    /**
     * Held only in a field, so setCallBack must be called after newInstance. If the fragment is
     * recreated, this is null and confirm only dismisses.
     */
    private var callBack: Callback<ArrayList<ProjectBean.Defect>>? = null
    /**
     * The default matches the default of the "isHistory" argument read in onCreate.
     */
    private var isHistory = true

    private fun initListener() {
        requireView().findViewById<Button>(R.id.btn_confirm).singleClick {
            // For example, a selected defect gets "2" and an unselected one gets "1", so every
            // defect carries a status when the list is returned.
            defects.forEach {
                if (it.isSelect) {
                    it.inspectionProjectLineStatus = "2"
                } else {
                    it.inspectionProjectLineStatus = "1"
                }
            }
            // Passes the same list instance that the adapter displays.
            callBack?.onCall(defects)
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btn_clear).singleClick {
            // Clearing resets only the selection flags. Statuses change only on confirm.
            defects.forEach {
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
        // History mode hides the confirm and clear buttons, so the selection cannot be returned.
        if (isHistory) {
            requireView().findViewById<LinearLayout>(R.id.layout_button).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_button).visibility = View.VISIBLE
        }
        // The delegate receives the inverse of isHistory, so it gets true only when the dialog is
        // editable.
        adapter = BaseListAdapter(defects, DefectSelectDelegate(!isHistory), R.layout.hg_exam_dialog_single_select_defect_item)
        val layoutManager = GridLayoutManager(context, 4)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_defect)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(getDialog(), BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        project = arguments?.getParcelable("data")
        // The `!!` throws only when arguments is null. A missing key yields the default true.
        isHistory = arguments?.getBoolean("isHistory", true)!!
        // Clearing first keeps a repeated onCreate from duplicating entries.
        defects.clear()
        // Throws when the "data" argument is absent, so instances should come from newInstance.
        project!!.list.forEach {
            defects.add(it.clone())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hg_exam_dialog_single_select_defect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use requireView, so they must run here, after the view exists.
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
         * The keys "data" and "isHistory" must match those read in onCreate.
         */
        fun newInstance(project: ProjectBean, isHistory: Boolean): HGSingleSelectDefectDialog {
            val bundle = Bundle()
            bundle.putParcelable("data", project)
            bundle.putBoolean("isHistory", isHistory)
            val dialog = HGSingleSelectDefectDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
