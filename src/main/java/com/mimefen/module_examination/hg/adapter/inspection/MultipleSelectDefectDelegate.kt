/*
 * Binds defect rows, each showing a 1-based index, the defect name and a quantity field synced
 * into the Defect's defectQty. Each EditText gets one MyTextWatcher, kept in a map and pointed at
 * whichever item is bound now. The watcher is detached while the stored value is written, so that
 * setText does not write back. The constructor flag sets whether every row's field is enabled.
 */
package com.mimefen.module_examination.hg.adapter.inspection

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.drawable.ExamHgResourceIds.edt_defect_number
import com.mimefen.module_examination.drawable.ExamHgResourceIds.txt_defect_type
import com.mimefen.module_examination.drawable.ExamHgResourceIds.txt_position
import com.mimefen.module_examination.hg.bean.ProjectBean.Defect

class MultipleSelectDefectDelegate(private val enabled: Boolean) :
        ItemAdapter<Defect>() {

    /**
     * Keyed by the EditText instance, so a recycled field reuses its watcher; entries stay for as
     * long as this delegate lives.
     */
    private var textWatchers = HashMap<EditText, MyTextWatcher?>()

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: Defect, position: Int) {
        val currentIndex = position + 1
        helper.setText2(txt_position, currentIndex.toString())
        helper.setText2(txt_defect_type, item.defectName)
        val edtDefectNumber = helper.getView<EditText>(edt_defect_number)
        if (textWatchers[edtDefectNumber] == null) {
            textWatchers[edtDefectNumber] = MyTextWatcher(item)
        } else {
            textWatchers[edtDefectNumber]!!.item = item
        }
        // Detaching before setText keeps the programmatic text away from the watcher, and
        // re-adding it afterwards means only later edits are stored.
        edtDefectNumber.removeTextChangedListener(textWatchers[edtDefectNumber])
        // A null or empty defectQty is displayed as "0", but the item keeps its own value until
        // the field is edited.
        edtDefectNumber.setText(if (TextUtils.isEmpty(item.defectQty)) "0" else item.defectQty)
        edtDefectNumber.onFocusChangeListener = FocusListener()
        edtDefectNumber.addTextChangedListener(textWatchers[edtDefectNumber])
        edtDefectNumber.isEnabled = enabled
        //限制输入的数字位数
        edtDefectNumber.filters = arrayOf(NumberInputFilter(11,8))
    }

    class MyTextWatcher(var item:Defect): TextWatcher {

        /**
         * Any text containing a dot gets a leading "0", so ".5" is stored as "0.5"; cleared text
         * is stored as "0" rather than empty.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s)) {
                if(s.toString().contains(".")){
                    item.defectQty = "0"+s
                }else{
                    item.defectQty = s.toString()
                }

            } else {
                item.defectQty = "0"
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun afterTextChanged(s: Editable?) = Unit
    }

    private class FocusListener : ClearZeroOnFocusListener()
}
