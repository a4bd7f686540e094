/*
 * Builds a CompletionFilterBean from flow card, process and material searches plus a completion
 * status, then returns it to the caller under the "data" result extra. When the user types in the
 * card, process or material field, that field's stored selection is cleared, and non-blank text
 * starts a view-model query. An observer made in initViews pushes the paged results into a
 * suggestion list. Tapping a row writes its values into the bean and hides the list. Text set from
 * code or from a scan is guarded by the enabled flags, so it neither restarts a search nor wipes
 * the stored value.
 */
package com.ph.module.completion.ui.filter

import android.app.Activity
import android.content.Intent
import android.text.Editable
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
import com.ph.module.completion.R
import com.ph.module.completion.adapter.CompletionFilterFlowCardDelegate
import com.ph.module.completion.adapter.CompletionFilterMaterialDelegate
import com.ph.module.completion.adapter.CompletionFilterProcessDelegate
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.bean.CompletionFilterProcessBean
import com.mimefen.module_packing.bean.CompletionFilterFlowCardBean
import com.mimefen.module_packing.bean.CompletionFilterMaterialBean
import kotlinx.android.synthetic.main.completion_activity_completion_filter.*

class CompletionFilterActivity : BaseLoadingActivity() {

    // NONE skips locking, so the first access must happen on the main thread, where the lifecycle
    // callbacks and watchers run.
    private val viewModel: CompletionFilterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[CompletionFilterViewModel::class.java]
    }
    private val cardAdapter by lazy {
        BasePagingAdapter(
            CompletionFilterFlowCardDelegate(object : Callback<CompletionFilterFlowCardBean> {
                // Writes the picked card into the bean before setting the text. setCardText clears
                // cardTextEnabled, so the watcher does not reset cardNo to an empty string.
                override fun onCall(data: CompletionFilterFlowCardBean) {
                    filterBean.cardNo = data.cardNo
                    setCardText(data.cardNo)
                    recycler_card.visibility = View.GONE
                }
            }),
            R.layout.completion_view_filter_item
        )
    }
    private val processAdapter by lazy {
        BasePagingAdapter(
            CompletionFilterProcessDelegate(object : Callback<CompletionFilterProcessBean> {
                // Stores id, code and name together. The process field shows "code,name", so the
                // text alone cannot give back the id.
                override fun onCall(data: CompletionFilterProcessBean) {
                    filterBean.processId = data.id
                    filterBean.processCode = data.processCode
                    filterBean.processName = data.processName
                    setProcessText(data.processCode, data.processName)
                    recycler_process.visibility = View.GONE
                }
            }),
            R.layout.completion_view_filter_item
        )
    }
    private val materialAdapter by lazy {
        BasePagingAdapter(
            CompletionFilterMaterialDelegate(object : Callback<CompletionFilterMaterialBean> {
                override fun onCall(data: CompletionFilterMaterialBean) {
                    filterBean.materialId = data.id
                    filterBean.materialCode = data.materialCode
                    // A null spec becomes an empty string, so setMaterialSpecText and the returned
                    // bean never hold null.
                    filterBean.materialSpec = data.materialSpec ?: ""
                    setMaterialText(filterBean.materialCode)
                    setMaterialSpecText(filterBean.materialSpec)
                    recycler_material.visibility = View.GONE
                }
            }),
            R.layout.completion_view_filter_item
        )
    }

    // These must be assigned in initViews before any watcher fires; otherwise reading them throws
    // UninitializedPropertyAccessException.
    lateinit var mCardObserver: Observer<NetStateResponse<PagedList<CompletionFilterFlowCardBean>>>
    lateinit var mProcessObserver: Observer<NetStateResponse<PagedList<CompletionFilterProcessBean>>>
    lateinit var mMaterialObserver: Observer<NetStateResponse<PagedList<CompletionFilterMaterialBean>>>

    private var scanHelper: ScanHelper? = null

    // Cleared while the text is set from code, so the watchers do not start a search
    private var cardTextEnabled = true
    private var materialTextEnabled = true
    private var processTextEnabled = true

    // Replaced by a copy of the incoming bean in onPreInit. Its fields are updated directly as the
    // user picks, scans or types.
    private var filterBean = CompletionFilterBean()

    // Clears the flag only for the duration of these calls. The card watcher sees it cleared and
    // leaves filterBean.cardNo alone.
    private fun setCardText(text: String) {
        cardTextEnabled = false
        input_card.getEditText().setText(text)
        input_card.getEditText().setSelection(text.length)
        input_card.getEditText().requestFocus()
        cardTextEnabled = true
    }

    private fun setMaterialText(text: String) {
        materialTextEnabled = false
        input_material.editText.setText(text)
        input_material.editText.setSelection(text.length)
        input_material.editText.requestFocus()
        materialTextEnabled = true
    }
    private fun setMaterialSpecText(text: String){
        input_material_spec.editText.setText(text)
    }

    // Joins the two parts only when both are present. For example, "P01" and "Cut" give "P01,Cut",
    // while "P01" with an empty name gives "", so a half-filled process is never shown.
    private fun setProcessText(processCode: String, processName: String) {
        processTextEnabled = false
        val text = if (processCode.isNotEmpty() && processName.isNotEmpty()) {
            "${processCode},${processName}"
        } else {
            ""
        }
        input_process.editText.setText(text)
        input_process.editText.setSelection(text.length)
        input_process.editText.requestFocus()
        processTextEnabled = true
    }

    companion object Launcher {

        /**
         * A type of 0 hides the process field in onPreInit, and any other value shows it. The bean
         * is optional, and without it the screen starts empty.
         */
        fun start(activity: Activity, requestCode: Int, type: Int, filterBean: CompletionFilterBean?) {
            val intent = Intent(activity, CompletionFilterActivity::class.java)
            intent.putExtra("type_tag", type)
            if (filterBean != null) {
                intent.putExtra("filter_data", filterBean)
            }
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun getLayoutId(): Int = R.layout.completion_activity_completion_filter

    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).setTitle("流转卡完工筛选")

        val type = intent.getIntExtra("type_tag", 0)
        // The cast targets a nullable type, so a missing extra yields null instead of throwing.
        val data = intent.getSerializableExtra("filter_data") as CompletionFilterBean?
        if (data != null) {
            // The UI setters below run with their flags cleared. Loading the saved values
            // therefore neither clears them nor opens suggestion lists.
            filterBean = data.copy()
            // 初始化UI参数
            setCardText(filterBean.cardNo)
            setProcessText(filterBean.processCode, filterBean.processName)
            setMaterialText(filterBean.materialCode)
            setMaterialSpecText(filterBean.materialSpec)
            input_status.setSelectValue(filterBean.completion)
        }

        input_card.getEditText().requestFocus() //初始设置焦点

        // When the process field is hidden, the process values from an incoming bean stay in
        // filterBean and are returned unchanged.
        if (type == 0) {
            input_process.visibility = View.GONE
        } else{
            input_process.visibility = View.VISIBLE
        }
        recycler_card.layoutManager = LinearLayoutManager(this)
        recycler_card.adapter = cardAdapter
        recycler_process.layoutManager = LinearLayoutManager(this)
        recycler_process.adapter = processAdapter
        recycler_material.layoutManager = LinearLayoutManager(this)
        recycler_material.adapter = materialAdapter
        // A camera scan result goes straight into the bean as the card number, without a lookup in
        // the card list.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(text: String) {
                // The capture is released before the text is written, so the scan result is
                // applied once.
                scanHelper?.removeCapture()
                // Without this guard, the watcher would clear the cardNo that is stored two lines
                // later.
                cardTextEnabled = false
                input_card.getEditText().setText(text)
                input_card.getEditText().setSelection(text.length)
                filterBean.cardNo = text
                cardTextEnabled = true
            }
        })
    }

    override fun initListeners() {
        btn_filter.singleClick {
            // The status is read only here, at submit time. Other fields are written into the bean
            // as they change.
            filterBean.completion = input_status.selectResult
            setResult(Activity.RESULT_OK, Intent().putExtra("data", filterBean))
            finish()
        }
        btn_clear.singleClick {
            // The lists are hidden directly as well, so no suggestion list stays open after the
            // bean is cleared.
            filterBean.clear()
            input_card.clearText()
            input_process.clear()
            input_material.clear()
            input_material_spec.clear()
            input_status.clear()
            recycler_card.visibility = View.GONE
            recycler_process.visibility = View.GONE
            recycler_material.visibility = View.GONE
        }
        input_card.getEditText().addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                // Runs only for edits the user makes. Typed card text is never kept as cardNo;
                // only a picked row or a scan sets it. For example, typing "A12" and pressing
                // filter without picking a row returns an empty cardNo.
                if (cardTextEnabled) {
                    filterBean.cardNo = ""
                    if (text.isNotBlank()) {
                        // The observer is removed from whatever getFlowCardResult returns before
                        // the query and attached to whatever it returns afterwards. This keeps
                        // mCardObserver on one result source at a time.
                        viewModel.getFlowCardResult().removeObserver(mCardObserver)
                        viewModel.queryFlowCard(text)
                        viewModel.getFlowCardResult().observe(self, mCardObserver)
                    } else {
                        // Blank text detaches the observer, so a late result cannot reopen the
                        // list after the field was emptied.
                        viewModel.getFlowCardResult().removeObserver(mCardObserver)
                        recycler_card.visibility = View.GONE
                    }
                }

            }
        })
        input_process.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (processTextEnabled) {
                    // All three process values are reset together, so a partly edited "code,name"
                    // text never leaves an old id in the bean.
                    filterBean.processId = ""
                    filterBean.processCode = ""
                    filterBean.processName = ""
                    // text is already a String, so toString() returns the same text and the blank
                    // check matches the other two watchers.
                    if (text.toString().isNotBlank()) {
                        viewModel.getProcessResult().removeObserver(mProcessObserver)
                        viewModel.queryProcess(text)
                        viewModel.getProcessResult().observe(self, mProcessObserver)
                    } else {
                        viewModel.getProcessResult().removeObserver(mProcessObserver)
                        recycler_process.visibility = View.GONE
                    }
                }
            }
        })
        input_material.editText.addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                if (materialTextEnabled) {
                    // Like card and process, any edit by the user drops the chosen material.
                    filterBean.materialId = ""
                    filterBean.materialCode = ""
                    if (text.isNotBlank()) {
                        viewModel.getMaterialResult().removeObserver(mMaterialObserver)
                        viewModel.queryMaterial(text)
                        viewModel.getMaterialResult().observe(self, mMaterialObserver)
                    } else {
                        viewModel.getMaterialResult().removeObserver(mMaterialObserver)
                        recycler_material.visibility = View.GONE
                    }
                }

            }
        })
        input_card.setIconClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scanHelper?.startCameraScan()
            }
        })
        // Handles input from the hardware scanner. As with a camera scan, it writes the card
        // number with the watcher suppressed, and a null text becomes an empty cardNo and a caret
        // at 0.
        input_card.setScannerListener(object : ScannerEditText.ScannerEditTextListener {
            override fun onScanCompleted(text: String?, editText: ScannerEditText?) {
                cardTextEnabled = false
                editText?.setText(text)
                filterBean.cardNo = text ?: ""
                editText?.setSelection(text?.length ?: 0)
                cardTextEnabled = true
            }

            override fun onDeviceChanged(device: InputDevice?) {

            }
        })
        // Each search field hides the other fields' lists when it gains focus, so at most the
        // focused field's suggestions stay visible. The field's own list is left as it is.
        input_card.getEditText().onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    recycler_material.visibility = View.GONE
                    recycler_process.visibility = View.GONE
                }
            }
        }
        input_process.editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    recycler_card.visibility = View.GONE
                    recycler_material.visibility = View.GONE
                }
            }
        }
        input_material.editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    recycler_card.visibility = View.GONE
                    recycler_process.visibility = View.GONE
                }
            }
        }
        // The spec field has no list of its own, so focusing it hides all three.
        input_material_spec.editText.onFocusChangeListener=object :View.OnFocusChangeListener{
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus){
                    recycler_card.visibility = View.GONE
                    recycler_material.visibility = View.GONE
                    recycler_process.visibility=View.GONE
                }
            }
        }
        // A plain TextWatcher with no guard flag. Every change, including setMaterialSpecText from
        // a row pick or from onPreInit, is copied into materialSpec.
        input_material_spec.editText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                filterBean.materialSpec=p0.toString()
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

        })

    }

    override fun initData() {
    }


    override fun initViews() {
        // Submits each paged result and shows the list only when the adapter has rows. An empty
        // result hides the list instead of leaving an empty box.
        mCardObserver = observeLoading({ data ->
            cardAdapter.submitList(data)
            recycler_card.visibility = if (cardAdapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }, false)
        mProcessObserver = observeLoading({ data ->
            processAdapter.submitList(data)
            recycler_process.visibility = if (processAdapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }, false)
        mMaterialObserver = observeLoading({ data ->
            materialAdapter.submitList(data)
            recycler_material.visibility = if (materialAdapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }, false)
    }

}
