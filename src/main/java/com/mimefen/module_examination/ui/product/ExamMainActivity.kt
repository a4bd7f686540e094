/*
 * Shows a paged list of flow cards for one inspection type and lets the user filter it by card
 * number (scanner gun, keyboard or camera), spec, reserved batch number, production line, workshop
 * and date range. Every filter change after startup goes through refreshFlowCardThrottled, which
 * runs loadFlowCards at once or posts it with a delay. loadFlowCards stores the filters, syncs the
 * search views, reissues the query and re-attaches the shared observer. The inspection type is
 * read in onPreInit into the static ExamViewModel.examType, which then drives the titles, the row
 * delegate and the choice of entry screen opened when a row is tapped.
 */
package com.mimefen.module_examination.ui.product

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.date.DateRangeView
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.adapter.FlowCardDelegate
import com.mimefen.module_examination.bean.FlowCardBean
import com.mimefen.module_examination.ui.product.examstrategy.multiple.ExamMultipleEntryActivity
import com.mimefen.module_examination.ui.product.examstrategy.single.ExamEntryActivity
import com.mimefen.module_examination.vm.ExamViewModel
import app.report.columns.R
import app.toast.ToastHelper
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import androidx.paging.PagedList
import kotlinx.android.synthetic.main.exam_activity_main_flow_card.*

@Route(path = "/exam/main/flowcard")
class ExamMainActivity : TableScanActivity() {

    // start passes the type as its ordinal under the "examType" extra, which onPreInit reads back.
    companion object Launcher {
        fun start(context: Context, examType: ExamType) {
            val starter = Intent(context, ExamMainActivity::class.java)
            starter.putExtra("examType", examType.ordinal)
            context.startActivity(starter)
        }

        /**
         * 回到栈顶 避免多次打开
         */
        fun startWithClearTop(context: Context) {
            // No "examType" extra is added here, so onPreInit keeps whatever type
            // ExamViewModel.examType already holds.
            val starter = Intent(context, ExamMainActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance is brought back and given the
            // intent rather than being recreated, so screens above it are closed.
            starter.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(starter)
        }
    }

    // @JvmField exposes a plain field, which ARouter's @Autowired injection writes directly.
    @JvmField
    @Autowired
    var examType: Int = ExamType.FIRST_INSPECATION.ordinal

    private val tag = "ExamMainActivity"

    // Holds one of "man", "gun" or "camera", depending on the last input path, and is passed on to
    // the entry screen.
    private var scanMode: String = "man"
    private var scanHelper: ScanHelper? = null

    // The last card-number filter, reused when the line, workshop or date changes, so those
    // refreshes keep the scanned card.
    private var cardNo: String? = ""

    private val viewModel: ExamViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ExamViewModel::class.java)
    }
    // Created in initViews, so initViews must run before any loadFlowCards call; loadFlowCards
    // removes and re-adds it so repeated loads never stack copies of this observer.
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<FlowCardBean>>>

    private var adapter: BasePagingAdapter<FlowCardBean>? = null

    // Keeps the row delegate so a refresh can reset its selectItemId.
    private var callBack: FlowCardDelegate? = null

    private var prodLineBean: ProdLineBean? = null
    private var shopfloorBean: ShopfloorBean? = null

    // Delayed refreshes are posted through this handler.
    private val handler = Handler()

    // 使用配置的时间系数间隔
    private val inputDelay: Long = AppConfig.apolloConfig?.inputTime ?: 300
    // Starts at 0, so the first throttled call after startup always loads at once.
    private var lastRefreshTime = 0L
    // One reused runnable, so removeCallbacks cancels any pending refresh and only the latest
    // arguments run.
    private val delayedTask = CallbackRunnable()

    // 添加日期范围变量
    private var dateRange: DateRangeBean? = DateFormatUtils.getDefaultDateRange()

    // Runnable whose body can be swapped; run before setCallback would throw, but here setCallback
    // is always called before it is posted.
    class CallbackRunnable : Runnable {
        private lateinit var callback: () -> Unit

        fun setCallback(callback: () -> Unit) {
            this.callback = callback
        }

        override fun run() {
            callback()
        }
    }

    /**
     * 根据上次刷新时间决定是否立即刷新还是延迟刷新
     */
    private fun refreshFlowCardThrottled(
        cardNo: String?, materialSpec: String?, preBatchNo: String?,
        prodLine: ProdLineBean?, shopfloor: ShopfloorBean?,
        clearSelected: Boolean = true
    ) {
        // Example with inputDelay 300: last refresh at 1000 and a call at 1100 gives 100 < 300, so
        // the load is posted 200 ms later, at 1300; a further call at 1200 cancels it and reposts
        // with 100 ms, so the newest filters win.
        val currentTime = System.currentTimeMillis()
        // 如果距离上次刷新已经超过inputDelay毫秒，立即刷新
        if (currentTime - lastRefreshTime >= inputDelay) {
            // The timestamp is updated before loading so calls that follow within the window are
            // delayed.
            lastRefreshTime = currentTime
            loadFlowCards(cardNo, materialSpec, preBatchNo, prodLine, shopfloor, clearSelected)
        } else {
            // 否则延迟到距离上次刷新inputDelay毫秒后执行
            handler.removeCallbacks(delayedTask)
            delayedTask.setCallback {
                // Time is taken when the delayed task actually runs, so the next window starts
                // from the real load.
                lastRefreshTime = System.currentTimeMillis()
                loadFlowCards(cardNo, materialSpec, preBatchNo, prodLine, shopfloor, clearSelected)
            }
            val timeToNext = inputDelay - (currentTime - lastRefreshTime)
            handler.postDelayed(delayedTask, timeToNext)
        }
    }

    /**
     * 更新标题
     */
    private fun updateTitles() {
        // 显示设备名称
        updateEquipmentTitle()

        // 待生产数
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            // The label depends on whether PP finish control is enabled.
            txt_title_to_be_produced_qty.text = getString(R.string.business_to_be_produced_qty)
        } else {
            txt_title_to_be_produced_qty.text = getString(R.string.business_finished_qty)
        }

        // 日期范围
        if (FeatureFlags.dateRangeEnabled()) {
            txt_title_flow_card_date.visibility = View.VISIBLE
        } else {
            txt_title_flow_card_date.visibility = View.GONE
        }
    }

    /**
     * 更新设备信息的标题
     */
    private fun updateEquipmentTitle() {
        // 过程检验 && 开启设备维护   ==》显示设备名称字段
        if (ExamViewModel.examType == ExamType.PROCESS_INSPECATION) {
            // The equipment column title is shown only for process inspection with equipment
            // maintenance enabled; every other case hides it.
            if (AppConfig.factoryConfig.isEnabledEquipment) {
                txt_equipment_title.visibility = View.VISIBLE
            } else {
                txt_equipment_title.visibility = View.GONE
            }
        } else {
            txt_equipment_title.visibility = View.GONE
        }
    }

    /**
     * 流转卡分页加载
     */
    private fun loadFlowCards(
        cardNo: String?, materialSpec: String?, preBatchNo: String?,
        prodLine: ProdLineBean?, shopfloor: ShopfloorBean?,
        clearSelected: Boolean = true // 默认清除选中状态
    ) {
        Logger.logMessage(tag, "refreshFlowCard接口开始调用")
        // The refresh-event path passes false so the highlighted row survives a background reload.
        if (clearSelected) {
            callBack?.selectItemId = ""
        }
        // A null card number is stored as an empty string.
        this.cardNo = cardNo.orEmpty()
        setSecondScanSpec(materialSpec.orEmpty())
        setThirdScanSpec(preBatchNo.orEmpty())
        this.prodLineBean = prodLine
        this.shopfloorBean = shopfloor

        // Search views are synced after the fields are stored, because refreshSearchViews reads
        // them.
        refreshSearchViews()

        // The observer is detached before the new query and attached again after it, so only one
        // copy of it listens.
        viewModel.flowCardsResult.removeObserver(flowCardsObserver)
        viewModel.queryFlowCards(cardNo, getSecondScanSpec(), preBatchNo, prodLine, shopfloor, dateRange!!)
        viewModel.flowCardsResult.observe(this, flowCardsObserver)
    }

    /**
     * 刷新查询条件
     */
    private fun refreshSearchViews() {
        // Fields are cleared only when their filter is empty; a non-empty value keeps what the
        // user scanned or picked.
        if (TextUtils.isEmpty(cardNo)) {
            btn_scan_flow_card.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(text_image_view_spec)
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(text_image_view_pre_batch_no)
        }
        prod_line_search_view.setText(prodLineBean)
        shopfloor_search_view.setText(shopfloorBean)
    }

    /**
     * 跳转检验
     */
    private fun openEntry(data: FlowCardBean?) {
        // inspectionType 1 opens the multiple-inspection entry; any other value opens the single
        // entry.
        if (AppConfig.factoryConfig.inspectionType == 1) {
            // 去多次检验
            ExamMultipleEntryActivity.start(this, data!!, ExamViewModel.examType.type, scanMode)
        } else {
            // 默认：去单次检验
            ExamEntryActivity.start(this, data!!, ExamViewModel.examType.type, scanMode)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The delegate reports both the old and the new selected position; an oldPosition below 0
        // means no earlier selection, so only the new row is redrawn.
        callBack = FlowCardDelegate("", ExamViewModel.examType) { info ->
            if (info.oldPosition >= 0) {
                adapter?.notifyItemChanged(info.oldPosition)
            }
            adapter?.notifyItemChanged(info.newPosition)

            // 过程检验下流转卡暂停后不允许进行工序检
            if (ExamType.PROCESS_INSPECATION == ExamViewModel.examType && info.data.isPause()) {
                dismissDialog()
                ToastHelper.showNormal(this, "流转卡已暂停，不能进行工序检")
            } else {
                openEntry(info.data)
            }
        }
        // The adapter is saved through also so the delegate callback above can reach it.
        return BasePagingAdapter<FlowCardBean>(
            callBack!!,
            LayoutIds.exam_view_main_flow_card_table_item
        ).also { adapter = it }
    }

    override fun loadData() {
        Logger.logMessage(tag, "refreshFlowCard接口刷新")
        // A reload clears the card, spec and batch filters but keeps the line and the workshop.
        refreshFlowCardThrottled("", "", "", prodLineBean, shopfloorBean)
    }

    override fun onSecondScanSpecSelected(value: String) {
        Logger.logMessage(tag, "产品规格接口refreshFlowCard")
        // Choosing a spec clears the card number but keeps the current batch number.
        refreshFlowCardThrottled("", value, getThirdScanSpec(), prodLineBean, shopfloorBean)
    }

    override fun onThirdScanSpecSelected(value: String) {
        Logger.logMessage(tag, "预留批次号接口refreshFlowCard")
        refreshFlowCardThrottled("", getSecondScanSpec(), value, prodLineBean, shopfloorBean)
    }

    // Hardware scan input counts as "gun"; the code is trimmed before it is used as the card
    // filter.
    override fun onScanCompleted(code: String?, sc: ScannerEditText?) {
        super.onScanCompleted(code, sc)
        scanMode = "gun"
        Logger.logMessage(tag, "onScannerResult：refreshFlowCard参数：$code")
        refreshFlowCardThrottled(code?.trim(), "", "", prodLineBean, shopfloorBean)
    }

    override fun getLayoutId(): Int = LayoutIds.exam_activity_main_flow_card

    override fun initViews() {
        // A new date range is stored and the list is reloaded keeping the card number but clearing
        // spec and batch.
        val dateRangeView = DateRangeView(this)
        dateRangeView.setDateCallBack { selectedRange ->
            dateRange = selectedRange
            refreshFlowCardThrottled(cardNo, "", "", prodLineBean, shopfloorBean)
        }
        BaseToolBarActivity.ToolBar(this).setTitle(viewModel.getExamTitle())
        // The date picker is added to the toolbar only when the date-range flag is on.
        if (FeatureFlags.dateRangeEnabled()) {
            BaseToolBarActivity.ToolBar(this).addRightView(dateRangeView)
        }

        val info = AppConfig.processInfo
        btn_choose_process.setText(info?.processName ?: "")

        // Serialization for the log is wrapped so that a failure there is only logged and the list
        // is still submitted.
        flowCardsObserver = observeRefreshing {
            adapter?.submitList(it)
            try {
                Logger.logMessage(tag, "refreshFlowCard请求结果:${Gson().toJson(it)}")
            } catch (e: Exception) {
                Logger.logMessage(tag, "refreshFlowCard异常:${e.message}")
            }
        }

        // 设置默认车间
        AppConfig.user?.also {
            if (!TextUtils.isEmpty(it.defaultShopfloorCode)) {
                shopfloorBean = ShopfloorBean().apply {
                    this.id = it.defaultShopfloorId
                    this.shopfloorCode = it.defaultShopfloorCode
                    this.shopfloorName = it.defaultShopfloorName
                }
            }
        }

        // 发起更新收集到
        Logger.logMessage(tag, "页面初始化请求:refreshFlowCard")
        // The first load bypasses the throttle and leaves lastRefreshTime at 0.
        loadFlowCards("", "", "", prodLineBean, shopfloorBean)

        updateTitles()

        // Focus goes to the card field so scanner input lands there.
        btn_scan_flow_card.getEditText().requestFocus()
    }

    override fun initListeners() {
        btn_scan_flow_card.setClickListener {
            scanHelper?.startCameraScan()
        }

        btn_scan_flow_card.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(param: String, isKeyBoard: Boolean) {
                // A search from the keyboard counts as "gun"; any other search counts as "man".
                scanMode = if (isKeyBoard) "gun" else "man"
                Logger.logMessage(tag, "扫描流转卡refreshFlowCard参数:$param")
                refreshFlowCardThrottled(param, "", "", prodLineBean, shopfloorBean)
            }
        })

        btn_choose_process.setClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }

        prod_line_search_view.setCallBack { prodLine ->
            Logger.logMessage(tag, "产线查询refreshFlowCard:")
            // Changing the line or the workshop keeps every other current filter.
            refreshFlowCardThrottled(cardNo, getSecondScanSpec(), getThirdScanSpec(), prodLine, shopfloorBean)
        }

        shopfloor_search_view.setCallBack { shopfloor ->
            Logger.logMessage(tag, "车间查询refreshFlowCard:")
            refreshFlowCardThrottled(cardNo, getSecondScanSpec(), getThirdScanSpec(), prodLineBean, shopfloor)
        }

        text_image_view_spec.setListener {
            pickSecondScanSpec(text_image_view_spec)
        }

        text_image_view_pre_batch_no.setListener {
            pickThirdScanSpec(text_image_view_pre_batch_no, 2)
        }
    }

    override fun onPreInit() {
        // Only an intent that carries the extra changes the type; a clear-top relaunch keeps the
        // previous one.
        if (intent.hasExtra("examType")) {
            examType = intent.getIntExtra("examType", ExamType.FIRST_INSPECATION.type)
            // The static ExamViewModel.examType is what the titles, the delegate and openEntry
            // read.
            ExamViewModel.examType = ExamType.getExamType(examType)
        }
        super.onPreInit()
        // A camera result closes the capture view, shows the code in the card field and refreshes
        // with it as the card filter.
        scanHelper = ScanHelper(this) { resultString ->
            scanMode = "camera"
            Logger.logMessage(tag, "流转卡查询:请求refreshFlowCard")
            scanHelper?.removeCapture()
            btn_scan_flow_card.setText(resultString)
            refreshFlowCardThrottled(resultString, "", "", prodLineBean, shopfloorBean)
        }
    }

    override fun initData() {
        // This observer stays attached for the activity's lifetime and also runs verifyDatas after
        // each submit.
        viewModel.flowCardsResult.observe(this, observeRefreshing {
            adapter?.submitList(it)
            verifyDatas()
        })

        // Inspection screens can post this event; the reload resets the text filters but keeps the
        // selection.
        LiveDataBus.getInstance().getChannel("Production_Inspection_Refresh_Event", String::class.java)
                .observe(this, object : Observer<String> {
                    override fun onChanged(t: String?) {
                        Logger.logMessage(tag, "首检 巡检 工序检 刷新事件refreshFlowCard参数:")
                        refreshFlowCardThrottled("", "", "", prodLineBean, shopfloorBean, false)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending delayed refresh is cancelled so it cannot load after the activity is gone.
        handler.removeCallbacks(delayedTask)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open camera capture view and consumes the key; otherwise it
            // goes to the default handling.
            if (scanHelper?.isCaptureShowing() == true) {
                scanHelper?.removeCapture()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
