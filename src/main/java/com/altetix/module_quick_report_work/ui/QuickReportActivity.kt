/*
 * A scanned code can arrive from the hardware scanner field, the commit button or the camera
 * helper through cameraVM.keyData. scanCard trims and checks the code and asks reportVM to query
 * the card. The scanLiveData observer then passes the result to onCardScanned. In input mode
 * onCardScanned opens the modify screen; otherwise it records the card in cameraVM and reloads the
 * list. The saved scan mode is read once in initViews, and it decides whether a camera ScanHelper
 * exists. The record list reloads on start, after each automatic report, and whenever the
 * quick_report_submit bus channel fires.
 */
package com.altetix.module_quick_report_work.ui

import android.Manifest
import android.view.InputDevice
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.melvaro.ScanFinishState
import app.res2.ViewIds
import app.toast.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.altetix.module_quick_report_work.models.QuickReportScanBean
import com.altetix.module_quick_report_work.models.ReportBean
import com.altetix.module_quick_report_work.view.ScannerEditTextV2
import com.altetix.module_quick_report_work.viewmodel.ReportFlowCardListViewModel
import com.altetix.module_quick_report_work.widgets.ExpandableLayout
import com.google.android.material.snackbar.Snackbar
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.quick.reportwork.R
import permission.PermissionRequester

/**
 * 扫码报工：扫码枪 / 相机扫码或手动输入流转卡号，自动报工该卡在当前工序的可报数量；
 * 手动输入数量模式下打开报工页面填写数量。下方为当前工序的报工记录
 */
@Route(path = "/quick/reportWork/work")
class QuickReportActivity : QuickReportKeyboardActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so its LiveData outlives configuration
     * changes.
     */
    val cameraVM by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[QuickReportCameraViewModel::class.java] }
    private val reportVM by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[ReportFlowCardListViewModel::class.java] }

    private var scanHelper: ScanHelper? = null
    private var recordAdapter: BasePagingAdapter<ReportBean>? = null
    private var recordObserver: Observer<NetStateResponse<PagedList<ReportBean>>>? = null

    /**
     * Assigned only in initViews from the saved mode. It decides whether scanHelper is created and
     * what the commit button does.
     */
    var isCameraMode = false

    /** 手动输入数量：扫到的卡打开报工页面填写数量，而不是按可报数量直接报工 */
    var isInputMode = false
        set(value) {
            field = value
            // The property initializer writes the backing field without running this setter. The
            // two buttons are first synced when initViews assigns false, and that assignment needs
            // the layout to be set already.
            findViewById<TextView>(R.id.quick_input_on).isSelected = value
            findViewById<TextView>(R.id.quick_input_off).isSelected = !value
        }

    var mediaMuted = false
    var alertDialog: AlertDialog? = null
    var snackbar: Snackbar? = null

    /** 保存的扫码方式（相机 / 扫码枪），页面重建后按它恢复 */
    var sharedPreferencesOfSettingOnState: String?
        get() = AppShareUtil.getInstance().getStringOr(SETTING_ON_STATE, GUN_KEY)
        set(value) = AppShareUtil.getInstance().putString(SETTING_ON_STATE, value)

    /**
     * Maps the mode flag to the same strings that are stored under SETTING_ON_STATE.
     */
    fun getCameraScanKey(): String = if (isCameraMode) CAMERA_KEY else GUN_KEY

    override val titleText: String?
        get() = getString(R.string.quick_report_app_name)

    override fun getLayoutId(): Int? = R.layout.quick_report_activity

    override fun initViews() {
        // Any value other than the stored camera string means scanner-gun mode. That includes the
        // gun default returned when nothing is saved.
        isCameraMode = sharedPreferencesOfSettingOnState == CAMERA_KEY
        isInputMode = false
        findViewById<LinearLayout>(R.id.quick_camera_on).setOnClickListener(CameraModeOnClickListener(findViewById(R.id.quick_camera_on), 1000L, this))
        findViewById<LinearLayout>(R.id.quick_camera_off).setOnClickListener(CameraModeOffClickListener(findViewById(R.id.quick_camera_off), 1000L, this))
        findViewById<TextView>(R.id.quick_input_on).setOnClickListener(InputModeOnClickListener(findViewById(R.id.quick_input_on), 1000L, this))
        findViewById<TextView>(R.id.quick_input_off).setOnClickListener(InputModeOffClickListener(findViewById(R.id.quick_input_off), 1000L, this))
        findViewById<ImageView>(ViewIds.img_btn_sound).setOnClickListener(MediaMuteClickListener(findViewById(ViewIds.img_btn_sound), 1000L, this))
        findViewById<LinearLayout>(ViewIds.quick_ll_toggle).setOnClickListener(ToolbarToggleClickListener(findViewById(ViewIds.quick_ll_toggle), 1000L, this))
        // The selected state marks the button of the active mode.
        findViewById<View>(R.id.quick_camera_on).isSelected = isCameraMode
        findViewById<View>(R.id.quick_camera_off).isSelected = !isCameraMode

        val scanText = findViewById<ScannerEditTextV2>(ViewIds.quick_report_scan_ed_text)
        // Only finished codes lead to a query; device and key events are ignored.
        scanText.setScannerEditTextListener(object : ScannerEditTextV2.ScannerListener {
            override fun onCodeScanned(code: String, et: ScannerEditTextV2) = scanCard(code)
            override fun onDeviceChanged(device: InputDevice) {}
            override fun onKeyDown2(keyCode: Int) {}
            override fun onKeyUp2(keyCode: Int) {}
        })
        // 手动输入的卡号由提交按钮报工；相机模式下该按钮打开相机
        findViewById<LinearLayout>(ViewIds.quick_ll_commit).setOnClickListener {
            if (isCameraMode) {
                scanHelper?.startCameraScan()
            } else {
                scanCard(scanText.text.toString())
            }
        }
        if (isCameraMode) {
            // scanHelper exists only in camera mode, so in gun mode the commit button's
            // startCameraScan call does nothing. The callback removes the capture first, then
            // posts the code to keyData, whose observer calls scanCard. postValue may be called
            // from any thread.
            scanHelper = ScanHelper(this, Callback<String> { code ->
                scanHelper?.removeCapture()
                cameraVM.keyData.postValue(code)
            })
            // The indefinite snackbar is shown before the camera permission request starts and
            // stays until something dismisses it.
            snackbar = Snackbar.make(findViewById(ViewIds.quick_report_frame_list), "相机扫码需要相机权限", Snackbar.LENGTH_INDEFINITE)
            snackbar?.show()
            PermissionRequester(this).request(Manifest.permission.CAMERA, PermissionRequestCallback(this))
        }

        findViewById<RecyclerView>(R.id.quick_report_record_list).apply {
            layoutManager = LinearLayoutManager(this@QuickReportActivity)
            recordAdapter = RecordAdapterFactory(this@QuickReportActivity).invoke()
            adapter = recordAdapter
        }
    }

    override fun initListeners() {
        // Null codes are skipped.
        cameraVM.keyData.observe(this, Observer { code -> code?.let { scanCard(it) } })
        reportVM.scanLiveData.observe(this, createResponseObserver<QuickReportScanBean> { onCardScanned(it) })
        // 报工 / 修改记录后刷新记录列表
        LiveDataBus.getInstance().getChannel("quick_report_submit", String::class.java).observe(this, Observer { loadRecords() })
    }

    override fun initData() {
        // First load of the record list.
        loadRecords()
    }

    fun toolbarCollapse() {
        // close() sets the tool area to GONE, and the toggle label is then changed.
        findViewById<ExpandableLayout>(ViewIds.quick_report_cl_tool).close()
        findViewById<TextView>(ViewIds.quick_text_toggle).text = "收起"
    }

    fun toolbarExpand() {
        findViewById<ExpandableLayout>(ViewIds.quick_report_cl_tool).open()
        findViewById<TextView>(ViewIds.quick_text_toggle).text = "展开"
    }

    /**
     * 没有报工权限时不查询；手动输入数量模式下只查卡不自动报工
     */
    private fun scanCard(code: String) {
        // For example, "  A123 " becomes "A123". A blank code returns before the permission check
        // or any query.
        val cardNo = code.trim()
        if (cardNo.isEmpty()) return
        // When isFinish() is false, the scan stops here with a toast and no query.
        if (!ScanFinishState.isFinish()) {
            ToastHelper.showNormal(this, "您没有该操作的权限，请重新登录或联系管理员")
            return
        }
        // The second argument is 0 in manual-quantity mode and 1 otherwise.
        reportVM.queryCard(cardNo, if (isInputMode) 0 else 1)
    }

    private fun onCardScanned(result: QuickReportScanBean?) {
        // A null result, a null list and an empty list all give null here and end in the
        // no-quantity toast. Only the first card is used.
        val card = result?.responseList?.firstOrNull()
        if (card == null) {
            ToastHelper.showNormal(this, "该流转卡在当前工序没有可报工的数量")
            return
        }
        // The field is cleared only after a card is found, so a code that finds no card stays
        // visible.
        findViewById<ScannerEditTextV2>(ViewIds.quick_report_scan_ed_text).setText("")
        if (isInputMode) {
            // Passes the card, the constant 1 and the current scan-mode string to the modify
            // screen.
            QuickReportWorkModifyActivity.Launcher.start(this, card, 1, getCameraScanKey())
        } else {
            // A null list starts a new one. Assigning the same list instance back to value still
            // notifies observers. A card number reported twice is appended twice.
            val cards = cameraVM.listData.value ?: arrayListOf()
            cards.add(card.cardNo)
            cameraVM.listData.value = cards
            // For card A123 the stored text is "A123 报工成功", and the label below shows that same
            // text.
            cameraVM.resultData.value = card.cardNo + " 报工成功"
            findViewById<TextView>(R.id.quick_scan_result).text = cameraVM.resultData.value
            ToastHelper.showSuccess(this, "报工成功")
            // Reloads the list so that the new report appears.
            loadRecords()
        }
    }

    private fun loadRecords() {
        // Detaches the previous observer first; otherwise each reload would add another observer
        // submitting pages to the adapter.
        recordObserver?.let { reportVM.pagedFlowCardLiveData.removeObserver(it) }
        recordObserver = createResponseObserver<PagedList<ReportBean>> { recordAdapter?.submitList(it) }
        // Every filter argument is passed as null.
        reportVM.loadPagedFlowCards(null, null, null, null, null)
        // Observation starts after the load is triggered. The !! holds because recordObserver was
        // just assigned.
        reportVM.pagedFlowCardLiveData.observe(this, recordObserver!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog that is still open, so it does not outlive the destroyed activity.
        alertDialog?.dismiss()
    }

    companion object {
        /**
         * Preference key for the saved scan mode. initViews compares its value with CAMERA_KEY.
         */
        private const val SETTING_ON_STATE = "quick_report_setting_on_state"
        private const val CAMERA_KEY = "camera"
        private const val GUN_KEY = "gun"
    }
}
