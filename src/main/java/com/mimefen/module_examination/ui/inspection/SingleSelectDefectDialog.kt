/*
 * Full-screen dialog fragment that shows one project's code, name and description above a
 * four-column grid of its defects. onCreate reads the project and a history flag from the
 * arguments that newInstance stores, and fills a local list with clones of the project's defects.
 * The grid adapter and both buttons work on that list. Confirm turns each defect's selection into
 * a status, hands the list to the callback and dismisses the dialog; clear deselects every defect
 * and redraws the grid. In history mode the buttons are hidden and the delegate is built with
 * false. Each click handler ignores a repeat within 1000 ms.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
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
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.inspection.DefectSelectDelegate
import com.mimefen.module_examination.bean.ProjectBean

class SingleSelectDefectDialog : AppCompatDialogFragment() {

    private var projectBean : ProjectBean? = null
    private var adapter : BaseListAdapter<ProjectBean.Defect>? = null
    private var callBack : Callback<ArrayList<ProjectBean.Defect>>? = null
    /**
     * Defaults to true, meaning read-only history mode, when the argument is absent.
     */
    private var isHistory : Boolean = true
    /**
     * Clones filled in onCreate; the adapter shows this same list and confirm returns it, so
     * selections changed in the grid are what the callback receives.
     */
    private var defects: ArrayList<ProjectBean.Defect> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.exam_dialog_single_select_defect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
    }


    /**
     * The confirm, clear and close handlers share one debounce rule, keyed on the last click time
     * stored on each view.
     */
    private fun initListener() {
        val btnConfirm = requireView().findViewById<Button>(ViewIds.btn_confirm)
        btnConfirm.setOnClickListener {
            //单个事件
            val currentTimeMills = System.currentTimeMillis()
            Logger.logMessage("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMills,lastClickTime:${btnConfirm.getLastClickTime()},${btnConfirm is Checkable}")
            // Example: last accepted click at 10,000 ms, new click at 10,800 ms, so 800 ≤ 1000 and
            // the click is ignored; at 11,200 ms it passes. A Checkable view skips the interval
            // check.
            if (currentTimeMills - btnConfirm.getLastClickTime() > 1000 || btnConfirm is Checkable) {
                btnConfirm.setLastClickTime(currentTimeMills)

                //业务逻辑
                defects.forEach { defect ->
                    if (defect.isSelect) {
                        // Selected defects get status "2" and unselected ones "1", so every defect
                        // in the list carries a status when it is returned.
                        defect.inspectionProjectLineStatus = "2"
                    } else {
                        defect.inspectionProjectLineStatus = "1"
                    }
                }
                // With no callback set, the statuses are still written but the dialog just closes.
                callBack?.onCall(defects)
                dismiss()

                Logger.logMessage("singleClick 1", "singleClick:${btnConfirm.getLastClickTime()}---${btnConfirm.getTag(com.mimefen.module_examination.ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
            }
        }
        val btnClear = requireView().findViewById<Button>(ViewIds.btn_clear)
        btnClear.setOnClickListener {
            //单个事件
            val currentTimeMills = System.currentTimeMillis()
            Logger.logMessage("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMills,lastClickTime:${btnClear.getLastClickTime()},${btnClear is Checkable}")
            if (currentTimeMills - btnClear.getLastClickTime() > 1000 || btnClear is Checkable) {
                btnClear.setLastClickTime(currentTimeMills)

                //业务逻辑
                defects.forEach { defect ->
                    defect.isSelect = false
                }
                // Only redraws the grid; the cleared selections reach the caller only if confirm
                // is pressed afterwards.
                adapter?.notifyDataSetChanged()

                Logger.logMessage("singleClick 1", "singleClick:${btnClear.getLastClickTime()}---${btnClear.getTag(com.mimefen.module_examination.ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
            }
        }

        val ivClose = requireView().findViewById<ImageView>(ViewIds.iv_close)
        ivClose.setOnClickListener {
            //单个事件
            val currentTimeMills = System.currentTimeMillis()
            Logger.logMessage("singleClick 1", "OnClick--currentTimeMilles:$currentTimeMills,lastClickTime:${ivClose.getLastClickTime()},${ivClose is Checkable}")
            if (currentTimeMills - ivClose.getLastClickTime() > 1000 || ivClose is Checkable) {
                ivClose.setLastClickTime(currentTimeMills)
                //业务逻辑
                dismiss()

                Logger.logMessage("singleClick 1", "singleClick:${ivClose.getLastClickTime()}---${ivClose.getTag(com.mimefen.module_examination.ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
            }
        }
    }

    private fun initViews() {
        requireView().findViewById<TextView>(ViewIds.txt_project_code).text = projectBean?.inspectionProjectCode
        requireView().findViewById<TextView>(ViewIds.txt_project_name).text = projectBean?.inspectionProjectName
        requireView().findViewById<TextView>(ViewIds.txt_project_desc).text = projectBean?.inspectionProjectDesc
        // History mode hides the confirm and clear buttons, leaving only the close icon.
        if (isHistory) {
            requireView().findViewById<LinearLayout>(ViewIds.layout_button).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.layout_button).visibility = View.VISIBLE
        }
        // The delegate receives the inverse of the history flag; the adapter is backed by the
        // defects list itself and not a copy.
        adapter = BaseListAdapter(defects, DefectSelectDelegate(!isHistory), LayoutIds.exam_dialog_single_select_defect_item)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_defect).adapter = adapter
    }

    /**
     * Adds the page-name watermark to the dialog only when the app's debug mode is on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置全屏
        setStyle(
            STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
        projectBean = arguments?.getParcelable("data")
        // Arguments must be present, as newInstance sets them; without them this line throws, and
        // the project must also be non-null for the loop below.
        isHistory = arguments?.getBoolean("isHistory", true)!!
        // Refills from scratch so the list holds only this project's defects, as clones.
        defects.clear()
        projectBean!!.list.forEach {
            defects.add(it.clone())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // A transparent window background lets the layout's own background and shape show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Needed before confirm to receive the result; it lives only in this field and not in the
     * arguments, so it is not carried over if the fragment is recreated.
     */
    fun setCallBack(callBack: Callback<ArrayList<ProjectBean.Defect>>) {
        this.callBack = callBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the project and the flag under the "data" and "isHistory" keys that onCreate
         * reads back.
         */
        fun newInstance(projectBean: ProjectBean, isHistory : Boolean): SingleSelectDefectDialog {
            val args = Bundle()
            args.putParcelable("data", projectBean)
            args.putBoolean("isHistory", isHistory)
            val fragment = SingleSelectDefectDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
