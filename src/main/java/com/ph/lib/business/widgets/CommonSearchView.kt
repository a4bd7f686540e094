/*
 * A search bar that lays out an icon, a text line and a delete button in a row, inflated into this
 * horizontal LinearLayout. Taps on the icon or the text notify callBack, and a tap on the delete
 * button notifies deleteCallBack and then clears the text. The text is shown by calling setText,
 * which also toggles the delete button. Child views are fetched through findCachedView.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.R

class CommonSearchView : LinearLayout {
    /**
     * Called with an empty string on icon or text taps; taps before setCallBack do nothing.
     */
    private var callBack: Callback<String>? = null
    private var deleteCallBack: Callback<String>? = null
    /**
     * Created on first use by findCachedView, keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Yields constructors with and without i, but none taking only a Context, so code must pass an
     * AttributeSet or null.
     */
    @JvmOverloads
    constructor(context: Context, set: AttributeSet?, i: Int = -1) : super(context, set, i) {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.business_bg_edit_button)
        LayoutInflater.from(context)
                .inflate(R.layout.business_layout_common_search_view, this)
        // Set after the background so any padding from the drawable does not replace it: 16dp at
        // the start, 3dp on the other sides.
        setPadding(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(3f), DensityUtils.dpToPx(3f), DensityUtils.dpToPx(3f))

        (findCachedView(R.id.img_delete) as ImageView).singleClick(1000) {
            // The callback runs before setText("") empties the text and hides this button.
            this@CommonSearchView.deleteCallBack?.onCall("")
            setText("")
        }

        (findCachedView(R.id.img_icon) as ImageView).singleClick(1000) {
            this@CommonSearchView.callBack?.onCall("")
        }
        (findCachedView(R.id.txt_content) as TextView).singleClick(1000) {
            this@CommonSearchView.callBack?.onCall("")
        }

        (findCachedView(R.id.img_icon) as ImageView).setImageResource(R.mipmap.business_device_icon)
        (findCachedView(R.id.txt_content) as TextView).hint = "请输入设备"
    }

    fun setCallBack(callBack: Callback<String>) {
        this.callBack = callBack
    }

    fun setDeleteCallBack(callBack: Callback<String>) {
        this.deleteCallBack = callBack
    }

    /**
     * An empty string clears the text and hides the delete button; any other text shows it.
     */
    fun setText(content: String) {
        if (!TextUtils.isEmpty(content)) {
            (findCachedView(R.id.txt_content) as TextView).text = content
            (findCachedView(R.id.img_delete) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.txt_content) as TextView).text = ""
            (findCachedView(R.id.img_delete) as ImageView).visibility = View.GONE
        }
    }

    fun setHint(hint: String) {
        (findCachedView(R.id.txt_content) as TextView).hint = hint
    }

    fun setImage(@DrawableRes i: Int) {
        (findCachedView(R.id.img_icon) as ImageView).setImageResource(i)
    }

    // Looks up a child view by id, remembering the result for later calls.
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        // A null result is stored but still fails this check, so a missing id is searched again on
        // every call.
        if (view == null) {
            view = findViewById<View>(i)
            viewCache!![i] = view
        }
        return view
    }
}
