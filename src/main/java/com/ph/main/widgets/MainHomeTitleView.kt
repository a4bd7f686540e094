/*
 * Builds the main screen's title bar: it inflates its layout, pads itself below the status bar,
 * and wires an expandable member search plus two item views that open other screens. The search
 * icon asks the shared UserViewModel to load users and widens the search field from 32dp to 140dp;
 * resetSearchView clears the field, shrinks it back and then swaps the icon back in. Text typed
 * into the field reaches the outside through textWatcher and the callback set by
 * setTextChangedCallback. Loaded users replace MainActivity's user list in place, and the item
 * labels are reread from AppConfig each time the window regains focus.
 */
package com.ph.main.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.lib.business.widgets.PointEditText
import com.ph.main.LayoutRes2
import com.ph.main.ViewIds
import com.ph.main.ui.MainActivity

import app.ui.measure.DensityUtils

/**
 * The context must be a MainActivity because init casts it directly, and the search click also
 * casts it to BaseActivity, so any other context throws ClassCastException.
 */
class MainHomeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Zero means the height has not been read yet; initView reads it only in that case.
     */
    private var statusBarHeight :Int = 0

    /**
     * Fetched through ViewModelProviders with the activity as scope, so this view shares the same
     * UserViewModel instance with the rest of MainActivity.
     */
    private var userViewModel : UserViewModel? = null

    // Must be initialized before init, since initView() registers it on the search field.
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null" through Kotlin's nullable toString, and
            // nothing is sent while no callback is set.
            onTextChangedCallback?.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * The view model is fetched before initView so the search click listener has it, and the
     * observer is bound to the activity's lifecycle, not to this view.
     */
    init {
        val mainActivity = context as MainActivity
        userViewModel = ViewModelProviders.of(mainActivity).get(UserViewModel::class.java)
        initView()
        userViewModel?.usersLiveData?.observe(context as LifecycleOwner, mainActivity.observeResult({ users: ArrayList<User>? ->
            if (users != null && users.isNotEmpty()) {
                // Clearing and refilling keeps the same list object that getAllUsers returns. A
                // null or empty result leaves the previous users untouched.
                mainActivity.getAllUsers().clear()
                mainActivity.getAllUsers().addAll(users)
            }
        }, true))
    }

    /**
     * This initializer runs after the init block, so a callback only takes effect when it is set
     * through setTextChangedCallback after construction.
     */
    private var onTextChangedCallback: ((key: String) -> Unit)? = null

    fun setTextChangedCallback(callback: ((key: String) -> Unit)?) {
        onTextChangedCallback = callback
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.main_home_title_view_layout, this, true)

        if (statusBarHeight == 0) {
            // The non-null assertion throws if no FragmentActivity can be found from the context.
            statusBarHeight = ImmersionBar.getStatusBarHeight(FragmentActivityResolver.findFragmentActivity(context)!!)
        }
        // The top padding equals the status bar height, so the inflated content starts below the
        // status bar.
        setPadding(0, statusBarHeight, 0, 0)

        findViewById<ImageView>(ViewIds.iv_search_member).setOnClickListener {
            userViewModel?.loadUserList(context as BaseActivity)
            findViewById<ImageView>(ViewIds.iv_search_member).visibility = View.GONE
            findViewById<PointEditText>(ViewIds.et_search_member).visibility = View.VISIBLE

            // Over 200 ms the width runs from 32dp to 140dp in pixels. Each frame truncates the
            // float to an Int and calls requestLayout so the new width is applied.
            ValueAnimator.ofFloat(
                DensityUtils.dpToPx(32F).toFloat(),
                DensityUtils.dpToPx(140F).toFloat()
            ).apply {
                addUpdateListener {
                    findViewById<EditText>(ViewIds.et_search_member).layoutParams.width =
                        (it.animatedValue as Float).toInt()
                    findViewById<EditText>(ViewIds.et_search_member).requestLayout()
                }
                duration = 200
                start()
            }
        }
        // The watcher is registered only here. resetSearchView removes it and adds it back, so it
        // is never attached twice.
        findViewById<PointEditText>(ViewIds.et_search_member).addTextChangedListener(textWatcher)
        findViewById<MainCommonItemView2>(ViewIds.process_item_view).setOnClickListener {
            navigateToProcessChoose()
        }

        findViewById<MainCommonItemView2>(ViewIds.user_item_view).setOnClickListener {
            navigateToVerification()
        }
    }

    fun navigateToProcessChoose() {
        ARouter.getInstance().build("/home/choose/process")
            .navigation(context, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    // Finishing the host after arrival takes the current screen off the back
                    // stack.
                    if (context is Activity) (context as Activity).finish()
                }
            })
    }

    fun resetSearchView() {
        // The watcher is detached while the text is cleared, so clearing does not send an empty
        // key to the callback.
        findViewById<EditText>(ViewIds.et_search_member).removeTextChangedListener(textWatcher)
        findViewById<EditText>(ViewIds.et_search_member).setText("")
        findViewById<EditText>(ViewIds.et_search_member).addTextChangedListener(textWatcher)
        // This reverses the opening animation, from 140dp back to 32dp in 200 ms.
        ValueAnimator.ofFloat(
            DensityUtils.dpToPx(140F).toFloat(),
            DensityUtils.dpToPx(32F).toFloat()
        ).apply {
            addUpdateListener {
                findViewById<EditText>(ViewIds.et_search_member).layoutParams.width =
                    (it.animatedValue as Float).toInt()
                findViewById<EditText>(ViewIds.et_search_member).requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The icon and field swap visibility only when the animation ends, so the
                    // field stays visible while it shrinks.
                    findViewById<ImageView>(ViewIds.iv_search_member).visibility = View.VISIBLE
                    findViewById<PointEditText>(ViewIds.et_search_member).visibility = View.GONE
                    // Posts 0 on the "main_activity_hide" channel for whoever observes it.
                    LiveDataBus.getInstance().getChannel("main_activity_hide", Int::class.java)
                        .postValue(0)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            duration = 200
            start()
        }
    }

    fun navigateToVerification() {
        ARouter.getInstance().build("/app/verification")
            .navigation(context, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    if (context is Activity) (context as Activity).finish()
                    // The push account is unbound only once navigation has arrived, after the host
                    // has been finished.
                    PushUtil.unbindAccount()
                }
            })
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Labels are refreshed whenever the window regains focus, so returning from another screen
        // shows the current process and user from AppConfig. Null values are passed through
        // unchanged.
        if (hasWindowFocus) {
            findViewById<MainCommonItemView2>(ViewIds.process_item_view).setItemCode(
                AppConfig.processInfo?.processCode
            )
            findViewById<MainCommonItemView2>(ViewIds.process_item_view).setItemName(
                AppConfig.processInfo?.processName
            )
            findViewById<MainCommonItemView2>(ViewIds.user_item_view).setItemName(
                AppConfig.user?.personName
            )
            findViewById<MainCommonItemView2>(ViewIds.user_item_view).setItemCode(
                AppConfig.user?.personCode
            )
        }
    }

    fun setLogoClickListener(listener: View.OnClickListener) {
        val logoIV =  findViewById<AppCompatImageView>(ViewIds.img_logo)
        // The wrapper passes the clicked view on to the given listener.
        logoIV.singleClick { listener.onClick(it) }
    }
}
