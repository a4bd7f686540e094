/*
 * Lists the current process's report records page by page and filters them by scanned or typed
 * text, by three spec pickers in the table header and by an optional device. Every filter change
 * goes through loadRecords. It stores the filters, asks the repository for a new LiveData of pages
 * and moves a single observer onto it, after removing the previous query's observer. Tapping a row
 * highlights it and opens an edit dialog chosen by a feature flag, and saving redraws that row.
 */
package com.ph.process.batch.report.ui.record

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.adapter.DynamicColumnBasePagingAdapter
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.CommonSearchView
import com.ph.lib.business.widgets.CustomerDynamicColumnTopView
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.process.batch.report.R
import com.ph.process.batch.report.adapter.ProcessBatchReportRecordDelegate
import com.ph.process.batch.report.models.ProcessBatchReportBean
import com.ph.process.batch.report.remote.ReportWorkRepository
import com.ph.process.batch.report.ui.fragment.ProcessBatchReportRecordEditDialog
import com.ph.process.batch.report.ui.fragment.ProcessBatchReportRecordEditDialogV2
import app.report.columns.DynamicColumnProvider
import app.toast.ToastHelper

/**
 * 工序批量报工记录：按当前工序查询报工记录，点击一行修改该条报工
 */
@Route(path = "/processBatch/reportWork/history")
class ProcessBatchReportRecordListActivity : TableScanActivity() {

    private val repository by lazy(LazyThreadSafetyMode.NONE) { ReportWorkRepository() }

    private var adapter: DynamicColumnBasePagingAdapter<ProcessBatchReportBean>? = null
    private var delegate: ProcessBatchReportRecordDelegate? = null
    private var scanHelper: ScanHelper? = null
    /**
     * The LiveData and observer of the latest query, kept so the next loadRecords can detach the
     * observer from the old data before it observes the new data.
     */
    private var records: androidx.lifecycle.MutableLiveData<NetStateResponse<PagedList<ProcessBatchReportBean>>>? = null
    private var recordsObserver: Observer<NetStateResponse<PagedList<ProcessBatchReportBean>>>? = null

    /**
     * Text filter of the latest query; the device callbacks reuse it, so changing the device keeps
     * the text.
     */
    private var searchText: String = ""
    /**
     * Device filter: set from the launch intent or the device dialog, and set to null by the
     * delete button.
     */
    private var equipment: EquipmentBean? = null
    private val columns = ArrayList<DynamicColumnBean>()

    override fun getLayoutId(): Int = R.layout.process_batch_report_activity_record_list

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // -1 is the same no-selection value that loadRecords passes to setSelectedPosition.
        delegate = ProcessBatchReportRecordDelegate(
            -1,
            Callback<AdapterDelegateCallBackData<ProcessBatchReportBean>> {
                // Redraws the previously selected row, if there was one, and the tapped row, then
                // opens the editor for the tapped record.
                if (it.oldPosition >= 0) adapter?.notifyItemChanged(it.oldPosition)
                adapter?.notifyItemChanged(it.newPosition)
                showEditDialog(it.data, it.newPosition)
            },
            Callback<ProcessBatchReportBean> {
                // The popup gets a team bean built from the record's own team fields.
                TeamGroupsDetailPopupDialog(TeamGroupsBean().apply {
                    teamName = it.teamName
                    teamCode = it.teamCode
                    teamMembersName = it.teamMembersName
                }).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
            }
        )
        adapter = DynamicColumnBasePagingAdapter(delegate!!, R.layout.process_batch_report_work_record_list_item)
        return adapter!!
    }

    override fun onPreInit() {
        super.onPreInit()
        // A camera result closes the capture view, shows the text in the scan button and searches
        // by it with every spec filter cleared.
        scanHelper = ScanHelper(this, Callback<String> {
            scanHelper?.removeCapture()
            findViewById<ScannerButton>(R.id.switch_scan_view).setText(it)
            loadRecords(it, "", "", "")
        })
        // The device filter is shown only when the factory uses equipment.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            findViewById<CommonSearchView>(R.id.switch_device_view).visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle(R.string.process_batch_report_record_title)
        // The device chosen on the card list comes along as JSON; without it no device filter is set.
        equipment = Gson().fromJson(intent.getStringExtra("device"), EquipmentBean::class.java)
        findViewById<CommonSearchView>(R.id.switch_device_view).setText(equipment?.deviceName ?: "")
        for (bean in DynamicColumnProvider.loadReportColumns()) {
            if (bean.showFlag == "YES" && (bean.code != "deviceName" || AppConfig.factoryConfig.isEnabledEquipment)) {
                columns.add(bean)
            }
        }
        // Tapping a header cell opens the matching picker: materialSpec for the second spec,
        // materialCode for the first and prepBatchNo for the third.
        findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top).bindTopData(columns, { tag: String, view: TextImageView ->
            when (tag) {
                "materialSpec" -> pickSecondScanSpec(view)
                "materialCode" -> pickFirstScanSpec(view, 1)
                "prepBatchNo" -> pickThirdScanSpec(view, 2)
            }
        }, {})
        adapter?.setColumns(columns)
        adapter?.refreshViewType(recyclerView)
    }

    override fun initListeners() {
        findViewById<ScannerButton>(R.id.switch_scan_view).setClickListener(View.OnClickListener {
            scanHelper?.startCameraScan()
        })
        // Typed or scanned text replaces the search and clears all three spec filters.
        findViewById<ScannerButton>(R.id.switch_scan_view).setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(text: String, fromSanner: Boolean) {
                loadRecords(text, "", "", "")
            }
        })
        // Removing the device reloads with the current text and specs and no device filter.
        findViewById<CommonSearchView>(R.id.switch_device_view).setDeleteCallBack(Callback<String> {
            equipment = null
            loadRecords(searchText, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec())
        })
        // Picking a device makes it the filter and reloads with the text and specs unchanged.
        findViewById<CommonSearchView>(R.id.switch_device_view).setCallBack(Callback<String> {
            EquipmentTongChengDialog().apply {
                selectionCallback = Callback<EquipmentBean> { device ->
                    equipment = device
                    findViewById<CommonSearchView>(R.id.switch_device_view).setText(device.deviceName ?: "")
                    loadRecords(searchText, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec())
                }
            }.show(supportFragmentManager, "EquipmentTongChengDialog")
        })
    }

    /**
     * Starts with an unfiltered query and puts the focus in the scan field.
     */
    override fun initData() {
        loadRecords("", "", "", "")
        findViewById<ScannerButton>(R.id.switch_scan_view).getEditText().requestFocus()
    }

    override fun loadData() {
        loadRecords("", "", "", "")
    }

    /**
     * Each picker selection drops the text search and keeps the other two specs. For example,
     * picking a material code while a spec and a batch are set queries on all three specs with no
     * text.
     */
    override fun onFirstScanSpecSelected(value: String) {
        loadRecords("", getSecondScanSpec(), value, getThirdScanSpec())
    }

    override fun onSecondScanSpecSelected(value: String) {
        loadRecords("", value, getFirstScanSpec(), getThirdScanSpec())
    }

    override fun onThirdScanSpecSelected(value: String) {
        loadRecords("", getSecondScanSpec(), getFirstScanSpec(), value)
    }

    /**
     * The scanned value is trimmed before searching, and a null result becomes an empty search;
     * the specs are cleared either way.
     */
    override fun onScanCompleted(result: String?, text: ScannerEditText?) {
        super.onScanCompleted(result, text)
        loadRecords(result?.trim(), "", "", "")
    }

    /**
     * Back first closes an open camera capture and consumes the key; only when no capture is open
     * does the screen handle back as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 记录按卡号、规格或当前工序查询（仓库按此顺序取其一），物料、批次号和设备叠加筛选
     */
    private fun loadRecords(text: String?, secondSpec: String?, firstSpec: String?, thirdSpec: String?) {
        // Selection is cleared because row positions from the previous result no longer apply.
        delegate?.setSelectedPosition(-1)
        // Null arguments are stored as empty strings, but the repository call below gets the
        // arguments as passed, so a null spec reaches it as null.
        searchText = text ?: ""
        setSecondScanSpec(secondSpec ?: "")
        setFirstScanSpec(firstSpec ?: "")
        setThirdScanSpec(thirdSpec ?: "")
        // An empty search also clears the text shown in the scan button, for example after a
        // picker selection.
        if (TextUtils.isEmpty(searchText)) {
            findViewById<ScannerButton>(R.id.switch_scan_view).setText("")
        }
        // Detaches the previous query's observer so pages from an older query stop reaching the
        // adapter.
        recordsObserver?.let { records?.removeObserver(it) }
        recordsObserver = observeRefreshingWithLoading({ list: PagedList<ProcessBatchReportBean>? ->
            adapter?.submitList(list)
        }, true)
        // The process id comes from the globally selected process, and equipment is the current
        // device filter or null.
        records = repository.queryWorkRecords(
            searchText, AppConfig.processInfo?.id, secondSpec, firstSpec, thirdSpec, equipment
        )
        records?.observe(this, recordsObserver!!)
    }

    /**
     * ProcessBatchReportRecordEditDialogV2 is used when FeatureFlags.isV2Enabled() is true. Both
     * dialogs take the tapped record; on save they redraw the row at the position captured at tap
     * time and show a toast.
     */
    private fun showEditDialog(bean: ProcessBatchReportBean, position: Int) {
        if (FeatureFlags.isV2Enabled()) {
            ProcessBatchReportRecordEditDialogV2().apply {
                reportBean = bean
                resultCallback = Callback<ProcessBatchReportBean?> {
                    adapter?.notifyItemChanged(position)
                    ToastHelper.showSuccess(this@ProcessBatchReportRecordListActivity, "保存成功")
                }
            }.show(supportFragmentManager, "ProcessBatchReportRecordEditDialog")
        } else {
            ProcessBatchReportRecordEditDialog().apply {
                processBatchReport = bean
                callback = Callback<ProcessBatchReportBean?> {
                    adapter?.notifyItemChanged(position)
                    ToastHelper.showSuccess(this@ProcessBatchReportRecordListActivity, "保存成功")
                }
            }.show(supportFragmentManager, "ProcessBatchReportRecordEditDialog")
        }
    }
}
