/*
 * A tap-to-pick field for a production line: tapping the icon or the text opens a
 * ProdLinePopupDialog, and a pick there is shown in the field and passed to the registered
 * Callback. The delete icon only sends null to the callback, so the field is cleared only if the
 * caller then calls setText(null). The dialog opens only when the view's context is a
 * BaseActivity, and otherwise taps do nothing. callBack is read when each event fires, so events
 * before setCallBack are dropped.
 */
package com.ph.lib.business.prodline.popup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.ProdLineBean
import app.ui.measure.DensityUtils
import common.core.business.res.R
import kotlinx.android.synthetic.main.business_layout_prod_line_popup_search_view.view.*

class ProdLinePopupSearchView : LinearLayout {
    private var callBack: Callback<ProdLineBean?>? = null
    private var popupDialog: ProdLinePopupDialog? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,-1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ){
        orientation = VERTICAL
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.business_bg_edit_button)
        // Inflating with this as the root adds the children to this view, so img_delete, img_icon
        // and txt_content can only be used after this call.
        LayoutInflater.from(context).inflate(R.layout.business_layout_prod_line_popup_search_view, this)
        // The padding is set after the background because setting a background can replace the
        // padding with the drawable's own.
        setPadding(
            DensityUtils.dpToPx(16f),
            DensityUtils.dpToPx(3f),
            DensityUtils.dpToPx(3f),
            DensityUtils.dpToPx(3f)
        )
        img_delete.singleClick(1000){
            callBack?.onCall(null)
        }
        img_icon.singleClick(1000){
            showProdLineDialog()
        }
        txt_content.singleClick(1000){
            showProdLineDialog()
        }
    }

    private fun showProdLineDialog() {
        // Each open builds a new dialog and listener rather than reusing the previous one.
        popupDialog = null
        if (context is BaseActivity) {
            popupDialog = ProdLinePopupDialog().apply {
                setListener(object :ProdLinePopupDialog.Listener{
                    override fun onItemSelected(bean: ProdLineBean) {
                        setText(bean)
                        callBack?.onCall(bean)
                    }
                })
            }
            // The dialog is shown with the fixed tag "ProdLinePopupDialog" on the activity's
            // fragment manager.
            popupDialog?.show((context as BaseActivity).supportFragmentManager,"ProdLinePopupDialog")

        }
    }

    fun setCallBack(callBack: Callback<ProdLineBean?>) {
        this.callBack=callBack
    }
    // A non-null bean shows its showInfo and reveals the delete icon. Null empties the text and
    // sets the icon to GONE, so it takes no space.
    fun setText(bean: ProdLineBean?) {
        if (bean!=null) {
            txt_content.text=bean.showInfo
            img_delete.visibility=VISIBLE
        } else{
            txt_content.text=""
            img_delete.visibility=GONE
        }

    }


}
