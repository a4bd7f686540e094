/*
 * A list item with a collapsible member search box, bound to a hosting ChooseProcessActivity. On
 * creation it gets that activity's UserViewModel and copies each loaded user list into the
 * activity's user collection. Tapping the search icon requests the user list and widens an edit
 * box from 32dp to 140dp, and every edit is passed to the listener set by setTextListener.
 * collapseSearch clears the box without notifying that listener, shrinks it, swaps the icon back
 * in and posts 0 on the choose_process_hide bus channel.
 */
package com.ph.main.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.lib.business.widgets.PointEditText
import com.ph.main.LayoutRes2
import com.ph.main.PreferenceHelper
import com.ph.main.ViewIds
import com.ph.main.ui.process.ChooseProcessActivity

class MainCommonItemViewWithSearchMember : FrameLayout {

    /**
     * Receives the full search text after each edit; while it is null, edits are ignored.
     */
    private var textListener: ((String) -> Unit)? = null
    // 标记是否进入搜索模式
    private var searchExpanded = false
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //第一步：inflate布局
        //第二步：attrs 设置成员属性
        this.userViewModel = ViewModelProviders.of(context as ChooseProcessActivity)
            .get(UserViewModel::class.java)

        // Property initializers, including textWatcher and the null userViewModel, run before this
        // constructor body. The watcher therefore exists when initView registers it, and the view
        // model assigned above is not overwritten.
        initView()
        // Attributes are applied after inflation because setHeadIcon looks up a child of the
        // inflated layout.
        applyAttributes(attrs)

        // The cast above throws for any host other than ChooseProcessActivity. The observer is
        // bound to that activity's lifecycle.
        this.userViewModel?.usersLiveData?.observe(
            context,
            context.observeResult({

                // The activity's user list is cleared only when the new result is non-empty; a
                // null result adds nothing.
                if(!it.isNullOrEmpty()) context.getAllUsers().clear()
                it?.let { users -> context.getAllUsers().addAll(users) }
            }, showLoading = true)
        )

    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val attr = context.obtainStyledAttributes(attrs, PreferenceHelper.MainCommonItemViewWithSearchMember)
        val iconId = attr.getResourceId(PreferenceHelper.MainCommonItemViewWithSearchMember_icon,0)
        attr.recycle()
        setHeadIcon(iconId)
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.main_common_item_with_search_number_view_layout,this,true)
        // Opening the search hides the icon and shows the edit box with its cursor. It also starts
        // a user list load, whose result arrives through the constructor's observer, and grows the
        // box over 200 ms.
        findViewById<ImageView>(ViewIds.iv_search_member).setOnClickListener {
            searchExpanded = true
            // 开启编辑框输入
            findViewById<PointEditText>(ViewIds.et_search_member).apply {
                isCursorVisible = true
            }
            userViewModel?.loadUserList(context as BaseActivity)
            findViewById<ImageView>(ViewIds.iv_search_member).visibility = View.GONE
            findViewById<PointEditText>(ViewIds.et_search_member).visibility = View.VISIBLE
            //搜索框放大
            ValueAnimator.ofFloat(DensityUtils.dpToPx(32f).toFloat(),DensityUtils.dpToPx(140f).toFloat()).apply {
                addUpdateListener {
                    findViewById<PointEditText>(ViewIds.et_search_member).layoutParams.width =
                        (it.animatedValue as Float).toInt()
                    findViewById<PointEditText>(ViewIds.et_search_member).requestLayout()
                    findViewById<PointEditText>(ViewIds.et_search_member).requestFocus()
                }
                duration = 200
            }.start()

        }
        findViewById<PointEditText>(ViewIds.et_search_member).run {
            // The watcher is registered once here; collapseSearch detaches and re-attaches this
            // same instance around clearing the text.
            addTextChangedListener(textWatcher)
        }
    }

    private fun setHeadIcon(resId:Int){
        if (resId<=0) return
        findViewById<AppCompatImageView>(ViewIds.item_iv).setImageResource(resId)
    }

    fun setTextListener(listener: ((String) -> Unit)?) {
        textListener = listener
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // The whole current text is sent, not only the changed range, so listeners can filter
            // from scratch each time.
            val searchKey = s.toString()
            textListener?.invoke(searchKey)
        }
    }

    fun collapseSearch() {
        // Guards against collapsing twice or before search was opened, either of which would
        // replay the shrink and the bus notification.
        if (!searchExpanded) return
        searchExpanded = false

        // The watcher is detached while clearing, so setText does not report an empty search to
        // textListener.
        findViewById<PointEditText>(ViewIds.et_search_member).removeTextChangedListener(textWatcher)
        findViewById<PointEditText>(ViewIds.et_search_member).setText("")
        findViewById<PointEditText>(ViewIds.et_search_member).addTextChangedListener(textWatcher)

        ValueAnimator.ofFloat(DensityUtils.dpToPx(140f).toFloat(), DensityUtils.dpToPx(32f).toFloat()).apply {
            addUpdateListener {
                findViewById<PointEditText>(ViewIds.et_search_member).layoutParams.width =
                    (it.animatedValue as Float).toInt()
                findViewById<PointEditText>(ViewIds.et_search_member).requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // Visibility is swapped back only when the shrink finishes, so the box stays
                // visible while it narrows. Subscribers to choose_process_hide learn that the
                // search is closed at this point.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ImageView>(ViewIds.iv_search_member).visibility = View.VISIBLE
                    findViewById<PointEditText>(ViewIds.et_search_member).visibility = View.GONE
                    // 通知搜索框已收起
                    LiveDataBus.getInstance().getChannel("choose_process_hide", Int::class.java)
                        .postValue(0)
                }
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
            })
            duration = 200
        }.start()
    }

    fun setItemCode(code:String?){
        findViewById<TextView>(ViewIds.item_code_tv).apply {
            text = code
        }
    }

    fun setItemName(name:String?){
        findViewById<TextView>(ViewIds.item_name_tv).text = name
    }

    private var userViewModel:UserViewModel? = null
}
