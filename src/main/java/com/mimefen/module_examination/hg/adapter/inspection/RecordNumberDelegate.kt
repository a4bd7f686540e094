/*
 * Binds measurement rows numbered in descending order, each with a value field and an indicator
 * that shows qualified when detectionResult == 1. Whether fields can be edited comes from the
 * editable flag, which setEditable changes and which is read at each bind. In editable mode a
 * per-bind TextWatcher stores each typed value, rechecks it with ValueRangeUtils and refreshes the
 * indicator. Its reference lives in the view tag, so a later bind of the recycled view can detach
 * it. The stored value is written into the field last, after any watcher is attached.
 */
package com.mimefen.module_examination.hg.adapter.inspection

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.drawable.ExamHgResourceIds.record_check_result
import com.mimefen.module_examination.drawable.ExamHgResourceIds.record_check_value
import com.mimefen.module_examination.drawable.ExamHgResourceIds.record_line_number
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.validation.ValueRangeUtils
import com.mimefen.module_examination.hg.widget.HGRecordNumberCheckResultView2

class RecordNumberDelegate : ItemAdapter<ProjectBean.Defect>() {

    private var editable: Boolean = false

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProjectBean.Defect, position: Int) {
        // Counts down from the list size: with 5 items, position 0 shows 5 and position 4 shows 1.
        helper.setText2(record_line_number, (items.size - position).toString())
        val resultView = helper.getView<HGRecordNumberCheckResultView2>(record_check_result)
        //检测结果 1.合格
        resultView.setQualified(item.detectionResult == 1)
        val valueView = helper.getView<EditText>(record_check_value)
        valueView.onFocusChangeListener = FocusListener()
        //前11位，后8位
        valueView.filters = arrayOf(NumberInputFilter(11,8))
        if (editable) {
            valueView.isEnabled = true
            valueView.isFocusable = true
            valueView.isFocusableInTouchMode = true
            if (valueView.tag is TextWatcher) {
                valueView.removeTextChangedListener(valueView.tag as TextWatcher)
            }
            val textWatcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // The watcher captures this bind's item and result view, so each change updates
                // both directly.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty text clears the stored value but leaves detectionResult and the
                    // indicator as they were.
                    if (s == null || s.isEmpty()) {
                        item.detectionValue = null
                    } else {
                        try {
                            item.detectionValue = s.toString()
                            //检测结果 1.合格
                            item.detectionResult = ValueRangeUtils.checkValueInRange(s.toString().toDouble(), item)
                            resultView.setQualified(item.detectionResult == 1)
                        } catch (e: Exception) {
                            item.detectionValue = null
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
            valueView.addTextChangedListener(textWatcher)
            valueView.tag = textWatcher
        } else {
            // When not editable, any watcher left in the tag from an earlier editable bind is
            // removed, so setText below does not run it.
            if (valueView.tag is TextWatcher) {
                valueView.removeTextChangedListener(valueView.tag as TextWatcher)
                valueView.tag = null
            }
            valueView.isEnabled = false
        }
        // In editable mode the watcher is live here, so a stored value such as "12.5" is parsed
        // again and its result and indicator recomputed; a null value sets "" and stays null.
        if(item.detectionValue==null){
            valueView.setText("")
        }else{
            valueView.setText(item.detectionValue)
        }
    }


    /**
     * Only stores the flag; rows already bound keep their enabled state until they are bound
     * again.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }


    private class FocusListener : ClearZeroOnFocusListener()
}
