/*
 * Shows a dialog with one name field, sized to 90% of the screen width, and hands the original and
 * entered names to a ConfirmListener. The host builds it with a listener, then fills the title,
 * header, text and original name through bindData, and may set the hint with setHintByType.
 * Confirm passes on only non-empty text and then dismisses; cancel and close just dismiss. A text
 * watcher switches the field between error and normal styling as it empties or fills.
 */
package com.ph.lib.business.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.singleClick
import app.watermark.WaterMark
import com.ph.lib.business.R
import com.ph.lib.business.widgets.CommonEditView

class DynamicSchemeDialog(context: Context, onConfirmListener: ConfirmListener) :
    Dialog(context, R.style.business_scheme_delete_dialog) {
    /**
     * Set only by bindData; it stays null if bindData is not given one.
     */
    private var originalName: String? = null
    private var confirmListener: ConfirmListener? = null;

    init {
        setContentView(R.layout.business_scheme_dialog)
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
        setCanceledOnTouchOutside(true)
        confirmListener = onConfirmListener
        //设置window宽高
        val dm = DisplayMetrics()
        // Fills dm from the default display; if the window or its manager is null, dm keeps its
        // zero width.
        window?.let {
            it.windowManager?.let {
                it.defaultDisplay?.getMetrics(dm)
            }
        }
        val attributes = window?.attributes
        attributes?.let { it.height = WindowManager.LayoutParams.WRAP_CONTENT }
        // For example, a 1080 px wide display gives a dialog 972 px wide.
        attributes?.let { it.width = (dm.widthPixels * 0.9).toInt() }
        window?.attributes = attributes
        initListener()
        // Caps the field's width at 20 ems; this does not by itself limit how many characters can
        // be typed.
        findViewById<CommonEditView>(R.id.common_edit_view).getEdit().setMaxEms(20)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.txt_sure).singleClick(1000L) {
            // Empty text does nothing, so the dialog stays open until a name is entered.
            if (!TextUtils.isEmpty(findViewById<CommonEditView>(R.id.common_edit_view).getEditText())) {
                // A null originalName reaches the listener as an empty string.
                confirmListener?.onConfirm(
                    originalName ?: "",
                    findViewById<CommonEditView>(R.id.common_edit_view).getEditText()
                )
                // Dismisses only after the listener has returned.
                dismiss()
            }
        }
        findViewById<TextView>(R.id.txt_cancel).singleClick(1000L) {
            dismiss()
        }
        findViewById<ImageView>(R.id.img_close).singleClick(1000L) {
            dismiss()
        }
        findViewById<CommonEditView>(R.id.common_edit_view).getEdit().addTextChangedListener(object : TextWatcher {
            // The styling only changes after an edit, so text that was empty from the start keeps
            // its initial look until the user types.
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()
                val edit = findViewById<CommonEditView>(R.id.common_edit_view).getEdit()
                if (TextUtils.isEmpty(content)) {
                    edit.setBackgroundResource(R.drawable.business_bg_shape_hollow_error)
                    edit.setHintTextColor(Color.parseColor("#FF7878"))
                } else {
                    edit.setBackgroundResource(R.drawable.business_bg_shape_hollow_orange)
                    edit.setHintTextColor(Color.parseColor("#333333"))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    //传递默认的数据进来
    fun bindData(title: String, header: String, name: String, originalName: String? = null) {
        findViewById<TextView>(R.id.txt_title).text = title
        findViewById<CommonEditView>(R.id.common_edit_view).setHeadContent(header)
        findViewById<CommonEditView>(R.id.common_edit_view).setEditTextContent(name)
        // Stored for the confirm handler, so calling bindData again replaces the earlier value.
        this.originalName = originalName
    }

    fun setHintByType(type: Int) {
        // A type of 1 selects the layout-name hint; any other value selects the column-name hint.
        val content = if (type == 1) "请输入列布局名称" else "请输入列名"
        findViewById<CommonEditView>(R.id.common_edit_view).getEdit().hint = content
    }

    interface ConfirmListener {
        fun onConfirm(originalName: String, newName: String)
    }
}
