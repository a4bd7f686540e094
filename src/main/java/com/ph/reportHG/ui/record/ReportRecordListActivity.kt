/*
 * Shows report work records in a paging list whose columns come from a dynamic column scheme,
 * filtered by a search keyword, three scan specs and an optional piece of equipment. At startup
 * the screen either loads report remarks first (when the HG feature flag is on) or goes straight
 * to checkCode. The checkCode result fills dynamicColumns, and reloadList then binds the header,
 * gives the columns to the adapter and queries records. Every filter change goes through
 * loadRecords, which writes the specs and keyword back to the header and attaches a fresh observer
 * to the view model's record list. Scheme choices made in the column pop-up go to the scheme view
 * model, and when that succeeds the screen navigates to the history route and finishes.
 */
package com.ph.reportHG.ui.record

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.bean.SpecificBean
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.adapter.DynamicColumnBasePagingAdapter
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.businesswidgets.popwindow.DynamicColumnPopWindow
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.vm.ReportRemarkViewModel
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.reportHG.ReportLayoutIds
import com.ph.reportHG.StringIds
import com.ph.reportHG.adapter.ReportRecordDelegate
import com.ph.reportHG.models.ReportBean
import com.ph.reportHG.paging.ReportWorkRecordSource
import com.ph.reportHG.ui.fragment.ReportRecordEditDialog
import com.ph.reportHG.ui.fragment.ReportRecordEditDialogV2
import app.toast.ToastHelper
import app.report.columns.DynamicColumnProvider
import f.h.net.error.ApiErrorType
import kotlinx.android.synthetic.main.hg_report_work_activity_record_list.*

@Route(path = "/reportWorkHG/history")
class ReportRecordListActivity : TableScanActivity() {

    // Camera scanner created in onPreInit; its callback closes the capture view and runs a search
    // on the scanned text.
    private var scanHelper: ScanHelper? = null

    // Row delegate that tracks the selected row; loadRecords resets its position to -1 before
    // every query so no row stays selected across result sets.
    private var recordDelegate: ReportRecordDelegate? = null

    // Paging adapter whose visible columns are replaced by reloadList whenever dynamicColumns is
    // rebuilt.
    private var adapter: DynamicColumnBasePagingAdapter<ReportBean>? = null

    // Created on first use and then reused, so each later scheme list only refreshes its data,
    // selection and callback.
    private var columnPopWindow: DynamicColumnPopWindow? = null

    // Scheme marked as applied in the pop-up: the last server item with applyFlag "YES", otherwise
    // the default scheme; a pick in the pop-up also overwrites it.
    private var applyScheme: DynamicColumnSchemeBean? = null

    // Header view that the scheme pop-up anchors to; it is set by the header callback before the
    // scheme list is requested, and the pop-up is not shown while it is null.
    private var anchorView: View? = null

    // Equipment filter, read from the intent's "device" JSON and changed by the equipment dialog
    // or the delete button; loadRecords always sends this field to the view model.
    private var equipment: EquipmentBean? = null

    // Replaced on every loadRecords call, after the old observers have been removed, so only one
    // observer feeds the adapter at a time.
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReportBean>>>

    // Columns shown in the header and rows, rebuilt from the checkCode result or from the fallback
    // column list.
    private val dynamicColumns = ArrayList<DynamicColumnBean>()

    // Scheme pop-up entries, always headed by the locally created default scheme.
    private val applySchemes = ArrayList<DynamicColumnSchemeBean>()

    // Insertion-ordered map of every characteristic column seen so far; a null characterId is
    // stored under the key "". It keeps the paging observer from adding the same characteristic
    // column twice.
    private val columnNames = LinkedHashMap<String, String>() // <specificId, columnName>

    // Enabled remark definitions with prefixed codes; used to build the fallback column list and
    // cleared when the remark query fails.
    private var remarks = ArrayList<ReportRemarkBean>()

    // Lazy without synchronisation, because these view models are only touched from the main
    // thread in activity callbacks.
    private val recordListViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ReportRecordListViewModel::class.java) }

    private val remarkViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ReportRemarkViewModel::class.java) }

    private val dynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(DynamicSchemeViewModel::class.java) }

    //检索关键词
    private var searchKeyword: String = ""

    override fun getLayoutId(): Int {
        return ReportLayoutIds.hg_report_work_activity_record_list
    }

    // Sets up scanning, decides how column loading starts and shows the device selector only when
    // the factory config enables equipment.
    override fun onPreInit() {
        super.onPreInit()

        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(value: String) {
                scanHelper?.removeCapture()
                switch_scan_view.setText(value)
                // Scanned text becomes the keyword and the three spec filters are cleared.
                loadRecords(value, "", "", "", equipment = equipment)
            }
        })

        switch_scan_view.getEditText().requestFocus()

        // With the HG flag on, remarks must load before checkCode, because the fallback column
        // list is built from them; the remark observer then calls checkCode itself.
        if (FeatureFlags.isHgEnabled()) {
            remarkViewModel.queryReportRemarkById(1)
        } else {
            dynamicSchemeViewModel.checkCode("report_work_history_list", UuidUtil.getUuid(this))
        }

        if (AppConfig.factoryConfig.isEnabledEquipment()) {
            switch_device_view.visibility = View.VISIBLE
        }
    }

    // The delegate's first callback handles row selection and editing, and the second opens the
    // team detail pop-up for the row.
    override fun createAdapter(): RecyclerView.Adapter<*> {
        recordDelegate = ReportRecordDelegate(
            -1,
            object : Callback<AdapterDelegateCallBackData<ReportBean>> {
                override fun onCall(data: AdapterDelegateCallBackData<ReportBean>) {
                    // oldPosition is negative when no row was selected before, so only the newly
                    // selected row is redrawn in that case.
                    if (data.oldPosition >= 0) {
                        adapter?.notifyItemChanged(data.oldPosition)
                    }
                    adapter?.notifyItemChanged(data.newPosition)
                    // The HG feature flag chooses which edit dialog is used; both redraw the
                    // edited row on save.
                    if (FeatureFlags.isHgEnabled()) {
                        showEditDialogV2(data.data, data.newPosition)
                    } else {
                        showEditDialog(data.data, data.newPosition)
                    }
                }
            },
            object : Callback<ReportBean> {
                override fun onCall(t: ReportBean) {

                    //班组名称
                    val bean = TeamGroupsBean()
                    bean.teamName = t.teamName
                    bean.teamCode = t.teamCode
                    bean.teamMembersName = t.teamMembersName
                    val popup = TeamGroupsDetailPopupDialog(bean)
                    popup.show(
                        supportFragmentManager,
                        "TeamGroupsDetailPopupDialog"
                    )
                }

            }
        )
        adapter = DynamicColumnBasePagingAdapter(recordDelegate!!, ReportLayoutIds.hg_report_work_record_list_item)
        return adapter!!
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this)
            .setTitle(StringIds.report_record_title)
        // If the "device" extra is missing, Gson returns null for the null string, and the list
        // then starts without an equipment filter.
        equipment = Gson().fromJson(intent.getStringExtra("device"), EquipmentBean::class.java)

        switch_device_view.setText(equipment?.deviceName ?: "")
    }

    // Wires the scan button, text search and device selector; each of them ends in loadRecords.
    override fun initData() {
        switch_scan_view.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scanHelper?.startCameraScan()
            }
        })

        switch_scan_view.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(text: String, isAutoSearch: Boolean) {
                // Typed searches replace the keyword and clear all three spec filters.
                loadRecords(text, "", "", "", equipment = equipment)
            }
        })
        //删除设备
        switch_device_view.setDeleteCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                // Removing the device keeps the keyword and the spec filters; the field is cleared
                // first because loadRecords queries with the field.
                equipment = null
                loadRecords(searchKeyword, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec(), equipment = equipment)
            }
        })
        //选择设备
        switch_device_view.setCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                showEquipmentDialog()
            }
        })
    }

    override fun handleRefreshError(code: String?, msg: String?) {
        super.handleRefreshError(code, msg)
        // Customer errors are assumed to have been reported already, so only other error codes
        // show the generic failure toast.
        if (code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
            ToastHelper.showError(self, "操作失败")
        }
    }

    // Starts with no keyword and no specs, filtered only by any equipment taken from the intent.
    override fun loadData() {
        loadRecords("", "", "", "", equipment = equipment)
    }

    // Picking a spec clears the keyword and keeps the other two specs. The argument order is
    // keyword, second spec (material spec), first spec (material code), third spec (batch number).
    override fun onFirstScanSpecSelected(specName: String) {
        loadRecords("", getSecondScanSpec(), specName, getThirdScanSpec(), equipment = equipment)
    }

    override fun onSecondScanSpecSelected(specName: String) {
        loadRecords("", specName, getFirstScanSpec(), getThirdScanSpec(), equipment = equipment)
    }

    override fun onThirdScanSpecSelected(specName: String) {
        loadRecords("", getSecondScanSpec(), getFirstScanSpec(), specName, equipment = equipment)
    }

    override fun onScanCompleted(queryText: String?, editText: ScannerEditText?) {
        super.onScanCompleted(queryText, editText)
        // Hardware scans are trimmed and, like text searches, clear the spec filters.
        loadRecords(queryText?.trim(), "", "", "", equipment = equipment)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open camera capture and is consumed; only when no capture is
        // showing does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListeners() {

        // Remark results are processed into the remarks list, and both success and failure go on
        // to checkCode so that the columns always load.
        remarkViewModel.resultLiveData.observe(this, observeRefreshingWithFailure(unit = {
            if (it != null) {
                val cleanData = ArrayList<ReportRemarkBean>()
                for (bean in it) {
                    // Codes get a prefix by type, with dataType 4 meaning an image remark and
                    // anything else text. For example, a text remark with code "A" becomes
                    // "DyRemarkTextA". The prefix is added to disabled remarks too, but only beans
                    // with enableStatus 1 are kept.
                    if (bean.dataType == 4) {
                        bean.reportRemarkCode = "DyRemarkImg" + bean.reportRemarkCode
                    } else {
                        bean.reportRemarkCode = "DyRemarkText" + bean.reportRemarkCode
                    }
                    if (bean.enableStatus == 1) {
                        cleanData.add(bean)
                    }
                }
                remarks = cleanData
            }
            dynamicSchemeViewModel.checkCode("report_work_history_list", UuidUtil.getUuid(this))
        }, failed = {
            remarks.clear()
            dynamicSchemeViewModel.checkCode("report_work_history_list", UuidUtil.getUuid(this))
        }, true))

        // Any message on this channel sends the user to the history route; the activity finishes
        // only if that route is found, otherwise it shows a toast.
        LiveDataBus.getInstance().getChannel("hg_report_work_history_list", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                ARouter.getInstance().build("/reportWork/history").navigation(this@ReportRecordListActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }

                    override fun onLost(postcard: Postcard?) {
                        ToastHelper.showNormal(self, "对应的模块没有添加进来")
                    }
                })
            }
        })

        // Each new record source brings two column streams: characteristics bound at the initial
        // load and ones checked during paging.
        LiveDataBus.getInstance().getChannel("report_work_source_record_list_hg", ReportWorkRecordSource::class.java)
            .observe(this, object : Observer<ReportWorkRecordSource> {
                override fun onChanged(source: ReportWorkRecordSource) {
                    // 数据来源变更，加上特征值参数
                    source.getInitialHandler().mColumnsLiveData.observe(this@ReportRecordListActivity, object : Observer<ArrayList<SpecificBean>> {
                        // Initial columns are merged into columnNames, and then the shared
                        // selected-column list is rebuilt from every entry seen so far, in
                        // insertion order.
                        override fun onChanged(bindedCharacters: ArrayList<SpecificBean>?) {
                            if (bindedCharacters != null) {
                                for (bindedCharacter in bindedCharacters) {
                                    columnNames[bindedCharacter.characterId ?: ""] = bindedCharacter.columnName ?: ""
                                }
                                DynamicColumnProvider.getSelectedColumns().clear()
                                for ((key, value) in columnNames.entries) {
                                    // Characteristic columns are hidden by default, 300 wide, and
                                    // carry a code that embeds their characteristic id.
                                    val bean = DynamicColumnBean()
                                    bean.specificId = key
                                    bean.specific = true
                                    bean.showFlag = "NO"
                                    bean.width = "300"
                                    bean.code = "bindedCharacterList:$key"
                                    bean.defaultName = value
                                    DynamicColumnProvider.getSelectedColumns().add(bean)
                                }
                            }
                        }
                    })
                    source.getPagingHandler().mColumnsLiveData.observe(this@ReportRecordListActivity, object : Observer<ArrayList<SpecificBean>> {
                        // Paging results add only the characteristics not already in columnNames.
                        // The selected list is appended to rather than cleared, so earlier columns
                        // keep their place.
                        override fun onChanged(checkedSpecifics: ArrayList<SpecificBean>?) {
                            if (checkedSpecifics != null) {
                                // Deduplicates within this batch as well, so a characteristic that
                                // repeats in one page adds one column.
                                val totalSpecifics = LinkedHashMap<String, String>() // 重复数据清理
                                for (bean in checkedSpecifics) {
                                    if (columnNames.containsKey(bean.characterId)) {
                                        continue
                                    }
                                    totalSpecifics[bean.characterId ?: ""] = bean.columnName ?: ""
                                    columnNames[bean.characterId ?: ""] = bean.columnName ?: ""
                                }
                                for ((key, value) in totalSpecifics.entries) {
                                    val bean = DynamicColumnBean()
                                    bean.specificId = key
                                    bean.specific = true
                                    bean.showFlag = "NO"
                                    bean.width = "300"
                                    bean.code = "bindedCharacterList:$key"
                                    bean.defaultName = value
                                    DynamicColumnProvider.getSelectedColumns().add(bean)
                                }
                            }
                        }
                    })
                }
            })

        dynamicSchemeViewModel.checkCodeLiveData.observe(
            this,
            Observer<NetStateResponse<ArrayList<DynamicColumnBean>>> {
                // Loading shows a dialog; success and failure both close it and end in reloadList,
                // so the list loads even when the scheme lookup fails.
                when (it?.state?.status) {
                    NetState.Status.LOADING -> {
                        showLoadingDialog()
                    }
                    NetState.Status.SUCCESS -> {
                        dismissDialog()
                        dynamicColumns.clear()
                        // Serial numbers count only the columns that were kept. For example, if
                        // three "YES" columns arrive and the middle one is deviceName while
                        // equipment is off, the other two get 1 and 2.
                        var index = 1
                        // An empty or null scheme result falls back to the full local column list
                        // built from the remarks, filtered only by showFlag, with no serial
                        // numbers and no deviceName check.
                        if (!it.data.isNullOrEmpty()) {
                            for (item in it.data!!) {
                                if (item.showFlag != "YES") {
                                    continue
                                }
                                if (item.code == "deviceName" && !AppConfig.factoryConfig.isEnabledEquipment()) {
                                    continue
                                }
                                item.serialNumber = index++
                                dynamicColumns.add(item)
                            }
                        } else {
                            // 默认全量显示
                            for (item in DynamicColumnProvider.loadReportColumns(remarks)) {
                                if (item.showFlag != "YES") {
                                    continue
                                }
                                dynamicColumns.add(item)
                            }
                        }
                        reloadList()
                    }
                    NetState.Status.FILTER, NetState.Status.ERROR -> {
                        dismissDialog()
                        dynamicColumns.clear()
                        // 默认全量显示
                        for (item in DynamicColumnProvider.loadReportColumns(remarks)) {
                            if (item.showFlag != "YES") {
                                continue
                            }
                            dynamicColumns.add(item)
                        }
                        reloadList()
                        // Failures still use the fallback columns, and a toast shows unless the
                        // error is a customer error.
                        if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                            ToastHelper.showMessage(this, it.state.msg)
                        }
                    }
                    else -> {}
                }
            })

        // Builds the pop-up entries: the default scheme first, marked applied by the server's
        // applySystemFlag, then every server scheme with the list's type code.
        dynamicSchemeViewModel.schemeListLiveData.observe(
            this,
            observeRefreshing(unit = {
                applySchemes.clear()
                val defaultScheme = DynamicColumnProvider.createDefaultScheme()
                defaultScheme.code = "hg_report_work_history_list"
                defaultScheme.applyFlag = it?.applySystemFlag ?: "NO"
                applySchemes.add(defaultScheme)
                var isChecked = false
                it?.data?.forEach { item ->
                    item.code = "hg_report_work_history_list"
                    // The loop keeps overwriting, so if several schemes are flagged "YES" the last
                    // one becomes applyScheme.
                    if (item.applyFlag == "YES") {
                        applyScheme = item
                        isChecked = true
                    }
                    applySchemes.add(item)
                }
                if (!isChecked) {
                    applyScheme = defaultScheme
                }
                if (applySchemes.size == 1) {
                    // With no server schemes the default is the only entry and is marked as both
                    // system-applied and applied.
                    applyScheme = applySchemes[0]
                    applyScheme?.applySystemFlag = "YES"
                    applyScheme?.applyFlag = "YES"
                }
                showColumnPopWindow()
            }))

        // Applying a scheme or deleting it (reverting to the system default) both reopen the
        // history route and finish this screen, so the new column setup takes effect in a fresh
        // screen.
        dynamicSchemeViewModel.loadDetailsLiveData.observe(
            this,
            observeRefreshing(unit = {
                ARouter.getInstance().build("/reportWork/history").navigation(this@ReportRecordListActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }

                    override fun onLost(postcard: Postcard?) {
                        ToastHelper.showNormal(self, "对应的模块没有添加进来")
                    }
                })
                ToastHelper.showSuccess(this@ReportRecordListActivity, "方案应用成功")
            }))
        dynamicSchemeViewModel.deleteSchemeLiveData.observe(
            this,
            observeRefreshing(unit = {
                ARouter.getInstance().build("/reportWork/history").navigation(this@ReportRecordListActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }

                    override fun onLost(postcard: Postcard?) {
                        ToastHelper.showNormal(self, "对应的模块没有添加进来")
                    }
                })
                ToastHelper.showSuccess(this@ReportRecordListActivity, "方案应用成功")
            }))
    }

    // Order matters: the header and adapter take the new columns before the query runs. The
    // current keyword and specs are passed along, and equipment comes from the field.
    private fun reloadList() {
        initTopView()
        adapter?.setColumns(dynamicColumns)
        adapter?.refreshViewType(recyclerView)
        loadRecords(searchKeyword, getSecondScanSpec(), getFirstScanSpec(), getThirdScanSpec())
    }

    // Any call refreshes data, selection, type code and callback on the single pop-up instance
    // before showing it at the stored anchor.
    private fun showColumnPopWindow() {
        if (columnPopWindow == null) {
            columnPopWindow = DynamicColumnPopWindow(this)
        }
        columnPopWindow?.setUserType(1)
        columnPopWindow?.setData(applySchemes)
        columnPopWindow?.setApplyScheme(applyScheme)
        columnPopWindow?.setDynamicTypeCode("hg_report_work_history_list")
        columnPopWindow?.mCallBack = object : Callback<DynamicColumnSchemeBean> {
            override fun onCall(dynamicColumnSchemeBean: DynamicColumnSchemeBean) {
                // Choosing the system default deletes the user's scheme; any other choice loads
                // that scheme's details by id, or by "" when the id is null.
                if (dynamicColumnSchemeBean.applySystemFlag == "YES") {
                    dynamicSchemeViewModel.deleteScheme("hg_report_work_history_list", UuidUtil.getUuid(this@ReportRecordListActivity))
                } else {
                    dynamicSchemeViewModel.loadSchemeDetails(dynamicColumnSchemeBean.id ?: "", UuidUtil.getUuid(this@ReportRecordListActivity))
                }
                this@ReportRecordListActivity.applyScheme = dynamicColumnSchemeBean
            }
        }
        anchorView?.let {
            columnPopWindow?.showPopWindow(it)
        }
    }

    /**
     * 初始化顶部
     */
    private fun initTopView() {
        // Header tags map to the three spec pickers; the second callback stores the clicked view
        // as the pop-up anchor and then loads the scheme list.
        cdv_list_top.bindTopData(dynamicColumns, { tag: String, view: TextImageView ->
            when (tag) {
                "materialCode" -> pickFirstScanSpec(view, 1)
                "materialSpec" -> pickSecondScanSpec(view)
                "prepBatchNo" -> pickThirdScanSpec(view, 2)
            }
        }, { view: View ->
            anchorView = view
            dynamicSchemeViewModel.loadSchemeList("hg_report_work_history_list", UuidUtil.getUuid(this@ReportRecordListActivity))
        })
    }

    /**
     * 重置顶部筛选
     */
    private fun resetTopViews() {
        // Runs after loadRecords has stored the new values, so every filter that is now empty has
        // its header or input view cleared, while non-empty ones keep their text.
        if (TextUtils.isEmpty(searchKeyword)) {
            switch_scan_view.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(cdv_list_top.findViewWithTag("materialSpec"))
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(cdv_list_top.findViewWithTag("materialCode"))
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(cdv_list_top.findViewWithTag("prepBatchNo"))
        }
    }

    //报工记录编辑弹窗
    private fun showEditDialog(data: ReportBean?, position: Int) {
        // Saving redraws only the edited row and shows a success toast; the list is not queried
        // again.
        val dialog = ReportRecordEditDialog()
        dialog.callback = object : Callback<ReportBean> {
            override fun onCall(t: ReportBean) {
                adapter?.notifyItemChanged(position)
                ToastHelper.showSuccess(self, "保存成功")
            }
        }
        dialog.reportBean = data
        dialog.show(supportFragmentManager, "ReportRecordEditDialog")
    }

    //报工记录编辑弹窗
    private fun showEditDialogV2(data: ReportBean?, position: Int) {
        // Same flow as showEditDialog, using the second dialog version whose callback accepts a
        // nullable record, and the same fragment tag.
        val dialog = ReportRecordEditDialogV2()
        dialog.callback = object : Callback<ReportBean?> {
            override fun onCall(t: ReportBean?) {
                adapter?.notifyItemChanged(position)
                ToastHelper.showSuccess(self, "保存成功")
            }
        }
        dialog.reportBean = data
        dialog.show(supportFragmentManager, "ReportRecordEditDialog")
    }

    private fun observeRecords(refreshing: Boolean) {
        // Shows a loading indicator only when refreshing is true, and hands each PagedList to the
        // adapter.
        flowCardsObserver = observeRefreshingWithLoading(unit = {
            adapter?.submitList(it)
        }, showLoading = refreshing)
    }

    // Every filter change goes through here. Null filters become "", the keyword is stored, and
    // stale header views are cleared. The old observers are removed before the new query so that
    // results from a previous list do not reach the adapter.
    private fun loadRecords(
        searchText: String?,
        materialSpec: String?,
        materialCode: String?,
        prepBatchNo: String?,
        refreshing: Boolean = true,
        equipment: EquipmentBean? = null
    ) {
        // Clears the selected row, because positions from the previous result set no longer apply.
        recordDelegate?.setPosition(-1)
        //重置3个筛选条件
        setSecondScanSpec(materialSpec ?: "")
        setFirstScanSpec(materialCode ?: "")
        setThirdScanSpec(prepBatchNo ?: "")

        searchKeyword = searchText ?: ""
        resetTopViews()
        // The observer is attached after loadRecords so that it subscribes to the list this query
        // produces.
        recordListViewModel.recordList.removeObservers(this)
        observeRecords(refreshing)
        // Sends the equipment field, not the equipment argument; callers set the field before they
        // call.
        recordListViewModel.loadRecords(searchText, materialSpec, materialCode, prepBatchNo, this.equipment)
        recordListViewModel.recordList.observe(this, flowCardsObserver)
    }

    // A chosen device updates the field and the label, then reloads with the current keyword and
    // specs unchanged.
    private fun showEquipmentDialog() {
        val equipmentDialog = EquipmentTongChengDialog()
        equipmentDialog.selectionCallback = object : Callback<EquipmentBean> {
            override fun onCall(data: EquipmentBean) {
                equipment = data
                switch_device_view.setText(data.deviceName ?: "")
                loadRecords(
                    searchKeyword,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    equipment = data
                )
            }
        }
        equipmentDialog.show(supportFragmentManager, "EquipmentDialog")
    }

}
