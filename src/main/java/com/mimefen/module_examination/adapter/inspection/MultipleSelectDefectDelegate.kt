/*
 * Binds one defect row of a multi-select list and keeps its quantity EditText tied to the bound
 * Defect through one reusable MyTextWatcher per EditText. On each bind the watcher is pointed at
 * the new item and detached while the stored quantity is written into the field. It is then
 * reattached, so only later edits flow back into defectQty.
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
import com.mimefen.module_examination.bean.ProjectBean

/**
 * 多选缺陷列表，逐项录入缺陷数量
 */
class MultipleSelectDefectDelegate(private val editable: Boolean) : ItemAdapter<ProjectBean.Defect>() {

    /**
     * Keyed by EditText instance, so each recycled view reuses a single watcher instead of gaining
     * a new one per bind.
     */
    private var textWatchers = hashMapOf<EditText, MyTextWatcher>()

    override fun bindItem(
        viewType: Int,
        helper: BaseViewHolder,
        item: ProjectBean.Defect, position: Int
    ) {
        helper.setText2(ViewIds.txt_position, (position + 1).toString())
        helper.setText2(ViewIds.txt_defect_type, item.defectName)
        val view = helper.getView(ViewIds.edt_defect_number) as EditText
        if (textWatchers[view] == null) {
            textWatchers[view] = MyTextWatcher(item)
        } else {
            val textWatcher = textWatchers[view]!!
            textWatcher.item = item
        }
        view.removeTextChangedListener(textWatchers[view])
        // An empty or null quantity is shown as 0.
        view.setText(if (TextUtils.isEmpty(item.defectQty)) "0" else item.defectQty)
        view.onFocusChangeListener = MultipleDefectFocusListener()
        view.addTextChangedListener(textWatchers[view])
        // Editability comes from the constructor flag and is the same for every row.
        view.isEnabled = editable
        view.filters = arrayOf(NumberInputFilter(11, 8))
    }

    class MyTextWatcher(var item: ProjectBean.Defect) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s)) {
                // Text containing a dot gets a leading 0, so ".5" is stored as "0.5"; empty text
                // stores "0".
                if (s.toString().contains(".")) {
                    item.defectQty = ("0$s")
                } else {
                    item.defectQty = (s.toString())
                }
            } else {
                item.defectQty = ("0")
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
