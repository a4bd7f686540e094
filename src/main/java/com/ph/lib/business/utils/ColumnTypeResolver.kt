/*
 * Sizes and styles the views of a dynamic column row from a DynamicColumnBean, and maps a column
 * to small integer type codes. The four apply methods share one layout rule. Each view is half the
 * bean's width in dp and always gets the bean's right margin. Only index 0 gets the left margin,
 * so only the first column is inset. The resolve methods test characterType and code in a fixed
 * order and return the first match.
 */
package com.ph.lib.business.utils

import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.measure.DensityUtils
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.widgets.DynamicImgTextColumnView
import com.ph.lib.business.widgets.FlowCardContentView

object ColumnTypeResolver {



    fun applyTextColumnStyle(textView: TextView, data: DynamicColumnBean, index: Int) {
        // Width is truncated to Int and halved before the dp conversion, so a width of 161 gives
        // 80 dp.
        val layoutParams =
            LinearLayout.LayoutParams(
                DensityUtils.dpToPx(data.width.toInt() / 2),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.rightMargin = DensityUtils.dpToPx(data.marginRight)
        if (index == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(data.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        textView.setLayoutParams(layoutParams)
        // data.color is treated as a color resource id and resolved through the view's own
        // resources.
        textView.setTextColor(
            textView.getContext().getResources().getColor(data.color)
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize.toFloat())
        textView.setGravity(Gravity.CENTER)
        textView.text = data.defaultName
    }


    fun applyImgTextColumnLayout(
        textView: DynamicImgTextColumnView,
        data: DynamicColumnBean,
        index: Int
    ) {
        val layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dpToPx(data.width.toInt() / 2),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView.setGravity(Gravity.CENTER)
        layoutParams.rightMargin = DensityUtils.dpToPx(data.marginRight)
        if (index == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(data.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        textView.setLayoutParams(layoutParams)
        // The same pixel width goes both into the layout params and into setSize.
        textView.setSize(DensityUtils.dpToPx(data.width.toInt() / 2))
    }

    fun applyFlowCardLayout(textView: FlowCardContentView, data: DynamicColumnBean, index: Int) {
        val layoutParams =
            LinearLayout.LayoutParams(
                DensityUtils.dpToPx(data.width.toInt() / 2),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        textView.setGravity(Gravity.CENTER)
        layoutParams.rightMargin = DensityUtils.dpToPx(data.marginRight)
        if (index == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(data.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        textView.setLayoutParams(layoutParams)
        textView.setSize(DensityUtils.dpToPx(data.width.toInt() / 2))
    }

    fun applyColumnStyle(textView: AutoSplitTextView, data: DynamicColumnBean, index: Int) {
        val layoutParams =
            LinearLayout.LayoutParams(
                DensityUtils.dpToPx(data.width.toInt()/2),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.rightMargin = DensityUtils.dpToPx(data.marginRight)
        if (index == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(data.marginLeft)
        } else {
            layoutParams.leftMargin = 0
        }
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER
        textView.maxLines = data.maxLines
        textView.setTextColor(textView.context.resources.getColor(data.color));
        textView.ellipsize = data.ellipsize
        // A null defaultName is shown as an empty string.
        textView.setAutoSplitText(data.defaultName ?: "")
    }

    /**
     * 从输入对象属性复制到当前对象属性
     */
    fun copySchemeBean(source: DynamicColumnSchemeBean, schemeBean: DynamicColumnSchemeBean?) {
        // Copies from schemeBean into source. A null schemeBean clears name and id, resets
        // position to 1 and both flags to "NO", and leaves list as it was.
        source.name = schemeBean?.name
        source.id = schemeBean?.id
        source.position = schemeBean?.position ?: 1
        source.applyFlag = schemeBean?.applyFlag ?: "NO"
        source.publicFlag = schemeBean?.publicFlag ?: "NO"

        // The new list holds the same item objects, so editing an item through either bean affects
        // both, while adding or removing items does not.
        schemeBean?.list?.let { inputList ->
            val newList = ArrayList<DynamicColumnBean>()
            for (item in inputList) {
                newList.add(item)
            }
            source.list = newList
        }

    }

    /**
     * 确定列的数据类型
     */
    fun resolveColumnType(dynamicColumnBean: DynamicColumnBean): Int {
        // characterType == 3 的字段
        if(dynamicColumnBean.characterType == 3){
            // characterType 3 is checked first and overrides any code, so such a column returns 4
            // even when its code is "cardNo".
            return 4
        }

        val code = dynamicColumnBean.code
        // Substring tests run before the exact matches, so a code containing both "DyRemarkText"
        // and "DyRemarkImg" returns 2, and a null code falls through every test to 0.
        if(code !=null && code.contains("DyRemarkText")){
            return 2
        }

        if(code !=null && code.contains("DyRemarkImg")){
            return 4
        }
        // 根据 code 匹配
        when (code) {
            "cardNo" -> return 1
            "teamName" -> return 3
            "materialName","deviceName","materialCode" ,"materialSpec"-> return 2

        }

        // Suffix match: any code ending in "bindedCharacterList" returns 2, and everything
        // unmatched returns 0.
        if (code?.endsWith("bindedCharacterList") == true) {
            return 2
        }

        return 0
    }

    /**
     * Uses exact codes only and a different set from resolveColumnType: "prepBatchNo" gives 2
     * here, while "teamName" and "materialName" give 0.
     */
    fun resolveColumnTypeByCode(code: String?): Int {
        return when (code) {
            "cardNo" -> 1
            "materialSpec", "prepBatchNo", "materialCode" -> 2
            else -> 0
        }
    }

    fun resolveEditType(dynamicColumnBean: DynamicColumnBean): Int {
        // characterType 3 again overrides the code and returns 2. Otherwise "materialSpec" or the
        // bindedCharacterList suffix give 1, and everything else gives 0.
        if (dynamicColumnBean.characterType == 3) {
            return 2
        }
        return when {
            dynamicColumnBean.code == "materialSpec" -> 1
            dynamicColumnBean.code?.endsWith("bindedCharacterList") == true -> 1
            else -> 0
        }
    }
}
