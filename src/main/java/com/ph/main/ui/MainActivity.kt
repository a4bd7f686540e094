/*
 * Drives the home screen: it builds a grid of module tiles, routes tile taps through ARouter, and
 * offers a staff search whose matches can be picked to load that user. buildModuleList fills the
 * homeBeans list after AppConfig service checks, HomeAdapter is built from it, and a rebuild
 * followed by setNewData refreshes the grid. Text typed in the title view filters allUsers into
 * filteredUsers, which feeds UserListAdapter. Picking a user stores it in AppConfig.user and calls
 * loadUserSelect, whose outcome arrives on loginLiveData; success calls finishAllActivities and
 * opens the process-choice route.
 */
package com.ph.main.ui

import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.annotation.NoClick
import com.ph.arch.lib.base.repository.NetState.Status
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.activity.StoragePermissionHandleActivity
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.upload.UploadFileManager
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.TerminalUtil
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.logan.LoganLogger
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.utils.FeatureFlags
import com.ph.main.R
import com.ph.main.models.HomeBean
import com.ph.main.ui.adapter.HomeAdapter
import com.ph.main.ui.adapter.UserListAdapter
import com.ph.main.ui.setting.LeftSettingDialog
import com.ph.main.utils.LimitLoginUtil
import com.ph.main.utils.SpaceItemDecoration
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TraceEvent
import com.fennomex.lib.trace.TracePage
import app.report.columns.DynamicColumnProvider
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.main_activity_main.*

@Route(path = "/home/select/module")
@TracePage(path = "com.ph.integrated.ui.MainActivity")
class MainActivity : BaseNetActivity() {

    // Created in initViews from homeBeans; initData attaches its click listener through a safe
    // call, so without initViews no tile listener is set.
    private var homeAdapter: HomeAdapter? = null

    // Created on the first logo tap and reused for every later tap.
    private var leftSettingDialog: LeftSettingDialog? = null

    // Rebuilt in place by buildModuleList; its order is the tile order shown by the grid.
    private var homeBeans: ArrayList<HomeBean> = ArrayList()

    private var userListAdapter: UserListAdapter? = null

    // Nothing in this class adds to it; the search filter only reads it, and getAllUsers hands out
    // this same list.
    private val allUsers = arrayListOf<User>()

    // Holds at most five matches for the current search text; the user list's click positions
    // index into it.
    private val filteredUsers = arrayListOf<User>()

    // Created on first access with no synchronisation, so it should only be touched from the main
    // thread.
    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(UserViewModel::class.java) }

    // Starts true and is replaced by the result delivered to checkStoragePermissionState in
    // initViews; clickModule reads it.
    private var hasStoragePermission = true

    override fun getLayoutId(): Int? {
        return R.layout.main_activity_main
    }

    // Each return to this screen empties both column lists of DynamicColumnProvider.
    override fun onResume() {
        super.onResume()
        DynamicColumnProvider.getSelectedColumns().clear()
        DynamicColumnProvider.getPendingColumns().clear()
    }

    // Clears homeBeans first so a rebuild from the user_permission channel replaces the tiles
    // instead of appending. Call order fixes tile order, and each tile still passes addHomeBean's
    // service check. Example: on a Hangguo device with quick report and packing v2 off, the report
    // tile routes to /reportWorkHG/flowcard and no quick-report or packing-and-report tile is
    // added.
    private fun buildModuleList() {
        homeBeans.clear()
        addModule("PpStart", "/startOperation/flowcard", R.drawable.ic_module_start, "开工")
        // The environment name of the customer base URL chooses between the HG routes and the
        // default ones; a null customerBaseUrl passes null to the check.
        if (TerminalUtil.isHangguoDevice(AppConfig.customerBaseUrl?.envName)) {
            addModule("PpFinish", "/reportWorkHG/flowcard", R.drawable.ic_module_report, "报工")
        } else {
            addModule("PpFinish", "/reportWork/flowcard", R.drawable.ic_module_report, "报工")
        }
        addModule("PpBatchFinish", "/batchReport/flowcard", R.drawable.ic_module_batch_report, "批量报工")
        if (FeatureFlags.isQuickReportEnabled()) {
            addModule("PpScanningFinish", "/quick/reportWork/work", R.drawable.ic_module_quick_report, "扫码便捷报工")
        }
        addModule("PpRework", "/rework/flowcard", R.drawable.ic_module_rework, "返工报工")
        // Only the exact value 1 adds the flow-card completion tile.
        if (AppConfig.factoryConfig.enableLzkFinish == 1) {
            addModule("PpFlowCardFinish", "/completion/flowcard", R.drawable.ic_module_completion, "流转卡完工")
        }
        // The three inspection tiles share one route and differ only by the inspect type that
        // clickModule forwards as examType.
        if (TerminalUtil.isHangguoDevice(AppConfig.customerBaseUrl?.envName)) {
            addExamModule("PpFirstInspection", "/examHG/main/flowcard", R.drawable.ic_module_exam_first, "首检", ExamType.FIRST_INSPECATION.type)
            addExamModule("PpProcessInspection", "/examHG/main/flowcard", R.drawable.ic_module_exam_process, "工序检", ExamType.PROCESS_INSPECATION.type)
            addExamModule("PpPatrolInspection", "/examHG/main/flowcard", R.drawable.ic_module_exam_tour, "巡检", ExamType.INSPECATION.type)
        } else {
            addExamModule("PpFirstInspection", "/exam/main/flowcard", R.drawable.ic_module_exam_first, "首检", ExamType.FIRST_INSPECATION.type)
            addExamModule("PpProcessInspection", "/exam/main/flowcard", R.drawable.ic_module_exam_process, "工序检", ExamType.PROCESS_INSPECATION.type)
            addExamModule("PpPatrolInspection", "/exam/main/flowcard", R.drawable.ic_module_exam_tour, "巡检", ExamType.INSPECATION.type)
        }
        addModule("PpTecdrawing", "/drawing/techdrawinglist/activity", R.drawable.ic_module_tech_drawing, "工艺图纸")
        addModule("PpFlowCardSplit", "/cardSplitting/flowcard", R.drawable.ic_module_card_splitting, "流转卡拆分")
        addModule("PurIqcInspection", "/exam/iqc/order", R.drawable.ic_module_iqc, "来料检验")
        // The same flag also decides, just below, whether the combined packing-and-report tile is
        // added.
        if (FeatureFlags.isPackingV2Enabled()) {
            addModule("PpBox", "/packing/main/v2", R.drawable.ic_module_packing, "装箱")
        } else {
            addModule("PpBox", "/packing/main", R.drawable.ic_module_packing, "装箱")
        }
        if (FeatureFlags.isPackingV2Enabled()) {
            addModule("PpBoxAndFinish", "/packingReport/main", R.drawable.ic_module_packing, "装箱并报工")
        }
        addModule("PpBoxFind", "/packing/search", R.drawable.ic_module_packing_filter, "装箱查询")
        addModule("PpProcessBatchFinish", "/processBatch/reportWork/flowcard", R.drawable.ic_module_process_batch_report, "工序批量报工")
        if (TerminalUtil.isHangguoDevice(AppConfig.customerBaseUrl?.envName)) {
            addModule("PadElmeTec", "/material/flowcard/hg", R.drawable.ic_module_material_flowcard_hg, "车间材料流转卡")
            addModule("PadMireNex", "/weld/flowcard/hg", R.drawable.ic_module_weld_flowcard_hg, "车间焊接流转卡")
            addModule("PadIxreVikCard", "/heat/treatment/task/hg", R.drawable.ic_module_heat_treament, "热处理任务单")
        }
    }

    private fun addModule(traceTag: String, path: String, iconId: Int, iconName: String) {
        addHomeBean(HomeBean(traceTag, path, iconId, iconName))
    }

    private fun addExamModule(traceTag: String, path: String, iconId: Int, iconName: String, inspectType: Int) {
        val homeBean = HomeBean(traceTag, path, iconId, iconName, inspectType)
        addHomeBean(homeBean)
    }

    // A bean with no service code is always added; one with a code is added only when AppConfig
    // reports that service enabled, and is dropped otherwise.
    private fun addHomeBean(homeBean: HomeBean) {
        val appState = AppConfig
        val serviceCode = homeBean.serviceCode
        if (null == serviceCode) {
            homeBeans.add(homeBean)
        } else if (appState.isServiceEnabled(serviceCode)) {
            if (serviceCode == "PpFlowCardFinish") {
                homeBeans.add(homeBean)
            } else {
                homeBeans.add(homeBean)
            }
        }
    }

    @TraceEvent(eventKey = "")
    private fun clickModule(homeBean: HomeBean?) {
        // Storage permission is gated before anything else: when the state was not checked and the
        // flag is false, the permission screen opens with permissionType mainEntry and the tap
        // goes no further.
        if (!PermissionUtil.wasStoragePermissionChecked() && !hasStoragePermission) {
            val intent = Intent(this, StoragePermissionHandleActivity::class.java)
            intent.putExtra("permissionType", "mainEntry")
            startActivity(intent)
            return
        }
        if (homeBean == null) {
            return
        }
        // The inspect type is attached as examType only when it is not -1; ModuleNavCallback
        // receives the navigation outcome.
        val postcard = ARouter.getInstance().build(homeBean.path)
        if (homeBean.inspectType != -1) {
            postcard.withInt("examType", homeBean.inspectType)
        }
        postcard.navigation(this, ModuleNavCallback(this, homeBean))
    }

    private fun obtainUserViewModel(): UserViewModel {
        return userViewModel
    }

    // Builds the tiles before creating HomeAdapter so the adapter starts with the full list.
    override fun initViews() {
        buildModuleList()
        homeAdapter = HomeAdapter(homeBeans)
        home_rlv.adapter = homeAdapter
        userListAdapter = UserListAdapter(arrayListOf())
        // Hides the list first, then stores the chosen user globally before asking the view model
        // to load that user.
        userListAdapter?.setOnItemClickListener { _, _, position ->
            hideUserList()
            // 设置当前用户选择
            AppConfig.user = filteredUsers[position]
            // The result returns on loginLiveData, observed in initListeners.
            obtainUserViewModel().loadUserSelect(AppConfig.user, 2, self)
        }
        rv_user_list.adapter = userListAdapter
        ensureCustomerConfig()
        // Replaces the default true with the reported permission state, which clickModule checks
        // on each tap.
        PermissionUtil.checkStoragePermissionState(this) {
            hasStoragePermission = it
        }
    }

    override fun initData() {
        this.homeAdapter?.setOnItemClickListener { _, _, position ->
            val homeBean = this.homeAdapter?.getItem(position)
            homeBean?.let {
                clickModule(it)
            }
        }
        // Flushes the Logan log before showing the settings dialog.
        home_title_view.setLogoClickListener(object : View.OnClickListener {
            @NoClick
            override fun onClick(view: View?) {
                LoganLogger.flush()
                if (null == leftSettingDialog) {
                    leftSettingDialog = LeftSettingDialog()
                }
                leftSettingDialog?.show(supportFragmentManager, "LeftSettingDialog")
            }

        })
        // Matching is a case-sensitive substring test on personCode or personName. Example: typing
        // 12 keeps a user with code A123 and skips one with code B456; empty or null text clears
        // and hides the list.
        home_title_view.setTextChangedCallback {
            // 根据输入的值过滤人员，最多保留5个
            if (it.isNullOrEmpty()) {
                filteredUsers.clear()
                hideUserList()
            } else {
                filteredUsers.clear()
                allUsers.forEach { user ->
                    // 匹配上的人员信息
                    if ((!TextUtils.isEmpty(user.personCode) && user.personCode!!.contains(it)) ||
                        (!TextUtils.isEmpty(user.personName) && user.personName!!.contains(it))
                    ) {
                        // Once five users are kept, further matches are skipped although the loop
                        // still visits the rest of allUsers.
                        if (filteredUsers.size < 5) {
                            filteredUsers.add(user)
                        } else {
                            return@forEach
                        }
                    }
                }
                showUserList()
            }
        }
    }

    // Span count is screen width divided by a 180 dp item, using integer division. Example: if
    // dpToPx(180) gives 360, a 1920-pixel-wide screen gets 1920 / 360 = 5 columns, the remainder
    // dropped.
    override fun onPreInit() {
        super.onPreInit()
        val width = resources.displayMetrics.widthPixels
        val itemWidth = 180
        val spNum = width / DensityUtils.dpToPx(itemWidth)
        val layoutManager = GridLayoutManager(this, spNum)
        home_rlv.layoutManager = layoutManager
        home_rlv.itemAnimator = null
        // The spacing values are 34, 36 and 18 dp, converted to pixels.
        home_rlv.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dpToPx(50f - 16f),
                DensityUtils.dpToPx(54f - 18f),
                DensityUtils.dpToPx(18f),
                true
            )
        )
        rv_user_list.layoutManager = LinearLayoutManager(this)
    }

    override fun initListeners() {
        // Any message on this channel repeats the user load for the current AppConfig.user.
        LiveDataBus.getInstance().getChannel("limit_location", String::class.java).observe(this, Observer {
            obtainUserViewModel().loadUserSelect(AppConfig.user, 2, self)
        })
        // Loading shows the dialog; success stores the login info and leaves this screen; filtered
        // and failed results close the dialog and explain themselves to the user.
        obtainUserViewModel().loginLiveData.observe(this, Observer {
            when (it?.state?.status) {
                Status.LOADING -> {
                    showLoadingDialog()
                }
                Status.SUCCESS -> {
                    UserLoginUtil.handleLoginInfo(it.data)
                    // shopId is passed through even when data is null, as a null value.
                    ReplayLogSvc.getInstance().queryReplayConfig(it?.data?.shopId)
                    openProcessChoose()
                }
                Status.FILTER -> {
                    // 请求已经完成，隐藏dialog
                    dismissDialog()
                    // Two specific result codes hand the message to LimitLoginUtil's location or
                    // route-MAC flows; any other filtered result is only shown as a toast.
                    if (it.state.code == 40020127.toString()) {
                        LimitLoginUtil.loginByLimitLocation(self, it.state.msg, null)
                    } else if (it.state.code == 40020126.toString()) {
                        LimitLoginUtil.loginByLimitRouteMac(self, it.state.msg, null)
                    } else {
                        ToastHelper.showNormal(this,it.state.msg)
                    }
                }
                Status.ERROR -> {
                    dismissDialog()
                    // Errors whose code equals CUSTOMER_ERROR's error code close the dialog
                    // without a toast.
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showNormal(this, it.state.msg)
                    }
                }
                else -> {}
            }
        })

        // Lets other screens close the user list through the bus.
        LiveDataBus.getInstance().getChannel("main_activity_hide", Int::class.java).observe(this, Observer {
            hideUserList()
        })

        // A permission change rebuilds the tiles and pushes the rebuilt list back to the adapter.
        LiveDataBus.getInstance().getChannel("user_permission", String::class.java).observe(this, Observer {
            buildModuleList()
            homeAdapter?.setNewData(homeBeans)
        })
    }


    // Calls finishAllActivities first, then this activity finishes itself once the process-choice
    // route arrives.
    private fun openProcessChoose() {
        AppInitializer.getInstance().finishAllActivities()
        ARouter.getInstance().build("/home/choose/process").navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                finish()
            }

        })
    }

    /**
     * hide user list view
     */
    private fun hideUserList() {
        if (rv_user_list.visibility == View.VISIBLE) {
            rv_user_list.visibility = View.GONE
        }
    }

    // Refreshes the adapter with filteredUsers on every call, even when the list was already
    // visible.
    private fun showUserList() {
        if (rv_user_list.visibility != View.VISIBLE) {
            rv_user_list.visibility = View.VISIBLE
        }
        userListAdapter?.updateUsers(filteredUsers)
    }

    // Returns the list itself, not a copy, so changes a caller makes show up in the next user
    // pick.
    fun getFilteredUsers(): ArrayList<User> {
        return filteredUsers
    }

    fun getAllUsers(): ArrayList<User> {
        return allUsers
    }

    // Only a press on a focused view is checked; with no focused view, or for any other action,
    // the event goes straight to super, and super always receives it.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            val view = this.currentFocus ?: return super.dispatchTouchEvent(ev)
            if (shouldHideKeyboard(view, ev)) {
                applyWindowInsets()
                home_title_view.resetSearchView()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Uploads pending log files only when the app is not in debug mode.
    private fun ensureCustomerConfig() {
        if (!BaseApplication.debugMode) {
            UploadFileManager.uploadPendingLogs(BaseApplication.context)
        }
    }
    /**
     * 触摸点在输入框区域外时返回 true
     */
    private fun shouldHideKeyboard(view: View, ev: MotionEvent): Boolean {
        // Any focused view that is not an edit text leaves the keyboard and cursor unchanged.
        if (view is EditText || view is AppCompatEditText) {
            val editText: EditText = view as EditText
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            editText.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + editText.height
            val right = left + editText.width
            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: a 200
            // by 60 field at (100, 40) keeps touches with x between 100 and 300 and y between 40
            // and 100 and shows its cursor; other touches hide it.
            if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) { // 点击的是输入框区域，保留点击EditText的事件
                editText.isCursorVisible = true
                return false
            } else {
                editText.isCursorVisible = false
                return true
            }
        }
        return false
    }
}
