/*
 * A horizontal field that shows the selected shopfloor and lets the user pick it or clear it.
 * Tapping the icon or the text opens a ShopfloorPopupDialog. A selection made there is written
 * into the text and passed to the stored callback. Tapping the delete icon only sends null to the
 * callback and does not clear the display, so the caller has to call setText(null) itself.
 */
package com.ph.lib.business.shopfloor.popup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import app.ui.measure.DensityUtils
import com.ph.lib.business.R
import com.ph.lib.business.bean.ShopfloorBean
import kotlinx.android.synthetic.main.business_layout_shopfloor_popup_search_view.view.*

class ShopfloorPopupSearchView : LinearLayout {
    private var popupDialog: ShopfloorPopupDialog? = null
    private var callBack: Callback<ShopfloorBean?>? = null

    // Passes -1 as defStyleAttr, so the two-argument constructor used by XML inflation reaches the
    // same initView call.
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, -1)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.business_bg_edit_button)
        LayoutInflater.from(context).inflate(R.layout.business_layout_shopfloor_popup_search_view, this)
        val padding = DensityUtils.dpToPx(16f)
        val paddingHor = DensityUtils.dpToPx(3f)
        // The left padding is 16 dp, while the top, right and bottom edges share the 3 dp value.
        setPadding(padding, paddingHor, paddingHor, paddingHor)
        img_delete.singleClick(1000) {
            callBack?.onCall(null)
        }
        img_icon.singleClick(1000) {
            showPopupDialog()
        }
        txt_content.singleClick(1000) {
            showPopupDialog()
        }
    }

    private fun showPopupDialog() {
        // A new dialog is built on every tap. If the context is not a BaseActivity, nothing is
        // shown and popupDialog stays null.
        popupDialog = null
        if (context is com.ph.arch.lib.base.activity.BaseActivity) {
            popupDialog = ShopfloorPopupDialog().apply {
                setListener(object : ShopfloorPopupDialog.Listener {
                    override fun onSelect(bean: ShopfloorBean) {
                        this@ShopfloorPopupSearchView.setText(bean)
                        this@ShopfloorPopupSearchView.callBack?.onCall(bean)
                    }
                })
            }
            popupDialog?.show((context as com.ph.arch.lib.base.activity.BaseActivity).supportFragmentManager, "ShopfloorPopupDialog")
        }
    }

    fun setCallBack(callBack: Callback<ShopfloorBean?>) {
        this.callBack = callBack
    }

    // A non-null bean shows its showInfo and reveals the delete icon. Null empties the text and
    // hides the icon, so clearing is offered only while something is selected.
    fun setText(bean: ShopfloorBean?) {
        if (bean != null) {
            txt_content.text = bean.showInfo
            img_delete.isVisible = true
        } else {
            txt_content.text = ""
            img_delete.isVisible = false
        }
    }

}
