/*
 * Wraps a layout holding a numeric text field between a minus image and a plus image, and moves
 * out-of-range results to the bounds 100 and 1000. The plus and minus clicks step the field by
 * 100, and the keyboard's Done action checks typed text. Each path writes its result back into the
 * field. It then passes the field's text to the registered callback if that text parses as a
 * number. The field is the only state: every method finds it again by id and reads or writes its
 * text, so a value set from outside is where the next step or Done starts.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.utils.Callback
import app.toast.ToastHelper
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import app.report.columns.StyleableRes

/**
 * The constructor needs a non-null AttributeSet, so the view is built from a layout file or with
 * explicit attributes.
 */
class InputSchemeEditParam @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet

) : LinearLayout(context, attrs) {
    /**
     * Stays null until setCallback is called; before that, steps and Done still change the field
     * but report to no one.
     */
    private var callback: Callback<String>? =
        null

    init {
        // Passing this with true attaches the inflated children to this view, so the findViewById
        // calls below find the field and both images.
        LayoutInflater.from(context)
            .inflate(
                LayoutRes2.business_layout_input_scheme,
                this,
                true
            )
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableRes.InputNumberParam
        )
        typedArray.recycle()

        // This click handler stays in place only until setDeleteClickListener installs another
        // listener on the same view.
        findViewById<ImageView>(ResourceIds.iv_delete).setOnClickListener {
            decreaseValue()
        }

        findViewById<ImageView>(ResourceIds.iv_add).setOnClickListener {
            increaseValue()
        }

        // Setting isSelected lets selector-based backgrounds follow focus; the text turns white
        // while focused and reverts to the fixed blue when focus leaves.
        findViewById<PointEditText>(ResourceIds.edit_count).setOnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus

            if (hasFocus) {
                findViewById<PointEditText>(ResourceIds.edit_count).setTextColor(Color.WHITE)
            } else {
                findViewById<PointEditText>(ResourceIds.edit_count).setTextColor(Color.parseColor("#2599F8"))
            }
        }

        // Only IME_ACTION_DONE is handled here; other actions return false so the default handling
        // still runs.
        findViewById<PointEditText>(ResourceIds.edit_count).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setEditFlag(true)
                val inputNumber = getValue()
                // Text containing a decimal point is compared as a BigDecimal so any fraction
                // survives. Other text goes through toIntOrNull, which gives null for empty or
                // non-numeric text such as a bare ".", and then the field is left as it is.
                if (inputNumber.contains(".") && inputNumber.toBigDecimalOrNull() != null) {
                    val bigDecimal = inputNumber.toBigDecimal()
                    // Example: "1500.5" is above 1000, so a message is shown and the field becomes
                    // "1000"; "50.5" becomes "100" without a message.
                    if (bigDecimal > 1_000.toBigDecimal()) {
                        ToastHelper.showMessage(context, "输入的最大宽度不能超过1000px")
                        findViewById<PointEditText>(ResourceIds.edit_count).setText("1000")
                    } else if (bigDecimal < 100.toBigDecimal()) {
                        findViewById<PointEditText>(ResourceIds.edit_count).setText("100")
                    }

                } else {
                    // Example: "1200" becomes "1000" and "40" becomes "100", each with a message,
                    // while "500" is left unchanged.
                    val inputNumberInt = inputNumber.toIntOrNull()
                    if (inputNumberInt != null) {
                        if (inputNumberInt > 1_000) {
                            ToastHelper.showMessage(context, "最大宽度是1000px")
                            findViewById<PointEditText>(ResourceIds.edit_count).setText("1000")
                        } else if (inputNumberInt < 100) {
                            ToastHelper.showMessage(context, "最小宽度是100px")
                            findViewById<PointEditText>(ResourceIds.edit_count).setText("100")
                        }
                    }

                }
                // This reads the field again, so the callback gets the text after clamping, not
                // the raw input; text that is not a number is not passed on.
                if (getValue().toBigDecimalOrNull() != null) callback?.onCall(getValue())
                // The keyboard is hidden only after the callback has run, and the true return
                // marks the Done action as consumed.
                hideKeyboard(findViewById(ResourceIds.edit_count))
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * 宽度加100；超过1000时提示并设为1000，然后调用回调。
     */
    private fun increaseValue() {
        // The step works on the field's current text, so text typed without pressing Done is
        // stepped as it is.
        val inputNumber = findViewById<PointEditText>(ResourceIds.edit_count).text.toString()
        if (inputNumber.contains(".") && inputNumber.toBigDecimalOrNull() != null) {
            // Example: "250.5" plus 100 gives 350.5, which is written back as "350.5" with the
            // cursor moved to the end.
            val decimalResult = inputNumber.toBigDecimal().add(100.toBigDecimal())
            if (decimalResult > 1000.toBigDecimal()) {
                ToastHelper.showMessage(context, "最大宽度是1000px")
                findViewById<PointEditText>(ResourceIds.edit_count).setText("1000")
            } else if (decimalResult >= 0.toBigDecimal()) {
                findViewById<PointEditText>(ResourceIds.edit_count).setText(
                    decimalResult.toString()
                )
                findViewById<PointEditText>(ResourceIds.edit_count).setSelection(
                    findViewById<PointEditText>(
                        ResourceIds.edit_count
                    ).text.length
                )
            }
        } else {
            val inputNumberInt = inputNumber.toIntOrNull()
            if (inputNumberInt != null) {
                // Example: "950" plus 100 gives 1050, so a message is shown and the field becomes
                // "1000"; "300" becomes "400".
                val intResult = inputNumberInt + 100
                if (intResult > 1000) {
                    ToastHelper.showMessage(context, "最大宽度是1000px")
                    findViewById<PointEditText>(ResourceIds.edit_count).setText("1000")
                } else if (intResult >= 0) {
                    findViewById<PointEditText>(ResourceIds.edit_count).setText(
                        intResult.toString()
                    )
                    findViewById<PointEditText>(ResourceIds.edit_count).setSelection(
                        findViewById<PointEditText>(
                            ResourceIds.edit_count
                        ).text.length
                    )
                }
            }
        }
        // This runs after every click whose text is a number, even when nothing changed.
        if (getValue().toBigDecimalOrNull() != null) callback?.onCall(getValue())
    }

    /**
     * 宽度减100；小于100时提示并设为100，然后调用回调。
     */
    private fun decreaseValue() {
        // Mirrors increaseValue but subtracts, and its lower bound is 100 rather than 0.
        val inputNumber = findViewById<PointEditText>(ResourceIds.edit_count).text.toString()
        if (inputNumber.contains(".") && inputNumber.toBigDecimalOrNull() != null) {
            val decimalResult = inputNumber.toBigDecimal().subtract(100.toBigDecimal())
            // Example: "150.5" minus 100 gives 50.5, which is below 100, so the field becomes
            // "100" and a message is shown; "350.5" becomes "250.5".
            if (decimalResult < 100.toBigDecimal()) {
                findViewById<PointEditText>(ResourceIds.edit_count).setText("100")
                findViewById<PointEditText>(ResourceIds.edit_count).setSelection(
                    findViewById<PointEditText>(
                        ResourceIds.edit_count
                    ).text.length
                )
                ToastHelper.showMessage(context, "最小宽度是100px")
            } else if (decimalResult >= 100.toBigDecimal()) {
                findViewById<PointEditText>(ResourceIds.edit_count).setText(
                    decimalResult.toString()
                )
                findViewById<PointEditText>(ResourceIds.edit_count).setSelection(
                    findViewById<PointEditText>(
                        ResourceIds.edit_count
                    ).text.length
                )
            }
        } else {
            val inputNumberInt = inputNumber.toIntOrNull()
            if (inputNumberInt != null) {
                val intResult = inputNumberInt - 100
                // Example: "150" minus 100 gives 50, so the field becomes "100" with a message;
                // "500" becomes "400". Unlike the decimal branch, the clamped case does not move
                // the cursor.
                if (intResult < 100) {
                    ToastHelper.showMessage(context, "最小宽度是100px")
                    findViewById<PointEditText>(ResourceIds.edit_count).setText(
                        "100"
                    )
                } else if (intResult >= 100) {
                    findViewById<PointEditText>(ResourceIds.edit_count).setText(
                        intResult.toString()
                    )
                    findViewById<PointEditText>(ResourceIds.edit_count).setSelection(
                        findViewById<PointEditText>(
                            ResourceIds.edit_count
                        ).text.length
                    )
                }
            }
        }
        if (getValue().toBigDecimalOrNull() != null) callback?.onCall(getValue())
    }

    fun setEditFlag(editing: Boolean) {

    }

    /**
     * A null view yields a null window token; the call is skipped entirely when the input method
     * manager reports it is not active.
     */
    fun hideKeyboard(view: TextView?) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Returns the plus image so a caller can change its look or listener; the minus image and the
     * field have matching accessors below.
     */
    fun getAddImageView(): ImageView = findViewById<ImageView>(ResourceIds.iv_add)

    fun getDeleteImageView(): ImageView = findViewById<ImageView>(ResourceIds.iv_delete)

    fun getEditText(): EditText = findViewById<PointEditText>(ResourceIds.edit_count)

    /**
     * Takes an InputType flag value and applies it directly to the field, replacing its current
     * input type.
     */
    fun setInputType(flag: Int) {
        findViewById<PointEditText>(ResourceIds.edit_count).inputType = flag
    }

    /**
     * Writes the field without clamping and without calling the callback; only steps and Done
     * report changes.
     */
    fun setValue(value: Int) {
        findViewById<PointEditText>(ResourceIds.edit_count).setText(value.toString())
    }

    /**
     * A null value is passed straight to setText.
     */
    fun setValue(value: String?) {
        findViewById<PointEditText>(ResourceIds.edit_count).setText(value)
    }

    /**
     * Each call reads the field's current text, so two calls can differ if the text changes in
     * between.
     */
    fun getValue(): String {
        return findViewById<PointEditText>(ResourceIds.edit_count).text.toString()
    }

    /**
     * Replaces the built-in increaseValue handler, so plus clicks no longer step, clamp or call
     * the callback unless the new listener does so.
     */
    fun setAddClickListener(listener: OnClickListener) {
        findViewById<ImageView>(ResourceIds.iv_add).setOnClickListener(listener)
    }

    /**
     * Replaces the built-in decreaseValue handler in the same way for the minus image.
     */
    fun setDeleteClickListener(listener: OnClickListener) {
        findViewById<ImageView>(ResourceIds.iv_delete).setOnClickListener(listener)
    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    fun setCallback(callback: Callback<String>) {
        this.callback = callback
    }
}
