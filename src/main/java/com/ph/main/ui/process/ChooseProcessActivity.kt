/*
 * Shows a grid of processes grouped under letter headers, lets the user pick one, and then opens
 * the module selection screen. initViews builds the shared LiveData observer before loadUserData
 * runs. loadUserData asks AppConfigManager for configuration, and only a "success" result starts
 * the first process search and registers that observer. Later searches from the search box, the
 * history popup or pull-to-refresh go through queryProcess, which re-registers the same observer.
 * The activity also keeps up to five search terms in AppShareUtil, filters users for a quick
 * switch, and writes the chosen user and process into the global AppConfig.
 */
package com.ph.main.ui.process

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseNetActivity
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.bean.SystemNotice
import com.ph.arch.lib.common.business.bean.User
import com.ph.arch.lib.common.business.manager.AppConfigManager
import com.ph.arch.lib.common.business.push.PushUtil
import com.ph.arch.lib.common.business.repository.UserViewModel
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.DeviceInfoUtils
import com.ph.arch.lib.common.business.utils.UserLoginUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.ui.recyclerview.BaseRecyclerView
import com.ph.arch.lib.ui.widgets.sidebar.DynamicsLetterSideBar
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.widgets.PointEditText
import com.ph.main.R
import com.ph.main.api.viewModel.ProcessViewModel
import com.ph.main.models.InitialBean
import com.ph.main.models.LetterBean
import com.ph.main.models.ProcessLetterBean
import com.ph.main.ui.adapter.ChooseProcessAdapter
import com.ph.main.ui.adapter.ProcessHistoryAdapter
import com.ph.main.ui.adapter.UserListAdapter
import com.ph.main.utils.ProcessLetterComparator
import com.ph.main.utils.LimitLoginUtil
import com.ph.main.utils.UniqueStringQueue
import com.ph.main.utils.WidthAnimator
import com.ph.main.widgets.MainCommonItemViewWithSearchMember
import com.gartedor.lib.tracker.point.log.ReplayLogSvc
import com.fennomex.lib.trace.TracePage

import app.toast.ToastHelper
import app.watermark.WaterMark
import f.h.net.error.ApiErrorType
import app.ui.measure.DensityUtils

import java.util.Collections

import kotlin.LazyThreadSafetyMode

@TracePage(path = "com.ph.integrated.ui.process.ChooseProcessActivity")
@Route(path = "/home/choose/process")
class ChooseProcessActivity : BaseNetActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val logTag = "ChooseProcessActivity"
    /**
     * Lazy with LazyThreadSafetyMode.NONE has no locking, so the first access has to happen on the
     * thread that uses the activity.
     */
    private val processViewModel: ProcessViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ProcessViewModel::class.java)
    }

    // 搜索历史的存储键前缀
    private val searchKeyPrefix = "process_search_key_"

    // 用户数据相关
    private val allUsers = ArrayList<User>()
    /**
     * Holds at most five users that match the text in the member search box. Its indexes match the
     * rows of userAdapter, which is why the item click handler reads from this list by position.
     */
    private val selectedUsers = ArrayList<User>()

    private val userViewModel: UserViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }
    /**
     * Its data mixes InitialBean letter headers and ProcessLetterBean rows. showProcessListView
     * builds that list, and the span lookup and the sidebar code rely on that order.
     */
    private var processAdapter = ChooseProcessAdapter()
    /**
     * Restores history from keys "process_search_key_0" to "process_search_key_4" and stops at the
     * first empty value. For example, if slots 0 and 1 are set and slot 2 is empty, only two terms
     * are loaded, even if slot 3 has a value.
     */
    private var searchHistory = UniqueStringQueue(5).apply {
        for (i in 0..4) {
            val key = AppShareUtil.getInstance().getStringOr("$searchKeyPrefix$i", "")
            if (key.isNullOrEmpty()) {
                break
            }
            offer(key)
        }
    }

    // 状态变量
    private var ready = true
    /**
     * Set when the configure callback or the user-list request fails. The next pull-to-refresh
     * then runs the whole loadUserData chain instead of only a new process query.
     */
    private var needsReload = false

    // 适配器和动画助手
    private var userAdapter: UserListAdapter? = null
    /**
     * Animates the width of the search frame. Its isExpanded state chooses which branch
     * toggleSearchBox takes.
     */
    private var searchHelper: WidthAnimator? = null
    private var searchPopup: ListPopupWindow? = null
    private var searchHistoryAdapter: ProcessHistoryAdapter? = null

    // 配置管理
    private var requestHelper: AppConfigManager? = null

    // LiveData观察者
    private lateinit var mObserver: Observer<NetStateResponse<ArrayList<ProcessInfo>>>

    override fun getLayoutId() = R.layout.main_activity_choose_process

    /**
     * mObserver has to be assigned before loadUserData, because the configure callback registers
     * mObserver on processListLiveData. Failed loads show the error message as a toast.
     */
    override fun initViews() {
        initUserItem()
        AppConfig.processInfo?.let { process ->
            saveProcessInfo(process)
        }
        mObserver = observeWithError({ data ->
            showProcessListView(data)
        },{ code, msg ->
            showToast(msg)
        }, false)

        requestHelper = AppConfigManager(this)
        loadUserData()
    }

    override fun onPreInit() {
        super.onPreInit()
        // Top padding equal to the status bar height keeps the layout from drawing under the
        // status bar.
        findViewById<View>(R.id.layout_root).setPadding(
            0, ImmersionBar.getStatusBarHeight(this), 0, 0
        )
        initProcessView()

        searchHelper = WidthAnimator(findViewById<FrameLayout>(R.id.search_fl))
        findViewById<RecyclerView>(R.id.rv_user_list).layoutManager = LinearLayoutManager(this)
    }

    private fun initProcessView() {
        findViewById<BaseRecyclerView>(R.id.process_rlv).adapter = processAdapter
        // The grid has six spans. A header row (view type 0) takes all six, and each process takes
        // one. So a letter with eight processes needs one header row plus two rows, holding six
        // and then two items.
        gridLayoutManager = GridLayoutManager(this, 6)
        findViewById<BaseRecyclerView>(R.id.process_rlv).layoutManager = gridLayoutManager
        gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (processAdapter.getItemViewType(position) == 0) 6 else 1
            }
        }
        findViewById<DynamicsLetterSideBar>(R.id.letter_side_bar).setOnTouchLetterChangeListener(object : DynamicsLetterSideBar.OnTouchLetterChangeListener {
            override fun onTouchLetterChanged(letter: String) {
                // 获取目标字母开头的item位于List中的位置
                val targetPosition = processAdapter.findLetterPosition(letter)

                // findLetterPosition can return a value outside the adapter range, such as -1 for
                // a missing letter. Those values are ignored, so the list does not move.
                if (targetPosition in 0 until processAdapter.itemCount) {
                    // recycleView开始滑动，禁止侧边栏字母随着recycleView滑动的改变
                    ready = false
                    // ready is false around the requested jump. onScrolled returns early while
                    // ready is false and does not change the sidebar's selected letter during that
                    // time.
                    gridLayoutManager?.scrollToPositionWithOffset(targetPosition, 0)
                    ready = true
                }
            }
        })
        findViewById<BaseRecyclerView>(R.id.process_rlv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Uses the first attached child as the top visible item. With no children, the
                // sidebar is left alone.
                var view = recyclerView.getChildAt(0) ?: return
                if (!ready) return
                val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                // Position 0, which is always the first header after showProcessListView, and any
                // position at or past the data size do not update the sidebar.
                if (position <= 0 || position >= processAdapter.data.size) {
                    return
                }
                // Every element of the adapter data was added as a LetterBean, so the cast covers
                // both headers and processes. The item's key is what the sidebar highlights.
                val key = (processAdapter.data[position] as LetterBean).getKey()
                findViewById<DynamicsLetterSideBar>(R.id.letter_side_bar).selectLetter(key)
            }
        })
        // When a process is tapped, a non-empty search text is first saved into history. The
        // process is then stored in AppConfig, and the activity finishes only when the module
        // route reports arrival.
        processAdapter.callback = (object : Callback<ProcessInfo>{
            override fun onCall(data: ProcessInfo) {
                if (!findViewById<PointEditText>(R.id.choose_search_edt).text.isNullOrEmpty()) {
                    saveSearchHistory(findViewById<PointEditText>(R.id.choose_search_edt).text.toString())
                }
                saveProcessInfo(data)
                ARouter.getInstance().build("/home/select/module").navigation(this@ChooseProcessActivity, object : NavCallback(){
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                })
            }
        })
    }

    // 判断是否点击在EditText区域
    private fun isTouchOutsideEditText(v: View, event: MotionEvent): Boolean {
        // Returns true only when the focused view is an EditText and the touch lies outside it.
        // Both the touch coordinates and the view's location are measured in the window. The
        // bounds are strict, so with left 100 and width 200 only x values between 100 and 300,
        // exclusive, count as inside.
        if (v is EditText || v is AppCompatEditText) {
            val edt = v as EditText
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            edt.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + edt.height
            val right = left + edt.width
            return if (event.x > left && event.x < right
                && event.y > top && event.y < bottom
            ) {
                // 点击的是输入框区域，保留点击EditText的事件
                edt.isCursorVisible = true
                // Returning false means the touch was inside the field, so the cursor stays
                // visible and nothing is collapsed.
                false
            } else {
                edt.isCursorVisible = false
                true
            }
        }
        // A focused view that is not an EditText never triggers the collapse in
        // dispatchTouchEvent.
        return false
    }

    /**
     * Finishes every activity tracked by AppInitializer and reopens this same route. This instance
     * finishes itself once the new one arrives, so the screen reloads with the new login data.
     */
    private fun restartSelf() {
        AppInitializer.getInstance().finishAllActivities()
        ARouter.getInstance().build("/home/choose/process").navigation(this, object : NavCallback(){
            override fun onArrival(postcard: Postcard?) {
                finish()
            }
        })
    }

    /**
     * offer is retried after each poll of the head, so the oldest terms are dropped until the
     * queue accepts the key. Each remaining entry is then written back to the slot that matches
     * its index.
     */
    private fun saveSearchHistory(key: String) {
        while (!searchHistory.offer(key)) {
            searchHistory.poll()
        }
        searchHistory.forEachIndexed { index, s ->
            AppShareUtil.getInstance().putString("$searchKeyPrefix$index", s)
        }
    }

    /**
     * If searchHelper is null, the expand branch still runs and only the field's visibility and
     * keyboard change. Expanding sets the width to 240 and focuses the field. Collapsing sets it
     * to 40, hides the keyboard and closes the history popup.
     */
    private fun toggleSearchBox() {
        if (searchHelper == null || searchHelper?.isExpanded() == false) {
            searchHelper?.expand(240f)
            findViewById<PointEditText>(R.id.choose_search_edt).visibility = View.VISIBLE
            findViewById<PointEditText>(R.id.choose_search_edt).requestFocus()
            showSoftInput(findViewById<PointEditText>(R.id.choose_search_edt), this)
        } else {
            searchHelper?.collapse(40f)
            findViewById<PointEditText>(R.id.choose_search_edt).visibility = View.GONE
            hideSoftInput(findViewById<PointEditText>(R.id.choose_search_edt), this)
            searchPopup?.dismiss()
        }
    }

    /**
     * The order matters here. The loading dialog is shown before configure, so both the success
     * path, through the process result, and the failure path close it. The user adapter, notice
     * request and device report are set up whatever configure returns.
     */
    private fun loadUserData() {
        processViewModel.loadUsers()
        requestHelper = AppConfigManager(this)
        requestHelper?.loadMaxCountConfig("axios")
        requestHelper?.loadNewFunctionConfig()
        showLoadingDialog()
        requestHelper?.configure(object : Callback<String> {
            override fun onCall(data: String) {
                if ("success" == data) {
                    UserLoginUtil.updatePushTags(0)

                    // debugMode comes from the factory config check. The watermark is attached to
                    // this activity only when that check returns true.
                    BaseApplication.debugMode = AppConfig.factoryConfig.isPadOrPdaWaterMark(30)
                    if (BaseApplication.debugMode == true) {
                        WaterMark.attachToActivity(this@ChooseProcessActivity, BaseApplication.pageNames)
                    }
                    // Posts an empty string on the "user_permission" channel as a signal.
                    // Observers get the event, not a value.
                    LiveDataBus.getInstance().getChannel("user_permission", String::class.java).postValue("")

                    Logger.logMessage(logTag, "工序接口开始调用：")
                    processViewModel.searchProcesses("")
                    // Registering with the same owner and the same observer again does nothing in
                    // LiveData, so repeated success callbacks do not stack observers.
                    processViewModel.processListLiveData.observe(this@ChooseProcessActivity, mObserver)
                } else {
                    // A non-"success" result leaves the process list unloaded. needsReload makes
                    // the next refresh retry the full chain.
                    needsReload = true
                    dismissDialog()
                }
            }
        })
        requestHelper?.loadAppApolloConfig("pad")
        requestHelper?.loadNewFunctionConfig()

        // 初始化用户列表
        userAdapter = UserListAdapter(ArrayList())
        // Hides the list, then makes the tapped match the global user. loadUserSelect reports its
        // result through loginLiveData, which handles success by restarting this screen.
        userAdapter?.setOnItemClickListener { _, _, position ->
            hideUserListView()//隐藏列表页面
            val clickUser = (selectedUsers[position])
            AppConfig.user = clickUser
            userViewModel.loadUserSelect(
                AppConfig.user, 2, self
            )
        }
        findViewById<RecyclerView>(R.id.rv_user_list).adapter = userAdapter

        // 获取通知
        userViewModel.loadSystemNotice()
        // 保存当前设备信息
        val deviceInfo = DeviceInfoUtils.getDeviceInfo(this)
        // Sends the device information collected by DeviceInfoUtils through userViewModel on every
        // load.
        userViewModel.saveCheatingDevice(deviceInfo)
    }

    /**
     * Wraps each process, sorts them with ProcessLetterComparator, and inserts a header whenever
     * the first character of spell changes. For example, spells "ab", "ac" and "bd" give header
     * "a", ab, ac, header "b", bd, with sidebar letters [a, b]. A null or empty list gives an
     * empty grid and an empty sidebar.
     */
    private fun showProcessListView(data: ArrayList<ProcessInfo>?) {
        // 需要对数据进行处理
        val tabs = ArrayList<String>()
        // 将A-Z列表转换成Item显示
        val items = ArrayList<LetterBean>()
        val letterBeans = ArrayList<ProcessLetterBean>()
        data?.forEach {
            letterBeans.add(ProcessLetterBean(it))
        }
        Collections.sort(letterBeans, ProcessLetterComparator())
        letterBeans.forEachIndexed { index, item ->
            if (0 == index) {
                items.add(InitialBean(letterBeans[index].spell[0].toString()))
                tabs.add(letterBeans[index].spell[0].toString())
                items.add(item)
            } else {
                if (letterBeans[index].spell[0] != letterBeans[index-1].spell[0]) {
                    items.add(InitialBean(letterBeans[index].spell[0].toString()))
                    tabs.add(letterBeans[index].spell[0].toString())
                }
                items.add(item)
            }
        }
        processAdapter.setData(items)
        // 设置side bar
        findViewById<DynamicsLetterSideBar>(R.id.letter_side_bar).setLetters(tabs)
        // When there is data, the first item is the first header, so the sidebar starts on the
        // first letter.
        if (data?.size ?: 0 > 0) {
            findViewById<DynamicsLetterSideBar>(R.id.letter_side_bar).selectLetter((processAdapter.data[0] as LetterBean).getKey())
        }
    }

    /**
     * A null key becomes an empty query and other keys are trimmed. The observer is removed and
     * then added again around the search call.
     */
    private fun queryProcess(key: String?) {
        Logger.logMessage(logTag, "选择工序接口查询：${key}")
        // 先反注册，避免重复注册
        processViewModel.processListLiveData.removeObserver(mObserver)
        processViewModel.searchProcesses(key?.trim() ?: "")
        // 再次注册LiveData观察器
        processViewModel.processListLiveData.observe(
            this, mObserver
        )
    }

    private fun initUserItem() {
        findViewById<MainCommonItemViewWithSearchMember>(R.id.process_user_item_view)
            .apply {
                setItemName(AppConfig.user?.personName)
                setItemCode(AppConfig.user?.personCode)
            }
    }

    override fun initListeners() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_view).setOnRefreshListener(this)
        findViewById<PointEditText>(R.id.choose_search_edt).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The Search and Done actions both collapse the box first and then query with the
                // field's current text. Returning true consumes those actions, and other actions
                // fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // 点击搜索按钮执行搜索
                    toggleSearchBox()
                    queryProcess(findViewById<PointEditText>(R.id.choose_search_edt).text.toString())
                    return true
                }
                return false
            }
        })
        // SearchBaseTextWatcher calls afterTextNoChanged with the text it reports, and that text
        // is queried directly.
        findViewById<PointEditText>(R.id.choose_search_edt).addTextChangedListener(object : SearchBaseTextWatcher(){
            override fun afterTextNoChanged(text: String) {
                // 输入后不再更改直接查询
                queryProcess(text)
            }
        })

        // Tapping the icon or the whole row opens the verification route. The push account is
        // unbound and this activity finishes only after that route arrives.
        findViewById<MainCommonItemViewWithSearchMember>(R.id.process_user_item_view).findViewById<ImageView>(R.id.item_iv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/verification").navigation(this@ChooseProcessActivity.self, object : NavCallback(){
                    override fun onArrival(postcard: Postcard?) {
                        PushUtil.unbindAccount()
                        this@ChooseProcessActivity.finish()
                    }
                })
            }
        })
        findViewById<MainCommonItemViewWithSearchMember>(R.id.process_user_item_view).findViewById<LinearLayout>(R.id.ll_item).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ARouter.getInstance().build("/app/verification").navigation(this@ChooseProcessActivity.self, object : NavCallback(){
                    override fun onArrival(postcard: Postcard?) {
                        PushUtil.unbindAccount()
                        this@ChooseProcessActivity.finish()
                    }
                })
            }
        })
        // After toggling, the history popup is shown only if the box is now expanded, so the same
        // click closes the box without showing the popup.
        findViewById<ImageView>(R.id.search_view).singleClick(1000L) {
            toggleSearchBox()
            if (searchHelper?.isExpanded()!!) {
                showSearchHistoryPopup()
                findViewById<PointEditText>(R.id.choose_search_edt).requestFocus()
            }
        }

        // Matches are found with a case-sensitive substring search on the person code or name, in
        // allUsers order. After five matches, the rest of the loop adds nothing. Empty text clears
        // the matches and hides the list.
        findViewById<MainCommonItemViewWithSearchMember>(R.id.process_user_item_view).setTextListener(object : Function1<String?, Unit>{
            override fun invoke(text: String?) {
                if (text.isNullOrEmpty()) {
                    selectedUsers.clear()
                    hideUserListView()
                } else {
                    selectedUsers.clear()
                    allUsers.forEach {
                        if (it.personCode?.contains(text) == true || it.personName?.contains(text) == true) {
                            if (selectedUsers.size < 5) {
                                selectedUsers.add(it)
                            } else {
                                return@forEach
                            }
                        }
                    }
                    showUserListView()
                }
            }
        })
    }

    /**
     * Created in initProcessView. Both the letter-jump listener and the span lookup use it.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    override fun initData() {
        // Any event on "limit_location" repeats the user selection request for the current global
        // user, with the same argument 2 used by the user-list click.
        LiveDataBus.getInstance().getChannel("limit_location", String::class.java).observe(this,
            object : Observer<String?> {
                override fun onChanged(s: String?) {
                    userViewModel.loadUserSelect(
                        AppConfig.user, 2, self
                    )
                }
            })
        // A successful login stores the login info, refreshes the replay settings for the new
        // shop, and restarts the screen.
        userViewModel.loginLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    UserLoginUtil.handleLoginInfo(it?.data)
                    // 刷新录屏配置
                    ReplayLogSvc.getInstance().queryReplayConfig(it?.data?.shopId)
                    // 这里要重启界面
                    restartSelf()
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    // The state code is a string, so each numeric code is turned into a string
                    // before the comparison. Matching codes go to the two LimitLoginUtil flows,
                    // and any other code shows its message.
                    if (it?.state?.code == 40020127.toString()) {
                        LimitLoginUtil.loginByLimitLocation(self, it.state.msg, null)
                    } else if (it?.state?.code == 40020126.toString()){
                        LimitLoginUtil.loginByLimitRouteMac(self, it.state.msg, null)
                    } else {
                        ToastHelper.showMessage(this, it?.state?.msg)
                    }
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    when {
                        // Errors carrying the CUSTOMER_ERROR code show no toast. Every other error
                        // shows its message.
                        it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode -> {
                            ToastHelper.showMessage(this, it?.state?.msg)
                        }
                    }
                }
                else -> {}
            }
        })
        // The default shopfloor fields are copied into the global user only when exactly one entry
        // comes back. A missing AppConfig.user means nothing is written.
        processViewModel.userListLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.SUCCESS -> {
                    it?.data?.let { data ->
                        if (data.list != null && (data.list?.size ?: 0) == 1) {
                            AppConfig.user?.defaultShopfloorId = it?.data?.list?.get(0)?.defaultShopfloorId
                            AppConfig.user?.defaultShopfloorCode = it?.data?.list?.get(0)?.defaultShopfloorCode
                            AppConfig.user?.defaultShopfloorName = it?.data?.list?.get(0)?.defaultShopfloorName
                        }
                    }
                }
                NetState.Status.FILTER -> {
                    needsReload = true
                }
                NetState.Status.ERROR -> {
                    needsReload = true
                    // 弹出吐司提示
                    when {
                        it?.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode -> {
                            // Code "1000100" shows the server message as it is. Other codes get a
                            // prefix saying the default workshop could not be loaded.
                            if (it?.state?.code == "1000100") {
                                ToastHelper.showMessage(this, it?.state?.msg)
                            } else {
                                ToastHelper.showMessage(this, "获取默认车间失败:${it?.state?.msg}")
                            }
                        }
                    }
                }
                else -> {}
            }
        })

        // A notice is shown as a toast the user can click. Clicking it sends the notice id to
        // loadShopFunctions.
        userViewModel.systemNoticeLiveData.observe(this, observeSuccess { notice: SystemNotice? ->
            notice?.let {
                ToastHelper.showClickable(this@ChooseProcessActivity, notice.title, "知道了", View.OnClickListener {
                    notice?.id
                    userViewModel.loadShopFunctions(arrayOf(notice.id!!))
                })
            }
        })
        // Any Int posted on "choose_process_hide" only hides the user list, whatever its value.
        LiveDataBus.getInstance().getChannel("choose_process_hide", Int::class.java).observe(this, object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                // 隐藏列表
                hideUserListView()
            }
        })
    }

    /**
     * Only ACTION_DOWN with a focused view is checked. A touch outside the focused EditText
     * collapses the member search. The event is always passed on to the superclass, so normal
     * touch handling still happens.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                //获得当前得到焦点的View
                val v = currentFocus ?: return super.dispatchTouchEvent(ev)
                if (isTouchOutsideEditText(v, ev)) {
                    applyWindowInsets()
                    // 收回输入框
                    findViewById<MainCommonItemViewWithSearchMember>(R.id.process_user_item_view).collapseSearch()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every path that closes the loading dialog also stops the pull-to-refresh spinner.
     */
    override fun dismissDialog() {
        super.dismissDialog()
        findViewById<SwipeRefreshLayout>(R.id.swipe_view).isRefreshing = false
    }

    override fun onDestroy() {
        // Animations are stopped before the superclass teardown, so the width animator does not
        // keep running on a destroyed screen.
        searchHelper?.endAnimations()
        super.onDestroy()
    }

    /**
     * A refresh after a failure reruns the full load and clears the flag first. Otherwise it
     * repeats the process search with an empty key, which drops any typed filter.
     */
    override fun onRefresh() {
        refreshRecycleView(findViewById<SwipeRefreshLayout>(R.id.swipe_view))
        if (needsReload) {
            needsReload = false
            loadUserData()
        } else {
            queryProcess("")
        }
        Logger.logMessage(logTag, "选择工序接口查询：onRefresh")
    }

    // ========== 辅助方法 ==========

    private fun showSearchHistoryPopup() {
        // The history is copied and sorted alphabetically, so the popup shows terms in name order
        // rather than in the order they were used.
        val historyList = ArrayList<String>()
        searchHistory.iterator().forEach {
            historyList.add(it)
        }
        historyList.sort()

        // The adapter and popup are created once. Later calls only replace the items and show the
        // popup again.
        if (searchHistoryAdapter == null) {
            searchHistoryAdapter = ProcessHistoryAdapter(this, historyList)
        } else {
            searchHistoryAdapter?.setItems(historyList)
        }

        if (searchPopup == null) {
            searchPopup = ListPopupWindow(this).apply {
                width = DensityUtils.dpToPx(240f)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                anchorView = findViewById<FrameLayout>(R.id.search_fl)
                // A non-modal popup leaves the search field able to take touches and typing while
                // the list is open.
                isModal = false
                setAdapter(searchHistoryAdapter)
                // Tapping a term runs the query, fills the field with the term, puts the cursor
                // after its last character, and closes the popup.
                setOnItemClickListener { _, _, position, _ ->
                    queryProcess(searchHistoryAdapter?.getItem(position))
                    findViewById<PointEditText>(R.id.choose_search_edt).setText(searchHistoryAdapter?.getItem(position))
                    findViewById<PointEditText>(R.id.choose_search_edt).setSelection(searchHistoryAdapter?.getItem(position)?.length ?: 0)
                    searchPopup?.dismiss()
                }
            }
        }
        searchPopup?.show()
    }

    private fun showUserListView() {
        if (findViewById<RecyclerView>(R.id.rv_user_list).visibility != View.VISIBLE) {
            findViewById<RecyclerView>(R.id.rv_user_list).visibility = View.VISIBLE
        }
        userAdapter?.updateUsers(selectedUsers)
    }

    private fun hideUserListView() {
        if (findViewById<RecyclerView>(R.id.rv_user_list).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.rv_user_list).visibility = View.GONE
        }
    }

    /**
     * Writes to the global AppConfig, which other screens read after navigation.
     */
    private fun saveProcessInfo(processInfo: ProcessInfo) {
        AppConfig.processInfo = processInfo
    }

    /**
     * Returns the live list, not a copy, so callers see and cause changes to the current matches.
     */
    fun getSelectedUsers(): ArrayList<User> {
        return selectedUsers
    }

    fun getAllUsers(): ArrayList<User> {
        return allUsers
    }

    // ========== Aspect ==========

    // 下拉刷新埋点，由 ViewAspect 织入
    private fun refreshRecycleView(refreshView: SwipeRefreshLayout) {}

}
