/*
 * Shows a business's remark fields as child views, lets the user add hidden remarks from a
 * multi-select dialog or remove shown ones, and on submit validates them, uploads attached images
 * and returns the shown remarks to a caller. remarkList is the single model. Each entry's display
 * flag decides whether it gets a view, and refreshRemarkViews, addRemarkViews and the remove
 * listener keep the ll_content children and that flag in step, reporting the shown ids to an
 * activity-scoped RemarkViewModel. loadRemarks either takes a list directly, or checks storage
 * capacity and then asks the ViewModel, whose LiveData result is merged with the default data and
 * rendered. The view acts as its own LifecycleOwner, driven by window attach, detach and
 * visibility, so that result is delivered only once the window is visible. Set rowNum,
 * viewMaxWidth and the default data before loading, then call submitRemarks, which reports through
 * a RemarkListCallback.
 */
package com.ph.lib.business.remark.ui

import com.ph.lib.business.remark.ui.FragmentActivityResolver
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.remark.callback.RemarkItemListener
import app.remark.callback.RemarkListCallback
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import app.report.columns.StyleableRes as StyleableIds
import app.res.ViewIds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo
import com.ph.arch.lib.common.business.repository.OssStoreRepository
import com.ph.arch.lib.common.business.upload.UploadFileManager2
import com.ph.arch.lib.common.business.utils.runOnMainThread
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.CommonDialogDataBean
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.bean.RemarkOptionBean
import com.ph.lib.business.common.CommonPopupMultiDialog
import com.ph.lib.business.remark.repository.RemarkViewModel
import f.h.net.error.ApiErrorType
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

class RemarkViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr), ViewModelStoreOwner, LifecycleOwner {
    /**
     * Merged by reportRemarkCode into the next successful ViewModel result only; lists passed
     * straight to loadRemarks never get these values.
     */
    private var defaultRemarkList: ArrayList<RemarkBean> = ArrayList()
    private var capacityOverLimit: Boolean = false//容量是否超限，默认：不超限
    /**
     * Set by submitRemarks and read later by the upload callbacks, so it always refers to the most
     * recent submit call.
     */
    private var finishListener: RemarkListCallback? = null
    var showMode: Int = 0//展示模式：非 0 时隐藏“添加备注”，为 1 时提交不做必填校验
        set(value) {
            field = value
            // Pushes the new mode into views already shown; views created later read showMode
            // themselves in addRemarkView.
            refreshChildrenShowMode()
        }

    /**
     * Returns the view's own store, but the remark ViewModel is fetched from the host activity, so
     * clearing this store on detach does not clear that ViewModel.
     */
    public override fun getViewModelStore(): ViewModelStore {
        return _viewModelStore
    }

    private val _viewModelStore = ViewModelStore()

    // 手动实现 LifecycleOwner
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Width handed to each ImageRemarkView; -1 means screen width minus 120dp. It is read only
     * when image views are created.
     */
    var viewMaxWidth = -1
    /**
     * Maximum InputRemarkViews per row: with 2, four text remarks fill two rows. A value of 0 or
     * less makes every row count as full, so each input gets its own row.
     */
    var rowNum = 2
    /**
     * State goes INITIALIZED, then CREATED on attach, STARTED and RESUMED while the window is
     * visible, back to CREATED when hidden, and DESTROYED on detach.
     */
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    /**
     * 使用宿主 Activity 作用域的 ViewModel，找不到 FragmentActivity 时为 null
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy mode is NONE, so initialisation is not synchronised. Every viewModel?. call
        // below, including observing and loading, silently does nothing when no host is found.
        FragmentActivityResolver.findFragmentActivity(context)?.let {
            ViewModelProviders.of(it).get(RemarkViewModel::class.java)
        }
    }

    /** 备注列表数据（接口返回或外部传入，含 reportRemarkName、dataType 等） */
    private var remarkList: ArrayList<RemarkBean> = ArrayList()

    /** 当前业务类型 */
    private var businessType: Int = -1

    /**
     * Read from the text_size_style attribute with default 1; only the value 2 changes anything,
     * giving input fields a 30dp edit height.
     */
    private var textSizeStyle = 1

    init {
        // 读取自定义属性
        val array = context.obtainStyledAttributes(attrs, StyleableIds.RemarkViewLayout)
        textSizeStyle = array.getInt(StyleableIds.RemarkViewLayout_text_size_style, 1)
        array.recycle()
        // initView inflates ll_content, which every later step looks up. The observer is
        // registered while the lifecycle is still INITIALIZED and receives data only after the
        // window becomes visible.
        initView()
        observeRemarkData()

    }

    /** 显示Toast提示 */
    private fun showToast(msg: String) {
        // Any exception from building or showing the toast is printed and dropped; the application
        // context is used, not the view's own context.
        runOnMainThread {
            try {
                Toast.makeText(this.context.applicationContext, msg, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /** 更新添加按钮可见性 */

    private fun updateAddButtonVisibility() {
        // Counts shown remark views two levels deep: a plain LinearLayout child is a row and adds
        // its own child count, and any other child counts as one. Example: a remarkList of 3 with
        // children [row of 2 inputs, image] gives 3, so the button hides. An empty remarkList
        // always leaves it visible unless showMode hides it.
        val childCount = findViewById<LinearLayout>(ResourceIds.ll_content).childCount
        var count = 0
        for (i in 0 until childCount) {
            findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(i).run {
                if (this.javaClass == LinearLayout::class.java) {
                    count += (this as LinearLayout).childCount
                } else {
                    count++
                }
            }
        }
        if (count == remarkList.size && remarkList.size != 0) {
            findViewById<LinearLayout>(ResourceIds.ll_add_remark).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(ResourceIds.ll_add_remark).visibility = View.VISIBLE
        }
        // showMode overrides the count result, so this check has to stay last.
        if (showMode != 0) {
            findViewById<LinearLayout>(ResourceIds.ll_add_remark).visibility = View.GONE
        }

    }

    /** 根据业务类型更新“添加”按钮文字 */
    private fun updateAddButtonText() {
        // Example: businessType 5 or 9 gets the inspection label, while 8, 4 or the initial -1 get
        // the work-report label.
        if (businessType > 4 && businessType != 8) {
            findViewById<TextView>(ResourceIds.tv_add).text = "添加检验备注"
        } else {
            findViewById<TextView>(ResourceIds.tv_add).text = "添加报工备注"
        }
    }

    /** 将当前展示的备注 id 列表交给 ViewModel */
    private fun submitDisplayedRemarkIds() {
        val ids = arrayListOf<String>()
        // Ids follow remarkList order, not the order in which the user added the remarks.
        val displayList = remarkList.filter { it.display == 1 }
        displayList.forEach {
            ids.add(it.id)
        }
        // Skipped entirely when no FragmentActivity host was found.
        viewModel?.updateDisplayRemarks(ids, businessType)

    }

    /**
     * Covers the same two levels that addRemarkView builds: image views as direct children and
     * input views inside plain LinearLayout rows. The final visibility update applies showMode to
     * the add button as well.
     */
    private fun refreshChildrenShowMode() {
        val childCount = findViewById<LinearLayout>(ResourceIds.ll_content).childCount
        for (i in 0 until childCount) {
            findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(i)
                .run {
                    if (this is ImageRemarkView) {
                        this.setShowMode(this@RemarkViewLayout.showMode)
                    } else if (this is InputRemarkView) {
                        this.setShowMode(this@RemarkViewLayout.showMode)
                    } else {
                        if (this.javaClass == LinearLayout::class.java) {
                            val childCount = (this as LinearLayout).childCount
                            for (i in 0 until childCount) {
                                this.getChildAt(i).run {
                                    if (this is ImageRemarkView) {
                                        this.setShowMode(this@RemarkViewLayout.showMode)
                                    } else if (this is InputRemarkView) {
                                        this.setShowMode(this@RemarkViewLayout.showMode)
                                    }
                                }
                            }
                        }

                    }
                }
        }
        updateAddButtonVisibility()
    }

    /**
     * 上传所有图片备注（若有），再提交备注数据
     */
    private fun uploadImagesAndSubmit() {
        // 收集所有 ImageRemarkView 中的图片
        val imageViews = collectImageRemarkViews(4)
        // Only direct children are scanned, which is where addRemarkView puts every image remark.
        // Each image becomes one upload task tagged with its remark id, so a remark with 3 images
        // yields 3 tasks.
        val uploadTasks = ArrayList<OSSFileInfo>()
        // Keeps the LocalMedia objects themselves so that finished uploads can be matched back to
        // them.
        val imageResRawList = ArrayList<LocalMedia?>()

        for (childView in imageViews) {
            val imageView = childView as ImageRemarkView
            val images = imageView.imageList
            if (images != null) {
                imageResRawList.addAll(images)
                images.forEach {
                    val data = OSSFileInfo()
                    data.id = imageView.remarkData?.id
                    data.path = it?.realPath
                    uploadTasks.add(data)
                }
            }
        }

        // 如果有图片需要上传
        if (uploadTasks.isNotEmpty()) {
            // Both counters are shared by the success and failure callbacks. Whichever callback
            // brings successes plus failures up to the task count reports the outcome.
            var currentUploadCount = 0
            var failCount = 0

            UploadFileManager2.uploadFiles(
                context,
                "PpFinish",
                null,
                uploadTasks,
                object : Callback<OSSFileInfo> {
                    override fun onCall(entity: OSSFileInfo) {
                        currentUploadCount++
                        // 将 OSS key 写入 customData，后续提交时取用
                        val target = imageResRawList.filter {
                            it?.realPath == entity.path && it?.customData == entity.id
                        }
                        // The key is written only when exactly one LocalMedia has this path and a
                        // customData equal to the task's remark id; zero or several matches leave
                        // customData untouched.
                        if (target.size == 1) {
                            target[0]?.customData = entity.ossKey
                        }

                        // Example with 3 tasks: after three successes this branch runs with
                        // failCount 0 and calls onSuccess. If one failure arrived earlier,
                        // failCount is 1 and onError is reported here instead, without the toast.
                        if (currentUploadCount + failCount >= uploadTasks.size) {
                            // Appends each task's ossKey, or an empty string when it is null, to
                            // the remark with the same id, so imageList gains one entry per task
                            // on top of what it already held.
                            remarkList.forEach { remark ->
                                uploadTasks.forEach {
                                    if (remark.id == it.id) {
                                        remark.imageList.add(it.ossKey ?: "")
                                    }
                                }
                            }
                            // Syncing the image views and calling the listener both happen inside
                            // runOnMainThread, after the remark lists were updated.
                            runOnMainThread {
                                for (view in imageViews) {
                                    (view as ImageRemarkView).syncImageList()
                                }
                                if (failCount > 0) {
                                    finishListener?.onError("图片上传失败${failCount}张")
                                } else {
                                    // getDisplayRemarkList runs after imageList was extended, so
                                    // optional image remarks now count as filled.
                                    finishListener?.onSuccess(this@RemarkViewLayout.getDisplayRemarkList())
                                }
                            }

                        } else {
                            val totalText = "总需要上传文件数量：" + uploadTasks.size
                            val successText = "成功上传文件数量：" + currentUploadCount
                            val failText = "失败上传文件数量：" + failCount
                            val remainText =
                                "剩余上传文件数量：" + (uploadTasks.size - currentUploadCount - failCount)
                        }

                    }
                },
                object : Callback<OSSFileInfo> {
                    override fun onCall(entity: OSSFileInfo) {
                        // When the last outstanding task is a failure, the result is reported from
                        // this callback: a toast plus onError with the failure count. The remarks'
                        // imageList entries are left as they were on this path.
                        failCount++
                        if (currentUploadCount + failCount >= uploadTasks.size) {
                            runOnMainThread {
                                showToast("文件上传失败，请检查图片并重试")
                                finishListener?.onError("图片上传失败${failCount}张")
                            }
                        }
                    }
                }
            )
        } else {
            // 无图片需上传，直接提交
            finishListener?.onSuccess(this@RemarkViewLayout.getDisplayRemarkList())
        }
    }

    /**
     * 根据备注类型创建对应的备注视图并添加到容器中
     * 纯输入类：自动折行，每行最多 rowNum 个 InputRemarkView
     * 图片类：独占一行
     */
    private fun addRemarkView(remark: RemarkBean) {
        // dataType 4 always becomes a full-width ImageRemarkView appended as a direct child; every
        // other dataType becomes an InputRemarkView packed into a row.
        if (remark.dataType == 4) {
            // 图片类备注
            val imageRemarkView = ImageRemarkView(context)
            // capacityOverLimit and showMode are copied at creation, so a later change to
            // capacityOverLimit only reaches views built afterwards.
            imageRemarkView.setCapacityOverLimit(capacityOverLimit)
            imageRemarkView.setShowMode(showMode)
            // Example: a 1080px-wide screen at density 3 gives 1080 - 360 = 720px when
            // viewMaxWidth is -1.
            val screenWidth = resources.displayMetrics.widthPixels
            imageRemarkView.bind(
                remark, remarkActionListener, if (viewMaxWidth != -1) viewMaxWidth else screenWidth - DensityUtils.dpToPx(120)
            )
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                bottomMargin = DensityUtils.dpToPx(0)
            }
            imageRemarkView.layoutParams = layoutParams
            findViewById<LinearLayout>(ResourceIds.ll_content).addView(imageRemarkView)
        } else {
            // 纯输入类备注：每行最多 rowNum 个，自动换行
            val inputRemarkView = InputRemarkView(context)
            inputRemarkView.setShowMode(showMode)
            if (textSizeStyle == 2) {
                inputRemarkView.setETHeight(DensityUtils.dpToPx(30))
            }
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // A weight of 1 splits a row's width evenly among its inputs.
                weight = 1f
            }

            inputRemarkView.initData(remark, remarkActionListener)
            if (findViewById<LinearLayout>(ResourceIds.ll_content).childCount > 0) {
                // 取第一个 ImageRemarkView 之前的一行，没有图片备注时取最后一行
                val imageRemarkIndex = findImageRemarkIndex()
                // If the first image sits at index 0, the candidate is that image itself. It is
                // not a row, so a new row is inserted at 0, ahead of it, which keeps text rows
                // above image views.
                val lastRowIndex = if (imageRemarkIndex != -1) {
                    (imageRemarkIndex - 1).let { if (it < 0) 0 else it }
                } else {

                    findViewById<LinearLayout>(ResourceIds.ll_content).childCount - 1
                }
                findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(lastRowIndex)
                    .run {
                        // Exact class check: only the plain LinearLayout rows made by
                        // addRowWithView qualify, not subclasses.
                        if (this.javaClass == LinearLayout::class.java) {
                            val currentRow = this as LinearLayout
                            if (currentRow.childCount < rowNum) {
                                // 当前行未满，追加到现有行
                                layoutParams.leftMargin = DensityUtils.dpToPx(30)
                                // Only inputs after the first in a row get the 30dp left margin;
                                // removeRemarkView resets it when the first input goes.
                                inputRemarkView.layoutParams = layoutParams
                                currentRow.addView(inputRemarkView)
                            } else {
                                // 当前行已满，新建一行
                                inputRemarkView.layoutParams = layoutParams
                                // Example: with children [row of 2 inputs, image] and rowNum 2,
                                // the image index is 1 and row 0 is full. The new row is inserted
                                // at 1 and the image moves to 2. Without images the index is -1
                                // and the row is appended.
                                addRowWithView(inputRemarkView, imageRemarkIndex)
                            }
                        } else {
                            // 非行容器，新建行
                            inputRemarkView.layoutParams = layoutParams
                            addRowWithView(inputRemarkView, imageRemarkIndex)
                        }
                    }


            } else {
                // 容器为空，直接插入新行
                inputRemarkView.layoutParams = layoutParams
                addRowWithView(inputRemarkView, -1)
            }
        }

    }

    /** 将 InputRemarkView 包裹进一个水平 LinearLayout 并添加到容器中 */
    private fun addRowWithView(inputRemarkView: InputRemarkView, index: Int) {
        val rowLayout = LinearLayout(context)
        rowLayout.orientation = HORIZONTAL
        val rowLayoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            bottomMargin = DensityUtils.dpToPx(10)
        }
        rowLayout.layoutParams = rowLayoutParams
        rowLayout.addView(inputRemarkView)

        // Inserting at an index shifts the child at that index, and every child after it, down one
        // position.
        if (index > -1) {
            findViewById<LinearLayout>(ResourceIds.ll_content).addView(rowLayout, index)
        } else {
            findViewById<LinearLayout>(ResourceIds.ll_content).addView(rowLayout)
        }
    }

    /** 查找容器中第一个 ImageRemarkView 的索引，不存在返回 -1 */
    private fun findImageRemarkIndex(): Int {
        // Scans only direct children, which is enough because rows built here never contain image
        // views.
        val childCount = findViewById<LinearLayout>(ResourceIds.ll_content).childCount
        for (i in 0 until childCount) {
            if (findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(i) is ImageRemarkView) {
                return i
            }
        }
        return -1
    }

    /** 遍历容器的直接子视图，收集指定类型的备注视图（目前仅支持图片类 4） */
    private fun collectImageRemarkViews(serviceCode: Int): ArrayList<View> {
        // Any serviceCode other than 4 returns an empty list.
        val result = ArrayList<View>()
        val childCount = findViewById<LinearLayout>(ResourceIds.ll_content).childCount
        for (i in 0 until childCount) {
            if (serviceCode == 4) {
                val child = findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(i)
                if (child is ImageRemarkView) {
                    result.add(child)
                }

            }
        }
        return result
    }

    /**
     * 初始化视图：
     * 1. inflate 整体布局
     * 2. 点击“添加备注”弹出对话框
     * 3. 刷新备注视图
     */
    private fun initView() {
        // Inflating with attachToRoot true returns this layout itself, so view.findViewById
        // searches the whole inflated tree.
        val view = LayoutInflater.from(context).inflate(
            LayoutRes2.business_layout_remark_view,
            this,
            true
        )
        val llAddRemark = view.findViewById<LinearLayout>(ResourceIds.ll_add_remark)

        llAddRemark.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            //判断当前时间和最后一次点击时间与1000ms进行比较
            AppLogger.log(
                "singleClick 1",
                "OnClick--currentTimeMilles:" + currentTime + ",lastClickTime:" + llAddRemark.getLastClickTime() + "," + (llAddRemark is Checkable)
            )
            // The last click time is stored on the view through getLastClickTime and
            // setLastClickTime, and is updated only when a click is accepted. Rapid repeated taps
            // are therefore compared with the last accepted click.
            if (currentTime - llAddRemark.getLastClickTime() > 1000
                || llAddRemark is Checkable
            ) {
                //可勾选的视图不受点击间隔限制
                llAddRemark.setLastClickTime(currentTime)
                llAddRemark.apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        focusable = View.FOCUSABLE
                    }
                    // Moving focus to the button takes it away from any input field that currently
                    // has focus.
                    isFocusableInTouchMode = true
                    requestFocus()
                    val hideRemarks = ArrayList<CommonDialogDataBean>()
                    // Snapshot of the hidden remarks at click time; the dialog offers these, and
                    // its result is matched against this same snapshot.
                    val list: List<RemarkBean> = remarkList.filter { it.display == 0 }
                    list.forEach {
                        hideRemarks.add(
                            CommonDialogDataBean(
                                it.id,
                                it.reportRemarkName,
                                0
                            )
                        )
                    }
                    val dialog = CommonPopupMultiDialog.newInstance(
                        "请选择报工备注",
                        "",
                        false, hideRemarks
                    )
                    dialog.setOnResultListener(object :
                        CommonPopupMultiDialog.OnResultListener {
                        override fun onResult(data: ArrayList<CommonDialogDataBean>) {
                            val result = ArrayList<RemarkBean>()
                            // Selected entries are collected in remarkList order, whatever order
                            // the dialog returns them in.
                            list.forEach { remarkBean ->
                                data.forEach {
                                    if (remarkBean.id == it.id) {
                                        result.add(remarkBean)
                                    }
                                }
                            }
                            // Order matters: views are added first so that the visibility count
                            // sees them, then the new display flags are reported.
                            addRemarkViews(result)
                            updateAddButtonVisibility()
                            submitDisplayedRemarkIds()
                        }
                    })
                    // The host lookup is cast to FragmentActivity, so showing the dialog requires
                    // such a host.
                    dialog.show(
                        (FragmentActivityResolver.findFragmentActivity(this@RemarkViewLayout.context) as FragmentActivity).supportFragmentManager,
                        "CommonPopupMultiDialog"
                    )
                    AppLogger.log(
                        "singleClick 1",
                        "singleClick:" + llAddRemark.getLastClickTime() + "---" + llAddRemark.getTag(
                            ViewIds.TAG_SINGLE_CLICK_ID
                        ).toString()
                    )
                }
            }
        }

        // 刷新视图
        refreshRemarkViews()
    }

    /** 刷新（重新渲染）备注视图 */
    private fun refreshRemarkViews() {
        // Rebuilds from scratch in remarkList order. Only entries with display 1 get views, and
        // row packing starts over.
        findViewById<LinearLayout>(ResourceIds.ll_content).removeAllViews()
        for (remark in remarkList) {
            if (remark.display == 1) {
                addRemarkView(remark)
            }
        }
        updateAddButtonVisibility()

    }

    /** 监听 ViewModel 中备注数据的变化 */
    private fun observeRemarkData() {
        // Called from init and again after re-attach, because moving to DESTROYED removes this
        // observer. Values are delivered only while the lifecycle is at least STARTED.
        viewModel?.remarkListLiveData?.observe(this, Observer<NetStateResponse<ArrayList<RemarkBean>>> { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> {
                    // An empty or null list leaves the current remarkList in place, but the views
                    // are still rebuilt.
                    applyDefaultRemarks(response.data)
                    refreshRemarkViews()
                }

                NetState.Status.ERROR -> {
                    try {
                        // Errors with the CUSTOMER_ERROR code are not shown. Others are toasted
                        // through the host, and any exception, such as a host that is not a
                        // BaseActivity, is swallowed.
                        if (response.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode)
                            (FragmentActivityResolver.findFragmentActivity(this@RemarkViewLayout.context) as BaseActivity).showToast(
                                response.state.msg
                            )
                    } catch (e: Exception) {
                    }
                }

                else -> {}
            }
        })
    }

    /** 根据用户已选中的备注，新增对应的视图 */
    private fun addRemarkViews(result: ArrayList<RemarkBean>) {
        for (remark in result) {
            remark.display = 1
            addRemarkView(remark)
        }
    }

    /**
     * 应用从外部传入的默认备注数据
     *
     * 通过 reportRemarkCode 匹配返回的备注，按 dataType 填充内容：
     * - dataType 1、2 → 填入文本
     * - dataType 3 → 作为选项值
     * - 图片类（dataType=4）→ 将图片列表 JSON 反序列化填入
     *
     * 在 ViewModel 返回备注列表后执行。
     */
    private fun applyDefaultRemarks(remarks: ArrayList<RemarkBean>?) {
        // Adopts the response list itself as remarkList, then compares every default against every
        // remark; when codes repeat, the later default wins.
        if (!remarks.isNullOrEmpty()) {
            remarkList = remarks
            if (defaultRemarkList.isNotEmpty()) {
                for (defaultRemark in defaultRemarkList) {
                    for (remark in remarkList) {
                        if (defaultRemark.reportRemarkCode == remark.reportRemarkCode) {
                            when (remark.dataType) {
                                1, 2 -> remark.remark = defaultRemark.remark
                                3 -> {
                                    val option = RemarkOptionBean()
                                    // The option carries only the default text as optionValue,
                                    // with an empty id.
                                    option.id = ""
                                    option.optionValue = defaultRemark.remark
                                    remark.option = option
                                }

                                4 -> {
                                    if (!defaultRemark.remark.isNullOrEmpty()) {
                                        try {
                                            val gson = Gson()
                                            val type =
                                                object :
                                                    TypeToken<ArrayList<String>>() {}.type
                                            // Expects a JSON array of strings; a parse failure
                                            // leaves imageList as it was.
                                            remark.imageList = gson.fromJson(defaultRemark.remark, type)
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /** 备注操作回调：移除备注时清空其内容并移除对应视图 */
    private val remarkActionListener = object : RemarkItemListener {
        // Resets every entry whose id matches: hidden, content cleared and view removed. The shown
        // ids are reported afterwards even when nothing matched.
        override fun onRemarkChanged(selectData: RemarkBean) {
            remarkList.forEach {
                if (it.id == selectData.id) {
                    it.display=0

                    it.remark=""
                    it.option = null
                    it.imageList= ArrayList()
                    it.localImageList= ArrayList()
                    removeRemarkView(it)
                    updateAddButtonVisibility()
                }
            }
            submitDisplayedRemarkIds()



        }

        override fun onRemarkSelected(selectData: RemarkBean) {

        }
    }

    /** 从容器中移除指定备注对应的视图 */
    private fun removeRemarkView(remark: RemarkBean) {
        // Stops at the first view whose remark id matches, looking inside plain LinearLayout rows
        // as well as at direct children.
        val childCount = findViewById<LinearLayout>(ResourceIds.ll_content).childCount
        for (i in 0 until childCount) {
            findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(i)
                .run {
                    var itemRemark: RemarkBean? = null
                    if (this is ImageRemarkView) {
                        itemRemark = this.remarkData
                    } else if (this is InputRemarkView) {
                        itemRemark = this.remarkData
                    } else {
                        if (this.javaClass == LinearLayout::class.java) {
                            val rowLayout = this as LinearLayout
                            val rowChildCount = rowLayout.childCount
                            for (j in 0 until rowChildCount) {
                                rowLayout.getChildAt(j).run {
                                    if (this is ImageRemarkView) {
                                        itemRemark = this.remarkData
                                    } else if (this is InputRemarkView) {
                                        itemRemark = this.remarkData
                                    }
                                    if (itemRemark != null && remark.id == itemRemark!!.id) {
                                        rowLayout.removeViewAt(j)
                                        // A row left empty is removed as well, so no blank row
                                        // stays in the container.
                                        if (rowLayout.childCount == 0) {
                                            findViewById<LinearLayout>(ResourceIds.ll_content).removeViewAt(
                                                i
                                            )
                                        } else {
                                            val layoutParams = LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                weight = 1f
                                                leftMargin = 0
                                            }
                                            // The new first item of the row loses its 30dp left
                                            // margin, matching how addRemarkView lays out a row's
                                            // first input.
                                            rowLayout.getChildAt(0).layoutParams = layoutParams
                                        }
                                        return
                                    }
                                }
                            }
                        }

                    }
                    // Reached for direct children, and also for rows without a match, where
                    // itemRemark holds the last row child's remark, already known not to match.
                    if (itemRemark != null && remark.id == itemRemark!!.id) {
                        // 容器直接子 view 在这里
                        findViewById<LinearLayout>(ResourceIds.ll_content).removeViewAt(i)
                        return
                    }

                }
        }
    }

    /**
     * 加载备注数据
     * 未传入备注数据时通过 ViewModel 异步获取，获取后刷新视图
     */
    fun loadRemarks(
        businessType: Int,
        remarkList: ArrayList<RemarkBean>? = null, // 直接传入备注数据
        capacityOverLimit: Boolean = false,
    ) {
        // Stored first because both the ViewModel request and the button label depend on it.
        this.businessType = businessType
        // Without a list, storage capacity is checked first and the ViewModel load follows; the
        // result arrives later through observeRemarkData. The capacityOverLimit argument is
        // ignored on this path.
        if (remarkList == null) {
            // 先查询存储容量是否超限，再加载备注列表
            OssStoreRepository.loadStoreType(
                JSONObject().put("serviceCode", "PpFinish")
                    .put("checkLimit", true), object :
                    ResponseCallback<OSSStoreRespInfo> {
                    override fun onError(error: BaseResponse<OSSStoreRespInfo>) {
                        // A failed capacity check only shows a toast; the remark list is not
                        // requested.
                        showToast(error.errorMsg)
                    }

                    override fun onSucess(data: BaseResponse<OSSStoreRespInfo>) {
                        val storeInfo = data.data
                        // A null response body counts as not over the limit.
                        this@RemarkViewLayout.capacityOverLimit = storeInfo != null && storeInfo.capacityOverLimit
                        viewModel?.loadRemarkList(businessType)
                    }

                    override fun onFilter(data: BaseResponse<OSSStoreRespInfo>) {
                    }
                })
        } else {
            // 直接使用传入的数据，无需网络请求
            this.capacityOverLimit = capacityOverLimit
            this.remarkList = remarkList
            // refreshRemarkViews clears the container too, so the views are rebuilt from the new
            // list either way.
            findViewById<LinearLayout>(ResourceIds.ll_content).removeAllViews()
            refreshRemarkViews()
        }

        // 根据业务类型更新“添加备注”按钮文字
        updateAddButtonText()
    }

    /**
     * 提交备注
     * 流程：有图片则先上传 → 上传成功后将 OSS key 写回对象 → 回调外部
     */
    fun submitRemarks(finishListener: RemarkListCallback) {
        // Kept in a field because the upload callbacks report through it later.
        this.finishListener = finishListener
        // No views means nothing to validate or upload, so an empty list is reported at once.
        if (findViewById<LinearLayout>(ResourceIds.ll_content).childCount == 0) {
            finishListener.onSuccess(arrayListOf())
            return
        }
        // 必填校验通过 → 开始上传图片或直接提交
        if (showMode != 1) {
            // checkRequiredFields shows a toast for the first missing entry.
            if (checkRequiredFields()) {
                uploadImagesAndSubmit()
            } else {
            finishListener.onError("必填校验不过")
        }
        }else{
            uploadImagesAndSubmit()
        }
    }

    /**
     * Required entries (required != 0) are always returned. Optional ones are returned only when
     * filled: dataType 1 or 2 needs a non-empty remark, 3 a non-null option and 4 a non-empty
     * imageList. Optional entries of any other dataType are dropped. Example: an optional text
     * remark holding "" is left out, while a required empty one is kept.
     */
    fun getDisplayRemarkList() : ArrayList<RemarkBean>{
         val map: ArrayList<RemarkBean> = ArrayList()
        remarkList.filter { it.display == 1 }.forEach {
            if (it.required==0) {
                if (!(it.dataType == 1 ||it.dataType == 2)){
                    if (it.dataType == 3){
                        if (it.option != null){
                            map.add(it)
                        }

                    }else {
                        if ( it.dataType == 4 ){
                            // A null imageList yields null here, which is not equal to false, so
                            // that entry is excluded.
                            if (it.imageList?.isNullOrEmpty()==false){
                                map.add(it)
                            }
                        }
                    }
                }else{
                    if (!it.remark.isNullOrEmpty()){
                        map.add(it)
                    }
                }
            }else{
                map.add(it)
            }
        }
        return map

    }

    /**
     * 检查所有必填备注是否已填写
     */
    fun checkRequiredFields(showError: Boolean = true): Boolean {
        // Checks views top to bottom, and left to right within rows, returning false at the first
        // invalid one; an empty container passes. Pass showError false to check without a toast.
        val childCount = findViewById<LinearLayout>(ResourceIds.ll_content).childCount
        for (i in 0 until childCount) {
            findViewById<LinearLayout>(ResourceIds.ll_content).getChildAt(i)
                .run {
                    if (this is ImageRemarkView) {
                        if (!this.checkValid()) {
                            if (showError) showToast("${this.remarkData?.realReportRemarkName}"+"必填")
                            return false
                        }
                    } else if (this is InputRemarkView) {
                        if (!this.isContentValid()) {
                            if (showError) showToast("${this.remarkData?.realReportRemarkName}"+"必填")
                            return false
                        }
                    } else {
                        if (this.javaClass == LinearLayout::class.java) {
                            val rowLayout = this as LinearLayout
                            val childCount = rowLayout.childCount
                            for (i in 0 until childCount) {
                                rowLayout.getChildAt(i)
                                    .run {
                                        if (this is ImageRemarkView) {
                                            if (!this.checkValid()) {
                                                if (showError) showToast("${this@run.remarkData?.realReportRemarkName}"+"必填")
                                                return false
                                            }
                                        } else if (this is InputRemarkView) {
                                            if (!this.isContentValid()) {
                                                if (showError) showToast("${this@run.remarkData?.realReportRemarkName}"+"必填")
                                                return false
                                            }
                                        }
                                    }
                            }
                        }

                    }

                }
        }
        return true
    }

    /**
     * 激活 Lifecycle：View 挂载时变为 CREATED 状态，卸载时变为 DESTROYED
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A DESTROYED registry has dropped its observers, so the observer is registered again
        // after moving to CREATED.
        val wasDestroyed = lifecycleRegistry.currentState == Lifecycle.State.DESTROYED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        if (wasDestroyed) {
            observeRemarkData()
        }
    }

    /**
     * View 卸载时清理资源：
     * 1. Lifecycle → DESTROYED（通知 observer 清理）
     * 2. ViewModelStore 清除
     */
    override fun onDetachedFromWindow() {

        // Marking DESTROYED before super removes the LiveData observer bound to this owner. Only
        // the view's own store is cleared, not the activity-scoped ViewModel.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()

        super.onDetachedFromWindow()


    }

    /**
     * View 可见性变化时，同步 Lifecycle 状态
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // 可见：推进到 RESUMED
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // 不可见：回退到 CREATED
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            // Back to CREATED, so new results are held until the window is visible again.
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * 设置默认备注数据（从外部传入）
     * 需在 ViewModel 返回备注列表之前设置，才会在 applyDefaultRemarks 中被应用
     */
    fun setDefaultRemarkData(defaultRemarkList: ArrayList<RemarkBean>) {
        // Stored by reference. It takes effect at the next successful ViewModel result, not on
        // lists passed to loadRemarks and not on views already shown.
        this.defaultRemarkList = defaultRemarkList

    }
}
