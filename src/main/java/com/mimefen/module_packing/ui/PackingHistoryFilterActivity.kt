/*
 * Lets the user build a packing filter and hands it back to the caller as the "filter" extra with
 * RESULT_OK. Box number, flow card, material and batch each have a watcher. On a user edit the
 * watcher clears the matching filter field, asks PackingBoxViewModel for paged matches and shows
 * them in that field's list. Picking a match fills the text and the filter field and hides the
 * list. A listening flag per field lets the watcher skip the one text change that code makes when
 * filling a picked or scanned value. Box and card values can also come from the camera through
 * onCall or from a hardware scanner through the scanner listeners.
 */
package com.mimefen.module_packing.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.InputDevice
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.mimefen.module_packing.R
import com.mimefen.module_packing.adapter.BatchDelegate
import com.mimefen.module_packing.adapter.BoxDelegate
import com.mimefen.module_packing.adapter.FlowCardDelegate
import com.mimefen.module_packing.adapter.MaterialDelegate
import com.mimefen.module_packing.bean.BatchBean
import com.mimefen.module_packing.bean.BoxBean
import com.mimefen.module_packing.bean.FlowCardBean
import com.mimefen.module_packing.bean.MaterialBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.vm.PackingBoxViewModel
import kotlinx.android.synthetic.main.packing_activity_packing_history_filter.*

class PackingHistoryFilterActivity : BaseLoadingActivity(), Callback<String> {

    /**
     * 流转卡
     */
    lateinit var mCardObserver: Observer<NetStateResponse<PagedList<FlowCardBean>>>

    /**
     * 唛头
     */
    lateinit var mBoxObserver: Observer<NetStateResponse<PagedList<BoxBean>>>

    /**
     * 物料
     */
    lateinit var mMaterialObserver: Observer<NetStateResponse<PagedList<MaterialBean>>>

    /**
     * 批次
     */
    lateinit var mBatchObserver: Observer<NetStateResponse<PagedList<BatchBean>>>

    // Built in onPreInit with this activity as the Callback, so camera results arrive in onCall.
    // It is null before then, hence the safe calls.
    private var scanHelper: ScanHelper? = null

    // NONE skips locking; the view model is read only from the text watchers below.
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(PackingBoxViewModel::class.java) }

    // The four adapters share the list_item_material row layout and differ only by delegate; each
    // fills the list under its own input.
    private val boxAdapter by lazy { BasePagingAdapter(BoxDelegate(), R.layout.list_item_material) }
    private val cardAdapter by lazy { BasePagingAdapter(FlowCardDelegate(), R.layout.list_item_material) }
    private val materialAdapter by lazy { BasePagingAdapter(MaterialDelegate(), R.layout.list_item_material) }
    private val batchAdapter by lazy { BasePagingAdapter(BatchDelegate(), R.layout.list_item_material) }

    // True means the next text change is user input and starts a search. False means the next
    // change comes from code (a pick or a scan); the watcher then skips it, keeps the filter value
    // and sets the flag back to true.
    private var boxNoListening = true
    private var cardListening = true
    private var batchListening = true
    private var materialListening = true

    // Field the camera result goes to: 1 is box number and 2 is flow card. The icon clicks set it
    // just before startCameraScan.
    private var scanTarget = 1

    // Replaced by a copy of the incoming extra in initViews and returned whole by the filter
    // button.
    private var filterBean = PackingFilterBean()

    companion object {
        // Opens the screen for a result; the caller reads the edited PackingFilterBean from the
        // "filter" extra with the same requestCode.
        fun start(
            activity: Activity, requestCode: Int,
            filterBean: PackingFilterBean?
        ) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    PackingHistoryFilterActivity::class.java
                ).apply {
                    // With no filter passed, no extra is set and the screen starts from a fresh
                    // PackingFilterBean.
                    filterBean?.let { putExtra("filter", filterBean) }
                }, requestCode
            )
        }
    }

    override fun getLayoutId() = R.layout.packing_activity_packing_history_filter

    override fun onBackPressed() {
        // Back first closes an open camera capture view and stays on the screen; only the next
        // back leaves.
        if (scanHelper?.isCaptureShowing() == true) {
            scanHelper?.removeCapture()
            return
        }
        super.onBackPressed()
    }

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).setTitle("装箱筛选")
        (intent.getSerializableExtra("filter") as PackingFilterBean?)?.let {
            // A copy is edited, so the object read from the Intent is not changed in place.
            filterBean = it.copy()
        }
    }

    // Camera scan result; scanTarget picks the field. Example: after a tap on the card icon
    // scanTarget is 2, so the data goes to input_card and filterBean.cardNo.
    override fun onCall(data: String) {
        scanHelper?.removeCapture()
        if (scanTarget == 1) {
            // The flag is lowered before setText and raised again by the watcher, so the watcher
            // does not clear the boxNo assigned just after.
            boxNoListening = false
            input_boxNo.getEditText().setText(data)
            input_boxNo.getEditText().setSelection(data.length)
            // Set after setText, so the scanned value stands as the box filter without a pick from
            // the list.
            filterBean.boxNo = data
        } else {
            cardListening = false
            input_card.getEditText().setText(data)
            input_card.getEditText().setSelection(data.length)
            cardListening = true
            filterBean.cardNo = data
        }
    }

    override fun initListeners() {
        btn_filter.singleClick(1000) {
            // isBox is set to 1 in every returned filter, whatever the inputs.
            filterBean.isBox = 1
            filterBean.isStock = input_stock.selectResult
            // Maps the selector index to printFlag: index 0 gives 1, index 1 gives 2, and any
            // other result, such as nothing chosen, gives -1; onPostInit maps 1 and 2 back.
            if (input_print.selectResult == 0) {
                filterBean.printFlag = 1
            } else if (input_print.selectResult == 1) {
                filterBean.printFlag = 2
            } else {
                filterBean.printFlag = -1
            }
            setResult(RESULT_OK, Intent().putExtra("filter", filterBean))
            finish()
        }
        btn_clear.singleClick(1000) {
            // Resets both the widgets and filterBean, then hides all four suggestion lists.
            input_boxNo.clearText()
            input_card.clearText()
            input_material.clear()
            input_batch.clear()
            input_stock.clear()
            input_print.clear()
            filterBean.clear()
            recycler_card.visibility = View.GONE
            recycler_boxNo.visibility = View.GONE
            recycler_material.visibility = View.GONE
            recycler_batch.visibility = View.GONE
        }
        // A user edit drops the chosen card number, because typed text is not yet a picked card.
        // Non-blank text starts a search; blank text hides the list.
        input_card.getEditText().addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (cardListening) {
                    filterBean.cardNo = ""
                    if (text.isNotBlank()) {
                        // Detaching before the load and attaching after it keeps one registration
                        // of mCardObserver, following whatever flowCardPages holds once
                        // loadFlowCardPages has run.
                        viewModel.flowCardPages.removeObserver(mCardObserver)
                        viewModel.loadFlowCardPages(text)
                        viewModel.flowCardPages.observe(this@PackingHistoryFilterActivity, mCardObserver)
                    } else {
                        viewModel.flowCardPages.removeObserver(mCardObserver)
                        recycler_card.visibility = View.GONE
                    }
                } else {
                    // the text was filled in from a picked item; search again on the next edit
                    cardListening = true
                }
            }
        })
        // Same pattern as the card watcher, using batchListening and mBatchObserver.
        input_batch.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (batchListening) {
                    filterBean.batchNo = ""
                    if (text.isNotBlank()) {
                        viewModel.batchPages.removeObserver(mBatchObserver)
                        viewModel.loadBatchPages(text)
                        viewModel.batchPages.observe(this@PackingHistoryFilterActivity, mBatchObserver)
                    } else {
                        viewModel.batchPages.removeObserver(mBatchObserver)
                        recycler_batch.visibility = View.GONE
                    }
                } else {
                    // the text was filled in from a picked item; search again on the next edit
                    batchListening = true
                }
            }
        })
        // onCall and onScanCompleted lower boxNoListening without raising it, so the else branch
        // here is what raises it again.
        input_boxNo.getEditText().addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (boxNoListening) {
                    filterBean.boxNo = ""
                    if (text.isNotBlank()) {
                        viewModel.boxPages.removeObserver(mBoxObserver)
                        viewModel.loadBoxPages(text)
                        viewModel.boxPages.observe(this@PackingHistoryFilterActivity, mBoxObserver)
                    } else {
                        viewModel.boxPages.removeObserver(mBoxObserver)
                        recycler_boxNo.visibility = View.GONE
                    }
                } else {
                    // the text was filled in from a picked item; search again on the next edit
                    boxNoListening = true
                }
            }
        })
        // Typing clears both materialCode and materialName, because the field shows them joined as
        // "code,name" and typed text matches neither.
        input_material.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (materialListening) {
                    filterBean.materialCode = ""
                    filterBean.materialName = ""
                    if (text.isNotBlank()) {
                        viewModel.materialPages.removeObserver(mMaterialObserver)
                        viewModel.loadMaterialPages(text)
                        viewModel.materialPages.observe(this@PackingHistoryFilterActivity, mMaterialObserver)
                    } else {
                        viewModel.materialPages.removeObserver(mMaterialObserver)
                        recycler_material.visibility = View.GONE
                    }
                } else {
                    // the text was filled in from a picked item; search again on the next edit
                    materialListening = true
                }
            }
        })
        // scanTarget is set before the scan starts so that onCall routes the result to the box
        // field.
        input_boxNo.setIconClickListener { scanTarget = 1;scanHelper?.startCameraScan() }
        // Hardware scanner input fills the text and filter directly; a null scan stores an empty
        // box number and puts the cursor at 0.
        input_boxNo.setScannerListener(object : ScannerEditText.ScannerEditTextListener {
            override fun onScanCompleted(data: String?, editText: ScannerEditText?) {
                boxNoListening = false
                editText?.setText(data)
                filterBean.boxNo = data ?: ""
                editText?.setSelection(data?.length ?: 0)
            }

            override fun onDeviceChanged(device: InputDevice?) {}
        })
        input_card.setIconClickListener { scanTarget = 2;scanHelper?.startCameraScan();}
        input_card.setScannerListener(object : ScannerEditText.ScannerEditTextListener {
            // Same as the box scanner, but cardListening is raised again right after setText.
            override fun onScanCompleted(data: String?, editText: ScannerEditText?) {
                cardListening = false
                editText?.setText(data)
                filterBean.cardNo = data ?: ""
                editText?.setSelection(data?.length ?: 0)
                cardListening = true
            }

            override fun onDeviceChanged(device: InputDevice?) {}
        })
        // Spec has no search list; every change is copied straight into materialSpec.
        input_material_spec.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterBean.materialSpec = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // Gives each list a vertical LinearLayoutManager and its adapter, and creates the ScanHelper
    // that onBackPressed and the icon clicks use.
    override fun onPreInit() {
        recycler_boxNo.layoutManager = LinearLayoutManager(this)
        recycler_boxNo.adapter = boxAdapter
        recycler_card.layoutManager = LinearLayoutManager(this)
        recycler_card.adapter = cardAdapter
        recycler_material.layoutManager = LinearLayoutManager(this)
        recycler_material.adapter = materialAdapter
        recycler_batch.layoutManager = LinearLayoutManager(this)
        recycler_batch.adapter = batchAdapter
        scanHelper = ScanHelper(this, this)
    }

    override fun onPostInit() {
        super.onPostInit()
        // Refills the widgets from the filter the caller passed in.
        input_boxNo.getEditText().setText(filterBean?.boxNo)
        input_card.getEditText().setText(filterBean?.cardNo)
        // Material is shown as "code,name", the same form onMaterialSelected writes.
        fillMaterialInput(filterBean.materialCode, filterBean.materialName)
        input_material_spec.editText.setText(filterBean?.materialSpec)
        input_stock.setSelectValue(filterBean.isStock)
        // Reverses the filter button's mapping; printFlag -1 or any other value leaves the print
        // selector untouched.
        if (filterBean.printFlag == 1) {
            input_print.setSelectValue(0)
        } else if (filterBean.printFlag == 2) {
            input_print.setSelectValue(1)
        }
    }

    override fun initData() {
        // Each observer hands the page list to its adapter and shows the list only when it has
        // rows, so a search with zero matches hides it. The watchers read these lateinit fields,
        // which throw if read before this assignment.
        mCardObserver = observeLoading({ list: PagedList<FlowCardBean> ->
            cardAdapter.submitList(list)
            recycler_card.visibility = if (cardAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
        mBoxObserver = observeLoading({ list: PagedList<BoxBean> ->
            boxAdapter.submitList(list)
            recycler_boxNo.visibility = if (boxAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
        mBatchObserver = observeLoading({ list: PagedList<BatchBean> ->
            batchAdapter.submitList(list)
            recycler_batch.visibility = if (batchAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
        mMaterialObserver = observeLoading({ list: PagedList<MaterialBean> ->
            materialAdapter.submitList(list)
            recycler_material.visibility = if (materialAdapter.itemCount > 0) View.VISIBLE else View.GONE
        }, false)
    }

    // Writes "code,name" when either part is non-empty; for example, code "M01" with name "" gives
    // "M01,". With both empty, the text is left as it is.
    private fun fillMaterialInput(code: String?, name: String?) {
        if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(name)) {
            input_material.editText.setText("$code,$name")
        }
    }

    // Lowering cardListening first makes the watcher skip this setText, so cardNo stays set; the
    // list is hidden once a choice is made.
    fun onCardSelected(item: FlowCardBean) {
        cardListening = false
        input_card.getEditText().setText(item.cardNo)
        filterBean.cardNo = item.cardNo
        input_card.getEditText().setSelection(input_card.getEditText().length())
        recycler_card.visibility = View.GONE
    }

    // Same as the card pick: the flag makes the watcher keep the boxNo set here.
    fun onBoxSelected(box: BoxBean) {
        boxNoListening = false
        input_boxNo.getEditText().setText(box.boxNo)
        filterBean.boxNo = box.boxNo
        input_boxNo.getEditText().setSelection(input_boxNo.getEditText().length())
        recycler_boxNo.visibility = View.GONE
    }

    // Same as the card pick, for batch number.
    fun onBatchSelected(item: BatchBean) {
        batchListening = false
        input_batch.editText.setText(item.batchNo)
        filterBean.batchNo = item.batchNo
        input_batch.editText.setSelection(input_batch.editText.length())
        recycler_batch.visibility = View.GONE
    }

    // The filter fields are set before the text, so fillMaterialInput shows the picked pair; a
    // null materialName is stored as empty.
    fun onMaterialSelected(item: MaterialBean) {
        materialListening = false
        filterBean.materialCode = item.materialCode
        filterBean.materialName = item.materialName ?: ""
        fillMaterialInput(filterBean.materialCode, filterBean.materialName)
        input_material.editText.setSelection(input_material.editText.length())
        recycler_material.visibility = View.GONE
    }
}
