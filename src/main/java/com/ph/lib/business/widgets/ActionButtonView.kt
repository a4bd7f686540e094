/*
 * A frame layout that restyles three children found by id: a container's background, a description
 * text and an icon. Each setter looks its child up through getCachedView, which keeps findViewById
 * results per id in a lazily created map.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.report.columns.ResourceIds
import java.util.HashMap

/**
 * The child views it reaches depend on how a subclass or caller attaches content.
 */
class ActionButtonView protected constructor(context: Context): FrameLayout(context) {
    private var viewCache: java.util.HashMap<Int, View?>? = null
    fun setContainerBackGround(drawable: Drawable) {
        val mBtnContainer = getCachedView(ResourceIds.cl_container) as ConstraintLayout
        mBtnContainer.background = drawable
    }

    fun setContainerBackground(@DrawableRes resId: Int) {
        // Loaded from this view's resources with no theme, then handed to the Drawable overload.
        val drawable= resources.getDrawable(resId,null)
        setContainerBackGround(drawable)
    }

    fun setContentMethod(content :String?){
        val mContentTv = getCachedView(ResourceIds.action_desc_tv) as TextView
        mContentTv.text = content
    }

    fun setIconMethod(iconRes:Int) {
        val mIconIv = getCachedView(ResourceIds.action_item_iv) as ImageView
        mIconIv.setImageResource(iconRes)
    }

    /**
     * 获取缓存视图
     */
    fun getCachedView(viewId: Int): View?{
        if(viewCache==null){
            viewCache = HashMap()
        }
        // A null found on an earlier call is stored but still counts as a miss, so the tree is
        // searched again for that id.
        var view = viewCache!![viewId]
        if(view==null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
