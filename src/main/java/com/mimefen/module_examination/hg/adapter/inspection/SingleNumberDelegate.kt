/*
 * Binds one numeric inspection item per row: name, standard value and limits, an input box for the
 * measured value, and a pass or fail icon. The value typed in flows into the bean's detectionValue
 * and isSelect through DefectValueTextWatcher. ValueCheckFocusListener refreshes the icon when the
 * box loses focus. Binding also sets the icon from any stored value. A single watcher is kept per
 * EditText and pointed at the row's current bean, so recycled rows never write into another row's
 * bean.
 */
package com.mimefen.module_examination.hg.adapter.inspection

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.ph.arch.lib.base.utils.AppShareUtil
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.NumberInputFilter
import com.mimefen.module_examination.drawable.ExamHgResourceIds
import com.mimefen.module_examination.drawable.ExamHgResources
import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.validation.DefectValidator
import app.remark.focus.ClearZeroOnFocusListener
import java.math.BigDecimal

class SingleNumberDelegate(
    private val enabled: Boolean
) : ItemAdapter<ProjectBean.Defect>() {

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ProjectBean.Defect, position: Int) {
        helper.setText2(ExamHgResourceIds.txt_defect_name, item.itemDesc)
        helper.setText2(ExamHgResourceIds.txt_defect_standard_value, item.standardValue)
        helper.setText2(ExamHgResourceIds.txt_defect_upper_limit, item.upperLimitValue)
        helper.setText2(ExamHgResourceIds.txt_defect_lower_limit, item.lowerLimitValue)

        val edtDefectValue = helper.getView(ExamHgResourceIds.edt_defect_value) as EditText

        edtDefectValue.onFocusChangeListener = NoOpFocusListener()
        edtDefectValue.filters = arrayOf(NumberInputFilter(11, 8))
        edtDefectValue.onFocusChangeListener = ValueCheckFocusListener(item, helper)
        // The watcher is stored in a view tag so a recycled EditText never gets a second one. A
        // second watcher would keep writing into the bean of an earlier row.
        val existing = edtDefectValue.getTag(ExamHgResourceIds.exam_tag_single_exam_number_defect_textwatcher)
        if (existing == null) {
            DefectValueTextWatcher().also {
                it.item = item
                edtDefectValue.addTextChangedListener(it)
                edtDefectValue.setTag(
                    ExamHgResourceIds.exam_tag_single_exam_number_defect_textwatcher,
                    it
                )
            }
        } else {
            (existing as DefectValueTextWatcher).item = item

        }

        // The watcher already targets this item, so setText also runs onTextChanged. That stores
        // the formatted text back into detectionValue and recomputes isSelect.
        if (!TextUtils.isEmpty(item.detectionValue)) {
            val value = item.detectionValue!!
            val valueDouble = value.toDouble()
            edtDefectValue.setText(AppShareUtil.formatDecimal(valueDouble, AppConfig.factoryConfig.qtyPrecision))

            val numberValue= BigDecimal.valueOf(valueDouble)
            if (DefectValidator.isWithinLimits(numberValue, item)) {
                helper.setImageResource2(ExamHgResourceIds.img_defect_result, ExamHgResources.exam_check_qualified)
            } else {
                helper.setImageResource2(ExamHgResourceIds.img_defect_result, ExamHgResources.exam_check_dis_qualified)
            }
        } else {
            // Clearing the text also goes through the watcher, which sets detectionValue to null
            // for this item.
            edtDefectValue.setText("")
            // Resource 0 is passed instead of a result icon, so a row without a value shows no
            // pass or fail mark.
            helper.setImageResource2(ExamHgResourceIds.img_defect_result, 0)
        }
        // Enabled is applied after the text is set, so read-only rows still display the stored
        // value.
        edtDefectValue.isEnabled = enabled
    }

    /**
     * item is a var so bindItem can retarget the same watcher when its EditText is reused for
     * another bean.
     */
    class DefectValueTextWatcher : TextWatcher {
        var item: ProjectBean.Defect? = null
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }

        /**
         * Only this callback does work. It keeps detectionValue in sync, null when empty. It sets
         * isSelect to true exactly when DefectValidator reports the value outside the limits, so
         * isSelect marks a failed value.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s.toString())) {
                item?.detectionValue = null
            } else {
                item?.detectionValue = s.toString()
            }
            item?.let {
                val numberValue=BusinessFormatUtils.toBigDecimal(s.toString())
                if (DefectValidator.isWithinLimits(numberValue, it)){
                    it.isSelect = false
                }else{
                    it.isSelect = true
                }
            }
        }

    }

    class NoOpFocusListener : ClearZeroOnFocusListener()

    /**
     * Updates only the result icon, never the bean, and only when focus is lost with non-empty
     * text. Emptying the box leaves the previous icon in place.
     */
    class ValueCheckFocusListener(
        private val item: ProjectBean.Defect,
        private val holder: BaseViewHolder
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                val edtDefectValue = v as EditText
                if (edtDefectValue.text.toString() != "") {
                    val value = BusinessFormatUtils.toBigDecimal(edtDefectValue.text.toString())
                    if (DefectValidator.isWithinLimits(value, item)) {
                        holder.setImageResource2(ExamHgResourceIds.img_defect_result, ExamHgResources.exam_check_qualified)
                    } else {
                        holder.setImageResource2(ExamHgResourceIds.img_defect_result, ExamHgResources.exam_check_dis_qualified)
                    }
                }
            }
        }
    }

}
