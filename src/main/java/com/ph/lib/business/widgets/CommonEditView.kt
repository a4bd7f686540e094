/*
 * A compound input row holding a head label and a PointEditText. It is configured from
 * CommonEditView XML attributes at construction, then through setters that all reach the children
 * via getCachedView. readAttributes inflates the layout before it sets head, hint, input type and
 * filters, and every getCachedView call depends on that inflate having run. In numeric mode the
 * field starts at "0", takes a DecimalInputFilter and ignores setTextLimit; otherwise a filter
 * drops typed spaces, optionally with a length cap.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import app.report.columns.StyleableRes as Styleables
import app.ui.measure.DecimalInputFilter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.utils.LabelFormatter
import java.util.HashMap

class CommonEditView constructor(
    context: Context?, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    private var viewCache: java.util.HashMap<Int, View?>? = null
    /**
     * 1 limits numeric input to integers; any other value also allows a decimal point.
     */
    private var inputNumType : Int = 0
    private var inputNum : Boolean = false
    var sdHint : String? = null
    /**
     * Any value of 0 or less means no length filter is added.
     */
    private var maxLength: Int = -1

   /**
    * Digit limits for the integer and decimal parts, passed to DecimalInputFilter; the decimal
    * default comes from the factory config's quantity precision.
    */
   private var integerLimit = -1
    private var decimalLimit = -1
   /**
    * Returns null to accept a change unless the inserted text is exactly one space, which is
    * replaced by "". Pasting "a b" still passes, because the whole source is not a single space.
    */
   private val spaceFilter =  InputFilter{source,start,end,dest,dstart,dend -> /*若空格直接替换为空*/
       if (source != null && source.toString() != " ") {
           null
       } else ""
   }

    init {readAttributes(attrs)}

    private fun readAttributes(attrs: AttributeSet?) {
        // 获取自定义属性的值
        val ta: TypedArray = context.obtainStyledAttributes(attrs, Styleables.CommonEditView)
        val editHead = ta.getString(Styleables.CommonEditView_search_head)
        sdHint = ta.getString(Styleables.CommonEditView_search_hint)
        inputNum = ta.getBoolean(Styleables.CommonEditView_search_input_num, false)
        inputNumType = ta.getInt(Styleables.CommonEditView_search_input_num_type, 0)
        integerLimit = ta.getInt(Styleables.CommonEditView_search_integer_limit, -1)
        decimalLimit = ta.getInt(Styleables.CommonEditView_search_decimal_limit, AppConfig.factoryConfig.qtyPrecision)
        maxLength= ta.getInt(Styleables.CommonEditView_search_max_length, -1)
        // 回收资源
        ta.recycle()
        LayoutInflater.from(context).inflate(LayoutRes2.business_layout_common_edt, this)
        setHeadContent(editHead)
        setHint(sdHint)
        setInputTypeNum(inputNum)
        /*业务的要求为输入框可输入内容不能为空格*/
        if(inputNum){
            (getCachedView(ResourceIds.content_edt) as PointEditText).filters = arrayOf(DecimalInputFilter( integerLimit, decimalLimit))
        }else{
            if(maxLength>0){
                (getCachedView(ResourceIds.content_edt) as PointEditText).filters = arrayOf(spaceFilter, InputFilter.LengthFilter(maxLength))
            }else{
                (getCachedView(ResourceIds.content_edt) as PointEditText).filters = arrayOf(spaceFilter)
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)


    private fun setInputTypeNum(inputNum: Boolean) {
        if (inputNum) {
            (getCachedView(ResourceIds.content_edt) as PointEditText).setText("0")
            if (inputNumType == 1) {
                (getCachedView(ResourceIds.content_edt) as PointEditText).inputType =
                    InputType.TYPE_CLASS_NUMBER
            } else {
                //允许小数
                (getCachedView(ResourceIds.content_edt) as PointEditText).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            (getCachedView(ResourceIds.content_edt) as PointEditText).setSelectAllOnFocus(true)
        }
    }

    fun addTextWatcher(watcher: TextWatcher?) {
        (getCachedView(ResourceIds.content_edt) as PointEditText).addTextChangedListener(watcher)
    }

    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss and triggers a fresh findViewById.
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun isEditFocused() = (getCachedView(ResourceIds.content_edt) as PointEditText).isFocused

    fun removeTextWatcher(watcher: TextWatcher?) =
        (getCachedView(ResourceIds.content_edt) as PointEditText).removeTextChangedListener(watcher)

    fun getEdit(): EditText = getCachedView(ResourceIds.content_edt) as PointEditText

    fun getEditText():String{
        // Trimmed before the check, so "  0. " becomes "0." and yields "", while "0.5" is returned
        // as it is.
        var content = (getCachedView(ResourceIds.content_edt) as PointEditText).text.toString().trim()
        return if (TextUtils.isEmpty(content) || "0." == content) {//可能会输入0.
            ""
        } else {
            content
        }
    }

    /**
     * Carriage returns and line feeds are stripped so multi-line text lands on one line; a null
     * content is passed on as null.
     */
    fun setEditTextContent(content: String?) {
        (getCachedView(ResourceIds.content_edt) as PointEditText).setText(content?.replace("\r","")?.replace("\n",""))
    }

    fun setEdtEnabled(enabled: Boolean) {
        (getCachedView(ResourceIds.content_edt) as PointEditText).isEnabled = enabled
    }

    fun setHeadContent(content: CharSequence?) {
        (getCachedView(ResourceIds.left_head_tv) as TextView).text = content
    }
    /**
     * A String argument resolves to this overload rather than the CharSequence one. Non-empty text
     * is run through LabelFormatter.highlightAsterisk, while null or empty text is set unchanged.
     */
    fun setHeadContent(content: String?){
        if (!TextUtils.isEmpty(content)) {
            var resultStr = LabelFormatter.highlightAsterisk(content, context)
            (getCachedView(ResourceIds.left_head_tv) as TextView).text = resultStr
        } else {
            (getCachedView(ResourceIds.left_head_tv) as TextView).text = content
        }
    }

    fun setHint(hint: String?) {
        (getCachedView(ResourceIds.content_edt) as PointEditText).hint = hint
    }

    fun setSelectAllOnFocus(selectAll: Boolean) {
        (getCachedView(ResourceIds.content_edt) as PointEditText).setSelectAllOnFocus(selectAll)
    }

    /**
     * This replaces the whole filter array, so a length filter from the XML maxLength is dropped.
     * A limit of 0 or less leaves only the space filter.
     */
    fun setTextLimit(limit: Int) {
        /*纯数字输入的情况下不要长度限制了*/
        if (!inputNum) {
            if (limit > 0) {
                (getCachedView(ResourceIds.content_edt) as PointEditText).filters =
                    arrayOf(spaceFilter, InputFilter.LengthFilter(limit))
            } else {
                (getCachedView(ResourceIds.content_edt) as PointEditText).filters = arrayOf(spaceFilter)
            }
        }
    }


}
