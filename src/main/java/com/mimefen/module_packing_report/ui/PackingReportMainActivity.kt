/*
 * Shows a paged list of packing boxes and lets the user pick rows, check them, and open the submit
 * screen, or undo a box's packing after confirming. Each query is built from filterBean, dateRange
 * and lastProcess in queryBoxes and sent to the view model. The view model's pagedBoxList is
 * observed and handed to one shared adapter. Picked rows are kept in selectedItems by adapter
 * position and copied into selectedBoxes when packing starts. The companion LiveData lets any code
 * that can reach it ask this screen to reload.
 */
package com.mimefen.module_packing_report.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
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
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.AppConfig
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.businesswidgets.SearchSelectProgressDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.lib.business.widgets.date.DateRangeView
import com.mimefen.module_packing_report.LayoutIds
import com.mimefen.module_packing_report.PackingReportDrawables2
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.adapter.PackingReportBoxDelegate
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingFilterBean
import com.mimefen.module_packing_report.vm.PackingBoxViewModel
import com.mimefen.module_packing_report.vm.PackingModelFactory
import app.toast.ToastHelper
import java.math.BigDecimal

@Route(path = "/packingReport/main")
class PackingReportMainActivity : BaseRefreshListActivity() {


    /**
     * The view model comes from a factory built with this activity and is made on first use, with
     * no locking.
     */
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            ViewModelProviders.of(this, PackingModelFactory(this))
                .get(PackingBoxViewModel::class.java)
        }

    /**
     * One adapter instance serves both createAdapter and getBoxAdapter, so the list the base class
     * shows is the one that submitList fills.
     */
    private val adapterLazy = lazy {
        BasePagingAdapter<PackingBoxBean>(
            PackingReportBoxDelegate(),
            LayoutIds.packing_report_main_table_item
        )
    }

    /**
     * Null means no process filter: queryBoxes then sends an empty processId.
     */
    private var lastProcess: ProcessBean? = null
    /**
     * Kept so queryBoxes can detach this same observer and attach it again around each load.
     */
    private var pagedListObserver: Observer<NetStateResponse<PagedList<PackingBoxBean>>>? = null
    /**
     * Starts at the default range and is replaced by the date view's callback. queryBoxes copies
     * it into filterBean on every load.
     */
    private var dateRange = DateFormatUtils.getDefaultDateRange()
    /**
     * A snapshot of selectedItems, built only when the pack button is tapped, so validation and
     * the submit screen see the same list.
     */
    private val selectedBoxes = ArrayList<PackingBoxBean>()


    /**
     * Shared by every instance because it lives in the companion. LiveData also hands its last
     * value to an observer when it becomes active, so a screen that starts observing after a value
     * was set runs loadData then too.
     */
    companion object {
        //通知刷新列表
        val revocationLiveData = MutableLiveData<Boolean>()
    }


    /**
     * Connects the printer here; onDestroy undoes only the broadcast registration.
     */
    override fun initViews() {
        //注册打印机广播并连接打印机
        PrinterManager.getInstance().registerBroadcast()
        PrinterManager.getInstance().connectPrinter()
        val dateView = DateRangeView(this)
        // Picking a new range stores it and reloads, which also clears the current selection.
        dateView.setDateCallBack {
            dateRange = it
            loadData()
        }
        BaseToolBarActivity.ToolBar(this).apply {
            title = "装箱并报工"
            setRightButton1(
                "筛选查询", PackingReportDrawables2.business_icon_filter,
                View.OnClickListener {
                    PackingReportFilterActivity.launch(
                        this@PackingReportMainActivity, filterRequestCode, filterBean
                    )
                },
                false
            )
        }
        // The date picker and the modify-date column are both shown only when this feature flag is
        // on.
        if (FeatureFlags.isModifyDateEnabled()) {
            BaseToolBarActivity.ToolBar(this).addRightView(dateView)
        }
        // The first load sets lastProcessFlag and the date range directly, without going through
        // queryBoxes.
        filterBean.lastProcessFlag = 1
        filterBean.dateRangeBean = dateRange
        getViewModel().loadPackingBoxes(1, filterBean)
        findViewById<TextImageView>(ViewIds.tv_last_process).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tv_to_be_produced).visibility = View.VISIBLE
        if (FeatureFlags.isModifyDateEnabled()) {
            findViewById<TextView>(ViewIds.tv_flow_card_modify_date).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tv_flow_card_modify_date).visibility = View.GONE
        }
    }


    override fun initListeners() {
        // The selection map keeps insertion order, so boxes reach the submit screen in the order
        // they were picked.
        findViewById<EditButton>(ViewIds.btn_packing).singleClick(1000) {
            selectedBoxes.clear()
            selectedItems.values.forEach {
                selectedBoxes.add(it)
            }

            if (validateBoxes()) {
                PackingReportSubmitActivity.start(this, selectedBoxes)
            }
        }

        // Works as a toggle: with no process set it opens the picker, otherwise it clears the
        // process filter, unmarks the view and reloads.
        findViewById<TextImageView>(ViewIds.tv_last_process).singleClick(1000) {
            if (lastProcess == null) {
                showProcessPicker()
            } else {
                lastProcess = null
                findViewById<TextImageView>(ViewIds.tv_last_process).isSelected = false
                loadData()
            }
        }
    }

    //校验所选流转卡的完工数量是否已全部装箱
    private fun validateBoxes(): Boolean {
        // Returns false at the first box that fails a check and shows its card number, so later
        // boxes are not checked. An empty selection returns true.
        for (s in selectedBoxes.indices) {
            if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                // compareTo(...) != 1 means finishQty <= boxQty. For example, finish 12 against
                // box 8 gives 1, and the box passes. Finish 10 against box 10 gives 0, and the
                // state checks below decide.
                if (BusinessFormatUtils.toBigDecimal(selectedBoxes[s].finishQty)
                        .compareTo(BusinessFormatUtils.toBigDecimal(selectedBoxes[s].boxQty)) != 1
                ) {
                    // With finish control on and lastProcessFirstProcess 0, the box is refused
                    // only when productionQty is exactly zero.
                    if (selectedBoxes[s].lastProcessFirstProcess == 0) {
                        if (BusinessFormatUtils.toBigDecimal(selectedBoxes[s].productionQty).compareTo(BigDecimal.ZERO) == 0) {
                            dismissDialog()
                            ToastHelper.showMessage(
                                this,
                                "流转卡{${selectedBoxes[s].cardNo}}完工数量已全部装箱，不允许重复装箱"
                            )
                            return false
                        }
                    } else if (selectedBoxes[s].lastProcessFirstProcess == 1 && (selectedBoxes[s].orderState == "5" || selectedBoxes[s].orderState == "6"
                                || selectedBoxes[s].orderState == "8" || selectedBoxes[s].lastProcessPause == "1")
                    ) {
                        dismissDialog()
                        ToastHelper.showMessage(
                            this,
                            "流转卡{${selectedBoxes[s].cardNo}}完工数量已全部装箱，不允许重复装箱"
                        )
                        return false
                    }
                }
            } else {
                // With finish control off, the box is refused when finishQty <= boxQty and either
                // orderState is "5" or "6", or lastProcessStatus is "1".
                if (BusinessFormatUtils.toBigDecimal(selectedBoxes[s].finishQty)
                        .compareTo(BusinessFormatUtils.toBigDecimal(selectedBoxes[s].boxQty)) != 1 &&
                    (selectedBoxes[s].orderState == "5" || selectedBoxes[s].orderState == "6"
                            || selectedBoxes[s].lastProcessStatus == "1")
                ) {
                    dismissDialog()
                    ToastHelper.showMessage(
                        this,
                        "流转卡{${selectedBoxes[s].cardNo}}完工数量已全部装箱，不允许重复装箱"
                    )
                    return false
                }
            }
        }

        return true
    }

    private fun queryBoxes() {
        filterBean?.processId = lastProcess?.id ?: ""
        filterBean?.lastProcessFlag = 1
        // The observer is detached before the load and attached after it. It then ends up on
        // whatever pagedBoxList the view model holds once loadPackingBoxes returns.
        pagedListObserver?.let { getViewModel().pagedBoxList.removeObserver(it) }
        filterBean?.dateRangeBean = dateRange
        getViewModel().loadPackingBoxes(1, filterBean)
        pagedListObserver?.let {
            getViewModel().pagedBoxList.observe(this, it)
        }
    }

    /**
     * The chosen bean becomes the process filter, and the reload clears any selection.
     */
    private fun showProcessPicker() {
        val dialog = SearchSelectProgressDialog()
        dialog.callback = object : Callback<ProcessBean?> {
            override fun onCall(bean: ProcessBean?) {
                dialog.dismissAllowingStateLoss()
                findViewById<TextImageView>(ViewIds.tv_last_process).isSelected = true
                lastProcess = bean
                loadData()
            }
        }
        dialog.show(supportFragmentManager, "EquipmentTongChengDialog")
    }

    override fun initData() {
        // Each page list that arrives replaces the adapter's contents.
        pagedListObserver = observeRefreshing {
            getBoxAdapter().submitList(it)
        }
        pagedListObserver?.let {
            getViewModel().pagedBoxList.observe(this, it)
        }
        // Answers the checkFlowCard call made from revocationBox. On success it closes the
        // progress dialog, shows a toast and reloads.
        getViewModel().flowCardCheckResult.observe(
            this,
            observeRefreshing {
                dismissDialog()
                ToastHelper.showSuccess(this, "撤销成功")
                loadData()
            }
        )
        revocationLiveData.observe(this, Observer<Boolean> {
            loadData()
        })
    }

    /**
     * The selection is cleared first because its keys are positions in the old list.
     */
    override fun loadData() {
        selectedItems.clear()
        queryBoxes()
    }

    /**
     * Only the positive button sends the card's id and number to the view model. The negative
     * button just closes the dialog.
     */
    fun revocationBox(item: PackingBoxBean) {
        ConfirmDialogHelper.showConfirmDialog(this, "确定撤销装箱？",
            DialogInterface.OnClickListener { dialogInterface, type ->
                when (type) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialogInterface.dismiss()
                        getViewModel().checkFlowCard(
                            item.flowCardId,
                            item.cardNo
                        )
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialogInterface.dismiss()
                    }
                }
            })
    }

    /**
     * Matched in onActivityResult to pick out the filter screen's result.
     */
    private val filterRequestCode = 1000
    /**
     * Replaced as a whole by the filter screen's result, so queryBoxes writes processId,
     * lastProcessFlag and the date range back into it on each load.
     */
    private var filterBean = PackingFilterBean()

    override fun getLayoutId() = LayoutIds.activity_packing_report_main

    /**
     * Keyed by adapter position: selecting the same position again overwrites its entry.
     */
    private val selectedItems = linkedMapOf<Int, PackingBoxBean>()

    /**
     * A deselect removes the position's entry whichever item is passed.
     */
    fun updateSelection(item: PackingBoxBean, selected: Boolean, position: Int) {
        if (selected) {
            selectedItems[position] = item
        } else {
            selectedItems.remove(position)
        }
    }

    override fun createAdapter(): BasePagingAdapter<out Any> {
        return getBoxAdapter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK reply to the filter request is handled. It takes the "filter" extra as
        // the new filterBean and reloads.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == filterRequestCode) {
                selectedBoxes.clear()
                filterBean =
                    data?.getSerializableExtra("filter") as PackingFilterBean
                loadData()
            }
        }
    }

    /**
     * Pairs with registerBroadcast in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        //解除打印机广播注册
        PrinterManager.getInstance().unregisterBroadcast()
    }

    /**
     * Sets isSelect on every item still in selectedItems and redraws its position, so picked rows
     * show as checked again when the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        selectedBoxes.clear()
        for ((k, v) in selectedItems) {
            v.isSelect = true
            getBoxAdapter().notifyItemChanged(k)
        }
    }

    private fun getBoxAdapter() = adapterLazy.value

    private fun getViewModel() = viewModelLazy.value
}
