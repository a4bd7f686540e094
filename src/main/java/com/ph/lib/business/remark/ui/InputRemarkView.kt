/*
 * Renders one remark row with a name label, a required marker, an input field, a clear button and
 * a delete icon, and reports edits to a RemarkItemListener. The host must call initData first; it
 * binds the RemarkBean and listener and picks free text (dataType 1), signed decimal (2) or
 * picker-only (3) input. Every text change writes into the shared remarkBean and notifies the
 * listener. showMode later hides or disables controls, and NumberInputFilter and
 * NumberFocusListener share one pattern to keep decimal input valid.
 */
package com.ph.lib.business.remark.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.utils.singleClick
import app.report.columns.DrawableIds2
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkOptionBean
import com.ph.lib.business.confirmDlg.ConfirmDialog
import app.remark.callback.RemarkItemListener
import com.ph.lib.business.remark.dialog.RemarkOptionPopupDialog
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import java.util.ArrayList
import java.util.regex.Pattern

class InputRemarkView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context) : this(context, null)

    private var nameLabel: TextView? = null
    private var requiredLabel: TextView? = null
    private var editText: EditText? = null
    private var deleteIcon: ImageView? = null
    private var clearButton: View? = null
    private var rootLayout: View? = null
    /**
     * Mirror of the field's latest text, refreshed on every change in afterTextChanged.
     */
    private var remarkText = ""
    /**
     * Replaced by the bean given to initData; the clear button, option picker and text watcher all
     * mutate this same instance.
     */
    private var remarkBean = RemarkBean()
    private var optionDialog: RemarkOptionPopupDialog? = null
    private var resultListener: RemarkItemListener? = null
    /**
     * 1 is read-only and keeps the clear button hidden, 2 only hides the delete icon, and any
     * other value leaves controls as they are.
     */
    private var showMode = 0

    val remarkData: RemarkBean
        get() = remarkBean

    val editView: EditText?
        get() = editText

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.business_layout_remark_input, this, true)

        rootLayout = findViewById(ResourceIds.ll_root)
        editText = findViewById<EditText>(ResourceIds.et_content)
        deleteIcon = findViewById<ImageView>(ResourceIds.iv_delete)
        nameLabel = findViewById<TextView>(ResourceIds.tv_name)
        requiredLabel = findViewById<TextView>(ResourceIds.tv_must)
        clearButton = findViewById<View>(ResourceIds.ll_clear)?.also { clearBtn ->
            clearBtn.setOnClickListener {
                // Setting empty text fires afterTextChanged, which sets remark to "", notifies the
                // listener and hides this button.
                editText?.setText("")
                // Also drops any picked option so a dataType 3 row holds neither text nor option.
                remarkBean.option = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editText?.focusable = View.FOCUSABLE
                }
                editText?.isFocusableInTouchMode = true
                editText?.requestFocus()
            }
        }

        deleteIcon?.setOnClickListener {
            // Required remarks (required == 1) cannot be deleted, so the tap is ignored.
            if (remarkBean.required == 1) {
                return@setOnClickListener
            }
            try {
                // move focus away from the input before asking for deletion
                (rootLayout?.parent?.parent?.parent as View).run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        focusable = View.FOCUSABLE
                    }
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val dialog = ConfirmDialog.create(
                "删除报工备注",
                "确认要删除当前报工备注吗？删除后已经填写的内容将无法找回。"
            )
            dialog.setCallback(object : ConfirmDialog.ConfirmListener {
                override fun confirm() {
                    // Only confirming notifies the host, through onRemarkChanged with the current
                    // bean; cancelling does nothing.
                    resultListener?.onRemarkChanged(remarkBean)
                }

                @SuppressLint("EmptyMethodCast")
                override fun cancel() {
                }
            })
            // Throws if the context does not resolve to a FragmentActivity.
            dialog.show((FragmentActivityResolver.findFragmentActivity(context) as FragmentActivity).supportFragmentManager, "ConfirmDialog")
        }

        editText?.addTextChangedListener(object : TextWatcher {
            @SuppressLint("EmptyMethodCast")
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            @SuppressLint("EmptyMethodCast")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Also runs for programmatic setText calls, such as in initData or after an option
                // is picked, so the listener hears about those too.
                remarkText = s.toString()
                remarkBean.remark = remarkText
                resultListener?.onRemarkSelected(remarkBean)
                // Mode 1 keeps the clear button hidden; otherwise it shows only while there is
                // text.
                if (this@InputRemarkView.showMode == 1) {
                    clearButton?.visibility = View.GONE
                } else if (TextUtils.isEmpty(remarkText)) {
                    clearButton?.visibility = View.GONE
                } else {
                    clearButton?.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun showOptionPopup() {
        val options = ArrayList<RemarkOptionBean>()
        // Opens the option dialog for this remark's id, titled with the remark name, passing an
        // empty option list.
        optionDialog = RemarkOptionPopupDialog.newInstance(
            remarkBean.id,
            "请选择" + remarkBean.reportRemarkName,
            "请输入选项名称",
            true,
            options
        )
        optionDialog?.setListener(object : RemarkOptionPopupDialog.OnOptionSelectedListener {
            override fun onOptionSelected(data: RemarkOptionBean) {
                // setText first updates remark through the text watcher; the option is then stored
                // and the listener notified again.
                editText?.setText(data.optionValue)
                remarkBean.option = data
                resultListener?.onRemarkSelected(remarkBean)
                optionDialog?.dismiss()
            }
        })
        optionDialog?.show((FragmentActivityResolver.findFragmentActivity(context) as FragmentActivity).supportFragmentManager, "RemarkDlg")
    }

    private fun updateDeleteIcon() {
        // Only required == 0 gets the active delete icon; every other value shows the disabled
        // one.
        if (remarkBean.required == 0) {
            deleteIcon?.setImageResource(DrawableIds2.business_remark_delete)
        } else {
            deleteIcon?.setImageResource(DrawableIds2.business_remark_delete_un)
        }
    }

    private fun updateRequiredLabel() {
        // The marker shows only for required == 1.
        if (remarkBean.required == 1) {
            requiredLabel?.visibility = View.VISIBLE
        } else {
            requiredLabel?.visibility = View.GONE
        }
    }

    /**
     * resultListener is assigned before setText, so the listener receives onRemarkSelected during
     * initialisation.
     */
    fun initData(remarkBean: RemarkBean, onResultListener: RemarkItemListener) {
        this.remarkBean = remarkBean
        resultListener = onResultListener
        nameLabel?.text = remarkBean.reportRemarkName
        if (remarkBean.dataType == 1) {
            editText?.setText(remarkBean.remark)
            editText?.hint = "请输入" + remarkBean.getRealReportRemarkName()
        } else if (remarkBean.dataType == 2) {
            // Filters are installed after this setText, so a stored non-numeric remark is kept
            // here and only cleared by focusListener when the field gains focus.
            editText?.setText(remarkBean.remark)
            editText?.filters = arrayOf(numberFilter)
            editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            editText?.hint = "请输入" + remarkBean.getRealReportRemarkName()
            editText?.onFocusChangeListener = focusListener
        } else if (remarkBean.dataType == 3) {
            // Picker mode: no keyboard input and not focusable, so the field changes only through
            // a picked option or the clear button.
            editText?.keyListener = null
            editText?.isFocusable = false
            editText?.isClickable = true
            // Clicks go through singleClick with a 1000 ms argument; each one makes the field
            // focusable and opens the option popup.
            editText?.singleClick(1000L) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.focusable = View.FOCUSABLE
                }
                it.isFocusableInTouchMode = true
                it.requestFocus()
                showOptionPopup()
            }
            // Shows the picked option's value, or no text when no option is set.
            editText?.setText(remarkBean.option?.optionValue)
            editText?.hint = "请选择" + remarkBean.getRealReportRemarkName()
        }
        updateDeleteIcon()
        updateRequiredLabel()
    }

    /**
     * @return 返回当前的备注是否通过校验
     */
    fun isContentValid(): Boolean {
        return if (remarkBean.required == 1) {
            // Fails only when the remark is required and the field is empty; for example, required
            // == 1 with "" gives false, and any text gives true.
            !(editText != null && editText!!.text != null && editText!!.text.isEmpty())
        } else true
    }

    private val numberFilter: InputFilter = NumberInputFilter

    // rejects edits whose result is not a signed number with up to 19 integer and 8 decimal digits
    private object NumberInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int, end: Int,
            dest: Spanned,
            dstart: Int, dend: Int
        ): String? {
            // Rebuilds the text as it would be after the edit: dest before dstart, the new source
            // slice, then dest after dend.
            val sourceText = StringBuilder()
                .append(dest.toString().substring(0, dstart))
                .append(source.subSequence(start, end))
                .append(dest.toString().substring(dend))
                .toString()
            val patternPostfix =
                Pattern.compile("^-?(\\d{0,19})(\\.\\d{0,8})?$")
            // Returning "" discards the edit and null accepts it. With "12.3456789" (7 decimals),
            // typing "1" gives 8 decimals and passes; one more digit gives 9 and is rejected. "",
            // "-" and "." all match.
            return if (!patternPostfix.matcher(sourceText).matches()) {
                ""
            } else null
        }
    }

    private inner class NumberFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // On gaining focus, text that breaks the numeric pattern, such as an older non-numeric
            // remark, is cleared, which also notifies the listener.
            if (hasFocus) {
                val patternPostfix =
                    Pattern.compile("^-?(\\d{0,19})(\\.\\d{0,8})?$")
                if (!patternPostfix.matcher(
                        if (editText != null && editText!!.text != null) editText!!.text else ""
                    ).matches()
                ) {
                    editText?.setText("")
                }
            }
        }
    }

    private val focusListener: NumberFocusListener = NumberFocusListener()

    /**
     * size (pixel)
     */
    fun setETHeight(size: Int) {
        // Changes the height only when layout params already exist.
        val params = if (editText != null) editText!!.layoutParams else null
        if (params != null) {
            params.height = size
        }
        if (null != editText) {
            editText!!.layoutParams = params
        }
    }

    fun setShowMode(showMode: Int) {
        this.showMode = showMode
        // Read-only: removes delete and clear and disables editing.
        if (showMode == 1) {
            deleteIcon?.visibility = View.GONE
            editText?.isEnabled = false
            clearButton?.visibility = View.GONE
        } else if (showMode == 2) {
            deleteIcon?.visibility = View.GONE
        }
    }
}
