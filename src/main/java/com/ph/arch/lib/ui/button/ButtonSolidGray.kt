/*
 * A gray LinearLayout button with an icon and text whose setters change the background, icon and
 * label through child views found by id on every call. It never inflates children itself, so
 * ll_hollow_bg, iv_icon and tv_tip must already be present inside this layout when a setter runs.
 */
package com.ph.arch.lib.ui.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ph.arch.lib.ui.R

/**
 * 灰色按钮：
 * 带 icon 与 text
 *
 */
class ButtonSolidGray constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {


    /**
     * 设置空心按钮背景
     */
    fun setHollowBackground(drawable: Drawable) {
        // The background goes on the inner ll_hollow_bg child, not on this view itself.
        val hollowBg = findViewById<LinearLayout>(R.id.ll_hollow_bg)
        hollowBg.background = drawable
    }

    /**
     * 设置空心按钮背景-使用资源
     */
    fun setHollowBackground(@DrawableRes drawableId: Int) {
        // The resource-id overload, which sets the same child's background.
        val hollowBg = findViewById<LinearLayout>(R.id.ll_hollow_bg)
        hollowBg.setBackgroundResource(drawableId)
    }

    /**
     * 设置按钮icon
     */
    fun setIcon(@DrawableRes icon: Int) {
        val iconImg = findViewById<ImageView>(R.id.iv_icon)
        iconImg.setImageResource(icon)
    }

    /**
     * 设置按钮文字
     */
    fun setText(text: String) {
        // Only the TextView changes; the icon is left as it was.
        val tipTv = findViewById<TextView>(R.id.tv_tip)
        tipTv.text = text
    }


}
