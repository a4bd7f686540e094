/*
 * A full-screen dialog for picking one piece of equipment from a grid, narrowing the grid by typed
 * text, and returning the choice through callback. The caller must call setEquipmentData before
 * the view is created, because initViews hands the copied list and any preselected item to the
 * adapter in onViewCreated. Taps in the adapter update selectedEquipment. The text watcher
 * rebuilds a filtered list from the full copy on every edit. Confirm passes selectedEquipment,
 * which may be null, to callback and dismisses; the close icon and clear button only dismiss.
 */
package com.ph.startoperation.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.businesswidgets.CommonSearchItemDecoration
import com.ph.lib.business.businesswidgets.equipment.EquipmentSelectAdapter
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.PointEditText
import com.ph.startoperation.ResourceIds
import com.ph.startoperation.StartLayoutIds
import com.ph.startoperation.models.StartOperationBean

class SelectEquipmentDialog : AppCompatDialogFragment() {

    /**
     * Full unfiltered copy of the caller's list; filtering never changes it, so emptying the
     * search box brings every item back.
     */
    private val equipments = ArrayList<EquipmentBean>()
    private var operation: StartOperationBean? = null
    private var selectedEquipment: EquipmentBean? = null
    private val adapter = EquipmentSelectAdapter()

    /**
     * Copies the elements instead of keeping the caller's list. The preselected item is a new bean
     * built from the operation's device fields, not one of the list entries. When deviceId is
     * null, selectedEquipment keeps whatever value it already had.
     */
    fun setEquipmentData(equipments: ArrayList<EquipmentBean>, operation: StartOperationBean?) {
        this.operation = operation
        this.equipments.clear()
        this.equipments.addAll(equipments)
        if (operation?.deviceId != null) {
            selectedEquipment = EquipmentBean().also {
                it.deviceId = operation.deviceId
                it.deviceCode = operation.deviceCode
                it.deviceName = operation.deviceName
            }
        }
    }

    /**
     * The style has to be set here, before onCreateDialog builds the dialog, for the no-title
     * full-screen theme to apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A transparent window background lets the inflated layout draw its own background edge to
        // edge.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            StartLayoutIds.start_dialog_select_equipment, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
    }

    private fun initViews() {
        // At first the adapter reads the equipments list itself; filterEquipments later replaces
        // this with new lists.
        adapter.data = equipments
        adapter.selectedBean = selectedEquipment
        adapter.listener = (object : Callback<EquipmentBean> {
            // Stores the tapped bean as the current choice and redraws every row.
            override fun onCall(t: EquipmentBean) {
                selectedEquipment = t
                adapter.notifyDataSetChanged()
            }
        })
        requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).apply {
            // Three equipment cells per row.
            layoutManager = GridLayoutManager(this@SelectEquipmentDialog.context, 3)
            adapter = this@SelectEquipmentDialog.adapter
            addItemDecoration(CommonSearchItemDecoration())
        }


        requireView().findViewById<TextView>(ResourceIds.txt_flow_card_no).text = operation?.cardNo
        // A missing quantity is turned into an empty string before it is formatted, so the call
        // never receives null.
        requireView().findViewById<TextView>(ResourceIds.txt_to_be_produced_qty).text =
            BusinessFormatUtils.formatQuantity(operation?.productionQty ?: "")
        requireView().findViewById<TextView>(ResourceIds.txt_start_time).text =
            operation?.showPlanStartDate
        // Formats both the total quantity and finishQty, then combines them into one text with
        // joinWithSlashSmart.
        requireView().findViewById<TextView>(ResourceIds.txt_flow_card_qty_qty).text =
            BusinessFormatUtils.formatQuantity(operation?.qty ?: "")
                .let { qtyText ->
                    BusinessFormatUtils.joinWithSlashSmart(
                        qtyText, BusinessFormatUtils
                            .formatQuantity(operation?.finishQty ?: "")
                    )
                }
        requireView().findViewById<TextView>(ResourceIds.txt_product_code).text =
            operation?.materialCode ?: ""
        requireView().findViewById<TextView>(ResourceIds.txt_product_name).text =
            operation?.materialName ?: ""
        requireView().findViewById<TextView>(ResourceIds.txt_product_specification).text =
            operation?.materialSpec ?: ""
    }

    /**
     * Set by the caller before the user confirms; it receives null if confirm is pressed with
     * nothing selected.
     */
    var callback: Callback<EquipmentBean?>? = null

    private fun initListener() {
        requireView().findViewById<PointEditText>(ResourceIds.edt_content)
            .addTextChangedListener(textWatcher)
        // Clearing the field fires textWatcher with empty text, which restores the full list and
        // hides this delete button again.
        requireView().findViewById<LinearLayout>(ResourceIds.layout_delete)
            .singleClick {
                requireView().findViewById<PointEditText>(ResourceIds.edt_content).setText("")
            }
        requireView().findViewById<ImageView>(ResourceIds.img_close)
            .singleClick {
                dismissAllowingStateLoss()
            }
        // Closes the dialog the same way the close icon does, without calling callback.
        requireView().findViewById<Button>(ResourceIds.btn_clear)
            .singleClick {
                dismissAllowingStateLoss()
            }
        requireView().findViewById<Button>(ResourceIds.btn_confirm)
            .singleClick {
                // The callback runs before dismissal, while the fragment still holds the
                // selection.
                callback?.onCall(selectedEquipment)
                dismissAllowingStateLoss()
            }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The text is trimmed, so input made only of spaces counts as empty.
            val filterContent: String = s.toString().trim()
            filterEquipments(filterContent)
            if (TextUtils.isEmpty(filterContent)) {
                requireView().findViewById<LinearLayout>(ResourceIds.layout_delete).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ResourceIds.layout_delete).visibility =
                    View.VISIBLE

            }

        }
    }

    /**
     * Keeps items whose deviceCode or deviceName contains the pattern, with case counted; a null
     * field never matches. For example, pattern "A1" keeps code "XA12" but not "xa12".
     * selectedEquipment is left unchanged even when the filter hides that item.
     */
    private fun filterEquipments(pattern: String) {
        val filteredList = ArrayList<EquipmentBean>()
        if (TextUtils.isEmpty(pattern)) {
            filteredList.addAll(equipments)
        } else {
            // 过滤包含搜索文本的项
            for (i in equipments.indices) {
                if ((equipments[i].deviceCode?.contains(pattern, ignoreCase = false) == true) ||
                    (equipments[i].deviceName?.contains(pattern, ignoreCase = false) == true)
                ) {
                    filteredList.add(equipments[i])
                }
            }
        }
        // Each call hands the adapter a new list, so the full equipments copy is never altered.
        adapter.data = filteredList
        adapter.notifyDataSetChanged()
    }


    override fun dismiss() {
        super.dismiss()
        // Detaches the watcher after the base dismissal has run.
        requireView().findViewById<PointEditText>(ResourceIds.edt_content)
            .removeTextChangedListener(textWatcher)
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        requireView().findViewById<PointEditText>(ResourceIds.edt_content)
            .removeTextChangedListener(textWatcher)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page-name watermark is attached only when the application runs in debug mode.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

}
