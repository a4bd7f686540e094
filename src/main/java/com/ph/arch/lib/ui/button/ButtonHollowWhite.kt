/*
 * A LinearLayout that inflates its own child layout during construction and fills the inflated
 * TextView and ImageView from the text and icon XML attributes. Callers can later change the text,
 * swap the icon or hide it. Each setter looks its child up again by id, so nothing is cached in
 * fields and the inflate in init must already have run.
 */
package com.ph.arch.lib.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ph.arch.lib.ui.R

/**
 * describe:空心白色按钮_带Icon
 *
 */
class ButtonHollowWhite(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {


    init {
        // attachToRoot is true, so the inflated children become direct descendants of this layout
        // and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.ui_layout_button_hollow_white, this, true)
        //获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonHollowWhite)

        if (typedArray != null) {

            //获取自定文字属性
            val text = typedArray.getString(R.styleable.ButtonHollowWhite_text)
            //获取自定义图片
            val icon = typedArray.getDrawable(R.styleable.ButtonHollowWhite_icon)


            //设置文字
            val contentTv = findViewById<TextView>(R.id.tv_hollow_btn_tip)
            // getString gives null when the attribute is absent, which leaves the TextView empty.
            contentTv.text = text

            //设置图片
            val hollowBtnIv = findViewById<ImageView>(R.id.iv_hollow_btn_icon)
            hollowBtnIv.setImageDrawable(icon)

        }

        //释放资源
        typedArray.recycle()

    }


    /**
     * 设置按钮是否隐藏Icon 图片
     */
    fun setIconHidden(hide: Boolean) {
        val hollowBtnIv = findViewById<ImageView>(R.id.iv_hollow_btn_icon)
        // GONE rather than INVISIBLE, so the hidden icon takes up no layout space.
        hollowBtnIv.visibility = if (hide) View.GONE else View.VISIBLE
    }


    /**
     * 设置Icon
     */
    fun setIcon(@DrawableRes iconResId: Int) {

        // Replaces whatever drawable the icon XML attribute set in init.
        val hollowBtnIv = findViewById<ImageView>(R.id.iv_hollow_btn_icon)
        hollowBtnIv.setImageResource(iconResId)

    }

    /**
     * 设置按钮Text
     */
    fun setText(text: String) {

        val hollowBtnTipTv = findViewById<TextView>(R.id.tv_hollow_btn_tip)
        hollowBtnTipTv.text = text
    }

}
