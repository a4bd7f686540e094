/*
 * Shows a paged, filterable list of report records for an optional flow card, with scan, search
 * and picker entry. The flow card id arrives as an intent extra through start and is read in
 * initViews. Every entry point funnels into searchRecords: loadData, a camera scan, typed search,
 * the three spec pickers and scan completion. searchRecords stores the filters, clears the widgets
 * of empty filters, swaps in a fresh observer on the list view model's net-state LiveData, and
 * sends the paged result to the adapter. initListeners loads remark definitions once, adds them as
 * extra header columns, passes them to the row delegate and adapter, and then reloads the list;
 * row clicks open an edit dialog.
 */
package com.ph.batchreport.ui.record

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.lib.business.res.ReportColumnStyles
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.common.business.utils.runOnMainThread
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.batchreport.R
import com.ph.batchreport.adapter.ReportRecordDelegateV2
import com.ph.batchreport.models.ReportBean
import com.ph.batchreport.ui.fragment.ReportRecordEditDialogV2
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.adapter.DyBasePagingAdapter
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.vm.ReportRemarkModelFactory
import com.ph.lib.business.vm.ReportRemarkViewModel
import com.ph.lib.business.widgets.ScannerButton
import com.ph.lib.business.widgets.TableRowLinearLayout
import com.ph.lib.business.widgets.TextImageView
import java.util.concurrent.atomic.AtomicBoolean

class ReportRecordListActivityV2 : TableScanActivity() {

    companion object {
        /**
         * flowCardId may be null; the extra key must match the one read back in initViews.
         */
        fun start(context: Context, flowCardId: String? = null) {
            val intent = Intent(context, ReportRecordListActivityV2::class.java)
            intent.putExtra("flowcardId", flowCardId)
            context.startActivity(intent)
        }
    }

    /**
     * Null until initViews reads the extra; passed unchanged as the last filter to every search.
     */
    private var flowCardId: String? = null
    /**
     * Assigned in createAdapter, so every use goes through a null-safe call.
     */
    private var adapter: BasePagingAdapter<ReportBean>? = null

    /**
     * Header columns are shown or hidden from factory config here. A camera scan result closes the
     * capture view, echoes the text into the scan button and searches by that text alone, clearing
     * the three spec filters.
     */
    override fun onPreInit() {
        super.onPreInit()
        updateScrapQtyVisibility()
        updateEquipmentVisibility()
        scanHelper = ScanHelper(this) { s ->
            scanHelper?.removeCapture()
            findViewById<ScannerButton>(R.id.switch_scan_view)!!.setText(s)
            searchRecords(s,  "","", "", flowCardId)
        }
        findViewById<ScannerButton>(R.id.switch_scan_view)!!.getEditText().requestFocus()
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be first touched from one thread.
     */
    private val listViewModel: ReportRecordListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReportRecordListViewModel::class.java)
    }
    private var scanHelper: ScanHelper? = null
    /**
     * Row binder. It also holds the selected row position and the remark list used to draw per-row
     * remark cells.
     */
    private var delegate: ReportRecordDelegateV2? = null
    private val remarkViewModel by lazy {
        ViewModelProviders.of(this, ReportRemarkModelFactory(this))
            .get(ReportRemarkViewModel::class.java)
    }

    /**
     * The first callback moves the selection highlight by rebinding both the old and the new row.
     * For example, after selecting row 1 and then row 3, rows 1 and 3 are notified; an oldPosition
     * of -1 means nothing was selected and is skipped. The second callback copies a record's team
     * fields into a TeamGroupsBean for the detail popup.
     */
    override fun createAdapter(): RecyclerView.Adapter<*>? {
        delegate = ReportRecordDelegateV2(
            -1,
            {
                if (it.oldPosition >= 0) {
                    adapter?.notifyItemChanged(it.oldPosition)
                }
                adapter?.notifyItemChanged(it.newPosition)
                showEditDialog(it.data, it.newPosition)
            },
            {
                var teamGroupsBean = TeamGroupsBean().apply {
                    teamName = it.teamName
                    teamCode = it.teamCode
                    teamMembersName = it.teamMembersName
                }
                TeamGroupsDetailPopupDialog(teamGroupsBean).show(
                    supportFragmentManager,
                    "TeamGroupsDetailPopupDialog"
                )
            }
        )
        delegate?.let {
            adapter = DyBasePagingAdapter(it, R.layout.batch_report_work_record_list_item)
        }
        return adapter
    }

    /**
     * Initial load: flow card only, with all text and spec filters empty.
     */
    override fun loadData() {
        searchRecords("", "", "", "", flowCardId)
    }

    override fun initViews() {
        flowCardId = intent.getStringExtra("flowcardId")
        BaseToolBarActivity.ToolBar(this).setTitle(R.string.batch_report_record_title)
    }

    /**
     * The scan button's click opens the camera, and its search listener searches by the typed
     * text. Each TextImageView opens the picker for its own spec slot.
     */
    override fun initData() {
        findViewById<ScannerButton>(R.id.switch_scan_view)!!.setClickListener {
            scanHelper?.startCameraScan()
        }
        findViewById<ScannerButton>(R.id.switch_scan_view)!!.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, isAuto: Boolean) {
                searchRecords(content,  "", "","", flowCardId)
            }
        })
        findViewById<TextImageView>(R.id.text_image_view_spec)!!.setListener {
            pickSecondScanSpec(findViewById<TextImageView>(R.id.text_image_view_spec)!!)
        }
        findViewById<TextImageView>(R.id.text_image_view_code)!!.setListener {
            pickFirstScanSpec(findViewById<TextImageView>(R.id.text_image_view_code)!!,1)
        }
        findViewById<TextImageView>(R.id.text_image_view_pre_batch_no)!!.setListener {
            pickThirdScanSpec(findViewById<TextImageView>(R.id.text_image_view_pre_batch_no)!!,2)
        }
    }

    /**
     * Last work text searched. When it is empty, resetEmptyFields blanks the scan button.
     */
    private var searchText: String = ""

    /**
     * Each picker callback keeps the other two current specs and replaces only its own. Any typed
     * work text is dropped, because work is passed as "".
     */
    override fun onFirstScanSpecSelected(firstScanSpec: String) {
        searchRecords("", getSecondScanSpec(), firstScanSpec,getThirdScanSpec(), flowCardId)
    }

    override fun onSecondScanSpecSelected(secondScanSpec: String) {
        searchRecords("", secondScanSpec, getFirstScanSpec(),getThirdScanSpec(), flowCardId)
    }

    override fun onThirdScanSpecSelected(thirdScanSpec: String) {
        searchRecords("", getSecondScanSpec(), getFirstScanSpec(),thirdScanSpec, flowCardId)
    }

    /**
     * The text is trimmed before searching; a null selection stays null here and is stored as ""
     * by searchRecords.
     */
    override fun onScanCompleted(selectedTypeStr: String?, editText: ScannerEditText?) {
        super.onScanCompleted(selectedTypeStr,editText)
        val content = selectedTypeStr?.trim()
        searchRecords(content, "", "","", flowCardId)
    }

    override fun getLayoutId(): Int {
        return R.layout.batch_report_work_activity_record_list
    }

    /**
     * Back first closes an open camera capture and consumes the key; only without a capture does
     * it fall through to normal back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanHelper?.isCaptureShowing() == true) {
                scanHelper?.removeCapture()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Every caller uses the default isRefreshing = true. Null filters are passed to the view model
     * as they are, but stored locally as "".
     */
    private fun searchRecords(
        work: String?,
        secondScanSpec:String?,
        firstScanSpec: String?,
        thirdScanSpec:String?,
        flowCardId: String?,
        isRefreshing: Boolean = true
    ) {
        // 同步列表数据
        delegate?.setSelectedPosition(-1)
        // Storing "" rather than null lets resetEmptyFields test emptiness on what the getters
        // return.
        setSecondScanSpec(secondScanSpec?:"")
        setFirstScanSpec(firstScanSpec?:"")
        setThirdScanSpec(thirdScanSpec?:"")
        searchText = work ?:""
        // Must run after the setters above, since it reads the freshly stored filters.
        resetEmptyFields()
        // Detaches the previous search's observer so results are not also delivered to observers
        // left over from earlier searches.
        listViewModel.getNetStateLiveData().removeObservers(this)
        observeSearchResult(isRefreshing)
        listViewModel.search(work,secondScanSpec, firstScanSpec,thirdScanSpec, flowCardId)
        // Attached only when observeSearchResult produced an observer; it is added after search
        // has been requested.
        if (observer != null) {
            listViewModel.getNetStateLiveData().observe(this, observer!!)
        }
    }

    /**
     * Replaced on every search. It exists only so the next search can find what to detach.
     */
    private var observer: Observer<NetStateResponse<PagedList<ReportBean>>>? = null
    private fun observeSearchResult(isRefreshing: Boolean) {
        observer = observeRefreshingWithLoading({ items ->
            adapter?.submitList(items)
        }, isRefreshing)
    }

    /**
     * Blanks the widgets whose filter is now empty. For example, a picker search passes "" as
     * work, so the scan button text is cleared while the picked spec stays shown.
     */
    private fun resetEmptyFields() {
        if (TextUtils.isEmpty(searchText)) {
            findViewById<ScannerButton>(R.id.switch_scan_view)!!.setText("")
        }
        if (TextUtils.isEmpty(getSecondScanSpec())) {
            clearSecondScanSpec(findViewById<TextImageView>(R.id.text_image_view_spec)!!)
        }
        if (TextUtils.isEmpty(getFirstScanSpec())) {
            clearFirstScanSpec(findViewById<TextImageView>(R.id.text_image_view_code)!!)
        }
        if (TextUtils.isEmpty(getThirdScanSpec())) {
            clearThirdScanSpec(findViewById<TextImageView>(R.id.text_image_view_pre_batch_no)!!)
        }
    }

    /**
     * Either the single scrap-quantity column or the three split scrap columns (process, material,
     * others) are shown, never both.
     */
    private fun updateScrapQtyVisibility() {
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            findViewById<TextView>(R.id.txt_title_scrap_qty)!!.visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_process)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_material)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_others)!!.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txt_title_scrap_qty)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_process)!!.visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_material)!!.visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_scrap_qty_by_others)!!.visibility = View.GONE
        }
    }

    private fun updateEquipmentVisibility() {
        if (AppConfig.factoryConfig.isEnabledEquipment) {
            findViewById<TextView>(R.id.txt_title_equipment)!!.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txt_title_equipment)!!.visibility = View.GONE
        }
    }

    /**
     * The first successful remark result builds the columns and reloads the list on the main
     * thread; guard turns any later success emission into a no-op. A failure just reloads the list
     * without remark columns.
     */
    override fun initListeners() {
        remarkViewModel.resultLiveData.observe(this,
            observeRefreshingWithFailure<ArrayList<ReportRemarkBean>>(
                { remarks ->
                    if(guard.compareAndSet(false,true)) {
                        runOnMainThread {
                            showRemarks(remarks)
                            searchRecords("",  "", "", "", flowCardId)
                        }
                    }
                },
                {
                    searchRecords("", "", "", "", flowCardId)
                },
                true
            )
        )
        remarkViewModel.queryReportRemarkById(2)
    }
    /**
     * Flips to true on the first successful remark result and never resets, so showRemarks runs at
     * most once per activity instance.
     */
    private val guard = AtomicBoolean(false)
    private fun showRemarks(remarkList: ArrayList<ReportRemarkBean>?){
        // Clears the value held by the remark LiveData; guard is already set, so this cannot
        // rebuild the columns.
        remarkViewModel.resultLiveData.postValue(null)
        remarkList?.apply {
            // Maps list index to a view stub id: index 0 gets remark_id_01 and index 15 gets
            // remark_id_16. Items at index 16 and above keep their existing viewStubId.
            for (i in indices) {
                when (i) {
                    0 -> this[i].viewStubId = R.id.remark_id_01
                    1 -> this[i].viewStubId = R.id.remark_id_02
                    2 -> this[i].viewStubId = R.id.remark_id_03
                    3 -> this[i].viewStubId = R.id.remark_id_04
                    4 -> this[i].viewStubId = R.id.remark_id_05
                    5 -> this[i].viewStubId = R.id.remark_id_06
                    6 -> this[i].viewStubId = R.id.remark_id_07
                    7 -> this[i].viewStubId = R.id.remark_id_08
                    8 -> this[i].viewStubId = R.id.remark_id_09
                    9 -> this[i].viewStubId = R.id.remark_id_10
                    10 -> this[i].viewStubId = R.id.remark_id_11
                    11 -> this[i].viewStubId = R.id.remark_id_12
                    12 -> this[i].viewStubId = R.id.remark_id_13
                    13 -> this[i].viewStubId = R.id.remark_id_14
                    14 -> this[i].viewStubId = R.id.remark_id_15
                    15 -> this[i].viewStubId = R.id.remark_id_16
                }
            }
        }
        // Only remarks with enableStatus == 1 become header columns, and a null list yields no
        // columns. The full list, disabled items included, still goes to the delegate and adapter
        // below.
        val remarks = remarkList?.let {
            it.filter { it.enableStatus == 1 }
        } ?: arrayListOf()
        // View.post queues the header building onto the UI thread's message queue, after the
        // current work finishes.
        findViewById<TableRowLinearLayout>(R.id.trl_batch_report_work_history)?.post {
            findViewById<LinearLayout>(R.id.trl_batch_report_work_history_extra)?.apply {
                // Clearing first keeps repeated calls from stacking duplicate header columns.
                removeAllViews()

                remarks.forEach {
                    // Each header column is 150dp wide, has an 8dp end margin and uses centered
                    // title-style text.
                    val remarkView = TextView(this@ReportRecordListActivityV2).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            dpToPx(150), LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginEnd = dpToPx(8)
                        }
                        text = it.reportRemarkName
                        TextViewCompat.setTextAppearance(
                            this,
                            ReportColumnStyles.BusinessTableTitleWhiteStyle
                        )
                        gravity = Gravity.CENTER
                    }
                    findViewById<LinearLayout>(R.id.trl_batch_report_work_history_extra)?.addView(
                        remarkView
                    )
                }
            }
            remarkList?.let {
                delegate?.setRemarkList(it)
                (adapter as DyBasePagingAdapter<ReportBean>?)?.setRemarkBeans(it)
                // A full rebind makes every visible row redraw with the remark cells.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Converts using the screen density and truncates toward zero. For example, at density 2.0,
     * 150dp gives 300 px; at 1.5, 8dp gives 12 px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * position is captured when the dialog opens, and only that row is rebound after a save. The
     * save callback also calls dismissDialog and shows a success toast.
     */
    private fun showEditDialog(item: ReportBean, position: Int) {
        val dialog = ReportRecordEditDialogV2()
        dialog.callback = Callback {
            adapter?.notifyItemChanged(position)
            dismissDialog()
            ToastHelper.showMessage(this, "保存成功")
        }
        dialog.reportBean = item
        dialog.show(supportFragmentManager, "ReportRecordEditDialog")
    }
}
