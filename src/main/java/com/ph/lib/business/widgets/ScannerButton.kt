/*
 * Builds a rounded horizontal search field: a ScannerEditText followed by a tappable icon,
 * inflated into this LinearLayout. The constructor reads styled attributes into fields, and
 * initView then applies them and attaches the listeners. Text reaches the SearchListener in two
 * ways. textWatcher runs submitScanText on every change, and that method reports the trimmed text
 * as a scan once it holds a CR or LF. The IME search action also reports the trimmed text, marking
 * it as a scan when it arrives within 50 ms of the last change. Both handlers detach textWatcher
 * while they rewrite the field, so their own writes do not submit again.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.ScanAndRefreshListActivity
import com.ph.arch.lib.ui.text.ScannerEditText
import app.ui.measure.DensityUtils
import com.ph.lib.business.R

/**
 * 输入搜索button
 */
class ScannerButton : LinearLayout {

    private lateinit var scannerEdt: ScannerEditText
    private lateinit var imgIcon: ImageView
    private var searchListener: SearchListener? = null
    private var clickListener: View.OnClickListener? = null
    // Time of the last text change, used to tell scanner input from typing
    private var lastScanTime: Long = 0
    /**
     * Every change, including writes made through the public setText, goes through submitScanText.
     */
    private var textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            submitScanText()
        }
    }

    /**
     * fromSanner is true for line-break-terminated input, and for an IME search that follows the
     * last edit within 50 ms.
     */
    interface SearchListener {
        fun onSearch(text: String, fromSanner: Boolean)
    }

    @DrawableRes
    private var iconResId: Int = 0
    @ColorInt
    private var textColor: Int = 0
    private var textColors: ColorStateList? = null
    private var hintText: String = ""
    private var text: String = ""
    @ColorInt
    private var hintColor: Int = Color.parseColor("#999999")
    private var textSize: Float = 0f

    constructor(context: Context) : this(context, null)
    /**
     * Passes -1 as defStyleAttr to the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ScannerButton)
        hintText =
            typedArray.getString(R.styleable.ScannerButton_scannerButton_hint) ?: ""
        hintColor =
            typedArray.getColor(R.styleable.ScannerButton_scannerButton_hint_color, hintColor)
        text =
            typedArray.getString(R.styleable.ScannerButton_scannerButton_text) ?: ""
        // -1 marks the attribute as absent, and initView then uses the selector in textColors
        // instead.
        textColor =
            typedArray.getColor(R.styleable.ScannerButton_scannerButton_text_color, -1)
        textColors = ContextCompat
            .getColorStateList(
                context,
                R.color.business_col_scanner_button_selector
            )
        // Defaults to 12dp converted to pixels and is later applied with COMPLEX_UNIT_PX, so it is
        // not scaled a second time.
        textSize =
            typedArray.getDimension(
                R.styleable.ScannerButton_scannerButton_text_size,
                DensityUtils.dpToPx(12f).toFloat()
            )
        // 0 when unset, and setBackgroundResource(0) leaves the icon without a background.
        iconResId =
            typedArray.getResourceId(R.styleable.ScannerButton_scannerButton_img, 0)
        typedArray.recycle()
        initView(context)
    }

    private fun initView(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.business_bg_scanner_button)
        setPadding(
            DensityUtils.dpToPx(16f), DensityUtils.dpToPx(3f),
            DensityUtils.dpToPx(3f), DensityUtils.dpToPx(3f)
        )
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        val view =
            LayoutInflater.from(context).inflate(R.layout.business_layout_scanner_button, this)
        scannerEdt =
            view.findViewById<ScannerEditText>(R.id.scanner_edt)
        imgIcon =
            view.findViewById<ImageView>(R.id.img_icon)
        // Runs before textWatcher is attached, so the initial attribute text is never submitted.
        setHint(hintText)
        setText(text)
        scannerEdt.setHintTextColor(hintColor)
        if (textColor == -1) {
            scannerEdt.setTextColor(textColors)
        } else {
            scannerEdt.setTextColor(textColor)
        }
        scannerEdt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        imgIcon.setBackgroundResource(iconResId)
        imgIcon.singleClick(1000L) {
            clickListener?.onClick(it as ImageView?)
        }
        scannerEdt.addTextChangedListener(textWatcher)
        scannerEdt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Input arriving within 50 ms of the last text change is treated as a scan
                val isScan =
                    System.currentTimeMillis() - lastScanTime < 50
                var content = scannerEdt.text.toString().trim()
                // Detached so the trimmed write-back does not run submitScanText and reset
                // lastScanTime.
                scannerEdt.removeTextChangedListener(textWatcher)
                scannerEdt.setText(content)
                scannerEdt.addTextChangedListener(textWatcher)
                searchListener?.onSearch(content, isScan)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }
        // Passes null when apolloConfig is absent.
        scannerEdt.setFilterDevices(AppConfig.apolloConfig?.scanner)

        // A host activity of this type becomes the scanner listener automatically, and
        // setScannerListener can replace it later.
        if (context is ScanAndRefreshListActivity) {
            scannerEdt.setScannerEditTextListener(context)
        }
    }

    fun setScannerListener(listenr: ScannerEditText.ScannerEditTextListener) {
        scannerEdt.setScannerEditTextListener(listenr)
    }

    fun getSearchListenr(): SearchListener? {
        return searchListener
    }

    fun getClickListener(): View.OnClickListener? {
        return clickListener
    }

    fun getText(): String {
        return scannerEdt.text.toString()
    }

    fun setClickListener(k: View.OnClickListener?) {
        this.clickListener = k
    }

    fun getEditText(): ScannerEditText {
        return scannerEdt
    }

    fun setHint(s: String?) {
        scannerEdt.hint = s ?: ""
    }

    fun setImage(@DrawableRes i: Int) {
        imgIcon.setBackgroundResource(i)
    }

    fun setSearchListenr(j2: SearchListener?) {
        searchListener = j2
    }

    fun setText(s: String?) {
        val value = s ?: ""
        scannerEdt.setText(value)
        // Moves the cursor to the end. Because textWatcher is attached, text containing a line
        // break is submitted at once.
        scannerEdt.setSelection(value.length)
    }

    /**
     * Submits the input as a scan result once it contains a line break.
     */
    fun submitScanText() {
        // Detached so the setText below does not call this method again.
        scannerEdt.removeTextChangedListener(textWatcher)
        // Stamped on every change, even without a line break, so the IME search check measures the
        // time since the latest edit.
        lastScanTime = System.currentTimeMillis()
        val s = scannerEdt.text.toString()
        // For "ABC123\n" the field becomes "ABC123" and the listener gets ("ABC123", true), while
        // "ABC" alone only updates the timestamp.
        if (!TextUtils.isEmpty(s) && (s.contains("\r") || s.contains("\n"))) {
            val text = s.trim()
            scannerEdt.setText(text)
            searchListener?.onSearch(s.trim(), true)
        }
        scannerEdt.addTextChangedListener(textWatcher)
    }
}
