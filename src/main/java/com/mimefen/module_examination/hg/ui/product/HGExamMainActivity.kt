/*
 * Shows a paged list of flow cards for inspection and queries it again when the user scans or
 * types a card number, picks a spec, a reserved batch number, a production line, a shopfloor or a
 * date range, or when an app-wide refresh event arrives. Nearly every trigger goes through
 * refreshFlowCardThrottled, which either calls refreshFlowCard at once or posts a single delayed
 * call on the handler. refreshFlowCard saves the filters into fields and the base class's spec
 * slots, clears the search views whose filter is empty, and asks HGExamViewModel for cards. The
 * exam type is kept in the static HGExamViewModel.examType, which the adapter delegate, title and
 * entry logic all read.
 */
package com.mimefen.module_examination.hg.ui.product

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.bean.ProdLineBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.prodline.popup.ProdLinePopupSearchView
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.lib.business.widgets.date.DateRangeView
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.FlowCardDelegate
import com.mimefen.module_examination.hg.bean.FlowCardBean
import com.mimefen.module_examination.hg.ui.product.examstrategy.multiple.HGExamMultipleEntryActivity
import com.mimefen.module_examination.hg.ui.product.examstrategy.single.HGExamEntryActivity
import com.mimefen.module_examination.hg.ui.product.hg.HGExamSynchronizationInfoActivity
import com.mimefen.module_examination.hg.vm.HGExamViewModel
import app.toast.ToastHelper

/**
 * Registers the screen under this ARouter path; start() instead passes the exam type as an Intent
 * extra.
 */
@Route(path = "/examHG/main/flowcard")
class HGExamMainActivity : TableScanActivity() {

    private val tag = "HGExamMainActivity"

    companion object {

        /**
         * Puts the enum ordinal under "examType"; onPreInit reads it back and converts it with
         * ExamType.getExamType.
         */
        fun start(context: Context, examType: ExamType) {
            context.startActivity(Intent(context, HGExamMainActivity::class.java)
                .putExtra("examType", examType.ordinal))
        }

        /**
         * Brings an existing instance to the front and closes the activities above it; there is no
         * examType extra, so the static exam type is left unchanged.
         */
        fun startClearTop(context: Context) {
            context.startActivity(Intent(context, HGExamMainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    /**
     * Built with no Looper argument, so it posts to the thread that constructs the activity;
     * delayedTask runs there.
     */
    private val handler = Handler()

    // 获取配置的输入间隔时长
    private var inputInterval: Long =
        AppConfig.apolloConfig?.inputTime ?: 300L

    // 用于跟踪最后一次刷新的时间
    private var lastRefreshTime: Long = 0L
    /**
     * Must be assigned before refreshFlowCard first runs, because that method removes and re-adds
     * it; initData assigns it before its own first query.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<FlowCardBean>>>

    /**
     * Filled by createAdapter through also, so it stays null until the base class asks for the
     * adapter.
     */
    private var pagingAdapter : BasePagingAdapter<FlowCardBean>? = null

    /**
     * One reusable Runnable whose callback is swapped on each use, so handler.removeCallbacks with
     * this same instance cancels a pending query before a new one is posted.
     */
    class CallbackRunnable : Runnable {
        lateinit var callback: () -> Unit
        override fun run() {
            callback()
        }
    }

    /**
     * Tracks the selected card; refreshFlowCard clears the selection with setSelectIndex("").
     */
    private var flowCardDelegate : FlowCardDelegate? = null

    /**
     * The latest line and shopfloor filters, overwritten by every refreshFlowCard call and reused
     * by the other triggers.
     */
    private var prodLineBean : ProdLineBean? = null
    private var shopfloorBean : ShopfloorBean? = null

    private var scanHelper : ScanHelper? = null

    // 延迟任务
    private val delayedTask = CallbackRunnable()

    @Autowired
    @JvmField
    var examType = ExamType.FIRST_INSPECATION.ordinal

    /**
     * The latest card number queried; the date, line and shopfloor callbacks send it again.
     */
    private var cardNo = ""
    /**
     * Set to "man", "gun" or "camera" depending on the input source; only the multiple-entry
     * screen receives it.
     */
    private var scanType = "man"

    /**
     * Sent with every request and replaced when DateRangeView reports a new range.
     */
    private var dateRange : DateRangeBean = DateFormatUtils.getDefaultDateRange()

    /**
     * ViewModel 的懒加载
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Built without locking, so it must only be accessed from the main thread.
        ViewModelProvider(this).get(HGExamViewModel::class.java)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        flowCardDelegate = FlowCardDelegate("", HGExamViewModel.examType, object : Callback<AdapterDelegateCallBackData<FlowCardBean>> {
            override fun onCall(result: AdapterDelegateCallBackData<FlowCardBean>) {
                // A negative oldPosition means no card was selected before, so only the new row is
                // redrawn.
                if(result.oldPosition >= 0) pagingAdapter?.notifyItemChanged(result.oldPosition)
                pagingAdapter?.notifyItemChanged(result.newPosition)
                //是工序检且当前流转卡为暂停状态时，Toast提示，不允许点击进入
                if(ExamType.PROCESS_INSPECATION == HGExamViewModel.examType && result.data.isPause){
                    ToastHelper.showNormal(self,"流转卡已暂停，不能进行工序检")
                    return
                }
                // Reached only when the pause check above does not return early.
                startEntry(result.data)
            }
        }
        )
        return BasePagingAdapter<FlowCardBean>(flowCardDelegate!!,R.layout.hg_exam_view_main_flow_card_table_item).also { pagingAdapter = it }
    }

    /**
     * 二级搜索动作触发
     */
    override fun onSecondScanSpecSelected(value: String) {
        // Choosing a spec clears the card number but keeps the current batch, line and shopfloor
        // filters.
        refreshFlowCardThrottled(cardNo = "", materialSpec = value, preBatchNo = getThirdScanSpec(), prodLineBean = prodLineBean,shopfloorBean = shopfloorBean)
        Logger.logMessage(tag,"产品规格接口refreshFlowCard")
    }

    /**
     * 三级搜索动作触发
     */
    override fun onThirdScanSpecSelected(value: String) {
        // Choosing a batch number clears the card number but keeps the current spec, line and
        // shopfloor filters.
        refreshFlowCardThrottled(cardNo = "", materialSpec = getSecondScanSpec(), preBatchNo = value, prodLineBean = prodLineBean,shopfloorBean = shopfloorBean)
        Logger.logMessage(tag,"预留批次号接口refreshFlowCard")
    }

    /**
     * 执行流转卡查询，间隔过短时延迟执行。
     */
    private fun refreshFlowCardThrottled(cardNo: String?, materialSpec: String?, preBatchNo: String? ,prodLineBean : ProdLineBean?, shopfloorBean : ShopfloorBean?, isResetSelectedCardNo :Boolean = true) {
        // Example with inputInterval 300 and the last refresh at 1000: a call at 1200 is 200 ms
        // later, so the query is posted with a 100 ms delay and runs at 1300. A further call at
        // 1250 cancels that post and reposts with a 50 ms delay, so only the latest arguments are
        // queried, still at 1300.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRefreshTime >= inputInterval) {
            // 更新最后一次刷新的时间
            lastRefreshTime = currentTime
            refreshFlowCard(cardNo,materialSpec,preBatchNo,prodLineBean,shopfloorBean,isResetSelectedCardNo )
        } else {
            handler.removeCallbacks(delayedTask)
            delayedTask.callback =  {
                lastRefreshTime = System.currentTimeMillis()
                refreshFlowCard(cardNo,materialSpec,preBatchNo,prodLineBean,shopfloorBean,isResetSelectedCardNo )
            }
            handler.postDelayed(delayedTask, inputInterval - (currentTime - lastRefreshTime))
        }
    }

    /**
     * Clears the card, spec and batch filters but keeps the line and shopfloor filters.
     */
    override fun loadData() {
        refreshFlowCardThrottled("","","",prodLineBean,shopfloorBean)
        Logger.logMessage(tag,"refreshFlowCard接口刷新")
    }

    override fun onScanCompleted(content: String?, scannerEdit: ScannerEditText?) {
        super.onScanCompleted(content, scannerEdit)
        this.scanType ="gun"
        // Leading and trailing spaces are trimmed; a null content becomes an empty card number in
        // refreshFlowCard.
        this.refreshFlowCardThrottled(content?.trim() ,"","",prodLineBean,shopfloorBean)
        Logger.logMessage(tag, "onScannerResult：refreshFlowCard参数：$content")
    }

    override fun getLayoutId(): Int {
        return R.layout.hg_exam_activity_main_flow_card
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除待执行的延迟任务
        handler.removeCallbacks(delayedTask)
    }

    /**
     * 重写实体按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // While the camera capture is open, Back closes it and does not leave the screen.
                return if (scanHelper?.isCaptureShowing() == true) {
                    scanHelper?.removeCapture()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        // 设置日期控件
        val rightChildView = DateRangeView(this)
        rightChildView.setDateCallBack(object : Callback<DateRangeBean> {
            override fun onCall(result: DateRangeBean) {
                dateRange = result
                // 查询流转卡的相关信息
                refreshFlowCardThrottled(cardNo,"","",prodLineBean,shopfloorBean)
            }
        })

        // 设置顶部标题
        if(HGExamViewModel.examType == ExamType.PROCESS_INSPECATION){
            val toolBar = BaseToolBarActivity.ToolBar(this)
            toolBar.setTitle(viewModel.examTitle)
            toolBar.setRightButton1("同步信息",null,View.OnClickListener {
                HGExamSynchronizationInfoActivity.launch(this@HGExamMainActivity)
            },false)
            toolBar.setRightButton2("同步QMS",null,View.OnClickListener {
                viewModel.requestComplete()
            },false)
            if (FeatureFlags.isDateRangeEnabled()) {
                BaseToolBarActivity.ToolBar(this).addRightView(rightChildView)
            }
        } else {
            BaseToolBarActivity.ToolBar(this).setTitle(viewModel.examTitle)
            if (FeatureFlags.isDateRangeEnabled()) {
                BaseToolBarActivity.ToolBar(this).addRightView(rightChildView)
            }
        }

        // Filled only here, so a process picked on the chooser screen is shown after initData runs
        // again.
        findViewById<EditButton>(R.id.btn_choose_process).setText(AppConfig.processInfo?.processName ?: "")
        flowCardsObserver = observeRefreshing({
            pagingAdapter?.submitList(it)
            // A serialization failure only changes the log line; the list has already been
            // submitted.
            try {
                Logger.logMessage(tag, "refreshFlowCard请求结果:${Gson().toJson(it)}")
            } catch (e: Exception) {
                Logger.logMessage(tag, "refreshFlowCard异常:${e.message}")
            }
        })
        // A preset shopfloor from the user profile is applied only when its code is non-empty.
        if(!TextUtils.isEmpty(AppConfig.user?.defaultShopfloorCode)){
            shopfloorBean = ShopfloorBean().apply {
                id = AppConfig.user?.defaultShopfloorId
                shopfloorCode = AppConfig.user?.defaultShopfloorCode
                shopfloorName = AppConfig.user?.defaultShopfloorName
            }
        }
        Logger.logMessage(tag, "页面初始化请求:refreshFlowCard")
        // Not throttled; lastRefreshTime stays 0, so the first throttled call after this one runs
        // at once.
        refreshFlowCard("", "", "", prodLineBean, shopfloorBean)
        updateQtyTitle()
        // 扫码输入框获取焦点
        findViewById<ScannerButton>(R.id.btn_scan_flow_card).getEditText().requestFocus()
    }

    override fun initViews() {
        findViewById<ScannerButton>(R.id.btn_scan_flow_card).setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scanHelper?.startCameraScan()
            }
        })

        // 设置搜索监听
        findViewById<ScannerButton>(R.id.btn_scan_flow_card).setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isHardWare: Boolean) {
                // The search listener reports whether the text came from a hardware scanner.
                scanType = if (isHardWare) "gun" else "man"
                // 查询流转卡的相关信息
                refreshFlowCardThrottled(content,"","",prodLineBean,shopfloorBean)
                Logger.logMessage(tag,"扫描流转卡refreshFlowCard参数:$content")
            }
        })

        // 工序选择
        findViewById<EditButton>(R.id.btn_choose_process).clickListener = (object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the process chooser; its result is not read in this class.
                ARouter.getInstance().build("/home/choose/process").navigation()
            }
        })

        // 产线查询
        findViewById<ProdLinePopupSearchView>(R.id.prod_line_search_view).setCallBack(object : Callback<ProdLineBean?> {
            override fun onCall(result: ProdLineBean?) {
                // A new line keeps the current card number, spec, batch and shopfloor filters.
                refreshFlowCardThrottled(cardNo,getSecondScanSpec(),getThirdScanSpec(),result,shopfloorBean)
                Logger.logMessage(tag,"产线查询refreshFlowCard:")
            }
        })

        // 车间查询
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setCallBack(object : Callback<ShopfloorBean?> {
            override fun onCall(result: ShopfloorBean?) {
                // A new shopfloor keeps the current card number, spec, batch and line filters.
                refreshFlowCardThrottled(cardNo, getSecondScanSpec(), getThirdScanSpec(), prodLineBean, result)
                Logger.logMessage(tag, "车间查询refreshFlowCard:")
            }
        })

        // 规格查询
        findViewById<TextImageView>(R.id.text_image_view_spec).setListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pickSecondScanSpec(findViewById<TextImageView>(R.id.text_image_view_spec))
            }
        })

        // 筛选预留批次号
        findViewById<TextImageView>(R.id.text_image_view_pre_batch_no).setListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pickThirdScanSpec(findViewById<TextImageView>(R.id.text_image_view_pre_batch_no), 2)
            }
        })
    }

    override fun onPreInit() {
        if (intent.hasExtra("examType")) {
            // Sets the static exam type before super.onPreInit runs; without the extra, the
            // previous static value stays.
            examType = intent.getIntExtra("examType", ExamType.FIRST_INSPECATION.type)
            HGExamViewModel.examType = ExamType.getExamType(examType)
        }
        super.onPreInit()

        // On a camera result, the capture is closed, the text is placed in the scan box, and the
        // card is queried.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(result: String) {
                scanType = "camera"
                Logger.logMessage(tag, "流转卡查询:请求refreshFlowCard")
                scanHelper?.removeCapture()
                findViewById<ScannerButton>(R.id.btn_scan_flow_card).setText(result)
                refreshFlowCardThrottled(result,"","",prodLineBean,shopfloorBean)
            }
        })
    }

    override fun initListeners() {
        // A second observer on flowCards; it also submits the list and then runs verifyDatas.
        viewModel.flowCards.observe(this, observeRefreshing({
            pagingAdapter?.submitList(it)
            verifyDatas()
        }))

        viewModel.completeResult.observe(this, observeRefreshing({
            ToastHelper.showSuccess(self, "同步QMS成功")
        }))

        LiveDataBus.getInstance().getChannel("Production_Inspection_Refresh_Event", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(it: String?) {
                    Logger.logMessage(tag, "首检 巡检 工序检 刷新事件refreshFlowCard参数:")
                    // Passes false, so the highlighted card stays selected, while the card, spec
                    // and batch filters are cleared.
                    refreshFlowCardThrottled("","","", prodLineBean,shopfloorBean, false)
                }
            })
    }

    /**
     * 进入流转卡检验
     */
    private fun startEntry(flowCardBean: FlowCardBean) {
        // When the factory inspection type is 1, the card opens in the multiple-entry screen,
        // which also receives scanType; any other value opens the single-entry screen.
        if (AppConfig.factoryConfig.inspectionType == 1) {
            HGExamMultipleEntryActivity.start(this, flowCardBean, HGExamViewModel.examType.type, scanType)
        } else {
            HGExamEntryActivity.start(this, flowCardBean, HGExamViewModel.examType.type)
        }
    }

    /**
     * 更新数量的标题
     */
    private fun updateQtyTitle() {
        updateEquipmentTitle()
        // The column title shows the quantity still to be produced when PP finish control is on,
        // and the finished quantity when it is off.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            findViewById<TextView>(R.id.txt_title_to_be_produced_qty).text = getString(R.string.business_to_be_produced_qty)
        } else {
            findViewById<TextView>(R.id.txt_title_to_be_produced_qty).text = getString(R.string.business_finished_qty)
        }
    }

    /**
     * 工序检是否切换为 设备版本
     */
    private fun updateEquipmentTitle() {
        // The equipment column is shown only for process inspection when equipment is enabled in
        // the factory config.
        if (HGExamViewModel.examType == ExamType.PROCESS_INSPECATION && AppConfig.factoryConfig.isEnabledEquipment) {
            findViewById<TextView>(R.id.txt_equipment_title).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txt_equipment_title).visibility = View.GONE
        }
    }

    /**
     * 刷新流转卡数据
     */
    private fun refreshFlowCard(cardNo: String?, materialSpec: String?, preBatchNo: String?, prodLineBean : ProdLineBean?, shopfloorBean : ShopfloorBean?, isResetSelectedCardNo : Boolean = true) {
        Logger.logMessage(tag, "refreshFlowCard接口开始调用")
        // Throttled calls reset the selection by default; only the refresh event keeps it.
        if (isResetSelectedCardNo)
            flowCardDelegate?.setSelectIndex("")
        this@HGExamMainActivity.cardNo = cardNo ?: ""
        // Null filters are stored as empty strings, and refreshSearchViews then clears those
        // views.
        setSecondScanSpec(materialSpec ?: "")
        setThirdScanSpec(preBatchNo ?: "")
        this@HGExamMainActivity.prodLineBean = prodLineBean
        this@HGExamMainActivity.shopfloorBean = shopfloorBean
        refreshSearchViews()
        // Removing and then re-adding keeps a single registration of this observer; once re-added,
        // it is attached fresh and can receive the LiveData's current value.
        viewModel.flowCards.removeObserver(flowCardsObserver)
        // The spec is read back from the stored slot, while the batch number is passed as given
        // and may be null.
        viewModel.requestFlowCards(
             cardNo = cardNo
            ,materialSpec = getSecondScanSpec()
            ,prepBatchNo = preBatchNo
            ,prodLine = prodLineBean
            ,shopfloor = shopfloorBean
            ,dateRange = dateRange
        )
        viewModel.flowCards.observe(this, flowCardsObserver)
    }

    private fun refreshSearchViews() {
        // Only views whose filter is empty are cleared; a non-empty filter keeps the text already
        // shown.
        if (TextUtils.isEmpty(this@HGExamMainActivity.cardNo))
            findViewById<ScannerButton>(R.id.btn_scan_flow_card).setText("")

        if (TextUtils.isEmpty(getSecondScanSpec()))
            clearSecondScanSpec(findViewById<TextImageView>(R.id.text_image_view_spec))

        if (TextUtils.isEmpty(getThirdScanSpec()))
            clearThirdScanSpec(findViewById<TextImageView>(R.id.text_image_view_pre_batch_no))

        // The line and shopfloor views always show the stored beans, including null.
        findViewById<ProdLinePopupSearchView>(R.id.prod_line_search_view).setText(prodLineBean)
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setText(shopfloorBean)
    }
}
