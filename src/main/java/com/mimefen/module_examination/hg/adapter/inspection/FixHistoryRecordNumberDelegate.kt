/*
 * Binds one record row: it shows the process number and project name and keeps an EditText in
 * two-way sync with the item's quanity string. The stored value is first written into the field
 * while no watcher is attached. A fresh TextWatcher for this item is then attached and kept in the
 * view's tag, so the next bind of this recycled view can detach it. Finally the text is set again
 * with that watcher live.
 */
package com.mimefen.module_examination.hg.adapter.inspection

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.drawable.ExamHgResourceIds.record_check_value
import com.mimefen.module_examination.drawable.ExamHgResourceIds.record_line_number
import com.mimefen.module_examination.drawable.ExamHgResourceIds.txt_project_name
import com.mimefen.module_examination.hg.bean.FixHistoryRecordItemBean

/** 录一条 */
class FixHistoryRecordNumberDelegate : ItemAdapter<FixHistoryRecordItemBean>() {
    override fun bindItem(
        viewType: Int,
        helper: BaseViewHolder,
        item: FixHistoryRecordItemBean,
        position: Int
    ) {
        helper.setText2(record_line_number, item.processNo)
        helper.setText2(txt_project_name, item.projectName)
        val edtDefectNumber = helper.getView<EditText>(record_check_value)
        edtDefectNumber.onFocusChangeListener = FocusListener()
        //限制输入的数字位数
        edtDefectNumber.filters = arrayOf(NumberInputFilter(11,8))
        // Views are recycled, so the watcher left on this field by an earlier item is removed
        // before any setText; otherwise it would write into that older item.
        if (edtDefectNumber.tag is TextWatcher) {
            edtDefectNumber.removeTextChangedListener(edtDefectNumber.tag as TextWatcher)
        }
        val quanity = item.quanity?:"0"
        // No watcher is attached at this point, so the item is not changed here; a null quanity
        // shows "0" only for the moment.
        edtDefectNumber.setText(quanity)
        edtDefectNumber.isEnabled = true
        edtDefectNumber.isFocusable = true
        edtDefectNumber.isFocusableInTouchMode = true
        // The watcher captures this bind's item, so each edit writes straight into it; cleared
        // text is stored as an empty string, not null.
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    item.quanity = ""
                } else {
                    try {
                        item.quanity = s.toString()
                    } catch (e: Exception) {
                        item.quanity = ""
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        edtDefectNumber.addTextChangedListener(textWatcher)
        edtDefectNumber.tag = textWatcher
        // The watcher is attached now, so this setText fires it: a stored "5" is written back as
        // "5", while a null quanity replaces the "0" shown above with "" and leaves item.quanity
        // as "".
        if(item.quanity==null){
            edtDefectNumber.setText("")
        }else{
            edtDefectNumber.setText(item.quanity)
        }
    }
    /**
     * A new instance is set on every bind, replacing whatever focus listener the recycled field
     * had before.
     */
    private class FocusListener : ClearZeroOnFocusListener()
}
