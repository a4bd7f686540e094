/*
 * Shows a paged list of report records, optionally limited to one flow card whose id arrives as an
 * intent extra, and lets the user narrow it by scanned or typed text and three pickable scan
 * specs. Every filter change goes through searchRecords, whether it comes from the camera scanner,
 * a hardware scan, the search button or a spec picker. searchRecords asks the view model for a
 * fresh LiveData and re-observes it so the paging adapter receives the new list. Tapping a row
 * selects it and opens an edit dialog, and a second row callback shows the record's team details.
 */
package com.ph.batchreport.ui.record

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.batchreport.R
import com.ph.batchreport.adapter.ReportRecordDelegate
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.ui.fragment.ReportRecordEditDialog
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.widgets.ScannerButton
import kotlinx.android.synthetic.main.batch_report_work_activity_record_list.*

class ReportRecordListActivity : TableScanActivity() {
    // Built in createAdapter; it tracks the selected row, which searchRecords resets to -1 so a
    // stale highlight does not carry over into a new result list.
    private var delegate: ReportRecordDelegate? = null
    private var pagingAdapter: BasePagingAdapter<ReportBean>? = null

    // Read once in initViews and forwarded unchanged with every search; it is null when start was
    // called without one.
    private var flowcardId: String? = null

    private val viewModel: ReportRecordListViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(
        ReportRecordListViewModel::class.java) }
    // Rebuilt by observePagedList before each search, so it holds the observer meant for the
    // latest LiveData.
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ReportBean>>>
    private var scanHelper: ScanHelper? = null
    // Last searched content, with null stored as empty; updateHintVisibility reads it to clear the
    // scan box when a search carries no content.
    private var scanContent: String = ""

    private fun observePagedList(miss: Boolean) {
        flowCardsObserver = observeRefreshingWithLoading({
            pagingAdapter?.submitList(it)
        }, miss)
    }

    override fun onPreInit() {
        super.onPreInit()
        updateScrapTitles()
        updateEquipmentVisibility()
        // Camera scan result: the preview is closed, the text is shown in the scan box, and a
        // search runs on it with all three specs cleared.
        scanHelper = ScanHelper(this, Callback<String> {
            scanHelper?.removeCapture()
            switch_scan_view.setText(it)
            searchRecords(it, "", "", "", flowcardId)
        })
        // Focuses the scan box from the start so input goes there without a tap.
        switch_scan_view.getEditText().requestFocus()
    }

    private fun updateEquipmentVisibility() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            txt_title_equipment.visibility = View.VISIBLE
        } else {
            txt_title_equipment.visibility = View.GONE
        }
    }

    // Chooses between one total scrap column and three split columns (by process, by material, by
    // others), following the factory setting.
    private fun updateScrapTitles() {
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            txt_title_scrap_qty.visibility = View.GONE
            txt_title_scrap_qty_by_process.visibility = View.VISIBLE
            txt_title_scrap_qty_by_material.visibility = View.VISIBLE
            txt_title_scrap_qty_by_others.visibility = View.VISIBLE
        } else {
            txt_title_scrap_qty.visibility = View.VISIBLE
            txt_title_scrap_qty_by_process.visibility = View.GONE
            txt_title_scrap_qty_by_material.visibility = View.GONE
            txt_title_scrap_qty_by_others.visibility = View.GONE
        }
    }

    // Each spec is stored before the search, with null stored as empty. For example, a hardware
    // scan of " ABC " searches "ABC" with all three specs wiped. Picking a second spec instead
    // keeps the first and third specs but clears the content.
    private fun searchRecords(
        content: String?,
        secondSpec: String?,
        firstSpec: String?,
        thirdSpec: String?,
        flowcardId: String?,
        miss: Boolean = true
    ) {
        delegate?.setSelectedPosition(-1)
        setSecondScanSpec(secondSpec ?: "")
        setFirstScanSpec(firstSpec ?: "")
        setThirdScanSpec(thirdSpec ?: "")
        scanContent = content ?: ""
        updateHintVisibility()
        // the view model hands out a new LiveData for every search, so the observer is re-attached
        viewModel.getNetStateLiveData().removeObservers(this@ReportRecordListActivity)
        // The removal above must happen before viewModel.search, because search swaps in a new
        // LiveData. After that, getNetStateLiveData could no longer reach the old one, and its
        // observer would stay attached.
        observePagedList(miss)
        viewModel.search(
            content,
            secondSpec,
            firstSpec,
            thirdSpec,
            flowcardId
        )
        // Observes only after search, so the observer lands on the LiveData that search just
        // created rather than the discarded one.
        viewModel.getNetStateLiveData().observe(this@ReportRecordListActivity, flowCardsObserver)
    }

    private fun showEditDialog(reportBean: ReportBean, adapterPosition: Int) {
        ReportRecordEditDialog().apply {
            // On save, the row is redrawn at the position it had when tapped, without re-running
            // the search. Then the activity's dismissDialog is called and a success toast is
            // shown.
            this.callback = Callback {
                pagingAdapter?.notifyItemChanged(adapterPosition)
                this@ReportRecordListActivity.dismissDialog()
                ToastHelper.showSuccess(this@ReportRecordListActivity, "保存成功")
            }
            this.reportBean = reportBean
        }.show(supportFragmentManager, "ReportRecordEditDialog")
    }

    // Clears the scan box and each spec picker whose stored value is empty, so the widgets match
    // the filters searchRecords just set.
    private fun updateHintVisibility() {
        if (TextUtils.isEmpty(scanContent)) {
            switch_scan_view.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(text_image_view_spec)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(text_image_view_code)
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(text_image_view_pre_batch_no)
        }
    }

    override fun getLayoutId(): Int = R.layout.batch_report_work_activity_record_list

    override fun createAdapter(): RecyclerView.Adapter<*> {
        delegate = ReportRecordDelegate(-1, Callback<AdapterDelegateCallBackData<ReportBean>> {
            // Redraws the previously selected row (skipped when it is -1) and the newly tapped
            // one, then opens the edit dialog for that record.
            if (it.oldPosition >= 0) pagingAdapter?.notifyItemChanged(it.oldPosition)
            pagingAdapter?.notifyItemChanged(it.newPosition)
            showEditDialog(it.data, it.newPosition)
        }, Callback<ReportBean> {
            // Copies only the team name, code and member names from the record into the bean shown
            // by the popup.
            TeamGroupsDetailPopupDialog(TeamGroupsBean().also { teamGroupsBean ->
                teamGroupsBean.teamName = it.teamName
                teamGroupsBean.teamCode = it.teamCode
                teamGroupsBean.teamMembersName = it.teamMembersName
            }).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
        })
        // delegate was assigned just above, so the !! holds here; the adapter is also kept in
        // pagingAdapter for submitList and row refreshes.
        return BasePagingAdapter(delegate!!, R.layout.batch_report_work_record_list_item).also {
            pagingAdapter = it
        }
    }

    override fun initViews() {
        // getStringExtra returns null when the extra is absent.
        flowcardId = intent.getStringExtra("flowcardId")
        BaseToolBarActivity.ToolBar(this).setTitle(R.string.batch_report_record_title)
        searchRecords("", "", "", "", flowcardId)
    }

    override fun initData() {
        switch_scan_view.setClickListener(View.OnClickListener {
            scanHelper?.startCameraScan()
        })
        switch_scan_view.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, fromSanner: Boolean) {
                searchRecords(content, "", "", "", flowcardId)
            }
        })
        text_image_view_spec.setListener(View.OnClickListener {
            pickSecondScanSpec(text_image_view_spec)
        })
        text_image_view_code.setListener(View.OnClickListener {
            pickFirstScanSpec(text_image_view_code, 1)
        })
        text_image_view_pre_batch_no.setListener(View.OnClickListener {
            pickThirdScanSpec(text_image_view_pre_batch_no, 2)
        })
    }

    override fun initListeners() {

    }

    override fun loadData() {
        searchRecords("", "", "", "", flowcardId)
    }

    // Choosing a spec clears the text content but keeps the other two specs, so specs combine with
    // each other while a new scan starts from scratch.
    override fun onFirstScanSpecSelected(value: String) {
        searchRecords("", getSecondScanSpec(), value, getThirdScanSpec(), flowcardId)
    }

    override fun onSecondScanSpecSelected(value: String) {
        searchRecords("", value, getFirstScanSpec(), getThirdScanSpec(), flowcardId)
    }

    override fun onThirdScanSpecSelected(value: String) {
        searchRecords("", getSecondScanSpec(), getFirstScanSpec(), value, flowcardId)
    }

    override fun onScanCompleted(s: String?, scannerEditText: ScannerEditText?) {
        super.onScanCompleted(s, scannerEditText)
        // Whitespace around the scan is trimmed; a null scan stays null, and searchRecords then
        // stores empty content.
        val scanSaveSubmit = s?.trim()
        searchRecords(scanSaveSubmit, "", "", "", flowcardId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open camera preview and consumes the key; only when no preview is
        // showing does the activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object Launcher {
        /**
         * flowcardId defaults to null and is stored in the extra as given.
         */
        fun start(context: Context, flowcardId: String? = null) {
            val intent = Intent(context, ReportRecordListActivity::class.java)
            intent.putExtra("flowcardId", flowcardId)
            context.startActivity(intent)
        }
    }
}
