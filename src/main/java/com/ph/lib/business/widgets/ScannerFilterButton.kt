/*
 * A filter-page row showing a title, a scan-capable text input and an icon, built from XML
 * attributes. The init block reads the hint, title and icon from the styled attributes. Then
 * initView inflates the layout into this view, binds the three children and applies those values.
 * The public methods act on the bound children afterwards, so they rely on init having finished.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.R

/**
 * 用于筛选页面的带文字Title与扫码输入框的视图控件，图片可以点击
 */
class ScannerFilterButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        LinearLayout(context, attrs, defStyleAttr) {

    private var hint: String
    private var title: String
    private var iconResId: Int = 0

    private lateinit var txtTitle: TextView
    private lateinit var scannerEdt: ScannerEditText
    private lateinit var imgIcon: ImageView

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.business_layout_scanner_filter_button, this)

        txtTitle = view.findViewById(R.id.txt_title)
        scannerEdt = view.findViewById(R.id.scanner_edt)
        imgIcon = view.findViewById(R.id.image_icon)

        txtTitle.text = title
        scannerEdt.hint = hint

        val config = AppConfig.apolloConfig
        // The scanner config may be absent, in which case null is passed on.
        scannerEdt.setFilterDevices(config?.scanner)
        // With iconResId 0 the background is cleared.
        imgIcon.setBackgroundResource(iconResId)

    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScannerFilterButton)
        // A missing attribute yields an empty hint or title rather than null; a missing icon gives
        // 0.
        hint = typedArray.getString(R.styleable.ScannerFilterButton_scannerFilterButton_hint) ?: ""
        title = typedArray.getString(R.styleable.ScannerFilterButton_scannerFilterButton_title) ?: ""
        iconResId = typedArray.getResourceId(R.styleable.ScannerFilterButton_scannerFilterButton_img, 0)
        typedArray.recycle()
        // This call must come last, because initView uses the hint, title and iconResId read
        // above.
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    fun clearText() {
        // Clears only the input; the title and icon are untouched.
        scannerEdt.setText("")
    }

    /**
     * 设置图片点击回调
     */
    fun setIconClickListener(clickListener: View.OnClickListener) {
        imgIcon.setOnClickListener(clickListener)
    }

    /**
     * 获取内部的文本输入框
     */
    fun getEditText(): ScannerEditText {
        return scannerEdt
    }

    fun setScannerListener(listener: ScannerEditText.ScannerEditTextListener) {
        scannerEdt?.setScannerEditTextListener(listener)
    }
}
