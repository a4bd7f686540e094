/*
 * Full-screen dialog fragment for picking one SelectDialogDataBean from a popup list. newInstance
 * stores the title, subtitle, hint and data list in arguments. onViewCreated binds the texts and
 * wires the clicks. Tapping the input opens a ListPopupWindow anchored to it, and picking an item
 * stores it and shows its name. Confirm passes the stored item to the listener from setListener
 * and does not dismiss. The listener is a plain field, not an argument, so a recreated fragment
 * has none until setListener is called again.
 */
package com.ph.lib.business.selectDialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.SelectDialogDataBean
import com.ph.lib.business.widgets.InputCommonView

import framework.app.business.resources.R
import app.ui.measure.DensityUtils

class CommonSelectDialog : AppCompatDialogFragment() {

    private var popupWindow: ListPopupWindow? = null
    /**
     * Stays null until the user picks an item, so confirm can report null.
     */
    private var selectedData: SelectDialogDataBean? = null

    private var listener: SelectListener? = null

    companion object Factory {
        fun newInstance(title: String, subTitle: String, hint: String, data: ArrayList<SelectDialogDataBean>): CommonSelectDialog {
            val freeTimeDialog = CommonSelectDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("subTitle", subTitle)
            bundle.putString("hint", hint)
            bundle.putParcelableArrayList("data", data)
            freeTimeDialog.arguments = bundle
            return freeTimeDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it is called here, ahead of
        // onCreateDialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_dialog_common_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers dereference view!!, which is only set after onCreateView returns, so they
        // run here and not earlier.
        bindArguments()
        initListener()
    }

    private fun initListener() {
        view!!.findViewById<ImageView>(R.id.iv_close).singleClick(1000L) {
            dismissAllowingStateLoss()
        }
        view!!.findViewById<InputCommonView>(R.id.input_content).apply {
            setContentClickListener {
                showPopup()
            }
        }
        view!!.findViewById<Button>(R.id.btn_yes).setOnClickListener {
            // This only notifies the listener. Closing the dialog is left to the close and cancel
            // buttons or to the listener.
            listener?.onItemSelected(selectedData)
        }
        view!!.findViewById<Button>(R.id.btn_cancel).setOnClickListener{
            dismissAllowingStateLoss()
        }
    }


    private fun bindArguments() {
        val title = arguments?.getString("title")
        val subTitle = arguments?.getString("subTitle")
        val hint = arguments?.getString("hint")
        view!!.findViewById<TextView>(R.id.txt_title).text = title
        view!!.findViewById<InputCommonView>(R.id.input_content).setHint(hint)
        view!!.findViewById<InputCommonView>(R.id.input_content).setTitle(subTitle)
    }

    private fun showPopup(){
        // The list is read from arguments again each time the popup opens, and a fresh adapter is
        // built from it.
        val dataList = arguments?.getParcelableArrayList<SelectDialogDataBean>("data")
        context?.let {
            // The popup window is created once and reused, but its size, anchor, adapter and click
            // handler are set again on every open.
            if (popupWindow == null) {
                popupWindow = ListPopupWindow(it)
            }
            // A 160 by 120 dp size is converted to pixels for the current screen density.
            popupWindow?.width = DensityUtils.dpToPx(160F)
            popupWindow?.height = DensityUtils.dpToPx(120F)
            popupWindow?.anchorView = view?.findViewById<InputCommonView>(R.id.input_content)
            popupWindow?.isModal = true
            val bottomPopupAdapter = SelectDialogAdapter(it, dataList)
            popupWindow?.setAdapter(bottomPopupAdapter)
            popupWindow?.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                selectedData = dataList?.get(position)
                // The clicked position indexes the same dataList the adapter was built from, so
                // the stored item and the shown name match.
                view!!.findViewById<InputCommonView>(R.id.input_content).setContent(dataList?.get(position)?.name)
                popupWindow!!.dismiss()
            }
            popupWindow!!.setOnDismissListener { }
            popupWindow!!.show()
        }
    }

    fun setListener(listener: SelectListener){
        this.listener = listener
    }

    interface SelectListener{
        fun onItemSelected(data: SelectDialogDataBean?)
    }
}
