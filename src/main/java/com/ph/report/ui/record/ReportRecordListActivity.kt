/*
 * Shows a paged, filterable list of report-work records whose columns come from a saved column
 * scheme. On start, remark settings may be loaded first (behind a feature flag), then the applied
 * scheme is checked; its visible columns set up the header and adapter before the first query
 * runs. Every filter change goes through loadRecords, which stores the filter state, re-attaches a
 * fresh observer to the view model's paged LiveData and starts a new query. Choosing, resetting or
 * applying a scheme, or any message on the history LiveDataBus channel, reopens this route and
 * finishes the current instance so the new column layout is rebuilt from scratch.
 */
package com.ph.report.ui.record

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
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.adapter.DynamicColumnBasePagingAdapter
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.bean.DynamicColumnSchemeListBean
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.businesswidgets.equipment.EquipmentTongChengDialog
import com.ph.lib.business.businesswidgets.popwindow.DynamicColumnPopWindow
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.vm.ReportRemarkViewModel
import com.ph.lib.business.widgets.CommonSearchView
import com.ph.lib.business.widgets.CustomerDynamicColumnTopView
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.report.R
import com.ph.report.adapter.ReportRecordDelegate
import com.ph.report.models.ReportBean
import com.ph.report.paging.ReportWorkRecordSource
import com.ph.report.ui.fragment.ReportRecordEditDialog
import com.ph.report.ui.fragment.ReportRecordEditDialogV2
import app.report.columns.DynamicColumnProvider
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType

@Route(path = "/reportWork/history")
class ReportRecordListActivity : TableScanActivity() {
    /**
     * View models are created lazily on the main thread only, so the unsynchronized lazy mode is
     * enough; each is scoped to this activity through ViewModelProvider.
     */
    private val recordViewModel: ReportRecordListViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ReportRecordListViewModel::class.java) }
    private val remarkViewModel: ReportRemarkViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(ReportRemarkViewModel::class.java) }
    private val schemeViewModel: DynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(DynamicSchemeViewModel::class.java) }

    /**
     * Built in createAdapter and shared with the delegate callbacks, which redraw rows through it
     * by position.
     */
    private var adapter: DynamicColumnBasePagingAdapter<ReportBean>? = null
    private var recordDelegate: ReportRecordDelegate? = null
    private var popWindow: DynamicColumnPopWindow? = null
    private var scanHelper: ScanHelper? = null

    /**
     * Current free-text filter; it is re-sent when the equipment or scheme changes so those
     * reloads keep the typed search.
     */
    private var searchText: String = ""
    /**
     * Equipment filter read by loadRecords; null means no equipment restriction.
     */
    private var equipment: EquipmentBean? = null
    /**
     * Only the columns whose showFlag is "YES" are kept here; they drive both the header view and
     * the adapter layout.
     */
    private var columns = ArrayList<DynamicColumnBean>()
    /**
     * The scheme marked as applied in the scheme pop-up; it falls back to the default scheme when
     * no user scheme has applyFlag "YES".
     */
    private var applyScheme: DynamicColumnSchemeBean? = null
    private var schemes = ArrayList<DynamicColumnSchemeBean>()
    /**
     * Insertion-ordered characterId to column-name map that accumulates across pages, so a
     * characteristic column is added to the selected columns only once.
     */
    private var columnNames = linkedMapOf<String, String>()
    /**
     * Enabled remarks with prefixed codes; passed to the provider when default report columns are
     * built.
     */
    private var remarks: ArrayList<ReportRemarkBean>? = arrayListOf()

    /**
     * Header view that opened the scheme menu; the pop-up is anchored to it and is not shown while
     * it is null.
     */
    private var popAnchorView: View? = null
    /**
     * Replaced on every loadRecords call by observePagedList, which must run before the observer
     * is attached.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReportBean>>>

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The first callback fires when a row is selected and the second when the team cell of a
        // row is tapped.
        recordDelegate = ReportRecordDelegate(
            -1,
            object : Callback<AdapterDelegateCallBackData<ReportBean>> {
                override fun onCall(t: AdapterDelegateCallBackData<ReportBean>) {
                    // A negative old position means nothing was selected before, so only the new
                    // row is redrawn.
                    if (t.oldPosition >= 0) {
                        adapter?.notifyItemChanged(t.oldPosition)
                    }
                    adapter?.notifyItemChanged(t.newPosition)
                    // The feature flag picks which edit dialog opens; both redraw the same row
                    // once saved.
                    if (FeatureFlags.flags.isV2Enabled()) {
                        showEditDialogV2(t.data, t.newPosition)
                    } else {
                        showEditDialog(t.data, t.newPosition)
                    }
                }
            },
            object : Callback<ReportBean> {
                override fun onCall(t: ReportBean) {
                    // Builds a team bean from the record's own team fields, so the popup needs no
                    // further lookup.
                    TeamGroupsDetailPopupDialog(TeamGroupsBean().apply {
                        teamName = t.teamName
                        teamCode = t.teamCode
                        teamMembersName = t.teamMembersName
                    }).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
                }
            }
        )
        adapter = DynamicColumnBasePagingAdapter(recordDelegate!!, R.layout.report_work_record_list_item)
        return adapter!!
    }

    override fun handleRefreshError(result: String?, msg: String?) {
        super.handleRefreshError(result, msg)
        // Customer-type errors get no extra toast here; any other error code shows a generic
        // failure toast after the base handling.
        if (ApiErrorType.CUSTOMER_ERROR.errorCode != result) {
            ToastHelper.showError(self, "操作失败")
        }
    }

    /**
     * Rebuilds the header and adapter view types from columns, then queries again with the current
     * search text and spec filters.
     */
    private fun reloadList() {
        initTopView()
        adapter?.setColumns(columns)
        adapter?.refreshViewType(recyclerView)
        loadRecords(
            searchText,
            getSecondScanSpec(),
            getFirstScanSpec(),
            getThirdScanSpec(),
            true,
            null
        )
    }

    override fun loadData() {
        // The first load uses empty text and spec filters but keeps any equipment passed in
        // through the intent.
        loadRecords("", "", "", "", true, equipment)
    }

    private fun initTopView() {
        // Header taps on the spec, code and batch columns open the matching pickers; the scheme
        // button stores the anchor and then requests the scheme list, whose result shows the
        // pop-up.
        findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top).bindTopData(
            columns,
            { viewTag: String, view: TextImageView ->
                when (viewTag) {
                    "materialSpec" -> pickSecondScanSpec(view)
                    "materialCode" -> pickFirstScanSpec(view, 1)
                    "prepBatchNo" -> pickThirdScanSpec(view, 2)
                }
            },
            {
                popAnchorView = it
                schemeViewModel.loadSchemeList("report_work_history_list", UuidUtil.getUuid(this))
            }
        )
    }

    /**
     * Picking a spec clears the free-text search but keeps the other two spec filters.
     */
    override fun onFirstScanSpecSelected(selectedText: String) {
        loadRecords("", getSecondScanSpec(), selectedText, getThirdScanSpec(), true, equipment)
    }

    override fun onSecondScanSpecSelected(selectedText: String) {
        loadRecords("", selectedText, getFirstScanSpec(), getThirdScanSpec(), true, equipment)
    }

    override fun onThirdScanSpecSelected(selectedText: String) {
        loadRecords(
            "",
            getSecondScanSpec(),
            getFirstScanSpec(),
            selectedText,
            true,
            equipment
        )
    }

    override fun onScanCompleted(text: String?, v: ScannerEditText?) {
        super.onScanCompleted(text, v)
        // A scan replaces every other filter with the trimmed scanned text; a null scan becomes an
        // empty search inside loadRecords.
        loadRecords(text?.trim(), "", "", "", true, equipment)
    }

    override fun getLayoutId(): Int {
        return R.layout.report_work_activity_record_list
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back first closes an open camera capture and consumes the key; only without a
                // capture does the normal back handling run.
                if (scanHelper?.isCaptureShowing() == true) {
                    scanHelper?.removeCapture()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this)
            .setTitle(R.string.report_record_title)

        // The equipment filter arrives as JSON in the "device" extra; Gson yields null for a
        // missing extra, which leaves the filter off and the device field blank.
        equipment = Gson().fromJson(intent.getStringExtra("device"), EquipmentBean::class.java)
        findViewById<CommonSearchView>(R.id.switch_device_view).setText(equipment?.deviceName ?: "")
    }

    override fun initData() {
        findViewById<ScannerButton>(R.id.switch_scan_view).setClickListener(
            View.OnClickListener {
                // The camera result is delivered to the ScanHelper callback set in onPreInit.
                scanHelper?.startCameraScan()
            }
        )

        findViewById<ScannerButton>(R.id.switch_scan_view).setSearchListenr(object : ScannerButton.SearchListener {
            // Typed searches, like scans, reset the spec filters.
            override fun onSearch(text: String, cir: Boolean) {
                loadRecords(text, "", "", "", true, equipment)
            }
        })

        findViewById<CommonSearchView>(R.id.switch_device_view).setDeleteCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                // Clearing the device field drops only the equipment filter; text and spec filters
                // are kept.
                equipment = null
                loadRecords(
                    searchText,
                    getSecondScanSpec(),
                    getFirstScanSpec(),
                    getThirdScanSpec(),
                    true,
                    equipment
                )
            }
        })

        findViewById<CommonSearchView>(R.id.switch_device_view).setCallBack(object : Callback<String> {
            override fun onCall(t: String) {
                showEquipmentDialog()
            }
        })
    }

    override fun onPreInit() {
        super.onPreInit()
        // Camera results close the capture, echo the text into the scan field and run a search
        // that clears the spec filters.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(t: String) {
                scanHelper?.removeCapture()
                findViewById<ScannerButton>(R.id.switch_scan_view).setText(t)
                loadRecords(t, "", "", "", true, equipment)
            }
        })
        findViewById<ScannerButton>(R.id.switch_scan_view).getEditText().requestFocus()

        // With the flag on, remarks are queried first and the scheme check is chained from their
        // observer in initListeners, so remark columns exist before default columns are built;
        // otherwise the scheme check runs at once.
        if (FeatureFlags.flags.isV2Enabled()) {
            remarkViewModel.queryReportRemarkById(1)
        } else {
            schemeViewModel.checkCode("report_work_history_list", UuidUtil.getUuid(this))
        }

        // The device filter view stays hidden unless equipment support is enabled in the factory
        // config.
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            findViewById<CommonSearchView>(R.id.switch_device_view).visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        // Remark codes are prefixed by type and only entries with enableStatus 1 are kept; success
        // or failure, the scheme check follows, and failure leaves remarks empty.
        remarkViewModel.resultLiveData.observe(this, observeRefreshingWithFailure({
            if (it != null) {
                val remarkList = arrayListOf<ReportRemarkBean>()
                it.forEach { item ->
                    // Data type 4 marks an image remark
                    if (item.dataType == 4) {
                        item.reportRemarkCode = "DyRemarkImg" + item.reportRemarkCode
                    } else {
                        item.reportRemarkCode = "DyRemarkText" + item.reportRemarkCode
                    }
                    if (item.enableStatus == 1) {
                        remarkList.add(item)
                    }
                }
                remarks = remarkList
            }
            schemeViewModel.checkCode("report_work_history_list", UuidUtil.getUuid(this))
        }, {
            remarks?.clear()
            schemeViewModel.checkCode("report_work_history_list", UuidUtil.getUuid(this))
        }, true))

        // Any message on this channel restarts the page; the current instance is finished only
        // when navigation arrives.
        LiveDataBus.getInstance().getChannel("report_work_history_list", String::class.java).observe(this, Observer {
            // Reopen this page, then close the current instance
            ARouter.getInstance()
                .build("/reportWork/history")
                .navigation(this, object : NavCallback() {

                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }

                    override fun onLost(postcard: Postcard?) {
                        ToastHelper.showNormal(self, "对应的模块没有添加进来")
                    }
                })
        })

        LiveDataBus.getInstance().getChannel("report_work_source_record_list", ReportWorkRecordSource::class.java)
            .observe(this, Observer {
                // The first page's characteristic columns rebuild the selected columns in full
                // from the accumulated map, one hidden 300-wide column per characterId with a code
                // of the form bindedCharacterList:id.
                it.getInitialHandler().mColumnsLiveData.observe(this, Observer { specificBeans ->
                    if (specificBeans != null) {
                        specificBeans.forEach { item ->
                            columnNames[item.characterId ?: ""] = item.columnName ?: ""
                        }
                        DynamicColumnProvider.getSelectedColumns().clear()
                        columnNames.forEach { item ->
                            val bean = DynamicColumnBean()
                            bean.specificId = item.key
                            bean.specific = true
                            bean.showFlag = "NO"
                            bean.width = "300"
                            bean.code = "bindedCharacterList:${item.key}"
                            bean.defaultName = item.value
                            DynamicColumnProvider.getSelectedColumns().add(bean)
                        }
                    }
                })
                // Later pages add only characteristics not yet in the map; if the first page gave
                // A and B and a later one gives B and C, only C is appended.
                it.getPagingHandler().mColumnsLiveData.observe(this, Observer { specificBeans ->
                    val columnNames = linkedMapOf<String, String>()
                    specificBeans?.forEach { item ->
                        if (!this.columnNames.contains(item.characterId)) {
                            columnNames[item.characterId ?: ""] = item.columnName ?: ""
                            this.columnNames[item.characterId ?: ""] = item.columnName ?: ""
                        }
                    }
                    columnNames.forEach { item ->
                        val bean = DynamicColumnBean()
                        bean.specificId = item.key
                        bean.specific = true
                        bean.showFlag = "NO"
                        bean.width = "300"
                        bean.code = "bindedCharacterList:${item.key}"
                        bean.defaultName = item.value
                        DynamicColumnProvider.getSelectedColumns().add(bean)
                    }
                })
            })

        // The scheme check result sets the columns and starts the list load; the list, delete and
        // detail results drive the scheme pop-up and its restarts.
        schemeViewModel.checkCodeLiveData.observe(this, Observer { observeSchemeDetails(it) })

        schemeViewModel.schemeListLiveData.observe(this, observeRefreshing { observeSchemeList(it) })

        schemeViewModel.deleteSchemeLiveData.observe(this, observeRefreshing { observeDeleteScheme(it) })

        schemeViewModel.loadDetailsLiveData.observe(this, observeRefreshing { observeLoadSchemeDetails(it) })
    }

    /**
     * A reset to the system scheme takes effect by reopening this page, which runs the scheme
     * check again; the success toast is shown straight away, not after arrival.
     */
    private fun observeDeleteScheme(result: Any?) {
        ARouter.getInstance()
            .build("/reportWork/history")
            .navigation(this, object : NavCallback() {

                override fun onArrival(postcard: Postcard?) {
                    finish()
                }

                override fun onLost(postcard: Postcard?) {
                    ToastHelper.showNormal(self, "对应的模块没有添加进来")
                }
            })

        ToastHelper.showSuccess(this, "方案应用成功")
    }

    /**
     * The details argument is not read here; the reopened page fetches the applied scheme again
     * through its own check.
     */
    private fun observeLoadSchemeDetails(bean: ArrayList<DynamicColumnBean>?) {
        ARouter.getInstance()
            .build("/reportWork/history")
            .navigation(this, object : NavCallback() {

                override fun onArrival(postcard: Postcard?) {
                    finish()
                }

                override fun onLost(postcard: Postcard?) {
                    ToastHelper.showNormal(self, "对应的模块没有添加进来")
                }
            })

        ToastHelper.showSuccess(this, "方案应用成功")
    }

    private fun observeSchemeDetails(result: NetStateResponse<ArrayList<DynamicColumnBean>>?) {
        // A null result or status falls into the empty branch and changes nothing.
        when (result?.state?.status) {
            NetState.Status.LOADING -> {
                showLoadingDialog()
            }

            NetState.Status.SUCCESS -> {
                dismissDialog()
                columns.clear()
                // With no saved scheme, the provider's default report columns, remarks included,
                // are filtered to the visible ones.
                if (result.data.isNullOrEmpty()) {
                    DynamicColumnProvider.loadReportColumns(remarks).forEach {
                        if (it.showFlag == "YES") {
                            columns.add(it)
                        }
                    }
                } else {
                    // Saved visible columns are renumbered from 1 in order; for YES columns code,
                    // deviceName, qty with equipment disabled, deviceName is skipped and code gets
                    // 1, qty gets 2.
                    var index = 1
                    result.data?.forEach {
                        if (it.showFlag == "YES") {
                            if (it.code == "deviceName" && !AppConfig.factoryConfig.isEnabledEquipment) return@forEach
                            it.serialNumber = index++
                            columns.add(it)
                        }
                    }
                }
                reloadList()
            }

            // On failure the default columns are still used so the list loads; the message is
            // shown unless it is a customer-type error.
            NetState.Status.FILTER,
            NetState.Status.ERROR -> {
                dismissDialog()
                columns.clear()
                DynamicColumnProvider.loadReportColumns(remarks).forEach {
                    if (it.showFlag == "YES") {
                        columns.add(it)
                    }
                }
                reloadList()

                if (result.state?.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                    ToastHelper.showMessage(this, result.state?.msg)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Builds the pop-up list with the default scheme first, its applyFlag taken from the
     * response's applySystemFlag or "NO".
     */
    private fun observeSchemeList(bean: DynamicColumnSchemeListBean?) {
        schemes.clear()
        val defaultScheme = DynamicColumnProvider.createDefaultScheme()
        defaultScheme.code = "report_work_history_list"
        defaultScheme.applyFlag = bean?.applySystemFlag ?: "NO"
        schemes.add(defaultScheme)
        var hasApplyFlag = false
        bean?.data?.forEach {
            it.code = "report_work_history_list"
            // If several user schemes are flagged "YES", the last one in the list ends up as
            // applyScheme.
            if (it.applyFlag == "YES") {
                applyScheme = it
                hasApplyFlag = true
            }
            schemes.add(it)
        }
        if (!hasApplyFlag) {
            applyScheme = defaultScheme
        }
        // With no user schemes, the default scheme alone is marked both system-applied and
        // applied.
        if (schemes.size == 1) {
            schemes[0].applySystemFlag = "YES"
            schemes[0].applyFlag = "YES"
            applyScheme = schemes[0]
        }
        showSchemePopWindow()
    }

    private fun showSchemePopWindow() {
        // The pop-up is created once and reused, but its data, applied scheme and callback are
        // reset on each showing.
        if (popWindow == null) {
            popWindow = DynamicColumnPopWindow(this)
        }
        popWindow?.setUserType(1)
        popWindow?.setData(schemes)
        popWindow?.setApplyScheme(applyScheme)
        popWindow?.setDynamicTypeCode("report_work_history_list")
        popWindow?.mCallBack = object : Callback<DynamicColumnSchemeBean> {
            override fun onCall(t: DynamicColumnSchemeBean) {
                // The system scheme resets the columns, any other scheme is loaded by id
                if (t.applySystemFlag == "YES") {
                    schemeViewModel.deleteScheme("report_work_history_list", UuidUtil.getUuid(this@ReportRecordListActivity))
                } else {
                    schemeViewModel.loadSchemeDetails(t.id ?: "", UuidUtil.getUuid(this@ReportRecordListActivity))
                }
                applyScheme = t
            }
        }
        if (popAnchorView != null) {
            popWindow?.showPopWindow(popAnchorView!!)
        }
    }

    private fun observePagedList(refreshing: Boolean) {
        // The refreshing flag is handed to the base observer; each received page list goes to the
        // adapter.
        flowCardsObserver = observeRefreshingWithLoading({ data ->
            adapter?.submitList(data)
        }, refreshing)
    }

    private fun loadRecords(
        text: String?,
        secondSel: String?,
        firstSel: String?,
        thirdSel: String?,
        refreshing: Boolean = true,
        bean: EquipmentBean? = null
    ) {
        // Resetting the selection to -1 keeps the next row selection from redrawing a stale
        // position.
        recordDelegate?.setSelectedPosition(-1)
        setSecondScanSpec(secondSel ?: "")
        setFirstScanSpec(firstSel ?: "")
        setThirdScanSpec(thirdSel ?: "")
        // Null values are stored as empty strings, which refreshSearchHints treats as cleared
        // filters.
        searchText = text ?: ""
        refreshSearchHints()
        // Earlier observers are removed first so only one observer receives page lists, and the
        // lateinit observer is set before it is attached.
        recordViewModel.getRecordListLiveData().removeObservers(this)
        observePagedList(refreshing)

        // The equipment sent is the equipment field at call time; callers that change the
        // equipment set that field before calling.
        recordViewModel.loadRecords(
            text, secondSel, firstSel, thirdSel,
            equipment
        )
        recordViewModel.getRecordListLiveData().observe(this, flowCardsObserver)
    }

    private fun showEquipmentDialog() {
        // Picking equipment updates the field and device label, then reloads with all current text
        // and spec filters.
        EquipmentTongChengDialog().apply {
            selectionCallback = object : Callback<EquipmentBean> {
                override fun onCall(t: EquipmentBean) {
                    equipment = t
                    findViewById<CommonSearchView>(R.id.switch_device_view).setText(t.deviceName ?: "")
                    loadRecords(
                        searchText,
                        getSecondScanSpec(),
                        getFirstScanSpec(),
                        getThirdScanSpec(),
                        true,
                        t
                    )
                }
            }
        }.show(supportFragmentManager, "EquipmentDialog")
    }

    private fun showEditDialog(bean: ReportBean, position: Int) {
        ReportRecordEditDialog().apply {
            // The position is captured when the dialog opens and is redrawn after a save.
            callback = object : Callback<ReportBean> {
                override fun onCall(t: ReportBean) {
                    adapter?.notifyItemChanged(position)
                    ToastHelper.showSuccess(self, "保存成功")
                }
            }
        }.apply {
            reportBean = bean
            show(supportFragmentManager, "ReportRecordEditDialog")
        }
    }

    private fun showEditDialogV2(bean: ReportBean, position: Int) {
        ReportRecordEditDialogV2().apply {
            reportCallback = object : Callback<ReportBean> {
                override fun onCall(t: ReportBean) {
                    adapter?.notifyItemChanged(position)
                    ToastHelper.showSuccess(self, "保存成功")
                }
            }
        }.apply {
            reportBean = bean
            show(supportFragmentManager, "ReportRecordEditDialog")
        }
    }

    private fun refreshSearchHints() {
        // Any filter that is empty has its input view cleared, so the screen matches the filters
        // just stored.
        if (TextUtils.isEmpty(searchText)) {
            findViewById<ScannerButton>(R.id.switch_scan_view).setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            // Header views are found by the same tags used for the picker taps in initTopView.
            clearSecondScanSpec(findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top).findViewWithTag("materialSpec"))
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top).findViewWithTag("materialCode"))
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(findViewById<CustomerDynamicColumnTopView>(R.id.cdv_list_top).findViewWithTag("prepBatchNo"))
        }
    }
}
