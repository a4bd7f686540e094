/*
 * Shows the members passed in as JSON through the route, and sends a user-selection request once a
 * member is chosen. onPreInit builds the grid and adapter, initViews injects the route arguments
 * and fills the list, initData wires item clicks, and initListeners reacts to loginLiveData. A
 * successful result stores the login and opens the process screen. Filtered results go to
 * LimitLoginUtil, or post the user on boss_login and close the screen.
 */
package com.ph.integrated.ui.choose

import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.ph.arch.lib.base.repository.NetState
import com.ph.integrated.startup.AppInitializer
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.GsonUtils
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.integrated.R
import com.ph.integrated.ViewIds
import com.ph.integrated.startup.SentryInitializer
import com.ph.integrated.ui.adapter.ChooseMemberAdapter
import com.ph.integrated.widgets.ChooseMemberView
import com.ph.main.utils.LimitLoginUtil
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TracePage
import app.ui.measure.DensityUtils
import app.toast.ToastHelper

@TracePage(path = "com.ph.integrated.ui.choose.ChooseMembersActivity")
@Route(path = "/app/choose/member")
class ChooseMembersActivity : BaseLoadingActivity() {


    /**
     * NONE mode does no locking, so the first access must happen on a single thread.
     */
    private val userViewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    private var navigationHelper = SentryInitializer()

    /**
     * Filled from the route extras by the inject call in initViews, which must run before
     * loadMembers reads it; it holds a JSON array of User.
     */
    @Autowired
    @JvmField
    var memberListString: String? = null

    @Autowired
    @JvmField
    var isFromHome: Boolean = false

    private var memberAdapter: ChooseMemberAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_select_member

    override fun initViews() {

        ARouter.getInstance().inject(this)
        BaseToolBarActivity.ToolBar(this).setTitle("选择人员")

        loadMembers()

    }

    private fun loadMembers() {

        // Null or empty extras leave both the grid and the member view untouched.
        if (TextUtils.isEmpty(memberListString)) {
            return
        }

        val memberList: List<User> = GsonUtils.fromJsonWithToken(memberListString, object : TypeToken<List<User>>() {})

        // A single member is shown directly in ChooseMemberView and the grid stays empty; two or
        // more go into the grid so one can be picked.
        if (memberList.size == 1) {
            findViewById<ChooseMemberView>(ViewIds.choose_member_view)
                    .showMember(memberList[0])
        } else {
            // memberAdapter stays null until onPreInit assigns it, and before then this safe call
            // does nothing.
            memberAdapter?.setNewData(memberList)
        }

    }

    override fun initData() {


        // A click selects the row, shows the user and starts loadUserSelect with type 2; the
        // result arrives through loginLiveData.
        memberAdapter?.setOnItemClickListener { _, _, position ->
            memberAdapter?.setSelectedPosition(position)
            memberAdapter?.getItem(position)?.let {
                findViewById<ChooseMemberView>(ViewIds.choose_member_view).showMember(it)
                userViewModel.loadUserSelect(
                        user = AppConfig.user,
                        activity = self,
                        type = 2)
            }
        }


    }

    override fun onPreInit() {
        super.onPreInit()
        // Columns are the width minus 48dp per side, divided by 226dp with integer division, and
        // never fewer than 2. At 1dp = 1px, 1080px gives (1080 - 96) / 226 = 4, while 400px gives
        // 1, which is raised to 2.
        val columnCount = ((resources.displayMetrics.widthPixels -
                DensityUtils.dpToPx(48) * 2) / DensityUtils.dpToPx(226)).let {
            if (it < 2)
                2
            else
                it
        }

        findViewById<RecyclerView>(ViewIds.member_rlv).layoutManager = GridLayoutManager(this, columnCount)

        memberAdapter = ChooseMemberAdapter()
        findViewById<RecyclerView>(ViewIds.member_rlv).adapter = memberAdapter


    }

    override fun initListeners() {

        // Any value posted on limit_location repeats the selection request for the current
        // AppConfig.user.
        LiveDataBus.getInstance().getChannel("limit_location", String::class.java)
                .observe(this, androidx.lifecycle.Observer {
                    userViewModel.loadUserSelect(
                            user = AppConfig.user,
                            activity = self,
                            type = 2)
                })

        userViewModel.loginLiveData.observe(this, androidx.lifecycle.Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    UserLoginUtil.handleLoginInfo(it.data)
                    // Push binding happens only when the stored user has a non-empty personId.
                    if (!TextUtils.isEmpty(AppConfig.user?.personId)) {
                        PushUtil.bindAccount(AppConfig.user?.personId!!)
                    }
                    ReplayLogSvc.getInstance().queryReplayConfig(it?.data?.shopId)
                    openProcess()
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    // Codes are compared as strings. A FILTER code matching none of the three
                    // branches only dismisses the dialog.
                    if (it.state.code == "40020127") {
                        LimitLoginUtil.loginByLimitLocation(self, it.state.msg, null)
                    } else if (it.state.code == "40020126") {
                        LimitLoginUtil.loginByLimitRouteMac(self, it.state.msg, null)
                    } else if (it.state.code == 40010112.toString()) {
                        // The current user is passed to the boss_login observers before this
                        // screen closes.
                        LiveDataBus.getInstance().getChannel("boss_login", User::class.java)
                                .postValue(AppConfig.user)
                        finish()
                    }
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showMessage(this, it.state.msg)
                }
                else -> {}
            }
        })


    }

    private fun openProcess() {
        // Initialization runs before navigation. The screen finishes only in onArrival, after
        // initSentry, so it stays open if arrival never happens.
        AppInitializer.initialize(self)

        ARouter.getInstance().build("/home/choose/process")
                .navigation(this@ChooseMembersActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        navigationHelper.initSentry(self)
                        finish()
                    }
                })
    }


}
