/*
 * A horizontal, centered pair of a label and an image, inflated from a layout and configured from
 * XML attributes. One click listener is shared by both children, and the selected state is
 * mirrored to both.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R

class TextImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        LinearLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    init {
        parseAttributes(attrs)
    }

    private fun parseAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView)
        val text = typedArray.getString(R.styleable.TextImageView_text_image_view_text)
        // Without the attribute, the image falls back to the module's text-image selector
        // drawable.
        val imgResId = typedArray.getResourceId(R.styleable.TextImageView_text_image_view_image, R.drawable.business_bg_text_image_selector)
        typedArray.recycle()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.business_layout_text_image_view, this)
        val textView = findViewById<TextView>(R.id.txt_name)
        // A missing text attribute shows as empty.
        textView.text = text.orEmpty()
        val imageView = findViewById<ImageView>(R.id.img_image)
        imageView.setBackgroundResource(imgResId)
    }

    fun setContent(content: String) {
        // The children are looked up by id on each call instead of being cached.
        val textView = findViewById<TextView>(R.id.txt_name)
        textView.text = content
    }

    fun setListener(listener: View.OnClickListener) {
        val textView = findViewById<TextView>(R.id.txt_name)
        // Both children forward clicks to the same listener through singleClick with a 1000 ms
        // argument. The clicked child, not this layout, is passed as the view.
        textView.singleClick(1000L) {
            listener.onClick(it)
        }

        val imageView = findViewById<ImageView>(R.id.img_image)
        imageView.singleClick(1000L) {
            listener.onClick(it)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Safe calls are used, so if the layout has not been inflated yet, only this view's own
        // state changes.
        findViewById<TextView>(R.id.txt_name)?.isSelected = selected
        findViewById<ImageView>(R.id.img_image)?.isSelected = selected
    }
}
