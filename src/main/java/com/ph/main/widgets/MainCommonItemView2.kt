/*
 * A compound list item that inflates its layout into this FrameLayout, then reads an optional icon
 * attribute from XML; callers fill the code and name text afterwards. Inflation must come before
 * attribute handling, because the icon is set on a child that exists only once the layout is
 * attached.
 */
package com.ph.main.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.ph.main.LayoutRes2
import com.ph.main.PreferenceHelper
import com.ph.main.ViewIds

class MainCommonItemView2 : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        inflateLayout()
        applyAttributes(attrs)

    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val attr = context.obtainStyledAttributes(attrs, PreferenceHelper.MainCommonItemViewWithSearchMember)
        val iconId = attr.getResourceId(PreferenceHelper.MainCommonItemViewWithSearchMember_icon,0)
        attr.recycle()
        setHeadIcon(iconId)
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.main_common_item_view_layout_2,this,true)
    }

    private fun setHeadIcon(resId:Int){
        // getResourceId returns the default 0 when the attribute is absent, so the layout's own
        // image is left in place.
        if (resId<=0) return
        findViewById<AppCompatImageView>(ViewIds.item_iv).setImageResource(resId)
    }

    fun setItemCode(code:String?){
        findViewById<TextView>(ViewIds.item_code_tv).apply {
            text = code
        }
    }

    fun setItemName(name:String?){
        findViewById<TextView>(ViewIds.item_name_tv).text = name
    }
}
