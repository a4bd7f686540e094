/*
 * Lets the user build a packing filter and returns it to the caller as an activity result. It
 * starts from a copy of the filter passed to start() and fills the fields from it. After that, the
 * filter follows each edit. Typing in the card, order, batch or material field clears the stored
 * value and loads matching pages from PackingBoxViewModel into a suggestion list. Picking a row,
 * scanning, or choosing a date writes the value into the filter. Four enabled flags, shared by the
 * select methods, the scan callbacks and the text watchers, mute a watcher pass when the code sets
 * field text itself.
 */
package com.mimefen.module_packing.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.InputDevice
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WaterMark
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.base.utils.setViewOnClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.widgets.InputFilterParam
import com.ph.lib.business.widgets.ScannerFilterButton
import com.mimefen.module_packing.Layout
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.adapter.BatchDelegate
import com.mimefen.module_packing.adapter.BillDelegate
import com.mimefen.module_packing.adapter.FlowCardDelegate
import com.mimefen.module_packing.adapter.MaterialDelegate
import com.mimefen.module_packing.bean.BatchBean
import com.mimefen.module_packing.bean.BillBean
import com.mimefen.module_packing.bean.FlowCardBean
import com.mimefen.module_packing.bean.MaterialBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory
import java.util.Calendar

class PackingFilterActivity : BaseLoadingActivity() , Callback<String>{

    /**
     * Built lazily with LazyThreadSafetyMode.NONE, so it skips locking and relies on being read
     * only from the main thread, which is where every caller in this class uses it. The factory
     * receives the activity.
     */
    private val viewModel: PackingBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this)).get(PackingBoxViewModel::class.java)
    }

    /**
     * The four suggestion adapters share the same row layout, list_item_material, and differ only
     * in their delegate. Each is created on first use, which is when onPreInit attaches it to its
     * RecyclerView.
     */
    private val flowCardAdapter: BasePagingAdapter<FlowCardBean> by lazy {
        BasePagingAdapter<FlowCardBean>(FlowCardDelegate(), Layout.list_item_material)
    }

    private val billAdapter: BasePagingAdapter<BillBean> by lazy {
        BasePagingAdapter<BillBean>(BillDelegate(), Layout.list_item_material)
    }
    private val batchAdapter: BasePagingAdapter<BatchBean> by lazy {
        BasePagingAdapter<BatchBean>(BatchDelegate(), Layout.list_item_material)
    }

    private val materialAdapter: BasePagingAdapter<MaterialBean> by lazy {
        BasePagingAdapter<MaterialBean>(MaterialDelegate(), Layout.list_item_material)
    }

    /**
     * Each flag gates its field's search watcher. While it is false, a text change is treated as
     * set by code, so it neither clears the stored value nor starts a lookup. The card flag is set
     * back to true by the code that cleared it. The other three stay false until their watcher's
     * next pass takes the else branch and restores them.
     */
    private var cardFilterEnabled = true;
    private var orderFilterEnabled = true;
    private var batchFilterEnabled = true;
    private var materialFilterEnabled = true;

    override fun getLayoutId(): Int? {
        return Layout.packing_activity_packing_filter
    }

    /**
     * The lists are hidden here directly, so stale suggestions disappear at once instead of
     * waiting for the watchers to react to the cleared text. The date fields have no watcher, so
     * filter.clear() is the only thing that resets their stored values.
     */
    private fun clearFilters() {
        val inputbatch: InputFilterParam = findViewById(ResourceIds.input_batch)
        inputbatch.clear()
        val inputdate1: InputFilterParam = findViewById(ResourceIds.input_date_start)
        inputdate1.clear()
        val inputdate2: InputFilterParam = findViewById(ResourceIds.input_date_end)
        inputdate2.clear()
        val inputcard: ScannerFilterButton = findViewById(ResourceIds.input_card)
        inputcard.clearText()
        val inputmaterial: InputFilterParam = findViewById(ResourceIds.input_material)
        inputmaterial.clear()
        val inputspec: InputFilterParam = findViewById(ResourceIds.input_material_spec)
        inputspec.clear()
        val inputorder: InputFilterParam = findViewById(ResourceIds.input_order)
        inputorder.clear()
        val inputtype: InputFilterParam = findViewById(ResourceIds.input_type)
        inputtype.clear()
        filter.clear()
        findViewById<RecyclerView>(ResourceIds.recycler_card).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.recycler_order).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.recycler_material).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.recycler_batch).visibility = View.GONE
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this)
            .setTitle("装箱筛选")
        // A fresh bean is the default when no filter extra was passed. Edits go to the copy, so
        // the caller only sees them through the result intent when the filter button confirms.
        filter = PackingFilterBean()
        val extra = intent.getSerializableExtra("filter") as PackingFilterBean?
        if (extra != null) {
            filter = extra.copy()
        }
    }

    /**
     * The field shows code and name joined by a comma, for example "M01,Bolt". If both are null or
     * empty, the field is left as it is. A null part is rendered as "null" by the string template,
     * so code "M01" with a null name shows "M01,null".
     */
    private fun fillMaterialText(code: String?, name: String?) {
        if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(name)) {
            val inputmaterial: InputFilterParam = findViewById(ResourceIds.input_material)
            inputmaterial.editText.setText("${code},${name}")
        }
    }

    override fun onPreInit() {
        // Every list gets a vertical LinearLayoutManager and its adapter before any data arrives.
        // The observers in initData only submit lists and toggle visibility, so they depend on
        // this setup being done.
        val cardListView = findViewById<RecyclerView>(ResourceIds.recycler_card)
        cardListView.setLayoutManager(LinearLayoutManager(this))
        cardListView.adapter = flowCardAdapter
        val orderListView = findViewById<RecyclerView>(ResourceIds.recycler_order)
        orderListView.setLayoutManager(LinearLayoutManager(this))
        orderListView.adapter = billAdapter
        val materialListView = findViewById<RecyclerView>(ResourceIds.recycler_material)
        materialListView.setLayoutManager(LinearLayoutManager(this))
        materialListView.adapter = materialAdapter
        val batchListView = findViewById<RecyclerView>(ResourceIds.recycler_batch)
        batchListView.setLayoutManager(LinearLayoutManager(this))
        batchListView.adapter = batchAdapter
        // The activity is both the host and the Callback<String>, so camera results come back
        // through onCall.
        scanHelper = ScanHelper(this, this)
    }

    private var scanHelper: ScanHelper? = null
    /**
     * Camera scan result. The capture view is closed first, and the text is filled in with the
     * watcher off, so no card search runs. filter.cardNo is set to the scanned text.
     */
    override fun onCall(t: String) {
        scanHelper?.removeCapture()
        cardFilterEnabled = false
        val inputcard: ScannerFilterButton = findViewById(ResourceIds.input_card)
        inputcard.getEditText().setText(t)
        filter.cardNo = t
        cardFilterEnabled = true
    }

    /**
     * Fill the fields from the filter after the views exist. The watchers are attached later, in
     * initListeners, so this text neither clears stored values nor starts lookups.
     */
    override fun onPostInit() {
        super.onPostInit()
        val inputcard: ScannerFilterButton = findViewById(ResourceIds.input_card)
        inputcard.getEditText().setText(filter.cardNo)
        val inputdate1: InputFilterParam = findViewById(ResourceIds.input_date_start)
        inputdate1.textValue = filter.cardDateStart
        val inputdate2: InputFilterParam = findViewById(ResourceIds.input_date_end)
        inputdate2.textValue = filter.cardDateEnd
        val inputorder: InputFilterParam = findViewById(ResourceIds.input_order)
        inputorder.editText.setText(filter.orderNo)
        // The material field is rebuilt from code and name rather than stored as free text, which
        // gives it the same "code,name" form that selectMaterial produces.
        fillMaterialText(filter.materialCode, filter.materialName)
        val inputspec: InputFilterParam = findViewById(ResourceIds.input_material_spec)
        inputspec.editText.setText(filter.materialSpec)
        val inputbatch: InputFilterParam = findViewById(ResourceIds.input_batch)
        inputbatch.editText.setText(filter.batchNo)
        val inputtype: InputFilterParam = findViewById(ResourceIds.input_type)
        // isBox goes into the type selector here and is read back only when the filter button is
        // pressed.
        inputtype.setSelectValue(filter.isBox)
    }

    /**
     * Replaced in initViews. Watchers, pickers, scans and row selections all write into this one
     * instance, and it is returned as a whole.
     */
    private var filter = PackingFilterBean()
    override fun onBackPressed() {
        // While the camera capture is open, back only closes the capture and the activity stays on
        // screen.
        if (scanHelper?.isCaptureShowing()==true){
            scanHelper?.removeCapture()
        }else {
            super.onBackPressed()
        }
    }

    override fun initListeners() {

        val btn_filter: Button = findViewById(ResourceIds.btn_filter)

        // Most filter fields are written as they change. The type selector is the exception and is
        // copied in only at this point. The result uses the same "filter" extra key that start()
        // uses for the input.
        btn_filter.singleClick{
            val inputtype: InputFilterParam = findViewById(ResourceIds.input_type)
            filter.isBox = inputtype.selectResult
            setResult(Activity.RESULT_OK, Intent().putExtra("filter", filter))
            finish()
        }
        val btn_clear: Button = findViewById(ResourceIds.btn_clear)
        btn_clear.singleClick {
            clearFilters()
        }

        val inputdate1: InputFilterParam = findViewById(ResourceIds.input_date_start)
        inputdate1.setViewOnClick(View.OnClickListener {
            // The picker opens on the date currently shown in the field, as parsed by toCalendar.
            // Calendar.MONTH is zero-based, and so is the month that DatePickerDialog passes back,
            // so formatDate receives a zero-based month.
            val mCurrentDate = viewModel.toCalendar(inputdate1.textValue)
            val dialog:DatePickerDialog = DatePickerDialog(
                this,
                { view, year, month, dayOfMoth ->
                    val date = viewModel.formatDate(year, month, dayOfMoth)
                    inputdate1.textValue = date
                    filter.cardDateStart = date
                    padPackingRecord(inputdate1, "start", "confirm", date)
                },
                mCurrentDate.get(Calendar.YEAR),
                mCurrentDate.get(Calendar.MONTH),
                mCurrentDate.get(Calendar.DAY_OF_MONTH)
            )
            // The neutral button clears both the shown date and filter.cardDateStart to "". The
            // tracking call is made with "cancel", while a chosen date is reported with "confirm".
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"清空", DialogInterface.OnClickListener() {  i, j->
                inputdate1.clear()
                filter.cardDateStart = ""
                padPackingRecord(inputdate1, "start", "cancel", "")
            } )
            dialog.show()
            // The watermark is attached only in debug builds, after show(), so the dialog's window
            // already exists.
            if (BaseApplication.Companion.debugMode) {
                WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
            }
        })
        // Mirrors the start-date picker but writes cardDateEnd and tags the tracking call with
        // "end".
        val inputdate2: InputFilterParam = findViewById(ResourceIds.input_date_end)
        inputdate2.setViewOnClick(View.OnClickListener {
            val mCurrentDate = viewModel.toCalendar(inputdate2.textValue)
            val dialog:DatePickerDialog = DatePickerDialog(
                this,
                { view, year, month, dayOfMoth ->
                    val date = viewModel.formatDate(year, month, dayOfMoth)
                    inputdate2.textValue = date
                    filter.cardDateEnd = date
                    padPackingRecord(inputdate2, "end", "confirm", date)
                },
                mCurrentDate.get(Calendar.YEAR),
                mCurrentDate.get(Calendar.MONTH),
                mCurrentDate.get(Calendar.DAY_OF_MONTH)
            )

            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"清空", DialogInterface.OnClickListener() {  i, j->
                inputdate2.clear()
                filter.cardDateEnd = ""
                padPackingRecord(inputdate2, "end", "cancel", "")
            })
            dialog.show()
            if (BaseApplication.Companion.debugMode) {
                WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
            }
        })

        val inputbatch: InputFilterParam = findViewById(ResourceIds.input_batch)
        inputbatch.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                // Any typed text means the stored batch is no longer a confirmed pick, so it is
                // cleared before the lookup. A pick restores it through selectBatch.
                if (batchFilterEnabled){
                    filter.batchNo = ""
                    if (!text.isBlank()) {
                        // The observer is detached before loadBatchPages and attached again
                        // afterwards. This leaves it registered once, on whatever batchPages holds
                        // after the load. Blank text only detaches it and hides the list, so a
                        // late result cannot reopen the list.
                        viewModel.batchPages.removeObserver(mBatchObserver)
                        viewModel.loadBatchPages(text)
                        viewModel
                            .batchPages
                            .observe(this@PackingFilterActivity, mBatchObserver)
                    } else {
                        viewModel.batchPages.removeObserver(mBatchObserver)
                        findViewById<View>(ResourceIds.recycler_batch).visibility = View.GONE
                    }
                }else{
                    // This branch consumes the pass muted by selectBatch and re-arms the watcher
                    // for the next user edit.
                    batchFilterEnabled = true
                }
            }
        })
        val inputorder: InputFilterParam = findViewById(ResourceIds.input_order)
        inputorder.editText.addTextChangedListener(object : SearchBaseTextWatcher() {

            override fun afterTextNoChanged(text: String) {
                // Same flow as the batch watcher, applied to orderNo, billPages and the order
                // list. selectBill mutes one pass.
                if (orderFilterEnabled) {
                    filter.orderNo = ""
                    if (!text.isBlank()) {
                        viewModel.billPages.removeObserver(mBillObserver)
                        viewModel.loadBillPages(text)
                        viewModel
                            .billPages
                            .observe(this@PackingFilterActivity, mBillObserver)

                    } else {
                        viewModel.billPages.removeObserver(mBillObserver)
                        findViewById<View>(ResourceIds.recycler_order).visibility = View.GONE
                    }
                } else {
                    orderFilterEnabled = true
                }
            }
        })
        val inputmaterial: InputFilterParam = findViewById(ResourceIds.input_material)
        inputmaterial.editText.addTextChangedListener(object : SearchBaseTextWatcher() {

            override fun afterTextNoChanged(text: String) {
                // A typed material clears code and name together, because both come only from a
                // picked row. The spec is left alone because it has its own watcher.
                if (materialFilterEnabled) {
                    filter.materialCode = ""
                    filter.materialName = ""
                    if (!text.isBlank()) {
                        viewModel.materialPages.removeObserver(mMaterialObserver)
                        viewModel.loadMaterialPages(text)
                        viewModel
                            .materialPages
                            .observe(this@PackingFilterActivity, mMaterialObserver)
                    } else {
                        viewModel.materialPages.removeObserver(mMaterialObserver)
                        findViewById<View>(ResourceIds.recycler_material).visibility = View.GONE
                    }
                } else {
                    materialFilterEnabled = true
                }
            }
        })
        val inputcard: ScannerFilterButton = findViewById(ResourceIds.input_card)
        inputcard.getEditText().addTextChangedListener(object : SearchBaseTextWatcher() {

            override fun afterTextNoChanged(text: String) {
                // Unlike the other three, this watcher has no else branch to restore the flag.
                // Each place that sets card text sets the flag back to true itself, right after
                // setting the text.
                if (cardFilterEnabled) {
                    filter.cardNo = ""
                    if (!text.isBlank()) {
                        viewModel.flowCardPages.removeObserver(mCardObserver)
                        viewModel.loadFlowCardPages(text)
                        viewModel
                            .flowCardPages
                            .observe(this@PackingFilterActivity, mCardObserver)
                    } else {
                        viewModel.flowCardPages.removeObserver(mCardObserver)
                        findViewById<View>(ResourceIds.recycler_card).visibility = View.GONE
                    }
                }
            }
        })
        // The icon opens the camera scanner, and its result arrives in onCall.
        inputcard.setIconClickListener(View.OnClickListener {
            scanHelper?.startCameraScan()
        })
        inputcard.setScannerListener(object : ScannerEditText.ScannerEditTextListener {
            // This path handles hardware scanner input, as opposed to the camera. The text is
            // written with the watcher muted. A null scan stores "" and puts the cursor at 0.
            // Otherwise the cursor goes to the end of the text.
            override fun onScanCompleted(text: String?, edit: ScannerEditText?) {
                cardFilterEnabled = false
                edit?.setText(text)
                filter.cardNo = text?:""
                edit?.setSelection(text?.length?:0)
                cardFilterEnabled = true
            }

            override fun onDeviceChanged(device: InputDevice?) {

            }
        })
        val inputspec: InputFilterParam = findViewById(ResourceIds.input_material_spec)
        // The spec field has no lookup. Every change, including text set by onPostInit or
        // selectMaterial, is copied straight into filter.materialSpec.
        inputspec.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                filter.materialSpec = s.toString()
            }

        })
    }

    /**
     * Fills the field with the chosen card, stores it, puts the cursor at the end and hides the
     * suggestions. The watcher is muted only for the duration of the setText call.
     */
    public fun selectFlowCard(item: FlowCardBean) {
        cardFilterEnabled = false
        val inputcard: ScannerFilterButton = findViewById(ResourceIds.input_card)
        inputcard.getEditText().setText(item.cardNo)
        filter.cardNo = item.cardNo
        inputcard.getEditText().setSelection(inputcard.getEditText().length());
        findViewById<RecyclerView>(ResourceIds.recycler_card).visibility = View.GONE
        cardFilterEnabled = true;
    }

    /**
     * Leaves orderFilterEnabled false, so the watcher pass triggered by setText is skipped and
     * re-arms the flag.
     */
    public fun selectBill(item: BillBean) {
        orderFilterEnabled = false
        val inputorder: InputFilterParam = findViewById(ResourceIds.input_order)
        inputorder.editText.setText(item.billNo)
        filter.orderNo = item.billNo
        inputorder.editText.setSelection(inputorder.editText.length());
        findViewById<RecyclerView>(ResourceIds.recycler_order).visibility = View.GONE
    }

    public fun selectBatch(item: BatchBean) {
        batchFilterEnabled = false
        val inputbatch: InputFilterParam = findViewById(ResourceIds.input_batch)
        inputbatch.editText.setText(item.batchNo)
        filter.batchNo = item.batchNo
        inputbatch.editText.setSelection(inputbatch.editText.length());
        findViewById<RecyclerView>(ResourceIds.recycler_batch).visibility = View.GONE
    }

    /**
     * Stores code, name and spec, with a null name or spec becoming "". The material field is then
     * filled through fillMaterialText with its watcher muted. Setting the spec text afterwards
     * makes the spec watcher write the same value again.
     */
    public fun selectMaterial(item: MaterialBean) {
        materialFilterEnabled = false
        filter.materialCode = item.materialCode
        filter.materialName = item.materialName?:""
        filter.materialSpec = item.materialSpec?:""
        fillMaterialText(filter.materialCode, filter.materialName)
        val inputmaterial: InputFilterParam = findViewById(ResourceIds.input_material)
        inputmaterial.editText.setSelection(inputmaterial.editText.length());
        val inputspec: InputFilterParam = findViewById(ResourceIds.input_material_spec)
        inputspec.editText.setText(filter.materialSpec)
        findViewById<RecyclerView>(ResourceIds.recycler_material).visibility = View.GONE
    }

    /**
     * These are lateinit, so they must be assigned in initData before any search watcher runs.
     * Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mCardObserver: Observer<NetStateResponse<PagedList<FlowCardBean>>>
    lateinit var mBillObserver: Observer<NetStateResponse<PagedList<BillBean>>>
    lateinit var mBatchObserver: Observer<NetStateResponse<PagedList<BatchBean>>>
    lateinit var mMaterialObserver: Observer<NetStateResponse<PagedList<MaterialBean>>>

    override fun initData() {
        // Each observer submits the paged list to its adapter and shows the list only when
        // itemCount is above zero, so an empty result keeps the list hidden.
        mCardObserver = observeLoading({
            flowCardAdapter.submitList(it)
            findViewById<View>(ResourceIds.recycler_card).visibility = if (flowCardAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
        mBillObserver = observeLoading({
            billAdapter.submitList(it)
            findViewById<View>(ResourceIds.recycler_order).visibility = if (billAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
        mBatchObserver = observeLoading({
            batchAdapter.submitList(it)
            findViewById<View>(ResourceIds.recycler_batch).visibility = if (batchAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
        mMaterialObserver = observeLoading({
            materialAdapter.submitList(it)
            findViewById<View>(ResourceIds.recycler_material).visibility = if (materialAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
    }

    // Empty on purpose: the tracking aspect intercepts calls to this method to record date picks.
    fun padPackingRecord(view: View, dateType: String, buttonType: String, date: String){
    }

    companion object {
        /**
         * Without a filter, the screen opens with a default PackingFilterBean. The request code is
         * passed through to startActivityForResult, so the caller can match the returned "filter"
         * extra.
         */
        fun start(
            activity: Activity, code: Int,  filter: PackingFilterBean?) {
            val intent = Intent(activity, PackingFilterActivity::class.java)
            if (filter != null) {
                intent.putExtra("filter", filter)
            }
            activity.startActivityForResult(intent, code)
        }
    }

}
