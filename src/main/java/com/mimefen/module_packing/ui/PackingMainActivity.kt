/*
 * Shows a paged list of flow cards awaiting packing, filtered by a separate filter screen and,
 * when speed management is on, by a toolbar date range. Rows report selection by adapter position
 * into a map, and every full reload clears that map. The pack button copies the map into a list,
 * checks that the cards match and are not already fully boxed, then opens the submit screen. The
 * list is delivered through the view model's paged LiveData to one stored observer, and revocation
 * confirms in a dialog, then reloads on success.
 */
package com.mimefen.module_packing.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View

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
import app.toast.ToastHelper
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.date.DateRangeView
import com.mimefen.module_packing.DrawableIds
import com.mimefen.module_packing.Layout
import com.mimefen.module_packing.adapter.PackingBoxDelegate
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory

import kotlinx.android.synthetic.main.activity_packing_main.*

/**
 *Desc: 装箱主页
 */

@Route(path = "/packing/main")
class PackingMainActivity : BaseRefreshListActivity() {

    // Matched in onActivityResult so that only results from the filter screen replace filterBean.
    private val requestCode = 1000 //请求码
    private var filterBean = PackingFilterBean()//筛选参数
    // Keyed by adapter position, so selecting another row at the same position replaces the
    // earlier bean; positions are only valid for the list currently shown.
    private val selectedItems = HashMap<Int,PackingBoxBean>()//选择的流转卡
    // Rebuilt from selectedItems on every pack click, in HashMap iteration order rather than the
    // order the user selected rows.
    private val selectedBoxes = ArrayList<PackingBoxBean>()//选择的流转卡
    private var dateRange: DateRangeBean = DateFormatUtils.getDefaultDateRange()//日期范围
    // Assigned in initData; loadData2 removes and re-adds it, so initData must run before any
    // reload.
    lateinit var mObserver: Observer<NetStateResponse<PagedList<PackingBoxBean>>>

    // Built on first access with this activity as the owner, through a factory that is also given
    // the activity.
    private val viewModel: PackingBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this)).get(PackingBoxViewModel::class.java)
    }

    override fun createAdapter(): BasePagingAdapter<PackingBoxBean>
            = pagingAdapter

    private val pagingAdapter: BasePagingAdapter<PackingBoxBean> by lazy { BasePagingAdapter(PackingBoxDelegate(), Layout.packing_main_table_item) }


    override fun getLayoutId(): Int {
        return Layout.activity_packing_main
    }

    override fun loadData() {
        // A full reload clears the selection because stored positions may point at other rows
        // afterwards. Filter and date changes come through here too.
        selectedItems.clear()
        loadData2()
    }

    private fun loadData2() {
        // The single observer is detached while the new query starts and then attached again, so
        // it stays registered only once.
        viewModel.packingBoxPages.removeObserver(mObserver)
        // The date range is copied into the filter so that the picker and the filter screen's
        // fields apply to the same query.
        filterBean.dateRangeBean=dateRange
        viewModel.loadPackingBoxPages(page = 1,filter = filterBean)
        viewModel.packingBoxPages.observe(this, mObserver)
    }

    override fun initViews() {
        //注册打印机广播并连接打印机
        PrinterManager.getInstance().registerBroadcast()
        PrinterManager.getInstance().connectPrinter()

        val dateRangeView = DateRangeView(this).apply {
            setDateCallBack(object:Callback<DateRangeBean>{
                override fun onCall(t: DateRangeBean) {
                    dateRange = t
                    // Going through loadData also clears the selection, because the rows change
                    // under the new range.
                    loadData()
                }

            })
        }
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("装箱")
            setRightButton1("筛选查询", DrawableIds.business_icon_filter, View.OnClickListener {
                // The current filter is passed so the filter screen opens with the values already
                // in use.
                PackingFilterActivity.start(this@PackingMainActivity, requestCode, filterBean)
            }, false)
        }
        // The date picker is added only when speed management is on, matching the date column
        // toggled below.
        if (FeatureFlags.isOpenSpeedManage()){
            BaseToolBarActivity.ToolBar(this).addRightView(dateRangeView)
        }

        filterBean.dateRangeBean=dateRange
        // Initial load; the observer is attached in initData, not here.
        viewModel.loadPackingBoxPages(page = 1,filter = filterBean)
        //未开启加速管理时隐藏修改时间
        if (FeatureFlags.isOpenSpeedManage()) {
            tv_flow_card_modify_date.visibility = View.VISIBLE
        } else {
            tv_flow_card_modify_date.visibility = View.GONE
        }
    }

    override fun initListeners() {
        /*
        * 装箱提交
        */
        btn_packing.singleClick(1000L) {
            if (selectedItems.isEmpty()) {
                ToastHelper.showError(self, "请先单击选择需要装箱的流转卡")
                return@singleClick
            }else{
                selectedBoxes.clear()
                // For example, rows selected at positions 3 and 7 give a list of two beans.
                selectedItems.entries.forEach {
                    selectedBoxes.add(it.value)
                }
            }

            if (!validateSelection()) return@singleClick
            PackingSubmitActivity.start(this, selectedBoxes)
        }
    }

    override fun initData() {
        mObserver= observeRefreshing { pagedList: PagedList<PackingBoxBean> ->
            pagingAdapter.submitList(pagedList)
        }

        viewModel.packingBoxPages.observe(this,mObserver)

        // A successful revocation shows a toast and reloads, which also drops any stale selection.
        viewModel.bindResult.observe(this, observeRefreshing {
            ToastHelper.showSuccess(self, "撤销成功")
            loadData()
        })

        // The companion LiveData is shared by all instances, so a post from another screen reloads
        // this list.
        revokeLiveData.observe(this, Observer { loadData() })
    }

    fun revocationBox(item: PackingBoxBean) {
        ConfirmDialogHelper.showConfirmDialog(this, "确定撤销装箱？", DialogInterface.OnClickListener { dialog, which ->
            when(which){
                DialogInterface.BUTTON_POSITIVE->{
                    dialog.dismiss()
                    // Only the positive button sends the revocation; the result comes back through
                    // bindResult.
                    viewModel.bindFlowCard(item.flowCardId, item.cardNo)
                }

                DialogInterface.BUTTON_NEGATIVE->dialog.dismiss()

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            selectedBoxes.clear()
            // Replaces the whole filter object, and loadData2 copies the current date range back
            // into it.
            filterBean = data?.getSerializableExtra("filter") as PackingFilterBean
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PrinterManager.getInstance().unregisterBroadcast()

    }

    override fun onResume() {
        super.onResume()
        selectedBoxes.clear()
        // Re-marks each stored selection and redraws its row by position, so checks still show
        // after returning from another screen.
        selectedItems.entries.forEach {
            it.value.isSelect = true
            pagingAdapter.notifyItemChanged(it.key)
        }
    }

    // Called per row; deselecting removes only the entry for that position.
    fun setItemSelected(item: PackingBoxBean, select: Boolean, position: Int) {
        if (select) {
            selectedItems.put(position, item)
        } else {
            selectedItems.remove(position)
        }
    }

    // Compares every pair of boxes and stops at the first mismatch in material code, MTO or spec,
    // showing a matching error. For example, with boxes A, B and C where B has another material
    // code, the pair at i=0, j=1 fails first.
    private fun validateSelection(): Boolean {
        for (i in selectedBoxes.indices) {
            for (j in i + 1 until selectedBoxes.size) {
                if (selectedBoxes[i].materialCode != selectedBoxes[j].materialCode) {
                    ToastHelper.showError(self, "所选产品编码不一致")
                    return false
                }
                if (selectedBoxes[i].mto != selectedBoxes[j].mto) {
                    ToastHelper.showError(self, "MTO号不一致")
                    return false
                }
                if (selectedBoxes[i].materialSpec != selectedBoxes[j].materialSpec) {
                    ToastHelper.showError(self, "所选产品规格不一致")
                    return false
                }
            }
            // A box whose boxQty has reached finishQty, for example 10 of 10, counts as already
            // packed and blocks the submit.
            if (BusinessFormatUtils.toBigDecimal(selectedBoxes[i].boxQty) >= BusinessFormatUtils.toBigDecimal(selectedBoxes[i].finishQty)) {
                ToastHelper.showError(self, "流转卡{" + selectedBoxes[i].cardNo + "}已装箱，不允许重复装箱")
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Static, so it lives beyond any single activity instance.
         */
        private val revokeLiveData = MutableLiveData<Boolean>()

        fun getRevokeLiveData(): MutableLiveData<Boolean> {
            return revokeLiveData
        }

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PackingMainActivity::class.java))
        }
    }
}
