/*
 * Labeled single-line input row with a clear button. Input passes through SpaceFilter and then
 * InputLengthFilter. A text watcher shows the delete icon only while there is text, and
 * getEditText returns the trimmed text, or null when nothing is left.
 */
package com.ph.integrated.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.utils.singleClick
import com.ph.integrated.R
import kotlinx.android.synthetic.main.view_login_item_edt_layout.view.*
import shared.kit.business.base.widget.filter.InputLengthFilter

class LoginEditView constructor(context: Context, attr: AttributeSet?, defStyle: Int) : LinearLayout(context, attr, defStyle) {

    /**
     * Filters run in array order, so lone spaces are dropped before the length filter sees the
     * input.
     */
    private val inputFilters = arrayOf(SpaceFilter, InputLengthFilter())

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, -1)

    init {
        initView()
        // Must follow initView, because setHeadContent and setHint write into the views that
        // initView inflates.
        readAttributes(attr)
    }

    private fun readAttributes(attr: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.LoginEditView)

        // Read by index, so 0 and 1 depend on the attribute order declared in the LoginEditView
        // styleable.
        val headContent: String? = typedArray.getString(0)
        val hint: String? = typedArray.getString(1)

        typedArray.recycle()

        setHeadContent(headContent)
        setHint(hint)
    }

    private object SpaceFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Returning null keeps the input unchanged. Only a source that is exactly one space,
            // or a null source, is replaced by "" and dropped. Typing a single space is removed,
            // while "a b" inserted at once is kept whole.
            if (source != null && source.toString() != " ") {
                return null
            }
            return ""
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_login_item_edt_layout, this, true)

        content_edt.filters = inputFilters
        content_edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            @NoClick
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires for every edit, including clearText, so clearing hides the icon without a
                // separate call.
                if (s != null && s.toString().isNotEmpty()) {
                    delete_iv.visibility = View.VISIBLE
                } else {
                    delete_iv.visibility = View.GONE
                }
            }
        })
        delete_iv.singleClick {
            clearText()
        }
    }

    private fun setHint(hint: String?) {
        content_edt.hint = hint
    }

    fun addTextWatcher(watcher: TextWatcher?) {
        content_edt.addTextChangedListener(watcher)
    }

    fun clearText() {
        // The cast selects the CharSequence overload of setText.
        content_edt.setText(null as CharSequence?)
    }

    fun clearInputFocus() {
        content_edt.clearFocus()
    }

    fun getEditText(): String? {
        // Whitespace-only input such as "  " trims to empty and is returned as null.
        val text = content_edt.text.toString().trim()
        return if (TextUtils.isEmpty(text)) null else text
    }

    fun isInputFocused(): Boolean {
        return content_edt.isFocused
    }

    fun requestInputFocus() {
        content_edt.requestFocus()
    }

    fun setEditTextContent(text: String?) {
        // Carriage returns and line feeds are stripped so the content stays on one line. For
        // example, "ab\r\ncd" becomes "abcd".
        content_edt.setText(text?.replace("\r", "")?.replace("\n", ""))
    }

    fun setHeadContent(text: String?) {
        left_head_tv.text = text
    }

}
