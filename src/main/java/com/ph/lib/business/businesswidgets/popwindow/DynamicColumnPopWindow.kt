/*
 * Shows a fixed 420×294 dp popup that lists column schemes in a RecyclerView, with buttons to edit
 * the selected scheme or manage schemes. Callers set mCallBack, the type code, the user type, the
 * data and the applied scheme before calling showPopWindow. Tapping a row forwards that scheme to
 * mCallBack and dismisses the popup. The edit and manage buttons dismiss it and open activities
 * with the stored code and user type.
 */
package com.ph.lib.business.businesswidgets.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.activity.SchemeEditActivity
import com.ph.lib.business.activity.SchemeManagerActivity
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds

/**
 * 自定义方案弹窗
 */
class DynamicColumnPopWindow(context: Context) : PopupWindow(DensityUtils.dpToPx(420),DensityUtils.dpToPx(294)) {

    /**
     * Held as a nullable copy of the constructor argument and used for the layout manager, the
     * Activity check and launching screens.
     */
    private var context: Context? = context
    var mCallBack:Callback<DynamicColumnSchemeBean>? = null
    private val dataList = arrayListOf<DynamicColumnSchemeBean>()
    private var fixSchemeBtn:TextView? = null
    private var managerSchemeBtn:TextView? = null
    private var recyclerView:RecyclerView? = null

    private var adapter : DynamicColumnSchemeAdapter? = null
    /**
     * Stays -1 until setUserType is called; it is passed unchanged to both launched activities.
     */
    private var mUserType:Int = -1
    private var code:String = ""
    init {
        val rootView = LayoutInflater.from(context).inflate(LayoutRes2.business_dynamic_column_popup,null)
        contentView = rootView
        fixSchemeBtn = rootView.findViewById(ResourceIds.tv_fix_scheme)
        managerSchemeBtn = rootView.findViewById(ResourceIds.tv_manage_scheme)
        recyclerView = rootView.findViewById(ResourceIds.recycler_view)
        // Not focusable, dismissed by outside touches, with a transparent background.
        isFocusable = isFocus()
        setOutsideTouchable(requestOutsideTouchable())
        setBackgroundDrawable(requestBackground())
        initListener()
    }

    private fun initListener(){
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        // Created during init, so every later adapter?. call finds an adapter.
        adapter = DynamicColumnSchemeAdapter()
        adapter?.clickListener = (object : Callback<DynamicColumnSchemeBean>{
            override fun onCall(t: DynamicColumnSchemeBean) {
                mCallBack?.onCall(t)
                dismiss()
            }
        })
        recyclerView?.adapter = adapter
        fixSchemeBtn?.singleClick {
            context?.let {
                dismiss()
                // This writes the code onto the adapter's selected bean itself. When nothing is
                // selected, the empty fallback bean below does not receive it.
                adapter?.selectedItem?.code = code
                SchemeEditActivity.launch(it, adapter?.selectedItem?:DynamicColumnSchemeBean(), userType = mUserType)
            }
        }
        managerSchemeBtn?.singleClick {
            context?.let {
                dismiss()
                // The third argument is always an empty string.
                SchemeManagerActivity.start(it,code,"",mUserType)
            }
        }
    }

    /**
     * 操作看结果编码名称
     */
    fun setDynamicTypeCode(code:String){
        this.code = code
    }

    fun setUserType(mUserType:Int){
        this.mUserType = mUserType
    }

    private fun isFocus():Boolean{
        return false
    }

    private fun requestOutsideTouchable():Boolean{
        return true
    }

    private fun requestBackground():ColorDrawable{
        return ColorDrawable(0)
    }

    fun setApplyScheme(bean:DynamicColumnSchemeBean?){
        adapter?.selectedItem = bean
    }

    /**
     * Copies into the popup's own list, so later changes to the caller's list do not reach the
     * adapter; all rows are then redrawn.
     */
    fun setData(data:ArrayList<DynamicColumnSchemeBean>){
        dataList.clear()
        dataList.addAll(data)
        adapter?.data = dataList
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shrinks the height when the popup would run past the bottom of the display. At density 3,
     * with status bar 60, anchor y 1700 and display height 2200: 60+1700+882−2200 = 442, so height
     * becomes 882−442−20 = 420 px. The height is never reset afterwards.
     */
    fun showPopWindow(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (context is Activity){
            val statusHeight = ImmersionBar.getStatusBarHeight(context as Activity)
            val dispalyHeight = context?.resources?.displayMetrics?.heightPixels?:0
            val basemenu_btn_y = statusHeight + location[1]
            val cha = basemenu_btn_y+ DensityUtils.dpToPx(294) - dispalyHeight
            if (cha > 0) {
                height = DensityUtils.dpToPx(294) - cha-20
            }
        }
        // With width 420 dp, shifting 381 dp left leaves the popup's right edge 39 dp past the
        // anchor's left edge.
        showAsDropDown(view,-DensityUtils.dpToPx(381),0)
    }
}
