/*
 * Binds a fix-history record row whose EditText edits the bean's quanity string in place. Each
 * bind attaches a fresh TextWatcher that writes every text change back to the bound item. The
 * watcher is stored in the EditText tag, so the next bind of the recycled view can detach it
 * first. The final setText runs with the new watcher attached, which keeps the shown text and
 * item.quanity in step.
 */
package com.mimefen.module_examination.adapter.inspection

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.FixHistoryRecordItemBean

class FixHistoryRecordNumberDelegate : ItemAdapter<FixHistoryRecordItemBean>() {

    override fun bindItem(
            viewType: Int,
            helper: BaseViewHolder,
            item: FixHistoryRecordItemBean,
            position: Int
    ) {
        // 工序号
        helper.setText2(ViewIds.record_line_number, item.processNo)
        // 项目名称
        helper.setText2(ViewIds.txt_project_name, item.projectName)
        // 检测值
        val editText = (helper.getView(ViewIds.record_check_value) as EditText)
        // A new focus listener and filter array are set on every bind, replacing whatever the
        // recycled view held.
        editText.onFocusChangeListener = FixHistoryNumberFocusListener()
        editText.filters = arrayOf(NumberInputFilter(11, 8))

        // The previous row's watcher is detached before this early setText, so it cannot
        // write into that row's item.
        val previousWatcher = editText.tag
        if (previousWatcher is TextWatcher) {
            editText.removeTextChangedListener(previousWatcher)
        }
        editText.setText(item.quanity ?: "0")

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

            // Empty or null text stores an empty string; anything else is stored exactly as typed,
            // with no numeric parsing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    item.quanity = ""
                } else {
                    try {
                        item.quanity = s.toString()
                    } catch (ex: Exception) {
                        item.quanity = ""
                    }
                }
            }
        }
        editText.addTextChangedListener(textWatcher)
        // The tag is the handle that the removal steps above use on the next bind of this view.
        editText.tag = textWatcher
        //设置值，放到上面方法之后
        if (TextUtils.isEmpty(item.quanity)) {
            editText.setText("")
        } else {
            editText.setText(item.quanity)
        }
    }
}
