/*
 * Shows a paged table of start-operation history that can be filtered by a typed or scanned code,
 * or by the two spec selectors inherited from TableScanActivity. Every filter change goes through
 * loadHistory, which stores the filters, resets empty selectors and asks the view model for a new
 * query. historyObserver passes each resulting PagedList to pagingAdapter, which is built in
 * createAdapter. While the camera capture from scanHelper is open, both the back key and the
 * toolbar back button close it instead of the screen. historyObserver is lateinit and assigned in
 * initData, so loadHistory must not run before initData.
 */
package com.ph.startoperation.ui

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TextImageView
import com.ph.startoperation.R
import com.ph.startoperation.adapter.StartOperationHistoryDelegate
import com.ph.startoperation.models.StartHistoryBean
import com.ph.startoperation.models.StartOperationHistoryCallBackBean
import com.ph.startoperation.vm.StartOperationHistoryViewModel
import com.fennomex.lib.trace.TracePage

@TracePage(path = "com.ph.startoperation.ui.StartOperationHistoryActivity")
class StartOperationHistoryActivity : TableScanActivity() {

    /**
     * Built on first access; NONE mode skips locking, so it relies on being touched from one
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(StartOperationHistoryViewModel::class.java)
    }

    private var scanHelper: ScanHelper? = null

    private var pagingAdapter: BasePagingAdapter<StartHistoryBean>? = null

    private var delegate: StartOperationHistoryDelegate? = null

    /**
     * Code of the latest query; empty means no code filter, and resetScanButton then clears the
     * scan field.
     */
    private var currentScanCode: String = ""

    override fun getLayoutId(): Int {
        return R.layout.start_activity_start_operation_history
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The explicit true == treats a null scanHelper as no capture showing, so the key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && true == scanHelper?.isCaptureShowing()) {
            scanHelper?.removeCapture()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The equipment column title is visible only when the factory config enables equipment.
     */
    private fun updateEquipmentTitle() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            val txtTitleDevice = findViewById<TextView>(R.id.txt_title_equipment)
            txtTitleDevice.visibility = View.VISIBLE

        } else {
            val txtTitleDevice = findViewById<TextView>(R.id.txt_title_equipment)
            txtTitleDevice.visibility = View.GONE
        }
    }

    override fun initViews() {
        // Camera result: hide the capture, echo the code into the scan field and query by that
        // code alone, dropping both spec filters.
        scanHelper = ScanHelper(this, Callback<String> {
            scanHelper?.removeCapture()
            val editText = findViewById<ScannerButton>(R.id.switch_scan_view)
            editText.setText(it)
            loadHistory(it, "", "")
        })
        updateEquipmentTitle()
        BaseToolBarActivity.ToolBar(this).setTitle("开工记录")
        BaseToolBarActivity.ToolBar(this).setLeftButton("返回", null, {
            closeScanOrFinish()
        })
        findViewById<ScannerButton>(R.id.switch_scan_view).getEditText().requestFocus()
    }

    /**
     * Picking the first spec clears the code filter but keeps the current second spec; note
     * loadHistory takes the second spec before the first.
     */
    override fun onFirstScanSpecSelected(value: String) {
        loadHistory("", getSecondScanSpec(), value)
    }

    override fun onSecondScanSpecSelected(value: String) {
        loadHistory("", value, getFirstScanSpec())
    }

    private fun closeScanOrFinish() {
        if (null != scanHelper && true == scanHelper?.isCaptureShowing()) {
            scanHelper?.removeCapture()
        } else {
            finish()
        }
    }

    private fun loadHistory(
        scanCode: String,
        secondSpec: String,
        firstSpec: String
    ) {
        // Must be stored before resetScanButton, which reads currentScanCode to decide whether to
        // clear the field.
        currentScanCode = scanCode
        setSecondScanSpec(secondSpec)
        setFirstScanSpec(firstSpec)
        resetScanButton()

        // Reset the selector views whose filter value is empty
        if (TextUtils.isEmpty(secondSpec)) clearSecondScanSpec(findViewById<TextImageView>(R.id.text_image_view_spec))
        if (TextUtils.isEmpty(firstSpec)) clearFirstScanSpec(findViewById<TextImageView>(R.id.text_image_view_code))

        // historyResult is read again after queryHistory, so the observer moves from whatever
        // LiveData was held before the query to the one held after it; if that is the same object,
        // it is simply re-attached.
        viewModel.historyResult.removeObserver(historyObserver)
        viewModel.queryHistory(scanCode, secondSpec, firstSpec)
        viewModel.historyResult.observe(this, historyObserver)
    }

    private lateinit var historyObserver: Observer<NetStateResponse<PagedList<StartHistoryBean>>>

    override fun initData() {
        // Assigned before the first loadHistory below, which needs this lateinit field.
        historyObserver = observeRefreshing<PagedList<StartHistoryBean>> {
            pagingAdapter?.submitList(it)
        }
        loadHistory("", "", "")
    }

    override fun loadData() {
        loadHistory("", "", "")
    }

    override fun onScanCompleted(
        type: String?,
        editText: ScannerEditText?,
    ) {
        super.onScanCompleted(type, editText)
        // A null type becomes an empty code, which loadHistory treats as no code filter.
        val code = type?.trim() ?: ""
        loadHistory(code, "", "")
    }

    private fun resetScanButton() {
        // A non-empty code is left in the field, so a scanned or typed query stays visible.
        if (TextUtils.isEmpty(currentScanCode)) {
            val switchScanView = findViewById<ScannerButton>(R.id.switch_scan_view)
            switchScanView.setText("")
        }
    }

    override fun initListeners() {
        val switchScanView = findViewById<ScannerButton>(R.id.switch_scan_view)
        switchScanView.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(input: String, fromScan: Boolean) {
                // A typed or scanned search replaces both spec filters, as in the camera callback.
                loadHistory(input, "", "")
            }
        })
        switchScanView.setClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                applyWindowInsets()
                scanHelper?.startCameraScan()
            }
        })

        val switchScanView2 =
            findViewById<TextImageView>(R.id.text_image_view_spec)
        switchScanView2.setListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                pickSecondScanSpec(findViewById<TextImageView>(R.id.text_image_view_spec))
            }
        })

        val codeSwitchScanView =
            findViewById<TextImageView>(R.id.text_image_view_code)
        codeSwitchScanView.setListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                pickFirstScanSpec(findViewById<TextImageView>(R.id.text_image_view_code), 1)
            }
        })
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // An oldPosition below zero, as with the starting -1, means no earlier row to redraw, so
        // only the new row is refreshed.
        delegate = StartOperationHistoryDelegate(-1, Callback<StartOperationHistoryCallBackBean> {
            if (it.oldPosition >= 0) {
                pagingAdapter?.notifyItemChanged(it.oldPosition)
            }
            pagingAdapter?.notifyItemChanged(it.newPosition)
        }, Callback<StartHistoryBean> {
            // The second callback copies the row's team fields into a TeamGroupsBean and opens the
            // team detail dialog for it.
            val groupsBean = TeamGroupsBean()
            groupsBean.teamName = it.teamName
            groupsBean.teamCode = it.teamCode
            groupsBean.teamMembersName = it.teamMembersName

            val dialogFragment = TeamGroupsDetailPopupDialog(groupsBean)
            dialogFragment.show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
        })
        // Until this runs, the submitList and notify calls made through pagingAdapter?. do
        // nothing.
        pagingAdapter = BasePagingAdapter(
            delegate!!, R.layout.start_view_history_table_item
        )
        return pagingAdapter!!
    }
}
