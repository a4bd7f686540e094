/*
 * A filter input view that inflates one layout and, from its XML attributes, shows one of three
 * modes: an editable text field, a display-only text field, or a row of up to five options that
 * toggle like radio buttons but can also be deselected. In the text modes, callers read the field
 * through inputValue or textValue, and clicks on the optional icon go to the listener given to
 * scanClickListener. In option mode the only state kept outside the views is selectValue. Click
 * listeners, setSelectValue and clear update it together with the isSelected flags, and callers
 * read it through selectResult.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import app.report.columns.StyleableRes as Styleable

/**
 * 筛选参数的输入布局，支持输入框、选择框和可选项三种模式
 */
class InputFilterParam(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Zero-based index of the selected option (0 for tv_select_1 up to 4 for tv_select_5), or -1
     * when none is selected. Every place that writes it also sets the matching isSelected flags,
     * so the two stay in step.
     */
    private var selectValue: Int = -1

    init {
        // Every other member looks up child views that exist only after initView has inflated the
        // layout, so this must run during construction.
        initView(attrs)
    }

    /**
     * Resets all modes at once, whatever type was configured, because the hidden views still
     * exist. It empties both text fields, deselects all five options and puts selectValue back to
     * -1. Visibility is left unchanged.
     */
    fun clear() {
        findViewById<TextView>(ResourceIds.tv_filter).text = ""
        findViewById<PointEditText>(ResourceIds.edit_filter).setText("")
        findViewById<TextView>(ResourceIds.tv_select_2).isSelected = false
        findViewById<TextView>(ResourceIds.tv_select_1).isSelected = false
        findViewById<TextView>(ResourceIds.tv_select_3).isSelected = false
        findViewById<TextView>(ResourceIds.tv_select_4).isSelected = false
        findViewById<TextView>(ResourceIds.tv_select_5).isSelected = false
        selectValue = -1
    }

    /**
     * Reads the editable field used in type 0. In type 1 that field is hidden, so this returns
     * whatever text it still holds, which is empty unless something wrote to it through editText.
     */
    val inputValue: String
        get() = findViewById<PointEditText>(ResourceIds.edit_filter).text.toString()

    val editText: EditText
        get() = findViewById<PointEditText>(ResourceIds.edit_filter)

    /**
     * The display field of type 1 has no input of its own in this class. Only this setter and
     * clear write its text.
     */
    var textValue: String
        get() = findViewById<TextView>(ResourceIds.tv_filter).text.toString()
        set(value) {
            findViewById<TextView>(ResourceIds.tv_filter).text = value
        }

    /**
     * Stays -1 until an option click or setSelectValue changes it, so in the text modes it
     * normally reads -1.
     */
    val selectResult: Int
        get() = selectValue

    /**
     * Reads the styled attributes and configures visibility, hints, texts and the option listeners
     * in a single pass.
     */
    fun initView(attrs: AttributeSet) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout, and
        // this view's findViewById calls can reach them.
        LayoutInflater.from(context).inflate(LayoutRes2.business_layout_input_filter, this, true)
        //读取属性：类型(0:输入，1：带小图标的选择，其他：可选状态)；输入提示；图标；文本；选择项1~5
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.InputFilterParam)
        if (typedArray != null) {
            // A missing type attribute falls back to 0, the editable input mode.
            val type =
                typedArray.getInt(Styleable.InputFilterParam_type, 0)
            // Any attribute that is not set comes back null. A null icon keeps the icon hidden,
            // and a null option text makes that option empty or hidden, as handled below.
            val icon = typedArray.getDrawable(Styleable.InputFilterParam_icon)
            val hint = typedArray.getString(Styleable.InputFilterParam_hint)
            val text = typedArray.getString(Styleable.InputFilterParam_text)
            val select1 = typedArray.getString(Styleable.InputFilterParam_select_tip_1)
            val select2 = typedArray.getString(Styleable.InputFilterParam_select_tip_2)
            val select3 = typedArray.getString(Styleable.InputFilterParam_select_tip_3)
            val select4 = typedArray.getString(Styleable.InputFilterParam_select_tip_4)
            val select5 = typedArray.getString(Styleable.InputFilterParam_select_tip_5)

            // The tip text is applied in every mode, before the branch on type.
            findViewById<TextView>(ResourceIds.tv_tip).setText(text)

            // Only 0 and 1 are matched explicitly. Any other value, such as 2 or -1, selects the
            // option mode.
            if (type == 0) {
                //输入框模式
                findViewById<LinearLayout>(ResourceIds.layout_select).visibility = View.GONE
                findViewById<RelativeLayout>(ResourceIds.layout_edit).visibility = View.VISIBLE
                // The icon is hidden first and shown again only when the icon attribute was
                // provided, so a layout default cannot leave a stale image visible.
                findViewById<ImageView>(ResourceIds.iv_icon).visibility = View.GONE
                findViewById<PointEditText>(ResourceIds.edit_filter).setHint(hint)
                if (icon != null) {
                    findViewById<ImageView>(ResourceIds.iv_icon)
                        .visibility = View.VISIBLE
                    findViewById<ImageView>(ResourceIds.iv_icon).setImageDrawable(icon)
                }
            } else if (type == 1) {
                //选择框模式
                findViewById<PointEditText>(ResourceIds.edit_filter).visibility = View.GONE
                findViewById<TextView>(ResourceIds.tv_filter).visibility = View.VISIBLE

                findViewById<LinearLayout>(ResourceIds.layout_select).visibility = View.GONE
                findViewById<RelativeLayout>(ResourceIds.layout_edit).visibility = View.VISIBLE
                findViewById<ImageView>(ResourceIds.iv_icon).visibility = View.GONE
                // The hint goes on tv_filter here, not on the edit field, since the edit field is
                // gone in this mode.
                findViewById<TextView>(ResourceIds.tv_filter).setHint(hint)
                if (icon != null) {
                    findViewById<ImageView>(ResourceIds.iv_icon).visibility = View.VISIBLE
                    findViewById<ImageView>(ResourceIds.iv_icon).setImageDrawable(icon)
                }
            } else {
                //选择模式
                findViewById<RelativeLayout>(ResourceIds.layout_edit).visibility = View.GONE
                findViewById<LinearLayout>(ResourceIds.layout_select).visibility =
                    View.VISIBLE

                // The first two options are always shown; a missing text just leaves them empty.
                // Only options 3 to 5 are hidden when their text is null or empty.
                findViewById<TextView>(ResourceIds.tv_select_1).text = select1
                findViewById<TextView>(ResourceIds.tv_select_2).text = select2
                // A hidden option can still be marked by clear and setSelectValue, because those
                // never check visibility.
                if (select3.isNullOrEmpty()) findViewById<TextView>(ResourceIds.tv_select_3).visibility =
                    View.GONE else findViewById<TextView>(
                    ResourceIds.tv_select_3
                ).apply {
                    visibility = View.VISIBLE
                    this.text = select3
                }

                if (select4.isNullOrEmpty()) findViewById<TextView>(ResourceIds.tv_select_4).visibility =
                    View.GONE else findViewById<TextView>(
                    ResourceIds.tv_select_4
                ).apply {
                    visibility = View.VISIBLE
                    this.text = select4
                }

                if (select5.isNullOrEmpty()) findViewById<TextView>(ResourceIds.tv_select_5).visibility =
                    View.GONE else findViewById<TextView>(
                    ResourceIds.tv_select_5
                ).apply {
                    visibility = View.VISIBLE
                    this.text = select5
                }

                // Each option listener toggles its own option. If it is already selected, it is
                // deselected and selectValue becomes -1. Otherwise it is selected, the other four
                // are deselected, and selectValue becomes its index. Example: tap option 2 and
                // selectValue is 1; tap option 4 and option 2 is cleared while selectValue becomes
                // 3; tap option 4 again and selectValue is -1.
                findViewById<TextView>(ResourceIds.tv_select_1).setOnClickListener {
                    if (findViewById<TextView>(ResourceIds.tv_select_1).isSelected) {
                        findViewById<TextView>(ResourceIds.tv_select_1).isSelected = false
                        selectValue = -1
                    } else {
                        findViewById<TextView>(ResourceIds.tv_select_1).isSelected =
                            true
                        findViewById<TextView>(ResourceIds.tv_select_2).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_3).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_4).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_5).isSelected =
                            false
                        selectValue = 0
                    }
                }
                // Same toggle rule as option 1, with index 1.
                findViewById<TextView>(ResourceIds.tv_select_2).setOnClickListener {
                    if (findViewById<TextView>(ResourceIds.tv_select_2).isSelected) {
                        findViewById<TextView>(ResourceIds.tv_select_2).isSelected = false
                        selectValue = -1
                    } else {
                        findViewById<TextView>(ResourceIds.tv_select_1).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_2).isSelected = true
                        findViewById<TextView>(ResourceIds.tv_select_3).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_4).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_5).isSelected =
                            false
                        selectValue = 1
                    }
                }
                // Same toggle rule, with index 2.
                findViewById<TextView>(ResourceIds.tv_select_3).setOnClickListener {
                    if (findViewById<TextView>(ResourceIds.tv_select_3).isSelected) {
                        findViewById<TextView>(ResourceIds.tv_select_3).isSelected = false
                        selectValue = -1
                    } else {
                        findViewById<TextView>(ResourceIds.tv_select_1).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_2).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_3).isSelected = true
                        findViewById<TextView>(ResourceIds.tv_select_4).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_5).isSelected =
                            false
                        selectValue = 2
                    }
                }
                // Same toggle rule, with index 3.
                findViewById<TextView>(ResourceIds.tv_select_4).setOnClickListener {
                    if (findViewById<TextView>(ResourceIds.tv_select_4).isSelected) {
                        findViewById<TextView>(ResourceIds.tv_select_4).isSelected = false
                        selectValue = -1
                    } else {
                        findViewById<TextView>(ResourceIds.tv_select_1).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_2).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_3).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_4).isSelected = true
                        findViewById<TextView>(ResourceIds.tv_select_5).isSelected =
                            false
                        selectValue = 3
                    }
                }
                // Same toggle rule, with index 4.
                findViewById<TextView>(ResourceIds.tv_select_5).setOnClickListener {
                    if (findViewById<TextView>(ResourceIds.tv_select_5).isSelected) {
                        findViewById<TextView>(ResourceIds.tv_select_5).isSelected = false
                        selectValue = -1
                    } else {
                        findViewById<TextView>(ResourceIds.tv_select_1).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_2).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_3).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_4).isSelected =
                            false
                        findViewById<TextView>(ResourceIds.tv_select_5).isSelected = true
                        selectValue = 4
                    }
                }
            }
        }
        // Returns the TypedArray for reuse once every attribute has been read. Reading from it
        // after this point is not allowed.
        typedArray.recycle()
    }

    /**
     * The listener only receives clicks when the icon is visible, that is, in type 0 or 1 with an
     * icon attribute set.
     */
    fun scanClickListener(clickListener: OnClickListener) {
        findViewById<ImageView>(ResourceIds.iv_icon).setOnClickListener(clickListener)
    }

    /**
     * Selects an option by index from code, with the same exclusivity as a click but without
     * toggling. Passing the index that is already selected keeps it selected. Flags outside 0 to
     * 4, including -1, change nothing, so clear is the way to deselect. Click listeners are not
     * triggered.
     */
    fun setSelectValue(flag: Int) {
        if (flag == 0) {
            findViewById<TextView>(ResourceIds.tv_select_1).isSelected = true
            findViewById<TextView>(ResourceIds.tv_select_2).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_3).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_4).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_5).isSelected = false
            selectValue = 0
        } else if (flag == 1) {
            findViewById<TextView>(ResourceIds.tv_select_1).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_2).isSelected = true
            findViewById<TextView>(ResourceIds.tv_select_3).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_4).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_5).isSelected = false
            selectValue = 1
        } else if (flag == 2) {
            findViewById<TextView>(ResourceIds.tv_select_1).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_2).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_3).isSelected = true
            findViewById<TextView>(ResourceIds.tv_select_4).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_5).isSelected = false
            selectValue = 2
        } else if (flag == 3) {
            // Assignment order differs from the other branches, but the result is the same: only
            // option 4 ends up selected.
            findViewById<TextView>(ResourceIds.tv_select_3).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_1).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_2).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_4).isSelected = true
            findViewById<TextView>(ResourceIds.tv_select_5).isSelected = false
            selectValue = 3
        } else if (flag == 4) {
            findViewById<TextView>(ResourceIds.tv_select_1).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_2).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_3).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_4).isSelected = false
            findViewById<TextView>(ResourceIds.tv_select_5).isSelected = true
            selectValue = 4
        }
    }
}
