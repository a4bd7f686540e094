/*
 * Edits a packing filter (flow card, batch, order, material, material spec, start and end dates,
 * box type) and sends it back to the calling activity in the "filter" extra. The filter arrives
 * through launch(), is copied in initViews and written into the inputs in onPostInit. Typing in
 * the card, batch, order or material inputs runs a paged search in PackingBoxViewModel; the
 * matching observer fills a suggestion list, and a select* method then puts the chosen item into
 * both the input and the filter. The four *Watching flags are shared between the text watchers and
 * the code that sets text, so that text set by code is not searched again.
 */
package com.mimefen.module_packing_report.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.InputDevice
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.watermark.WaterMark
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.mimefen.module_packing_report.LayoutIds
import com.mimefen.module_packing_report.adapter.BatchDelegate
import com.mimefen.module_packing_report.adapter.BillDelegate
import com.mimefen.module_packing_report.adapter.FlowCardDelegate
import com.mimefen.module_packing_report.adapter.MaterialDelegate
import com.mimefen.module_packing_report.bean.BatchBean
import com.mimefen.module_packing_report.bean.BillBean
import com.mimefen.module_packing_report.bean.FlowCardBean
import com.mimefen.module_packing_report.bean.MaterialBean
import com.mimefen.module_packing_report.bean.PackingFilterBean
import com.mimefen.module_packing_report.vm.PackingBoxViewModel
import com.mimefen.module_packing_report.vm.PackingModelFactory
import kotlinx.android.synthetic.main.packing_activity_packing_filter.*
import java.util.Calendar
import kotlin.LazyThreadSafetyMode

class PackingReportFilterActivity : BaseLoadingActivity(), Callback<String> {

    /**
     * Built with NONE lazy mode, so it has no locking; it is only read from UI callbacks and
     * lifecycle hooks.
     */
    private val viewModel: PackingBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this))
            .get(PackingBoxViewModel::class.java)
    }
    private val cardAdapter: BasePagingAdapter<FlowCardBean> by lazy {
        BasePagingAdapter<FlowCardBean>(FlowCardDelegate(), LayoutIds.list_item_material)
    }
    private val billAdapter: BasePagingAdapter<BillBean> by lazy {
        BasePagingAdapter<BillBean>(BillDelegate(), LayoutIds.list_item_material)
    }
    private val batchAdapter: BasePagingAdapter<BatchBean> by lazy {
        BasePagingAdapter<BatchBean>(BatchDelegate(), LayoutIds.list_item_material)
    }
    private val materialAdapter: BasePagingAdapter<MaterialBean> by lazy {
        BasePagingAdapter<MaterialBean>(MaterialDelegate(), LayoutIds.list_item_material)
    }
    /**
     * While false, the card watcher skips its search and leaves filter.cardNo alone. Each setter
     * sets it back to true right after its own setText call.
     */
    private var cardWatching: Boolean = true
    /**
     * Set to false by selectOrder and not reset there; the next watcher callback skips the search,
     * keeps filter.orderNo, and sets it back to true.
     */
    private var orderWatching: Boolean = true
    private var batchWatching: Boolean = true
    private var materialWatching: Boolean = true
    /**
     * The single object returned as the result; fields are filled only from list picks, scans,
     * dates and the spec text.
     */
    private var filter: PackingFilterBean = PackingFilterBean()
    /**
     * Assigned in initData; the text watchers use these, so initData must have run before the
     * first search fires.
     */
    lateinit var mCardObserver: Observer<NetStateResponse<PagedList<FlowCardBean>>>
    lateinit var mBillObserver: Observer<NetStateResponse<PagedList<BillBean>>>
    lateinit var mBatchObserver: Observer<NetStateResponse<PagedList<BatchBean>>>
    lateinit var mMaterialObserver: Observer<NetStateResponse<PagedList<MaterialBean>>>
    private var scanHelper: ScanHelper? = null

    companion object FilterLauncher {
        /**
         * The same "filter" key is read in initViews and written in the result. A null bean starts
         * the screen with an empty filter.
         */
        fun launch(activity: Activity, requestCode: Int, bean: PackingFilterBean?) {
            val intent = Intent(activity, PackingReportFilterActivity::class.java)
            if (bean != null) {
                intent.putExtra("filter", bean)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Clears every view and the filter itself, and hides all four suggestion lists. The box type
     * is cleared in the view too, so a later submit reads the cleared selection.
     */
    private fun clearAllInputs() {
        input_batch.clear()
        input_date_start.clear()
        input_date_end.clear()
        input_card.clearText()
        input_material.clear()
        input_material_spec.clear()
        input_order.clear()
        input_type.clear()
        filter.clear()
        recycler_card.visibility = View.GONE
        recycler_order.visibility = View.GONE
        recycler_material.visibility = View.GONE
        recycler_batch.visibility = View.GONE
    }

    /**
     * Shows the material as "code,name", e.g. "M01,Bolt"; a null part is printed as "null". The
     * text is left unchanged when both parts are null or empty.
     */
    private fun setMaterialText(code: String?, name: String?) {
        if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(name)) {
            input_material.editText.apply {
                setText("$code,$name")
            }
        }
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle("装箱筛选")
        // Reset first, so a launch without an extra starts from a fresh filter; a passed filter is
        // then used as a copy.
        filter = PackingFilterBean()
        //获取intent传递的数据, 用这个数据进行过滤数据
        (intent.getSerializableExtra("filter") as PackingFilterBean?)?.let {
            filter = it.copy()
        }
    }

    override fun initListeners() {
        btn_filter.singleClick {
            // The box type is not tracked while editing; it is read from the selector only when
            // the filter is submitted.
            filter.isBox = input_type.selectResult
            setResult(
                RESULT_OK,
                Intent().putExtra("filter", filter),
            )
            finish()
        }
        btn_clear.singleClick { clearAllInputs() }
        input_date_start.singleClick {
            // The dialog opens on the date now shown in the field, parsed by the view model.
            // Calendar months are zero-based, and the dialog takes and returns them that way, so
            // formatDate gets the picker's raw month.
            val cal = viewModel.parseDateToCalendar(input_date_start.textValue)
            val dialog = DatePickerDialog(
                this@PackingReportFilterActivity,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker?, y: Int, m: Int, d: Int) {
                        val s = viewModel.formatDate(y, m, d)
                        input_date_start.textValue = s
                        filter.cardDateStart = s
                        onDateButtonClicked(input_date_start, "start", "confirm", s)
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
            ).apply {
                // The neutral button empties both the field and filter.cardDateStart, so the
                // filter has no start date.
                setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    "清空"
                ) { _, _ ->
                    input_date_start.clear()
                    filter.cardDateStart = ""
                    onDateButtonClicked(input_date_start, "start", "cancel", "")
                }
            }
            dialog.show()
            // Only in debug mode is the dialog marked with the current page names.
            if (BaseApplication.debugMode) {
                WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
            }
        }
        input_date_end.singleClick {
            val cal = viewModel.parseDateToCalendar(input_date_end.textValue)
            val dialog = DatePickerDialog(
                this@PackingReportFilterActivity,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker?, y: Int, m: Int, d: Int) {
                        val s = viewModel.formatDate(y, m, d)
                        input_date_end.textValue = s
                        filter.cardDateEnd = s
                        onDateButtonClicked(input_date_end, "end", "confirm", s)
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
            ).apply {
                // Same as the start picker, but it clears filter.cardDateEnd.
                setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    "清空"
                ) { _, _ ->
                    input_date_end.clear()
                    filter.cardDateEnd = ""
                    onDateButtonClicked(input_date_end, "end", "cancel", "")
                }
            }
            dialog.show()
            if (BaseApplication.debugMode) {
                WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
            }
        }
        input_card.getEditText().addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                // A typed value is never kept: the stored card number is cleared, and only a pick
                // from the list or a scan sets it again. The observer is detached before
                // loadFlowCardPage and attached again after it, so it is bound to
                // flowCardPagedList as it stands once the new keyword is loaded.
                if (cardWatching) {
                    filter.cardNo = ""
                    if (text.isNotBlank()) {
                        viewModel.flowCardPagedList.removeObserver(mCardObserver)
                        viewModel.loadFlowCardPage(text)
                        viewModel.flowCardPagedList.observe(this@PackingReportFilterActivity, mCardObserver)
                    } else {
                        viewModel.flowCardPagedList.removeObserver(mCardObserver)
                        recycler_card.visibility = View.GONE
                    }
                }
            }
        })
        input_batch.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (batchWatching) {
                    filter.batchNo = ""
                    if (text.isNotBlank()) {
                        viewModel.batchPagedList.removeObserver(mBatchObserver)
                        viewModel.loadBatchPage(text)
                        viewModel.batchPagedList.observe(
                            this@PackingReportFilterActivity,
                            mBatchObserver,
                        )
                    } else {
                        viewModel.batchPagedList.removeObserver(mBatchObserver)
                        recycler_batch.visibility = View.GONE
                    }
                } else {
                    batchWatching = true
                }
            }
        })
        input_order.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (orderWatching) {
                    filter.orderNo = ""
                    if (text.isNotBlank()) {
                        viewModel.billPagedList.removeObserver(mBillObserver)
                        viewModel.loadBillPage(text)
                        viewModel.billPagedList.observe(this@PackingReportFilterActivity, mBillObserver)
                    } else {
                        viewModel.billPagedList.removeObserver(mBillObserver)
                        recycler_order.visibility = View.GONE
                    }
                } else {
                    orderWatching = true
                }
            }
        })
        // Clears both the material code and name, since the field shows them together as
        // "code,name".
        input_material.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (materialWatching) {
                    filter.materialCode = ""
                    filter.materialName = ""
                    if (text.isNotBlank()) {
                        viewModel.materialPagedList.removeObserver(mMaterialObserver)
                        viewModel.loadMaterialPage(text)
                        viewModel.materialPagedList.observe(
                            this@PackingReportFilterActivity,
                            mMaterialObserver,
                        )
                    } else {
                        viewModel.materialPagedList.removeObserver(mMaterialObserver)
                        recycler_material.visibility = View.GONE
                    }
                } else {
                    materialWatching = true
                }
            }
        })
        // The icon opens the camera scanner; its result comes back through onCall.
        input_card.setIconClickListener {
            scanHelper?.startCameraScan()
        }
        input_card.setScannerListener(object : ScannerEditText.ScannerEditTextListener {
            // Watching is off while the text is set, so the scanned code goes into the filter
            // without a search. A null code stores "" and puts the cursor at 0.
            override fun onScanCompleted(code: String?, scanner: ScannerEditText?) {
                cardWatching = false
                scanner?.setText(code)
                filter.cardNo = code ?: ""
                scanner?.setSelection(code?.length ?: 0)
                cardWatching = true
            }

            override fun onDeviceChanged(device: InputDevice?) {

            }
        })
        // Unlike the other inputs, any text typed here goes straight into the filter, with no
        // search or list.
        input_material_spec.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filter.materialSpec = "$s"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Runs before the listeners and observers are set up. ScanHelper gets this activity as both
     * host and Callback, so camera results arrive in onCall.
     */
    override fun onPreInit() {
        recycler_card.layoutManager = LinearLayoutManager(this)
        recycler_card.adapter = cardAdapter
        recycler_order.layoutManager = LinearLayoutManager(this)
        recycler_order.adapter = billAdapter
        recycler_material.layoutManager = LinearLayoutManager(this)
        recycler_material.adapter = materialAdapter
        recycler_batch.layoutManager = LinearLayoutManager(this)
        recycler_batch.adapter = batchAdapter
        scanHelper = ScanHelper(this, this)
    }

    /**
     * Restores the inputs from the filter. Setting the text here calls the watchers, and at this
     * point the watching flags are still true.
     */
    override fun onPostInit() {
        super.onPostInit()
        input_card.getEditText().setText(filter.cardNo)
        input_date_start.textValue = filter.cardDateStart
        input_date_end.textValue = filter.cardDateEnd
        input_order.editText.setText(filter.orderNo)
        setMaterialText(filter.materialCode, filter.materialName)
        input_material_spec.editText.setText(filter.materialSpec)
        input_batch.editText.setText(filter.batchNo)
        input_type.setSelectValue(filter.isBox)
    }

    /**
     * Each date dialog calls this after it has updated the field and the filter. dateType is
     * "start" or "end", buttonType is "confirm" or "cancel", and date is "" for cancel.
     */
    fun onDateButtonClicked(
        view: View,
        dateType: String,
        buttonType: String,
        date: String
    ) {
    }

    /**
     * Each observer shows its list only when the adapter has items after submitList, so an empty
     * result hides a list that was showing before.
     */
    override fun initData() {
        mCardObserver = observeLoading(
            {
                cardAdapter.submitList(it)
                recycler_card.visibility = if (cardAdapter.itemCount > 0) View.VISIBLE else View.GONE
            },
            false
        )
        mBillObserver = observeLoading(
            {
                billAdapter.submitList(it)
                recycler_order.visibility =
                    if (billAdapter.itemCount > 0) View.VISIBLE else View.GONE
            },
            false
        )
        mBatchObserver = observeLoading(
            {
                batchAdapter.submitList(it)
                recycler_batch.visibility = if (batchAdapter.itemCount > 0) View.VISIBLE else View.GONE
            },
            false
        )
        mMaterialObserver = observeLoading(
            {
                materialAdapter.submitList(it)
                recycler_material.visibility =
                    if (materialAdapter.itemCount > 0) View.VISIBLE else View.GONE
            },
            false
        )
    }

    /**
     * Back first closes an open camera capture; only when no capture is showing does it leave the
     * screen.
     */
    override fun onBackPressed() {
        scanHelper?.let {
            if (it.isCaptureShowing()) {
                it.removeCapture()
                return
            }
        }
        super.onBackPressed()
    }

    override fun getLayoutId() = LayoutIds.packing_activity_packing_filter

    /**
     * The camera scan result: the capture is closed, then the text is set with watching off, so
     * the filter keeps the exact scanned value.
     */
    override fun onCall(t: String) {
        scanHelper?.removeCapture()
        cardWatching = false
        input_card.getEditText().setText(t)
        filter.cardNo = t
        cardWatching = true
    }

    /**
     * The cursor goes to the end of the text and the list is hidden. Watching is turned back on
     * right away, unlike the other select methods, which wait for the next watcher callback.
     */
    fun selectCard(item: FlowCardBean) {
        cardWatching = false
        input_card.getEditText().setText(item.cardNo)
        filter.cardNo = item.cardNo
        input_card.getEditText().setSelection(input_card.getEditText().length())
        recycler_card.visibility = View.GONE
        cardWatching = true
    }

    /**
     * batchWatching is left false here, so the watcher's next callback skips the search and turns
     * it back on.
     */
    fun selectBatch(item: BatchBean) {
        batchWatching = false
        input_batch.editText.setText(item.batchNo)
        filter.batchNo = item.batchNo
        input_batch.editText.setSelection(input_batch.editText.length())
        recycler_batch.visibility = View.GONE
    }

    fun selectOrder(item: BillBean) {
        orderWatching = false
        input_order.editText.setText(item.billNo)
        filter.orderNo = item.billNo
        input_order.editText.setSelection(input_order.editText.length())
        recycler_order.visibility = View.GONE
    }

    /**
     * A pick sets the code, name and spec together, with null name or spec stored as "". The spec
     * field is then given the same value, and its watcher writes it to filter.materialSpec again.
     */
    fun selectMaterial(item: MaterialBean) {
        materialWatching = false
        filter.apply {
            materialCode = item.materialCode
            materialName = item.materialName ?: ""
            materialSpec = item.materialSpec ?: ""
        }
        setMaterialText(filter.materialCode, filter.materialName)
        input_material.editText.setSelection(input_material.editText.length())
        input_material_spec.editText.setText(filter.materialSpec)
        recycler_material.visibility = View.GONE
    }
}
