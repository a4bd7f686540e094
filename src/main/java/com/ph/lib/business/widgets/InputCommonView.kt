/*
 * A labelled input row that shows either an editable PointEditText or a read-only TextView, chosen
 * once in init from the edit_enabled attribute. Methods such as setHint, setContent and
 * getInputText branch on that choice, so callers always talk to whichever view is live. A
 * right-side icon container acts as a clear control. Its visibility follows the content, through
 * the text watcher in edit mode and through setContent in read-only mode. setEnabled pushes the
 * enabled state down to the container, both content views and the icon.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R
import com.ph.lib.business.utils.LabelFormatter

class InputCommonView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in init; it decides which content view is shown, read and written.
     */
    private var editEnabled: Boolean = false
    /**
     * When true, the clear icon is meant to appear only while there is content to clear.
     */
    private var rightIconEnabled: Boolean = false
    private var contentClickEnabled: Boolean = true

    // Declared before init so the watcher exists when init registers it
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Shows the icon for non-empty text and hides it for empty text. For example, deleting the
        // last character hides it.
        override fun afterTextChanged(s: Editable?) {

            if (TextUtils.isEmpty(s.toString())) {
                findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility =
                    View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility =
                    View.VISIBLE
            }
        }
    }

    init {
        // Title, hint and both flags are copied out before recycle, so the typed array is not used
        // after it is released.
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.InputCommonView)

        val title = ta.getString(R.styleable.InputCommonView_input_common_view_title)
        val hint = ta.getString(R.styleable.InputCommonView_input_common_view_hint)
        editEnabled =
            ta.getBoolean(R.styleable.InputCommonView_input_common_view_edit_enabled, false)
        rightIconEnabled =
            ta.getBoolean(R.styleable.InputCommonView_input_common_view_right_icon_enabled, false)

        ta.recycle()

        // Must run before any findViewById or the setTitle and setHint calls below, which need the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.business_layout_input_common_view, this)

        setTitle(title)

        setHint(hint)

        // Exactly one content view stays visible. For example, edit_enabled=false shows
        // txt_content and hides edt_content.
        if (editEnabled) {
            findViewById<PointEditText>(R.id.edt_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_content).visibility = View.GONE
        } else {
            findViewById<PointEditText>(R.id.edt_content).visibility = View.GONE
            findViewById<TextView>(R.id.txt_content).visibility = View.VISIBLE
        }

        // Starts hidden because the initial content is empty.
        findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility = View.GONE
        if (rightIconEnabled) {
            if (editEnabled) {
                // Removing first keeps the watcher from being registered twice.
                findViewById<PointEditText>(R.id.edt_content).removeTextChangedListener(textWatcher)
                findViewById<PointEditText>(R.id.edt_content).addTextChangedListener(textWatcher)
            }
        } else {
            findViewById<PointEditText>(R.id.edt_content).removeTextChangedListener(textWatcher)
        }

        // Title and input container stack vertically.
        orientation = VERTICAL
      }

    fun setContentClickListener(listener: OnClickListener) {
        if (contentClickEnabled) {
            findViewById<TextView>(R.id.txt_content).singleClick {
                listener.onClick(it)
            }
        }
    }

    /**
     * isEnabled is checked when the listener is set, not on click. A view that is disabled at that
     * moment gets no handler, and disabling it later does not remove one. After the listener runs,
     * setContent("") clears the content, which hides the icon.
     */
    fun setDeleteClickListener(listener: OnClickListener) {
        if (isEnabled) {
            findViewById<LinearLayout>(R.id.llayout_right_icon_container).singleClick {
                listener.onClick(it)
                setContent("")
            }
        }
    }

    /**
     * Re-runs asterisk highlighting on the title text already shown.
     */
    fun translateTitle() {
        findViewById<TextView>(R.id.txt_title)?.text?.let {
            findViewById<TextView>(R.id.txt_title).text =
                LabelFormatter.highlightAsterisk(it.toString(), context)
        }
    }

    /**
     * This works in three layers: a numeric keyboard with a decimal point, a key listener that
     * accepts only digits and '.', and a filter that rejects a second dot. Any earlier filters are
     * replaced.
     */
    fun setNumericInput() {
        findViewById<PointEditText>(R.id.edt_content).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<PointEditText>(R.id.edt_content).keyListener =
            DigitsKeyListener.getInstance("0123456789.")
        findViewById<PointEditText>(R.id.edt_content).filters = arrayOf(DecimalInputFilter)
    }

    /**
     * Declared after init, so it is still null while init runs and must not be used there. It
     * builds the text as it would look after the edit and keeps the edit only if at most one dot
     * results. For example, dest "12.5" plus "." gives "12.5.", which is rejected with "", while
     * plus "3" gives "12.53", which is kept by returning null.
     */
    private val DecimalInputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        // 正则表达式：匹配数字，最多一个小数点
        val pattern = "^[0-9]*\\.?[0-9]*$"

        // 拼接新文本并验证是否符合正则
        val newText = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        if (newText.matches(pattern.toRegex())) {
            null // 允许输入
        } else {
            "" // 拦截输入
        }
    }

    /**
     * Reads from the live view, matching where setContent wrote.
     */
    fun getInputText(): String {
        return if (editEnabled) {
            findViewById<PointEditText>(R.id.edt_content).text.toString()
        } else {
            findViewById<TextView>(R.id.txt_content).text.toString()
        }
    }

    /**
     * Nothing in this class restores the default title colour or background.
     */
    fun applyHighlightStyle() {
        findViewById<TextView>(R.id.txt_title).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorWhite
            )
        )
        findViewById<ConstraintLayout>(R.id.clayout_input_container).background =
            ContextCompat.getDrawable(
                context,
                R.drawable.business_edt_orange_white_to_orange
            )
    }

    /**
     * In edit mode, setText fires the watcher if it was registered, and that sets the icon. In
     * read-only mode the icon is set here: with rightIconEnabled true, "abc" shows it, and null or
     * "" hides it.
     */
    fun setContent(content: String?) {

        if (editEnabled) {
            findViewById<PointEditText>(R.id.edt_content).setText(content)
        } else {
            findViewById<TextView>(R.id.txt_content).text = content
            if (rightIconEnabled && !TextUtils.isEmpty(content)) {
                findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Affects only the read-only TextView, unlike setEnabled.
     */
    fun setContentEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.txt_content).isEnabled = enabled
    }

    /**
     * Both views get the size, in sp, so it applies whichever one is shown.
     */
    fun setContentTextSize(size: Float) {
        findViewById<TextView>(R.id.txt_content).textSize = size
        findViewById<PointEditText>(R.id.edt_content).textSize = size
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<ConstraintLayout>(R.id.clayout_input_container).isEnabled = enabled
        findViewById<TextView>(R.id.txt_content).isEnabled = enabled
        findViewById<PointEditText>(R.id.edt_content).isEnabled = enabled
        findViewById<LinearLayout>(R.id.llayout_right_icon_container).isEnabled = enabled
    }

    /**
     * Sets the hint only on the live content view.
     */
    fun setHint(hint: String?) {

        if (editEnabled) {
            findViewById<PointEditText>(R.id.edt_content).hint = hint
        } else {
            findViewById<TextView>(R.id.txt_content).hint = hint
        }
    }

    /**
     * Replaces the whole filter array, including the decimal filter from setNumericInput.
     */
    fun setInputFilter(filter: InputFilter) {
        findViewById<PointEditText>(R.id.edt_content).filters = arrayOf(filter)
    }

    fun setInputType(type: Int) {
        findViewById<PointEditText>(R.id.edt_content).inputType = type
    }

    /**
     * Shows or hides the icon at once, whatever the content. It updates the flag that later
     * setContent calls read, but it does not register or remove the text watcher.
     */
    fun setRightIconEnabled(enabled: Boolean) {
        rightIconEnabled = enabled
        if (enabled) {
            findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llayout_right_icon_container).visibility = View.GONE
        }
    }

    /**
     * Accepts null and formats the title through highlightAsterisk.
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.txt_title).text =
            LabelFormatter.highlightAsterisk(title, context)
    }

}
