/*
 * Builds a horizontal input row by inflating a layout into this view and putting the XML hint on
 * its content text view. A text watcher shows the delete area when there is text and hides it when
 * the text is empty, but only while rightIconEnabled is true. The click methods wrap listeners
 * with singleClick. contentClick and deleteClick check isEnabled only when they are called, so
 * disabling the view later does not remove listeners already set.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.report.columns.DrawableIds
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import app.report.columns.StyleableRes
import com.ph.arch.lib.base.utils.singleClick

/**
 * @function 输入框
 */
class InputEditView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = -1)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When false, the watcher leaves the delete area's visibility alone, so it stays as
     * setRightIconEnabled left it.
     */
    private var rightIconEnabled = true

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // The hint is read and the typed array recycled before inflating. If the attribute is
        // absent the hint is null and the field shows none.
        val typedAttr = context.obtainStyledAttributes(attrs, StyleableRes.InputEditView)
        val hint = typedAttr.getString(StyleableRes.InputEditView_input_edit_view_hint)
        typedAttr.recycle()
        // Inflating with this as root attaches the layout's children directly. Every later
        // findViewById depends on txt_content and layout_delete existing in it.
        LayoutInflater.from(context).inflate(LayoutRes2.business_layout_input_edit, this)
        orientation = HORIZONTAL
        setBackgroundResource(DrawableIds.business_edt_orange_white_to_orange_selector)
        val txtContent = findViewById<TextView>(ResourceIds.txt_content)
        txtContent.hint = hint
        txtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Example: typing "a" into an empty field shows the delete area, and erasing it
                // hides the area again.
                if (rightIconEnabled) {
                    if (s.toString().isEmpty()) {
                        findViewById<LinearLayout>(ResourceIds.layout_delete).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(ResourceIds.layout_delete).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * If the view is disabled at call time, nothing is registered.
     */
    fun contentClick(listener: View.OnClickListener) {
        if (isEnabled) {
            findViewById<TextView>(ResourceIds.txt_content).singleClick {
                listener.onClick(it)
            }
        }
    }

    /**
     * Unlike contentClick, this registers whether or not the view is enabled.
     */
    fun contentClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(ResourceIds.txt_content).singleClick {
            listener.onClick(it)
        }
    }

    fun deleteClick(listener: View.OnClickListener) {
        if (isEnabled) {
            findViewById<LinearLayout>(ResourceIds.layout_delete).singleClick {
                listener.onClick(it)
                // The listener sees the old text first. Clearing then triggers the watcher, which
                // hides the delete area if it is enabled.
                setContent("")
            }
        }
    }

    fun setContent(content: String?) {
        findViewById<TextView>(ResourceIds.txt_content).text = content
    }

    /**
     * Only the inner text view changes; the container's isEnabled, checked by the click methods,
     * does not.
     */
    fun setContentEnabled(enabled: Boolean) {
        findViewById<TextView>(ResourceIds.txt_content).isEnabled = enabled
    }

    fun setRightIconEnabled(enabled: Boolean) {
        rightIconEnabled = enabled
        // Enabling shows the delete area even when the text is empty, until the next text change
        // updates it.
        if (enabled) {
            findViewById<LinearLayout>(ResourceIds.layout_delete).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(ResourceIds.layout_delete).visibility = View.GONE
        }
    }

}
