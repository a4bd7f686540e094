/*
 * Staff login page. On start it requests the login config, the member grid and a login QR code,
 * and each answer arrives on a UserViewModel LiveData observed in initListeners. A member can come
 * from a grid tap, a phone lookup that finds exactly one member, or the boss_login channel. Every
 * one goes through login, whose result on loginLiveData either opens the process page and
 * finishes, or sends restricted cases to the waiting page. pollQrTask checks the QR code every 2 s
 * on the handler until a scan is reported, an error arrives, a new code is requested or the page
 * is destroyed.
 */
package com.ph.integrated.ui.choose

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.bean.AppLoginConfig
import com.ph.arch.lib.common.business.bean.CreateCodeInfo
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.QrCodeUtils
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.integrated.R
import com.ph.integrated.ViewIds
import com.ph.integrated.startup.SentryInitializer
import com.ph.integrated.ui.SwitchUrlActivity
import com.ph.integrated.ui.adapter.ChooseMemberAdapter
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TracePage
import app.toast.ToastHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * 人员登录：按登录方式配置展示人员列表、手机号（后四位）查询与扫码登录。
 * 选中人员后登录；一个手机号对应多名人员时去选择人员页；定位/次数受限的登录与扫码登录去登录等待页。
 */
@TracePage(path = "com.ph.integrated.ui.choose.VerificationActivity")
@Route(path = "/app/verification")
class VerificationActivity : BaseNetActivity() {

    /**
     * Filled from the "isFromHome" extra by ARouter's inject in initViews, and passed on unchanged
     * to the choose-member page.
     */
    @Autowired
    @JvmField
    var isFromHome: Boolean = false

    /**
     * Created on first use, with no locking.
     */
    private val userViewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }

    private val navigationHelper = SentryInitializer()
    private val memberAdapter = ChooseMemberAdapter()
    private val handler = Handler()

    // 手机号查询的结果与人员列表共用 usersLiveData，以此区分
    private var queryByPhone = false
    private var qrUuid: String? = null

    /**
     * Re-posts itself every 2000 ms even while qrUuid is null, so it stops only through
     * removeCallbacks.
     */
    private val pollQrTask = object : Runnable {
        override fun run() {
            qrUuid?.let { userViewModel.queryQrState(it) }
            handler.postDelayed(this, 2000L)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_verification

    override fun initViews() {
        // Injection comes first so isFromHome holds the extra before any later code reads it.
        ARouter.getInstance().inject(this)
        findViewById<RecyclerView>(ViewIds.member_rlv).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.member_rlv).adapter = memberAdapter
    }

    override fun initData() {
        val shop = AppConfig.shopInfo
        // Missing shop info turns each id into an empty string rather than skipping the request.
        userViewModel.loadAppLoginConfig(shop?.tenantId ?: "", shop?.businessId ?: "", shop?.shopId ?: "")
        userViewModel.loadUserList(self)
        loadQrCode()

        memberAdapter.setOnItemClickListener { _, _, position ->
            memberAdapter.setSelectedPosition(position)
            memberAdapter.getItem(position)?.let { login(it) }
        }
        findViewById<Button>(ViewIds.btn_boss_login).singleClick(1000L) {
            val phone = findViewById<EditText>(ViewIds.edit_verify).text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.showMessage(self, "请输入手机号")
                return@singleClick
            }
            // Set before the request so the next usersLiveData value goes to showPhoneResult
            // instead of replacing the grid.
            queryByPhone = true
            userViewModel.markSysNoticeRead(phone, self)
        }
        findViewById<TextView>(ViewIds.tv_code_refresh).singleClick(1000L) {
            loadQrCode()
        }
        findViewById<TextView>(ViewIds.txt_switch_url_desc).singleClick(1000L) {
            openSwitchUrl()
        }
    }

    override fun initListeners() {
        userViewModel.appLoginConfigLiveData.observe(this, observeResult({ config: AppLoginConfig? ->
            // 1 展示手机号后四位输入入口，0 隐藏
            findViewById<LinearLayout>(ViewIds.ll_mobile_login).visibility =
                if (config?.enableLastFourEntry == 0) View.GONE else View.VISIBLE
        }, false))

        userViewModel.usersLiveData.observe(this, observeWithError({ users: ArrayList<User>? ->
            if (queryByPhone) {
                // The flag is cleared on both the result and the error path, so later list loads
                // go back to the grid.
                queryByPhone = false
                showPhoneResult(users ?: arrayListOf())
            } else {
                memberAdapter.setNewData(users?.toMutableList<User?>())
            }
        }, { _, msg ->
            queryByPhone = false
            showToast(msg)
        }, true))

        userViewModel.createCodeLiveData.observe(this, observeWithError({ info: CreateCodeInfo? ->
            qrUuid = info?.uuid
            findViewById<ImageView>(ViewIds.ic_code_iv).setImageBitmap(QrCodeUtils.createQrCode(info?.code ?: "", 400))
            findViewById<TextView>(ViewIds.tv_code_hints).text = "请使用手机扫码登录"
            // Removing before posting keeps a single poll chain; without it, refreshing the code
            // twice would run two chains, each querying every 2 s.
            handler.removeCallbacks(pollQrTask)
            handler.postDelayed(pollQrTask, 2000L)
        }, { _, msg ->
            findViewById<TextView>(ViewIds.tv_code_hints).text = msg
        }, false))

        userViewModel.qrStateLiveData.observe(this, observeWithError({ info: CreateCodeInfo? ->
            // type 1：已扫码，去登录等待页用二维码登录
            if (info?.type == 1) {
                // Any other type leaves the poll running; on a scan the stored user is cleared
                // before the waiting page opens with the QR uuid.
                handler.removeCallbacks(pollQrTask)
                AppConfig.user = null
                LoginMiddleStatusActivity.launch(self, 0, "", "", info.uuid ?: "", true)
            }
        }, { _, msg ->
            handler.removeCallbacks(pollQrTask)
            findViewById<TextView>(ViewIds.tv_code_hints).text = msg
        }, false))

        userViewModel.loginLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> showLoadingDialog()
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    UserLoginUtil.handleLoginInfo(it.data)
                    // Push binding needs a non-empty personId and is skipped otherwise; the
                    // process page opens either way.
                    if (!TextUtils.isEmpty(AppConfig.user?.personId)) {
                        PushUtil.bindAccount(AppConfig.user?.personId ?: "")
                    }
                    ReplayLogSvc.getInstance().queryReplayConfig(it.data?.shopId)
                    openProcess()
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    // 定位受限 / 登录次数受限：去登录等待页
                    if (it.state.code == "40020127" || it.state.code == "40020126") {
                        // The code matched one of the two literals, so toInt() yields 40020127 or
                        // 40020126 as the waiting page's first argument.
                        LoginMiddleStatusActivity.launch(self, it.state.code!!.toInt(), it.state.msg ?: "", "", "", false)
                    } else {
                        ToastHelper.showMessage(self, it.state.msg)
                    }
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showMessage(self, it.state.msg)
                }
                else -> {}
            }
        })

        // 选择人员页的老板登录、登录等待页返回时重新开始
        LiveDataBus.getInstance().getChannel("boss_login", User::class.java).observe(this, Observer { user ->
            user?.let { login(it) }
        })
        // loadQrCode also stops the old poll, so returning from the waiting page starts a fresh
        // code and a fresh chain once it arrives.
        LiveDataBus.getInstance().getChannel(LoginMiddleStatusActivity.launchResetKey, String::class.java).observe(this, Observer {
            loadQrCode()
        })
    }

    private fun loadQrCode() {
        // The poll stays stopped until createCodeLiveData delivers the new code and restarts it;
        // if that request fails, it stays off.
        handler.removeCallbacks(pollQrTask)
        userViewModel.generateQrCode(2, 1, AppConfig.shopInfo?.shopId ?: "")
    }

    private fun login(user: User) {
        // The user is stored before the request, and loginLiveData handles the outcome.
        AppConfig.user = user
        userViewModel.loadUserSelect(user = user, type = 2, activity = self)
    }

    private fun showPhoneResult(users: ArrayList<User>) {
        // Zero matches show a toast and one match logs in at once; two or more, say three, go to
        // the choose-member page as a Gson JSON array.
        when {
            users.isEmpty() -> ToastHelper.showMessage(self, "未查询到人员")
            users.size == 1 -> login(users[0])
            else -> ARouter.getInstance().build("/app/choose/member")
                .withString("memberListString", Gson().toJson(users))
                .withBoolean("isFromHome", isFromHome)
                .navigation(this)
        }
    }

    private fun openSwitchUrl() {
        // The switch page gets a JSON array with one entry, holding the stored base URL or a
        // built-in default, in the "data" extra.
        val urls = JSONArray()
        urls.put(JSONObject().put("name", "当前地址")
            .put("url", AppShareUtil.getInstance().getStringOr("save_data_base_url", "https://scm.vendor.example/")))
        val intent = Intent(this, SwitchUrlActivity::class.java)
        intent.putExtra("data", urls.toString())
        startActivity(intent)
    }

    private fun openProcess() {
        ARouter.getInstance().build("/home/choose/process")
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    navigationHelper.initSentry(self)
                    finish()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the poll so no further QR queries are posted after the page is gone.
        handler.removeCallbacks(pollQrTask)
    }
}
