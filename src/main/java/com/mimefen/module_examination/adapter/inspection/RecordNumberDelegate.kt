/*
 * Binds a row of measured values for one defect, showing a reverse line number, a
 * qualified/unqualified indicator and an EditText for the value. If setEditable(true) was called
 * before binding, each bind attaches a TextWatcher that stores the typed value, reruns
 * checkDefectValue and refreshes the indicator. Otherwise the field is disabled and any earlier
 * watcher is detached. The watcher is kept in the EditText tag so a recycled view can drop the
 * previous row's watcher.
 */
package com.mimefen.module_examination.adapter.inspection

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.util.checkDefectValue
import com.mimefen.module_examination.util.checkMultipleValue
import com.mimefen.module_examination.widget.RecordNumberCheckResultView2

class RecordNumberDelegate : ItemAdapter<ProjectBean.Defect>() {

    private var editable = false

    override fun bindItem(
            viewType: Int,
            helper: BaseViewHolder,
            item: ProjectBean.Defect,
            position: Int
    ) {
        // 工序号
        helper.setText2(ViewIds.record_line_number, (items.size - position).toString())
        //检测结果
        val recordNumberCheckResultView =
                helper.getView(ViewIds.record_check_result) as RecordNumberCheckResultView2
        // Only detectionResult 1 shows as qualified; any other value, including 0, shows as not
        // qualified.
        recordNumberCheckResultView.setQualified(item.detectionResult == 1)
        // 检测值
        val editText = (helper.getView(ViewIds.record_check_value) as EditText)
        editText.onFocusChangeListener = RecordNumberFocusListener()
        editText.filters = arrayOf(NumberInputFilter(11, 8))
        //输入检测值时，判数逻辑
        if (editable) {
            editText.isEnabled = true  //输入框可编辑的标志
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            //标记是否有textWatcher
            val watcherBind = editText.tag
            if (watcherBind is TextWatcher) {
                editText.removeTextChangedListener(watcherBind)
            }
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null || s.isEmpty()) {
                        item.detectionValue = null
                    } else {
                        try {
                            item.detectionValue = s.toString()
                            item.detectionResult = checkDefectValue(s.toString().toDouble(),item)
                            //回显检测结果
                            recordNumberCheckResultView.setQualified(item.detectionResult == 1)
                        } catch (ex: Exception) {
                            item.detectionValue = null
                        }
                    }
                }
            }
            editText.addTextChangedListener(textWatcher)
            editText.tag = textWatcher
        } else {
            editText.isEnabled = false
            (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        }
        //绘制检测值
        if (item.detectionValue == null) {
            editText.setText("")
        } else {
            editText.setText(item.detectionValue)
        }
    }

    /**
     * The flag is read only inside bindItem, so a change appears on a row only once that row is
     * bound again.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }
}
