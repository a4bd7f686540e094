/*
 * Shows an error page for a picture that could not be previewed: start puts a name and a type code
 * into the intent, onPreInit sets that name as the toolbar title and adds a back button that
 * finishes the activity, and initViews chooses the message and icon from the type code.
 */
package com.ph.lib.business.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.report.columns.DrawableIds
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity

/**
 * 图片预览失败页面
 */
class PictureFailActivity : BaseLoadingActivity() {

    override fun onPreInit() {
        super.onPreInit()
        // 设置标题
        val imgName = intent?.getStringExtra("imgName") ?: "图片名称"
        // A missing or null name extra falls back to the placeholder title.
        BaseToolBarActivity.ToolBar(this).setTitle(imgName)
        BaseToolBarActivity.ToolBar(this).setLeftButton("上一步",null,
            { finish() })
    }
    /**
     * 初始化view
     */
    override fun initViews() {
        //0:图片预览失败
        //1:文件已过期或已删除
        val imgType = intent?.getIntExtra("imgType",0) ?: 0
        // Only codes 0 and 1 change the views; for example, type 2 leaves the inflated layout as
        // it is.
        when(imgType){
            0->{
                // Both branches hide the description, and null-safe lookups skip any id the layout
                // lacks.
                findViewById<TextView>(ResourceIds.imageDescription)?.visibility = View.GONE
                findViewById<TextView>(ResourceIds.imageTitle)?.text = "图片预览失败"
                findViewById<ImageView>(ResourceIds.errorImage)?.setImageResource(DrawableIds.character_icon_error)
            }
            1->{
                findViewById<TextView>(ResourceIds.imageDescription)?.visibility = View.GONE
                findViewById<TextView>(ResourceIds.imageTitle)?.text = "文件已过期或已删除"
                findViewById<ImageView>(ResourceIds.errorImage)?.setImageResource(DrawableIds.character_icon_expired)
            }
        }

    }

    /**
     * 初始化数据
     */
    override fun initData() {
    }

    /**
     * 初始化监听
     */
    override fun initListeners() {
    }

    override fun getLayoutId(): Int? {
        return LayoutRes2.business_common_pic_fail_activity
    }
    companion object{

        /**
         * 打开图片预览失败页面
         * @param imgName 图片名称
         * @param imgType 类型 0:图片预览失败 1文件已过期或已删除
         */
        fun start(context: Context,imgName:String? = "图片名称",imgType:Int? = 0){
            // Passing null for imgType stores no usable int, so initViews reads 0 and shows the
            // preview-failed page.
            val intent = Intent(context,PictureFailActivity::class.java)
            intent.putExtra("imgName",imgName)
            intent.putExtra("imgType",imgType)
            context.startActivity(intent)
        }
    }

}
