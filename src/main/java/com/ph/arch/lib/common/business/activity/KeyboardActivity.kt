/*
 * Builds screens whose content sits in a scroll view that reacts to the soft keyboard. initLayout
 * sets the base layout and pads the top frame by the status bar height. It then inflates the top
 * bar and content layouts and, when isAdjustKeyboard is true, registers a keyboard listener that
 * changes the margin of layout_root and scrolls it. createObserver and createObserverWithLoading
 * map NetStateResponse states to a loading dialog, a success callback or error handling. These go
 * through the overridable onSuccess, onFailure and onError2, which all dismiss the dialog first.
 */
package com.ph.arch.lib.common.business.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState.Status
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.BusinessLayouts
import com.ph.arch.lib.common.business.ViewIds
import com.ph.arch.lib.common.business.utils.SoftKeyboardObserver
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.business_activity_keyboard.*
import kotlinx.android.synthetic.main.business_activity_keyboard_top.*

abstract class KeyboardActivity : BaseActivity() {

    override fun initLayout() {
        setContentView(BusinessLayouts.business_activity_keyboard)
        findViewById<View>(ViewIds.flayout_top).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        getTopLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flayout_top).addView(layoutInflater.inflate(it, findViewById<FrameLayout>(ViewIds.flayout_top), false))
        }
        // initTopBar must follow the top-layout inflation, because the default version reads views
        // from that layout.
        initTopBar()
        getLayoutId()?.let {
            findViewById<FrameLayout>(ViewIds.flyt_content).addView(layoutInflater.inflate(it, findViewById<FrameLayout>(ViewIds.flyt_content), false))
        }
        if (isAdjustKeyboard()) {
            // layout_root must carry FrameLayout.LayoutParams, or the casts below throw. When the
            // keyboard shows, the bottom margin is cleared and the view scrolls to
            // getKeyboardShownScrollY. When it hides, the margin becomes the reported height and
            // the view scrolls to getContainerHeight.
            SoftKeyboardObserver.observe(this, object : SoftKeyboardObserver.KeyboardHeightListener {
                override fun onKeyboardShown(height: Int) {
                    layout_root.layoutParams = (layout_root.layoutParams as FrameLayout.LayoutParams).apply {
                        bottomMargin = 0
                    }
                    // The scroll is posted so it runs after the layout pass caused by the margin
                    // change.
                    layout_root.post {
                        layout_root.smoothScrollTo(0, getKeyboardShownScrollY())
                    }
                }

                override fun onKeyboardHidden(height: Int) {
                    layout_root.layoutParams = (layout_root.layoutParams as FrameLayout.LayoutParams).apply {
                        bottomMargin = height
                    }
                    layout_root.post {
                        layout_root.smoothScrollTo(0, getContainerHeight())
                    }
                }
            })
        }
    }

    open fun getDefaultTitle(): String? {
        return "标题"
    }

    open fun initTopBar() {
        // The back button and title are only configured when the default top layout is in use; any
        // other getTopLayoutId makes this a no-op unless it is overridden.
        if (getTopLayoutId() == BusinessLayouts.business_activity_keyboard_top) {
            keyboard_top_btn_back.setText(getTopBackText())
            keyboard_top_btn_back.setOnClickListener(getTopBackClickListener())
            keyboard_top_tv_title.text = getDefaultTitle()
        }
    }

    open fun getTopBackText(): String {
        return "返回"
    }

    open fun getTopBackClickListener(): View.OnClickListener {
        return View.OnClickListener { finish() }
    }

    @LayoutRes
    open fun getTopLayoutId(): Int? {
        return BusinessLayouts.business_activity_keyboard_top
    }

    open fun isAdjustKeyboard(): Boolean {
        return true
    }

    // Read when the keyboard hides, so it reflects the container's current measured height, which
    // is 0 before the first layout.
    open fun getContainerHeight(): Int {
        return layout_container.height
    }

    open fun getKeyboardShownScrollY(): Int {
        return 0
    }

    // Posting defers the jump until pending layout work is done.
    fun scrollToTop() {
        findViewById<ScrollView>(ViewIds.layout_root).post {
            findViewById<ScrollView>(ViewIds.layout_root).scrollTo(0, 0)
        }
    }

    // A null response or status falls into else and does nothing. SUCCESS passes the data, cast to
    // T, to onSuccess; FILTER goes to onFailure and ERROR to onError2, each with the state's code
    // and message.
    fun <T> createObserver(unit: (data: T) -> Unit): Observer<NetStateResponse<T>> {
        return Observer { resultState ->
            when (resultState?.state?.status) {
                Status.LOADING -> {
                    showLoadingDialog()
                }
                Status.SUCCESS -> {
                    onSuccess(unit, resultState.data as T)
                }
                Status.FILTER -> {
                    onFailure(resultState.state.code, resultState.state.msg)
                }
                Status.ERROR -> {
                    onError2(resultState.state.code, resultState.state.msg)
                }
                else -> {}
            }
        }
    }

    // Maps states as createObserver does, except that LOADING shows the dialog only when isLoading
    // is true; the other branches still dismiss a dialog.
    fun <T> createObserverWithLoading(unit: (data: T) -> Unit, isLoading: Boolean): Observer<NetStateResponse<T>> {
        return Observer { resultState ->
            when (resultState?.state?.status) {
                Status.LOADING -> {
                    if (isLoading) showLoadingDialog()
                }
                Status.SUCCESS -> {
                    onSuccess(unit, resultState.data as T)
                }
                Status.FILTER -> {
                    onFailure(resultState.state.code, resultState.state.msg)
                }
                Status.ERROR -> {
                    onError2(resultState.state.code, resultState.state.msg)
                }
                else -> {}
            }
        }
    }

    // The dialog is dismissed before unit runs; an override that skips this leaves the loading
    // dialog open.
    open fun <T> onSuccess(unit: (data: T) -> Unit, data: T) {
        dismissDialog()
        unit(data)
    }

    open fun onFailure(errorCode: String?, message: String?) {
        dismissDialog()
    }

    // Only codes other than ApiErrorType.CUSTOMER_ERROR show the message as a toast.
    open fun onError2(errorCode: String?, message: String?) {
        dismissDialog()
        if (errorCode == ApiErrorType.CUSTOMER_ERROR.errorCode) {
            // the text is built but not shown for customer errors
            val errorText = "onError：$errorCode--->$message"
        } else {
            showToast(message)
        }
    }
}
