/*
 * Drives a packing screen that lists paged packing-box rows, lets the user select rows and sends
 * the selection to a submit screen. A single PackingFilterBean carries the query: the filter
 * screen's result, the chosen last process, the last-process switch and the date range are all
 * written into it, and applyFilter reloads page one through the view model. Row selections live in
 * a position-keyed map that every reload clears. A shared static LiveData lets other code force a
 * reload, and a successful revoke also reloads.
 */
package com.mimefen.module_packing.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList

import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.ConfirmDialogHelper
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.businesswidgets.SearchSelectProgressDialog
import com.ph.lib.business.utils.AppGlobalConfig
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.lib.business.widgets.date.DateRangeView
import com.mimefen.module_packing.R
import com.mimefen.module_packing.adapter.PackingBoxDelegateV2
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory

import app.toast.ToastHelper

import java.math.BigDecimal

@Route(path = "/packing/main/v2")
class PackingMainActivityV2 : BaseRefreshListActivity() {

    /**
     * Built on first use with the activity-scoped factory; LazyThreadSafetyMode.NONE skips
     * synchronization, so the delegate expects access from one thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this))[PackingBoxViewModel::class.java]
    }

    /**
     * Kept so applyFilter can detach and reattach the same observer around a reload; it stays null
     * until initData builds it, and before that applyFilter attaches nothing.
     */
    private var pagedListObserver: Observer<NetStateResponse<PagedList<PackingBoxBean>>>? = null
    /**
     * Null means no process filter; applyFilter then sends an empty processId. The last-process
     * label toggles it between a dialog pick and null.
     */
    private var lastProcess: ProcessBean? = null
    private var dateRange: DateRangeBean

    /**
     * 是否启用上阶段过滤
     */
    private var lastProcessEnabled = false

    /**
     * SharedPreferences key，用于保存用户对上阶段开关的最后选择
     * 默认值：false（不启用）
     */
    private val lastProcessSpKey = "packing_last_process_sp"

    /**
     * Starts with the default date range and the switch off; initViews later replaces the switch
     * value with the saved preference.
     */
    init {
        dateRange = DateFormatUtils.getDefaultDateRange()
        lastProcessEnabled = false

    }

    private val adapter by lazy {
        BasePagingAdapter(PackingBoxDelegateV2(), R.layout.packing_main_table_item_v2)
    }

    private var filterBean = PackingFilterBean()
    /**
     * Passed to PackingFilterActivity.start and matched in onActivityResult, so only that screen's
     * result replaces the filter.
     */
    private val requestCode: Int = 1000

    /**
     * 用LinkedHashMap缓存选中的选项
     */
    private val selectedItems = LinkedHashMap<Int, PackingBoxBean>()

    /**
     * 用户选择装箱的
     */
    private val boxList = ArrayList<PackingBoxBean>()

    /**
     * Checks each card in boxList in order and stops at the first one that may not be packed
     * again, dismissing any dialog and showing that card's number in a toast. A card is only
     * tested further when finishQty is not greater than boxQty: compareTo returns -1, 0 or 1, so
     * finish 10 and box 10 gives 0 and is tested, while finish 12 and box 10 gives 1 and is
     * skipped.
     */
    private fun checkFinishQtyAllowed(): Boolean {
        for(i in boxList.indices){
            // 判断是否管控
            if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                // 已完工数量不大于装箱数量
                if (BusinessFormatUtils.toBigDecimal(boxList[i].finishQty).compareTo(BusinessFormatUtils.toBigDecimal(boxList[i].boxQty)) != 1) {
                    // Under finish control, a card whose lastProcessFirstProcess is 0 is blocked
                    // only when its productionQty is exactly zero; any other value of that field
                    // is never blocked here.
                    if (boxList[i].lastProcessFirstProcess == 0) {
                        //若判断条件满足，则仅判断实扎数量是否为0
                        if (BusinessFormatUtils.toBigDecimal(boxList[i].productionQty).compareTo(BigDecimal.ZERO) == 0) {
                            dismissDialog()
                            ToastHelper.showMessage(this, "流转卡{" + boxList[i].cardNo + "}完工数量已全部装箱，不允许重复装箱")
                            return false
                        }
                    }
                    else if (boxList[i].lastProcessFirstProcess == 1) {
                        // A card whose lastProcessFirstProcess is 1 is blocked by any of these
                        // three order states or by a lastProcessPause of "1".
                        if (boxList[i].orderState == "5" || boxList[i].orderState == "6" || boxList[i].orderState == "8"
                                || boxList[i].lastProcessPause == "1") {
                            dismissDialog()
                            ToastHelper.showMessage(this, "流转卡{" + boxList[i].cardNo + "}完工数量已全部装箱，不允许重复装箱")
                            return false
                        }
                    }
                }
            }
            else {
                // Without finish control, only order states "5" and "6" or a lastProcessStatus of
                // "1" block the card.
                if (BusinessFormatUtils.toBigDecimal(boxList[i].finishQty).compareTo(BusinessFormatUtils.toBigDecimal(boxList[i].boxQty)) != 1) {
                    if (boxList[i].orderState == "5" || boxList[i].orderState == "6" || boxList[i].lastProcessStatus == "1") {
                        dismissDialog()
                        ToastHelper.showMessage(this, "流转卡{" + boxList[i].cardNo + "}完工数量已全部装箱，不允许重复装箱")
                        return false
                    }
                }
            }
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_packing_main_v2
    }

    override fun createAdapter(): BasePagingAdapter<PackingBoxBean> {
        return adapter
    }

    /**
     * 筛选
     *
     */
    private fun applyFilter() {
        // Positions cached in selectedItems are invalid once the list reloads.
        selectedItems.clear()
        // Both a null lastProcess and a process with a null id become an empty string.
        filterBean.processId = if (lastProcess == null) "" else lastProcess?.id ?: ""
        // 上阶段过滤状态
        filterBean.lastProcessFlag = if (lastProcessEnabled) 1 else 0
        // The observer is detached before the new query and reattached after it, so it stays bound
        // to packingBoxPages once the load call has been made.
        pagedListObserver?.let { viewModel.packingBoxPages.removeObserver(it) }
        filterBean.dateRangeBean = dateRange
        viewModel.loadPackingBoxPages(1, filterBean)
        pagedListObserver?.let { viewModel.packingBoxPages.observe(this, it) }
    }

    /**
     * 选择上阶段
     *
     */
    private fun showProcessDialog() {
        val selectDialog = SearchSelectProgressDialog()
        selectDialog.callback = object : Callback<ProcessBean?> {
            override fun onCall(bean: ProcessBean?) {
                selectDialog.dismissAllowingStateLoss()
                val tvLastProcess: TextImageView = findViewById(R.id.tv_last_process)
                tvLastProcess.isSelected = true
                // The label is marked selected even when the dialog returns null, and loadData
                // clears selections before the reload.
                lastProcess=bean
                loadData()
            }
        }
        selectDialog.show(supportFragmentManager, "EquipmentTongChengDialog")
    }


    /**
     * Besides updating the label and track tint, it saves the state under lastProcessSpKey, which
     * initViews reads back on the next launch.
     */
    private fun updateSwitchStatus(isChecked:Boolean){
        if (isChecked) {
            val tvSwStatus: TextView = findViewById(R.id.tv_sw_status)
            tvSwStatus.text = "显示"
            val scFlowcard: SwitchCompat = findViewById(R.id.sc_flowcard)
            scFlowcard.trackTintList = ColorStateList.valueOf(Color.parseColor("#40C8E7"))
            AppGlobalConfig.getInstance(this).putBoolean(lastProcessSpKey, true)
        } else {
            val tvSwStatus: TextView = findViewById(R.id.tv_sw_status)
            tvSwStatus.text = "不显示"
            val scFlowcard: SwitchCompat = findViewById(R.id.sc_flowcard)
            // 不显示状态使用白色
            scFlowcard.trackTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
            AppGlobalConfig.getInstance(this).putBoolean(lastProcessSpKey, false)
        }
    }

    /**
     * 刷新列表，清空选中缓存
     */
    override fun loadData() {
        selectedItems.clear()
        applyFilter()
    }

    /**
     * The returned bean replaces the whole filter and boxList is emptied; applyFilter then writes
     * processId, lastProcessFlag and dateRange back into it, so those screen-level choices survive
     * the new filter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            boxList.clear()
            filterBean = data?.getSerializableExtra("filter") as PackingFilterBean
            applyFilter()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the receiver registration made in initViews.
        PrinterManager.getInstance().unregisterBroadcast()
    }

    /**
     * 更新选中框选择的选项
     *
     */
    override fun onResume() {
        // boxList is emptied because it is rebuilt from selectedItems on every packing click;
        // surviving selections are marked again and their rows redrawn by their stored positions.
        super.onResume()
        boxList.clear()
        selectedItems.forEach {
            it.value.isSelect = true
            adapter.notifyItemChanged(it.key)
        }
    }

    override fun initViews() {
        // Registers the printer receiver and starts a connection when the views are set up;
        // onDestroy unregisters it.
        PrinterManager.getInstance().registerBroadcast()
        PrinterManager.getInstance().connectPrinter()
        val dataView = DateRangeView(this)
        dataView.setDateCallBack(object : Callback<DateRangeBean> {
            override fun onCall(bean: DateRangeBean) {
                dateRange = bean
                applyFilter()
            }
        })
        // The date view is added through a second ToolBar instance only when the feature flag is
        // on, and the modified-date column below follows the same flag.
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("装箱")
            setRightButton1("筛选查询", R.drawable.business_icon_filter, { v ->
                PackingFilterActivity.start(this@PackingMainActivityV2, requestCode, filterBean)
            }, false)
        }
        if (FeatureFlags.isEnabled()) {
            BaseToolBarActivity.ToolBar(this).addRightView(dataView)
        }
        // 读取上阶段过滤开关的上次选择（默认关闭）
        lastProcessEnabled = AppGlobalConfig.getInstance(this).getBoolean(lastProcessSpKey, false)

        // 将 SwitchCompat 与初始值同步
        val scFlowcard: SwitchCompat = findViewById(R.id.sc_flowcard)
        scFlowcard.isChecked = lastProcessEnabled
        // 同步 ViewModel 查询参数
        filterBean.lastProcessFlag = if (lastProcessEnabled) 1 else 0
        updateSwitchStatus(lastProcessEnabled)
        // 首次进入页面时自动触发一次查询
        filterBean.dateRangeBean = dateRange
        // The first query writes lastProcessFlag and dateRange directly and sets no processId, and
        // does not touch the observer, unlike applyFilter.
        viewModel.loadPackingBoxPages(1, filterBean)

        val tvLastProcess:TextImageView  = findViewById(R.id.tv_last_process)
        tvLastProcess.visibility= View.VISIBLE

        val tvWipQty:TextView = findViewById(R.id.tv_to_be_produced)
        tvWipQty.visibility= View.VISIBLE
        val tvModifyDate:TextView = findViewById(R.id.tv_flow_card_modify_date)
        if (FeatureFlags.isEnabled()) {
            tvModifyDate.visibility= View.VISIBLE
        } else {
            tvModifyDate.visibility= View.GONE
        }
    }

    /**
     * 撤销装箱，弹窗确认后发起 unbind 请求
     */
    fun revocationBox(item: PackingBoxBean) {
        // Confirming calls bindFlowCard with the card's id and number; the bindResult observer in
        // initData then toasts and reloads.
        ConfirmDialogHelper.showConfirmDialog(this, "确定撤销装箱？", DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    viewModel.bindFlowCard(item.flowCardId, item.cardNo)
                }
            }
        })
    }

    override fun initListeners() {
        val btnPacking: EditButton = findViewById(R.id.btn_packing)
        // boxList is rebuilt from selectedItems, and the LinkedHashMap keeps selection order, so
        // rows reach the submit screen in the order they were ticked; nothing opens when any card
        // fails the check.
        btnPacking.singleClick {
            boxList.clear()
            selectedItems.forEach { entry ->
                boxList.add(entry.value)
            }
            ///跳转到提交界面并携带数据
            if (checkFinishQtyAllowed()) {
                PackingSubmitActivityV2.start(this@PackingMainActivityV2, boxList)
            }
        }
        val tvLastProcess:TextImageView = findViewById(R.id.tv_last_process)
        // Tapping with no process set opens the picker; tapping with one set clears it, unmarks
        // the label and reloads unfiltered.
        tvLastProcess.singleClick {
            if(lastProcess == null) {
                showProcessDialog()
            }else{
                lastProcess = null
                tvLastProcess.isSelected=false
                loadData()
            }
        }
        val scFlowcard: SwitchCompat = findViewById(R.id.sc_flowcard)
        // Each toggle persists the choice, updates the flag and reloads page one, which also drops
        // current selections.
        scFlowcard.setOnCheckedChangeListener{ _ , StatusisChecked ->
            updateSwitchStatus(StatusisChecked)
            lastProcessEnabled = StatusisChecked
            applyFilter()
        }
    }

    override fun initData() {
        // Each paged list delivered is handed to the adapter; the observer is stored so
        // applyFilter can rebind it.
        pagedListObserver = observeRefreshing {
            adapter.submitList(it)
        }
        pagedListObserver?.let { viewModel.packingBoxPages.observe(this@PackingMainActivityV2, it) }
        viewModel.bindResult.observe(this@PackingMainActivityV2, observeRefreshing {
            dismissDialog()
            ToastHelper.showSuccess(this@PackingMainActivityV2, "撤销成功")
            loadData()
        })
        // Any value posted to the shared signal reloads the list in each instance observing it.
        refreshSignal.observe(this@PackingMainActivityV2, Observer {
            loadData()
        })
    }

    companion object {
        /**
         * Static and shared by every instance; as with any LiveData, an observer that starts after
         * a value was set also receives that last value.
         */
        private val refreshSignal = MutableLiveData<Boolean>()
        fun getRefreshSignal(): MutableLiveData<Boolean> = refreshSignal
    }

    /**
     * 单选每个item
     */
    fun setItemSelected(item: PackingBoxBean, isSelect: Boolean, position: Int) {
        // Selections are keyed by adapter position, so ticking the same position twice overwrites
        // the entry and unticking removes it; reloads clear the map because positions change.
        if (isSelect) {
            selectedItems[position] = item
        }else{
            selectedItems.remove(position)
        }
    }
}
