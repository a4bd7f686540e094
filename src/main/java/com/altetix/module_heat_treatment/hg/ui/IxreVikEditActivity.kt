/*
 * Shows one heat-treatment card and moves it through receiving, furnace opening and inspection,
 * depending on the card's numeric status. initData reads the card from the intent, lays out a
 * first status from it and asks the view model for the detail. When the detail arrives,
 * bindDetailViews fills the text fields, applies the detail's status layout, rebuilds the item
 * rows and resolves image URLs. Each action goes through the view model. Its success LiveData
 * either reloads the detail (after receiving) or posts a bus event, sets RESULT_OK and closes the
 * screen. Opening the furnace first uploads every selected photo and submits only once each photo
 * has an OSS key.
 */
package com.altetix.module_heat_treatment.hg.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import app.pad.ixrevik.R
import app.pad.ixrevik.constants.InspectEventNames
import app.pad.ixrevik.constants.PadEventNames
import app.toast.ToastHelper
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.upload.OssFileInfoQuery
import com.ph.arch.lib.common.business.upload.UploadFileManager
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.DatePickerUtil
import com.ph.lib.business.widgets.picture.PictureImageEngine
import com.ph.lib.business.widgets.picture.PictureSelectView
import com.fennomex.lib.trace.TracePage
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailBean
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailItemBean
import com.altetix.module_heat_treatment.hg.models.IxreVikInspectRequestBean
import com.altetix.module_heat_treatment.hg.vm.IxreVikDetailModel
import com.altetix.module_heat_treatment.hg.widget.IxreVikDetailItemView
import kotlinx.android.synthetic.main.heat_treatment_hg_edit_activity.*
import java.net.URLDecoder
import java.util.Date

@TracePage(path = "com.altetix.module_heat_treatment.hg.ui.IxreVikEditActivity")
/**
 * 热处理任务单
 */
class IxreVikEditActivity : BaseLoadingActivity() {

    /**
     * ViewModelProviders.of(this) scopes the model to this activity, so it survives configuration
     * changes; the lazy is unsynchronized because it is only read from UI callbacks on the main
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(IxreVikDetailModel::class.java)
    }

    /**
     * 任务详情
     */
    private var detailBean: IxreVikDetailBean? = null

    /**
     * 任务列表数据
     */
    private var cardBean: IxreVikCardBean? = null

    /**
     * 选中的图片
     */
    private var selectedMedia: ArrayList<LocalMedia>? = null

    /**
     * Created on the first tap of the date field and reused on later taps, so it keeps its last
     * selection.
     */
    private var datePicker: TimePickerView? = null

    //默认当前日期
    private var inspectDate: String = DateFormatUtils.formatIsoDate(Date()) ?: ""

    override fun getLayoutId(): Int? {
        return R.layout.heat_treatment_hg_edit_activity
    }

    override fun initData() {
        // The key matches the one put by start(); if the extra is missing, cardBean stays null and
        // both the status layout and the detail request are skipped.
        cardBean = intent.getParcelableExtra("flow_card")
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("热处理任务单")
        toolBar.setLeftButton("上一步", null) { finish() }
        // Uses the status carried by the list card so the screen has a layout before the detail
        // loads; bindDetailViews applies it again with the detail's status.
        initStatusView()
        //获取详情
        loadCardDetail()
        // Limits the furnace-opening photo picker to 10 images.
        findViewById<PictureSelectView>(R.id.psv_select).setMaxNum(10)
    }

    override fun initViews() {
        // Collapses or expands the base-information block on each tap.
        iv_fold.setOnClickListener {
            if (ll_base_info.visibility == View.GONE) {
                ll_base_info.visibility = View.VISIBLE
            } else {
                ll_base_info.visibility = View.GONE
            }
        }

        et_inspect_date.setOnClickListener {
            if (datePicker == null) {
                datePicker =
                    DatePickerUtil.createTimePicker(this, object : Callback<String?> {
                        override fun onCall(call: String?) {
                            et_inspect_date.setContent(DateFormatUtils.reformatDate(call ?: ""))
                            datePicker?.dismiss()
                            // Stores the same reformatted string that is shown, so the displayed
                            // date and the submitted date stay identical.
                            inspectDate = DateFormatUtils.reformatDate(call ?: "")
                        }
                    }, true, true)
            }
            // Presets the picker to the stored date; this is skipped when the default formatting
            // produced an empty string.
            if (inspectDate.isNotEmpty()) {
                datePicker?.setDate(DatePickerUtil.parseDate(inspectDate))
            }
            datePicker?.show()
            applyWindowInsets()
        }

        // Receive action: sends the card id, or does nothing without a card or id; success is
        // handled by actionLiveData, which reloads the detail.
        btn_collect.setOnClickListener {
            cardBean?.also { bean ->
                bean.cardId?.also { cardId ->
                    viewModel.requestAction(cardId)
                }
            }
        }
        // The branch depends on the loaded detail's status, not the card's: 5 uploads photos and
        // submits them, 6 submits the inspection date, and any other status or a detail not yet
        // loaded does nothing.
        start_btn.setOnClickListener {
            //开炉 || 验收
            if (detailBean?.ixreVikCardStatus == 5) {
                //开炉
                selectedMedia?.also {
                    // A null selection and an empty selection both end in the same "select photos
                    // first" error.
                    if (it.size > 0) {
                        val uploadFiles = ArrayList<OSSFileInfo>()
                        it.forEach { item ->
                            val ossFileInfo = OSSFileInfo()
                            // Each file is identified by its real path, which the upload callback
                            // uses to find its LocalMedia.
                            ossFileInfo.path = item?.realPath
                            uploadFiles.add(ossFileInfo)
                        }
                        // Counts every finished file, both successes and failures, against
                        // uploadFiles.size.
                        var finishCount = 0
                        showLoadingDialog()
                        UploadFileManager.uploadFiles(this, "padIxreVikCard", null,
                            uploadFiles, object : Callback<OSSFileInfo> {
                                override fun onCall(t: OSSFileInfo) {
                                    finishCount++
                                    //上传OSS获取OSSkey
                                    selectedMedia?.filter { item ->
                                        item?.realPath == t.path
                                    }?.also { filterList ->
                                        if (filterList.size == 1) {
                                            // The returned key is stored on the media item only
                                            // when exactly one selected item has that path; when
                                            // no item or several items match, customData stays
                                            // unset.
                                            filterList[0]?.customData = t.ossKey
                                        }
                                    }
                                    //如果文件全部上传完成
                                    selectedMedia?.filter { item ->
                                        item?.customData.isNullOrEmpty()
                                    }?.also { unFinishList ->
                                        if (unFinishList.isEmpty()) {
                                            // Reached on the callback that fills the last missing
                                            // key. Keys are added in selection order, with an
                                            // empty string for any null key.
                                            val requestBean = IxreVikInspectRequestBean()
                                            requestBean.id = cardBean?.cardId
                                            requestBean.openingPhotographList = ArrayList()
                                            //赋值OSS文件key
                                            selectedMedia?.forEach { item ->
                                                requestBean.openingPhotographList?.add(item?.customData ?: "")
                                            }
                                            viewModel.submitInspect(requestBean)
                                        } else {
                                            // Every file has reported but some keys are missing.
                                            // For example, with 3 files where 2 succeed and 1
                                            // fails, the third callback brings finishCount to 3
                                            // and closes the loading dialog.
                                            if (finishCount == uploadFiles.size) {
                                                dismissDialog()
                                            }
                                            "未上传文件数量：${unFinishList.size}"
                                        }
                                    }
                                }
                            }, object : Callback<OSSFileInfo> {
                                override fun onCall(t: OSSFileInfo) {
                                    // The failure callback counts toward the same total as
                                    // successes; whichever file finishes last dismisses the
                                    // loading dialog.
                                    finishCount++
                                    if (finishCount == uploadFiles.size) {
                                        dismissDialog()
                                    }
                                    // Shown once for each failed file.
                                    ToastHelper.showError(this@IxreVikEditActivity, "文件上传失败，请检查并重试")
                                }
                            })
                    } else {
                        ToastHelper.showError(this, "请先选择开炉照片")
                    }
                } ?: run {
                    ToastHelper.showError(this, "请先选择开炉照片")
                }
            } else if (detailBean?.ixreVikCardStatus == 6) {
                // Inspection step: submits the card id with inspectDate, whether it is the default
                // date or one chosen in the picker.
                cardBean?.also { bean ->
                    bean.cardId?.also { cardId ->
                        viewModel.requestByDate(cardId, inspectDate)
                    }
                }
            }
        }
        psv_select.setResultListener(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Each picker result replaces the whole selection; cancelling keeps the previous
                // one.
                selectedMedia = result
            }

            override fun onCancel() {}
        })
    }

    override fun initListeners() {
        // Each detail delivery replaces detailBean and rebinds the whole screen, including after
        // the reload that follows a receive.
        viewModel.detailLiveData.observe(this, observeSuccess {
            detailBean = it
            bindDetailViews()
        })
        viewModel.inspectLiveData.observe(this, observeSuccess {
            // Notifies other screens through the bus with an empty payload, then returns RESULT_OK
            // to the caller that used request code 1001.
            LiveDataBus.getInstance().getChannel(InspectEventNames.inspectSuccessName, String::class.java)
                .postValue("")
            setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.dateLiveData.observe(this, observeSuccess {
            LiveDataBus.getInstance().getChannel(InspectEventNames.inspectDateSuccessName, String::class.java)
                .postValue("")
            setResult(Activity.RESULT_OK)
            finish()
        })
        // After receiving, the screen stays open and reloads the detail so the layout moves on to
        // the next status; RESULT_OK is set now so the caller refreshes even if the user backs
        // out.
        viewModel.actionLiveData.observe(this, observeSuccess {
            dismissDialog()
            ToastHelper.showSuccess(this, "领用成功")
            setResult(Activity.RESULT_OK)
            loadCardDetail()
        })
    }

    private fun bindDetailViews() {
        detailBean?.also { bean ->
            tv_task_no.text = bean.billNo//任务单号
            tv_device.text = bean.ixreVikEquipment//设备
            tv_sample.text = bean.sample//试样
            tv_require_time.text = bean.ixreVikTime//要求热处理时间
            tv_task_start_time.text = bean.taskIssuerDate//任务开始时间
            tv_process_code.text = bean.ixreVikCraft//工艺编码
            tv_holding_time.text = bean.soakingTime//保温时间
            tv_into_temperature.text = bean.inletTemperature//进炉温度
            tv_up_temperature_speed.text = bean.temperatureRise//升温速度℃/小时
            tv_out_temperature.text = bean.tappingTemperature//出炉温度
            tv_temperature_down_speed.text = bean.temperatureFall//降温速度℃/小时
            tv_mark.text = bean.remark//备注
            // Sets the button text and the inspector fields for each status; applyStatusLayout
            // runs afterwards and sets visibility. For status 6 it also overwrites the inspector
            // name with the current user and the date with inspectDate.
            when (bean.ixreVikCardStatus) {
                4 -> {
                    //待领用
                    showReceiveLayout()
                }

                5 -> {
                    //待开炉 不用赋值
                    emptyAction()
                }

                6 -> {
                    //验收中
                    showInspectLayout()
                }

                else -> {
                    //已完成 禁止操作
                    et_inspect_date.setContent(
                        DateFormatUtils.reformatDate(
                            bean.openingInspectorDate ?: ""
                        )
                    )
                    // Completed cards show the stored inspector instead of the current user.
                    et_inspect_name.setContent(
                        bean.openingInspectorName
                    )
                }
            }
            // A null status leaves the visibility as it was set before.
            bean.ixreVikCardStatus?.also { applyStatusLayout(it) }
            //添加热处理详情
            addDetailItems(bean.list)

            // Despite its name, this resolves stored OSS keys into URLs and displays them; it
            // uploads nothing.
            uploadDetailImages()
        }
    }

    /**
     * Builds the key list as all opening photos first and the craft drawing last, asks for their
     * URLs, then shows the drawing separately and the rest as thumbnails.
     */
    private fun uploadDetailImages() {
        detailBean?.also { bean ->
            //加载 开炉照片 和 工艺简图
            val fileList = ArrayList<OSSFileInfo>()
            bean.openingPhotographList?.also { list ->
                if (list.isNotEmpty()) {
                    list.forEach {
                        val ossInfo = OSSFileInfo()
                        ossInfo.ossKey = it
                        fileList.add(ossInfo)
                    }
                }
            }
            val craftPicKey = bean.ixreVikCraftPicKey
            // The holder is always created but is added only when the drawing key is non-null, so
            // without a drawing every result is a photo.
            val ossInfo = OSSFileInfo()
            craftPicKey?.let {
                ossInfo.ossKey = craftPicKey
                fileList.add(ossInfo)
            }
            // The results are handed to runOnUiThread before any view is touched.
            OssFileInfoQuery.fetchFileNames("padIxreVikCard", fileList, object : Callback<ArrayList<OSSFileInfo>> {
                override fun onCall(result: ArrayList<OSSFileInfo>) {
                    // One list shared by all thumbnails, so the preview can swipe across every
                    // photo; each thumbnail's index equals its position in this list.
                    val localMedia = ArrayList<LocalMedia>()
                    runOnUiThread {
                        if (result.size > 0) {
                            // Only the last result is tested as the craft drawing, and it is
                            // matched by its decoded URL containing the key. Craft drawing is
                            // appended last to fileList, so this relies on the result order.
                            result.lastOrNull()?.also { drawing ->
                                craftPicKey?.also { key ->
                                    drawing.url?.also { url ->
                                        if (URLDecoder.decode(
                                                url,
                                                "UTF-8"
                                            )?.contains(key) == true
                                        ) {
                                            //如果是工艺简图 就直接显示
                                            //调用显示
                                            addProcessDrawings(drawing)
                                            //移除列表
                                            result.removeAt(result.lastIndex)
                                        }
                                    }
                                }
                            }
                        }

                        // The opening photos are appended to fl_image_view in result order.
                        result.forEachIndexed { index, data ->
                            addOneImg(localMedia, data, index)
                        }
                    }
                }
            }, object : Callback<ArrayList<OSSFileInfo>> {
                // A failed lookup shows nothing and no error.
                override fun onCall(t: ArrayList<OSSFileInfo>) {}
            })
        }
    }

    /**
     * Shows the craft drawing in its own image view, with loading and failure placeholders, and
     * opens a one-image preview on tap.
     */
    private fun addProcessDrawings(data: OSSFileInfo) {
        //设置工艺简图
        val localMedia = ArrayList<LocalMedia>()
        localMedia.add(LocalMedia.generateHttpAsLocalMedia(data.url))
        // The view is looked up with a null check, so a layout without img_process_drawings skips
        // loading and the click handler.
        if (findViewById<ImageView>(R.id.img_process_drawings) != null) {
            val imgView = findViewById<ImageView>(R.id.img_process_drawings)
            imgView.visibility = View.VISIBLE
            Glide.with(this).load(data.url)
                .placeholder(R.mipmap.heat_treatment_hg_drawing_loading)
                .error(R.mipmap.heat_treatment_hg_drawing_load_failed)
                .into(findViewById<ImageView>(R.id.img_process_drawings))
        }
        findViewById<ImageView>(R.id.img_process_drawings)?.also { imgView ->
            imgView.setOnClickListener {
                // Previews from position 0 of the single-item list; delete does nothing and
                // long-press download returns false.
                PictureSelector.create(this@IxreVikEditActivity).openPreview()
                    .setImageEngine(PictureImageEngine.createEngine())
                    .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {}
                        override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                            return false
                        }
                    }).startActivityPreview(0, false, localMedia)
            }
        }
    }


    /**
     * Clears the rows before adding, so each detail bind rebuilds the list from scratch.
     */
    private fun addDetailItems(list: List<IxreVikDetailItemBean>?) {
        findViewById<LinearLayout>(R.id.ll_list).removeAllViews()
        list?. also { items->
            items.forEachIndexed { index, ixreVikDetailItemBean ->
                val itemView = IxreVikDetailItemView(this)
                // Overwrites the bean's sortNo with its 1-based position; the third item gets 3.
                ixreVikDetailItemBean.sortNo = index + 1
                itemView.bindData(ixreVikDetailItemBean)
                // ll_list is cleared first, so a second bind (the reload after receive) shows
                // each row once.
                findViewById<LinearLayout>(R.id.ll_list).addView(itemView)
            }
        }

    }

    /**
     * Does nothing when there is no card or card id; the result arrives through detailLiveData.
     */
    private fun loadCardDetail() {
        this.cardBean?.cardId?.let { viewModel.requestDetail(it) }
    }

    /**
     * Sets the visibility and button text for each status: 4 waiting to receive, 5 waiting to open
     * the furnace, 6 inspecting, and any other value is treated as completed and read-only. The
     * permission checks in 4, 5 and 6 hide the action controls for users without that operation.
     */
    private fun applyStatusLayout(status: Int) {
        when (status) {
            4 -> {
                //待领用
                start_operate_ll.visibility = View.GONE
                rl_bottom.visibility = View.VISIBLE
                ll_select_picture.visibility = View.GONE
                // Without receive permission the bottom bar holding the receive button is hidden.
                if (!AppConfig.hasOperationPermission(PadEventNames.padCardName, PadEventNames.receiveName)){
                    rl_bottom.visibility = View.GONE
                }
            }

            5 -> {
                //待开炉
                et_inspect_name.visibility = View.INVISIBLE
                et_inspect_date.visibility = View.INVISIBLE
                ll_select_picture.visibility = View.VISIBLE
                start_operate_ll.visibility = View.VISIBLE
                start_btn.visibility = View.VISIBLE
                rl_bottom.visibility = View.GONE
                start_btn.text = "提交检验"
                if (!AppConfig.hasOperationPermission(PadEventNames.padCardName, PadEventNames.submitCheckoutName)){
                    ll_select_picture.visibility = View.GONE
                    ll_view_picture.visibility = View.GONE
                    start_operate_ll.visibility = View.GONE
                    start_btn.visibility = View.GONE
                }
            }

            6 -> {
                //待验收
                et_inspect_name.visibility = View.VISIBLE
                et_inspect_date.visibility = View.VISIBLE
                ll_view_picture.visibility = View.VISIBLE
                ll_select_picture.visibility = View.GONE
                rl_bottom.visibility = View.GONE
                start_btn.text = "检验"
                // Fills the inspector with the logged-in user's name and the date currently held
                // in inspectDate.
                et_inspect_name.setContent(AppConfig.user?.personName)
                et_inspect_date.setContent(inspectDate)
                if (!AppConfig.hasOperationPermission(PadEventNames.padCardName, PadEventNames.checkoutName)){
                    ll_select_picture.visibility = View.GONE
                    ll_view_picture.visibility = View.GONE
                    start_operate_ll.visibility = View.GONE
                    start_btn.visibility = View.GONE
                }
            }

            else -> {
                //已完成
                //禁止操作
                start_btn.visibility = View.GONE
                rl_bottom.visibility = View.GONE
                ll_select_picture.visibility = View.GONE
                ll_view_picture.visibility = View.VISIBLE

                et_inspect_name.visibility = View.VISIBLE
                et_inspect_name.isEnabled = false
                et_inspect_date.visibility = View.VISIBLE
                et_inspect_date.isEnabled = false
            }
        }
    }

    /**
     * The inspector name is never editable on this screen.
     */
    private fun initStatusView() {
        et_inspect_name.isEnabled = false
        cardBean?.ixreVikCardStatus?.also {
            applyStatusLayout(it)
        }
    }

    /**
     * Status 6: the button becomes "检验" and both inspector fields are shown, with the name
     * read-only.
     */
    private fun showInspectLayout() {
        start_btn.text = "检验"
        et_inspect_name.isEnabled = false
        et_inspect_name.visibility = View.VISIBLE
        et_inspect_date.visibility = View.VISIBLE
    }

    /**
     * Status 4: the inspector fields are hidden but still take up space.
     */
    private fun showReceiveLayout() {
        start_btn.text = "领用"
        et_inspect_name.visibility = View.INVISIBLE
        et_inspect_date.visibility = View.INVISIBLE
    }

    /**
     * Placeholder for status 5; applyStatusLayout does the layout for that status.
     */
    private fun emptyAction() {
    }

    /**
     * Adds a thumbnail 80dp square to the flex layout and appends its media to the shared list, so
     * tapping opens the preview at this image's index.
     */
    private fun addOneImg(binding: ArrayList<LocalMedia>, data: OSSFileInfo, index: Int) {
        binding.add(LocalMedia.generateHttpAsLocalMedia(data.url))
        val imgIv = ImageView(this)
        val layoutParams = FlexboxLayout.LayoutParams(
            DensityUtils.dpToPx(80),
            DensityUtils.dpToPx(80)
        )
        layoutParams.bottomMargin = DensityUtils.dpToPx(4)
        layoutParams.rightMargin = DensityUtils.dpToPx(6)
        imgIv.layoutParams = layoutParams
        findViewById<FlexboxLayout>(R.id.fl_image_view).addView(imgIv)
        Glide.with(this).load(data.url).into(imgIv)
        imgIv.setOnClickListener {
            PictureSelector.create(this@IxreVikEditActivity).openPreview()
                .setImageEngine(PictureImageEngine.createEngine())
                .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                    override fun onPreviewDelete(position: Int) {}
                    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                        return false
                    }
                }).startActivityPreview(index, false, binding)
        }
    }

    companion object {
        /**
         * Opens the screen with request code 1001; the screen returns RESULT_OK after a receive,
         * an inspection submit or a date submit.
         */
        fun start(activity: BaseActivity, data: IxreVikCardBean) {
            activity.startActivityForResult(
                Intent(activity, IxreVikEditActivity::class.java)
                    .putExtra("flow_card", data),
                1001
            )
        }
    }
}
