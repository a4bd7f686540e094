/*
 * Lays out a titled count field between minus and plus buttons, and each tap steps its number by
 * one. initView inflates the layout, reads the title attribute, wires the buttons to decrease and
 * increase, and attaches a shared focus listener and the text watcher to the edit field. Both step
 * methods read the current text and use whole-number or decimal arithmetic depending on whether it
 * holds a dot. They write the result back with the cursor at the end and never take it below zero.
 * Callers read and set the text through value, setValue and editText, and may replace either
 * button's handler.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.lib.business.R
import java.math.BigDecimal

class InputNumberParam : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, -1)

    constructor(context: Context, attributeSet: AttributeSet?, int: Int) : super(context, attributeSet, int) {
        initView(attributeSet)
    }

    /**
     * Its initializer runs after the superclass constructor but before the secondary constructor
     * body, so initView can already attach it.
     */
    private val textWatcher = InputNumberTextWatcher()

    fun initView(attributeSet: AttributeSet?) {
        LayoutInflater.from(context)
            .inflate(R.layout.business_layout_input_number, this, true)
        // The typed array is recycled right after the title is read, so any further attribute
        // reads must come before recycle.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.InputNumberParam)

        val title = typedArray.getString(R.styleable.InputNumberParam_title)
        findViewById<TextView>(R.id.tv_tip).text = title
        typedArray.recycle()
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            decrease()
        }
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            increase()
        }
        // The same stateless listener object serves every instance of this widget.
        findViewById<PointEditText>(R.id.edit_count).onFocusChangeListener = FocusSelectListener
        findViewById<PointEditText>(R.id.edit_count).addTextChangedListener(textWatcher)
    }

    val editText: EditText
        get() {
            return findViewById<PointEditText>(R.id.edit_count)
        }

    /**
     * Returns the raw field text, which may be empty or not a number at all, such as "" or "1.".
     */
    val value: String
        get() {
            return findViewById<PointEditText>(R.id.edit_count).text.toString()
        }

    /**
     * Replaces the increase handler set in initView, so the plus button stops stepping the count
     * unless the new listener does it.
     */
    fun setAddClickListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_add).setOnClickListener(listener)
    }

    /**
     * Likewise replaces the decrease handler wired in initView.
     */
    fun setDeleteClickListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(listener)
    }

    fun setInputType(int: Int) {
        findViewById<PointEditText>(R.id.edit_count).inputType = int
    }

    fun setTitle(charSequence: CharSequence?) {
        findViewById<TextView>(R.id.tv_tip).text = charSequence
    }

    /**
     * Unlike the step methods, this keeps the watcher attached while the text changes.
     */
    fun setValue(int: Int) {
        findViewById<PointEditText>(R.id.edit_count).setText(int.toString())
    }

    fun setValue(charSequence: String?) {
        findViewById<PointEditText>(R.id.edit_count).setText(charSequence)
    }

    // The watcher is detached while the count is changed from code and attached again afterwards
    private fun increase() {
        findViewById<PointEditText>(R.id.edit_count).removeTextChangedListener(textWatcher)
        val addValue = findViewById<PointEditText>(R.id.edit_count).text.toString()
        if (addValue.contains(".")) {
            // BigDecimal keeps the scale, so "2.50" becomes "3.50" rather than a binary double; a
            // bare "." or other text BigDecimal cannot parse gives null and the click does nothing.
            val bvalue = addValue.toBigDecimalOrNull()
            // Negative decimals are left alone: "-1.5" fails this check and nothing is written.
            if (bvalue != null && bvalue.compareTo(BigDecimal.ZERO) >= 0) {
                findViewById<PointEditText>(R.id.edit_count).setText(bvalue.add(BigDecimal.ONE).toString())
                // Moves the cursor to the end so further typing continues after the new number.
                findViewById<PointEditText>(R.id.edit_count).setSelection(
                    findViewById<PointEditText>(R.id.edit_count).text.length
                )
            }
        } else {
            // Empty or non-integer text such as "" or "abc" gives null and the tap does nothing;
            // "7" becomes "8".
            val value: Int? = addValue.toIntOrNull()
            if (value != null && value >= 0) {
                val addNum = value + 1
                findViewById<PointEditText>(R.id.edit_count).setText(addNum.toString())
                findViewById<PointEditText>(R.id.edit_count).setSelection(
                    findViewById<PointEditText>(R.id.edit_count).text.length
                )
            }
        }
        findViewById<PointEditText>(R.id.edit_count).addTextChangedListener(textWatcher)
    }

    private fun decrease() {
        findViewById<PointEditText>(R.id.edit_count).removeTextChangedListener(textWatcher)
        val addValue = findViewById<PointEditText>(R.id.edit_count).text.toString()
        if (addValue.contains(".")) {
            val bvalue = addValue.toBigDecimalOrNull()
            // The bound is one rather than zero so the result cannot go negative: "1.50" becomes
            // "0.50", while "0.50" stays unchanged.
            if (bvalue != null && bvalue.compareTo(BigDecimal.ONE) >= 0) {
                val removeNum = bvalue.subtract(BigDecimal.ONE)
                findViewById<PointEditText>(R.id.edit_count).setText(removeNum.toString())
                findViewById<PointEditText>(R.id.edit_count).setSelection(
                    findViewById<PointEditText>(R.id.edit_count).text.length
                )
            }
        } else {
            val value: Int? = addValue.toIntOrNull()
            // "1" becomes "0", while "0" is kept, so tapping never drops the count below zero.
            if (value != null && value >= 1) {
                val removeNum = value - 1
                findViewById<PointEditText>(R.id.edit_count).setText(removeNum.toString())
                findViewById<PointEditText>(R.id.edit_count).setSelection(
                    findViewById<PointEditText>(R.id.edit_count).text.length

                )
            }
        }
        findViewById<PointEditText>(R.id.edit_count).addTextChangedListener(textWatcher)
    }

    /**
     * Copies focus into the view's selected state, so selected is true exactly while the field has
     * focus.
     */
    private object FocusSelectListener : OnFocusChangeListener {
        override fun onFocusChange(view: View, isFocus: Boolean) {
            view.isSelected = isFocus
        }
    }
}
