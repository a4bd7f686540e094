/*
 * A search-or-select input row: a horizontal bar holding either an editable field or a read-only
 * text label, plus an icon. The constructor reads the XML attributes into fields, then initView
 * inflates the layout and uses canEdit to show exactly one of the two children. Clicks go to
 * clickListener: in edit mode only the icon is clickable, otherwise the whole row is. Pressing the
 * keyboard's search action trims the typed text and passes it to searchListenr. canEdit is fixed
 * at construction, and setText, setHint and getText all work on whichever child it selected.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R

import app.ui.measure.DensityUtils

/**
 * 编辑和按钮控件(父类为LinearLayout)
 */
class EditButton : LinearLayout {

    /**
     * These fields hold the attribute values read in the constructor, and initView applies them
     * once; later setters change the child views directly, not these fields.
     */
    private var hint: String = ""
    private var hintColor: Int = 0
    private lateinit var editContent: EditText
    private lateinit var txtContent: TextView
    private lateinit var imgIcon: ImageView
    private var text: String = ""
    private var textColor: Int = 0
    private var textColorStateList: ColorStateList? = null
    private var textSize: Float = 0f
    private var canEdit: Boolean = false
    private var imgResId: Int = 0
    /**
     * Read at click time, so it can be assigned after the widget has been built.
     */
    var clickListener: OnClickListener? = null
    /**
     * Called only for the IME search action, and it receives the trimmed text.
     */
    var searchListenr: SearchListener? = null;

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EditButton)
        hint = array.getString(R.styleable.EditButton_editButton_hint) ?: ""
        hintColor =
            array.getColor(R.styleable.EditButton_editButton_hint_color, Color.parseColor("#999999"))
        text = array.getString(R.styleable.EditButton_editButton_text) ?: ""
        textColor = array.getColor(R.styleable.EditButton_editButton_text_color, Color.WHITE)
        // The selector is always loaded but only used when textColor ends up as -1 (see initView).
        textColorStateList = ContextCompat.getColorStateList(
            context,
            R.color.business_col_edit_button_selector
        )
        textSize = array.getDimension(
            R.styleable.EditButton_editButton_text_size,
            DensityUtils.dpToPx(12f).toFloat()
        )
        canEdit = array.getBoolean(R.styleable.EditButton_editButton_canEdit, false)
        // 0 when the attribute is absent; it is passed unchanged to setBackgroundResource.
        imgResId = array.getResourceId(R.styleable.EditButton_editButton_img, 0)
        array.recycle()

        initView(context)
    }

    private fun initView(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.business_bg_edit_button)
        setPadding(
            DensityUtils.dpToPx(16f),
            DensityUtils.dpToPx(3f),
            DensityUtils.dpToPx(3f),
            DensityUtils.dpToPx(3f)
        )

        // Inflating with this as the root attaches the children here and returns this, so view is
        // the widget itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.business_layout_edit_button, this)
        editContent = view.findViewById(R.id.edt_content)
        txtContent = view.findViewById(R.id.txt_content)
        imgIcon = view.findViewById(R.id.img_icon)

        editContent.isEnabled = canEdit
        if (canEdit) {
            editContent.visibility = View.VISIBLE
            txtContent.visibility = View.GONE
        } else { // 选择模式
            editContent.visibility = View.GONE
            txtContent.visibility = View.VISIBLE
        }
        setHint(hint)
        setText(text)
        editContent.setHintTextColor(hintColor)
        // The default color Color.WHITE is the Int -1, so both the default and an explicit white
        // switch both children to the selector list instead of a plain color.
        if (textColor == -1) editContent.setTextColor(textColorStateList) else editContent.setTextColor(textColor)
        editContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        if (textColor == -1) txtContent.setTextColor(textColorStateList) else txtContent.setTextColor(
            textColor
        )
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        imgIcon.setBackgroundResource(imgResId)
        // In edit mode a click on the row body must reach the field for typing, so only the icon
        // forwards clicks; in select mode the whole row acts as one button.
        if (canEdit) {
            imgIcon.singleClick {
                clickListener?.onClick(imgIcon)
            }
        } else {
            view.singleClick {
                clickListener?.onClick(view)
            }
        }

        editContent.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed and written back before notifying, so "  abc " shows and is
                // reported as "abc".
                val strText = editContent.text.toString().trim()
                editContent.setText(strText)
                searchListenr?.onSearch(strText)
                // Both branches return false, so the action is never marked as consumed here.
                return@setOnEditorActionListener false;
            }
            return@setOnEditorActionListener false
        }
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        editContent.addTextChangedListener(textWatcher)
    }

    fun getEditText(): EditText {
        return editContent
    }

    /**
     * This picks the child by visibility, which initView set from canEdit, so it reads the same
     * child that setText writes.
     */
    fun getText(): String {
        return if (txtContent.visibility == View.VISIBLE) txtContent.text.toString() else editContent.text.toString()
    }

    fun setEditEnabled(enabled: Boolean) {
        // Only the field's enabled state changes; which child is visible stays as canEdit set it.
        editContent.isEnabled = enabled
    }

    fun setHint(hint: String?) {
        // A null hint is stored as an empty string.
        val targetHint = hint ?: ""
        if (canEdit) {
            editContent.hint = targetHint
        } else {
            txtContent.hint = targetHint
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        imgIcon.setBackgroundResource(resId)
    }

    fun setImeOptions(imeOptions: Int) {
        editContent.imeOptions = imeOptions
    }

    fun setInputType(inputType: Int) {
        editContent.inputType = inputType
    }

    fun setSelection(selection: Int) {
        editContent.setSelection(selection)
    }

    fun setText(text: String?) {
        val targetText = text ?: ""
        if (canEdit) {
            editContent.setText(targetText)
            try {
                // Puts the cursor after the last character; any exception from setSelection is
                // printed and ignored.
                editContent.setSelection(targetText.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            txtContent.text = targetText
        }
    }

    interface SearchListener {
        fun onSearch(key: String)
    }
}
