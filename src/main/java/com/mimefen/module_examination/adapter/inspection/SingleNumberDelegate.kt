/*
 * Binds a row where the user types a measured value for a defect item, showing its name, standard
 * value and upper and lower limits. It also shows a qualified or disqualified icon from
 * DefectChecker.isWithinLimit. Typing goes through a DefectValueTextWatcher, which writes the text
 * into the bound item's detectionValue and sets isSelect when the value falls outside the limits.
 * Losing focus refreshes the icon. One watcher is kept per EditText in a view tag and repointed at
 * the current item on each bind.
 */
package com.mimefen.module_examination.adapter.inspection

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.remark.focus.ClearZeroOnFocusListener
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.AppShareUtil
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.ExamModuleResources
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.util.DefectChecker
import java.math.BigDecimal

/**
 * 输入数值
 */
internal class SingleNumberDelegate(
    private val editable: Boolean
) : ItemAdapter<ProjectBean.Defect>() {
    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProjectBean.Defect, position: Int) {
        helper.setText2(ViewIds.txt_defect_name, item.itemDesc)
        helper.setText2(ViewIds.txt_defect_standard_value, item.standardValue)
        helper.setText2(ViewIds.txt_defect_upper_limit, item.upperLimitValue)
        helper.setText2(ViewIds.txt_defect_lower_limit, item.lowerLimitValue)
        helper.getView<EditText>(ViewIds.edt_defect_value).apply {
            onFocusChangeListener = object : ClearZeroOnFocusListener() {
                // 空实现
            }
            filters = arrayOf(NumberInputFilter(11, 8))
            onFocusChangeListener = ValueFocusListener(item, helper)
            //给文本输入框Tag赋值为TextWatcher--Begin
            if (getTag(ViewIds.exam_tag_single_exam_number_defect_textwatcher) == null) {
                // Recycled rows keep their EditText, so the watcher is created once and stored in
                // a tag; adding one on every bind would stack watchers that all write into earlier
                // items.
                val mWatcher = DefectValueTextWatcher()
                mWatcher.item = item
                addTextChangedListener(mWatcher)
                setTag(ViewIds.exam_tag_single_exam_number_defect_textwatcher, mWatcher)
            } else {
                (getTag(ViewIds.exam_tag_single_exam_number_defect_textwatcher) as DefectValueTextWatcher).item = item
            }

            // The watcher is repointed above before setText runs here, because setText fires the
            // watcher, which then stores the formatted text in this item's detectionValue and
            // recomputes isSelect.
            if (!TextUtils.isEmpty(item.detectionValue)) {
                val decimalValue = item.detectionValue!!.toDouble()
                setText(AppShareUtil.formatDecimal(decimalValue, AppConfig.factoryConfig.qtyPrecision))
                val decimalValueBigDecimal = BigDecimal.valueOf(decimalValue)
                if (DefectChecker.isWithinLimit(decimalValueBigDecimal, item)) {
                    helper.setImageResource2(ViewIds.img_defect_result, ExamModuleResources.exam_check_qualified)
                } else {
                    helper.setImageResource2(ViewIds.img_defect_result, ExamModuleResources.exam_check_dis_qualified)
                }
            } else {
                // Clearing the field also fires the watcher, which sets detectionValue to null,
                // and resource 0 removes the result icon.
                setText("")
                helper.setImageResource2(ViewIds.img_defect_result, 0)
            }
            isEnabled = editable
        }
    }

    private class ValueFocusListener constructor(
        private val defect: ProjectBean.Defect,
        private val holder: BaseViewHolder
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Only a non-empty field updates the icon on blur; clearing the text leaves whatever
            // icon was shown before.
            if (!hasFocus) {
                val edt = view as EditText
                if (edt.text.toString() != "") {
                    val decimalValue = BusinessFormatUtils.toBigDecimal(edt.text.toString())
                    if (DefectChecker.isWithinLimit(decimalValue, defect)) {
                        holder.setImageResource2(ViewIds.img_defect_result, ExamModuleResources.exam_check_qualified)
                    } else {
                        holder.setImageResource2(ViewIds.img_defect_result, ExamModuleResources.exam_check_dis_qualified)
                    }
                }
            }
        }
    }

    /**
     * 检测值监听
     */
    class DefectValueTextWatcher : TextWatcher {
        var item: ProjectBean.Defect? = null
        /**
         * Runs on every keystroke; empty text is stored as null rather than as an empty string.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s.toString())) {
                item?.detectionValue = null
            } else {
                item?.detectionValue = s.toString()
            }

            // isSelect becomes true when the typed value is outside the limits, so an out-of-range
            // entry marks the defect as selected.
            item?.let {
                val decimalValue = BusinessFormatUtils.toBigDecimal(s.toString())
                val isSelect = !DefectChecker.isWithinLimit(decimalValue, it)
                it.isSelect = isSelect
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
}
