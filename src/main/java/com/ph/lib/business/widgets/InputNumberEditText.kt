/*
 * A numeric edit text that reads integer and decimal digit limits from XML, then sets up a decimal
 * number keyboard, a digit-limiting input filter, select-all on focus and single-line mode.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import app.report.columns.StyleableRes
import app.ui.measure.DecimalInputFilter
import com.ph.arch.lib.common.business.AppConfig

class InputNumberEditText @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet?,
                                                    defStyle: Int = android.R.attr.editTextStyle) : PointEditText(context, attrs, defStyle) {

    //默认不做整数限制，是否限制由小数点位和整数位共同决定的，并且需要按小数位处理的不用设置整数限制
    private var integerLimit = -1
    private var decimalLimit = -1

    private fun setupInput() {
        inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        // Assigning a new array replaces any filters set earlier, leaving only this one.
        filters = arrayOf(DecimalInputFilter(integerLimit, decimalLimit))
        setSelectAllOnFocus(true)
        setSingleLine(true)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableRes.InputNumberEditText)
        integerLimit = a.getInt(StyleableRes.InputNumberEditText_input_number_edittext_integer_limit, -1)
        // If the attribute is absent, the decimal limit falls back to the configured quantity
        // precision, while the integer limit defaults to -1.
        decimalLimit = a.getInt(StyleableRes.InputNumberEditText_input_number_edittext_decimal_limit, AppConfig.factoryConfig.qtyPrecision)
        a.recycle()

        // This must run after both limits are read, because the filter receives them only when it
        // is created.
        setupInput()
    }
}
