/*
 * Base activity that fixes orientation before super.onCreate, then runs a fixed setup order:
 * layout, status bar, onPreInit, initViews, onPostInit, initListeners, initData. Because of this
 * order, subclasses can rely on their views existing when listeners and data are set up. It also
 * owns a single lazily created loading dialog, which is released in onDestroy, and offers toast
 * and soft-keyboard helpers.
 */
package com.ph.arch.lib.base.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.dialog.LoadingDialog
import com.ph.arch.lib.base.utils.ConfirmDialogHelper
import com.ph.arch.lib.base.utils.OrientationUtils
import com.ph.arch.lib.base.utils.WindowInsetsUtils
import app.toast.ToastHelper
import app.watermark.WaterMark

/**
 * Activity 基类
 *
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog:LoadingDialog?=null

    fun applyWindowInsets(){
        WindowInsetsUtils.applyWindowInsets(this)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int?
    abstract fun initViews()
    abstract fun initData()
    abstract fun initListeners()

    open fun initLayout() {
        // A null layout id skips setContentView, so the subclass must set its own content.
        getLayoutId()?.let { setContentView(it) }

    }

    open fun setStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
    }

    open fun dismissDialog(){
        loadingDialog?.dismiss()
    }
    open fun showLoadingDialog(){
        // The dialog is created once and reused by later calls until onDestroy clears it.
        if (loadingDialog == null){
            loadingDialog = ConfirmDialogHelper.createLoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OrientationUtils.fixOrientation(this)
        super.onCreate(savedInstanceState)
        initLayout()
        setStatusBar()
        onPreInit()
        initViews()
        onPostInit()
        initListeners()
        initData()
        // The page-name watermark is attached only in debug mode, and only for classes that
        // BaseApplication reports as trackable.
        if (BaseApplication.isPageTrackable(componentName.className) && BaseApplication.debugMode) {
            WaterMark.attachToActivity(this, BaseApplication.pageNames)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing and dropping the dialog here keeps it from outliving the destroyed activity.
        loadingDialog?.dismiss()
        loadingDialog = null
        ImmersionBar.with(this).destroy()
    }

    open fun onPreInit() {}
    open fun onPostInit() {}

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26, orientation requests from translucent or floating activities are dropped
        // instead of being passed to the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && OrientationUtils.isTranslucentOrFloating(this)) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }
    fun showToast(message:String?){
        // A null message shows nothing.
        message?.let { ToastHelper.showMessage(this,  it) }
    }

    // 供埋点切面织入返回键/Home键事件
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 软键盘显示
     */

    fun showSoftInput(mEditText: View, mContext: Context){
        val inputManager = mContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //强制显示键盘
        inputManager.showSoftInput(mEditText,InputMethodManager.SHOW_FORCED)
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        mEditText.requestFocus()
    }


    /**
     * 隐藏软件盘
     */

    fun hideSoftInput(mEditText: View, mContext: Context){
        val imm =mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken,0)
    }

    /**
     * Gives lambdas and inner classes a name for the activity when this refers to something else.
     */
    val self:BaseActivity
         get() { return this }
}
