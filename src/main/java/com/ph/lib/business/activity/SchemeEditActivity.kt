/*
 * Edits the column layout of one report scheme passed in through the intent. It shows the scheme's
 * columns in a list that can be dragged into a new order, and it lets the user rename, copy,
 * publish or switch schemes, saving columns through DynamicSchemeViewModel. Each user action
 * starts a ViewModel request, and the matching LiveData observer set up in initListeners finishes
 * the work; for column saves, the actionType field, set just before the request, tells the
 * replaceDetailsLiveData observer what to do next. The columns list, currentScheme and the
 * adapter's dirty flag are the state that all paths share, and dirty decides whether a hint dialog
 * first asks to save. When a scheme changes identity the screen relaunches itself with that scheme
 * and finishes, and it posts on LiveDataBus channels keyed by the scheme code.
 */
package com.ph.lib.business.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import f.h.net.error.ApiErrorType
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.arch.lib.base.utils.singleClick
import app.toast.ToastHelper
import app.report.columns.DynamicColumnProvider
import com.ph.lib.business.R
import com.ph.lib.business.adapter.SchemeEditColumnAdapter
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.dialog.DynamicSchemeDialog
import com.ph.lib.business.dialog.DynamicSchemeHintsDialog
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.utils.ColumnTypeResolver
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.vm.ReportRemarkViewModel

class SchemeEditActivity : BaseLoadingActivity() {
    companion object {
        /**
         * Starts this screen. flag is stored as "scheme_edit_flag": when true, the loaded columns
         * are shown as received, without the extra columns otherwise inserted after
         * "materialSpec". userType defaults to -1 and is passed on to the remark query and to
         * SchemeManagerActivity.
         */
        fun launch(
            context: Context, data: DynamicColumnSchemeBean,
            flag: Boolean = false,
            userType: Int = -1
        ) {
            context.startActivity(
                Intent(
                    context,
                    SchemeEditActivity::class.java
                ).putExtra("scheme_edit", data).putExtra("scheme_edit_flag", flag)
                    .putExtra("my_user_type", userType)
            )
        }
    }

    private var TAG = "SchemeEditActivity"

    private var userType = -1

    /**
     * Backing list of the column adapter, which is built over it in initScheme. Every load and
     * drag changes this same list in place and then notifies the adapter, so assigning a new list
     * here would leave the adapter on the old one.
     */
    var columns = ArrayList<DynamicColumnBean>()

    /**
     * Options for the scheme picker: cleared and refilled on each scheme-list result, with the
     * default scheme always first. The picker's listener indexes into the list passed when it was
     * first built, which is this same object.
     */
    var schemes = ArrayList<DynamicColumnSchemeBean>()

    private var newSchemeTemplate = DynamicColumnSchemeBean()

    val schemeViewModel: DynamicSchemeViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(
        DynamicSchemeViewModel::class.java)
    }

    private val remarkViewModel: ReportRemarkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ReportRemarkViewModel::class.java)
    }

    /**
     * Enabled custom remark columns, with their codes already prefixed. It is empty until the
     * remark query answers and is cleared when that query fails, so loadColumns then adds no
     * remark columns.
     */
    private var remarks = arrayListOf<ReportRemarkBean>()

    /**
     * Built on the first showSchemePicker call and reused on later calls.
     */
    var pickerView: OptionsPickerView<DynamicColumnSchemeBean>? = null

    /**
     * 当前编辑的方案
     */
    var currentScheme: DynamicColumnSchemeBean? = null

    /**
     * 需要切换的目标方案
     */
    private var pendingScheme: DynamicColumnSchemeBean? = null

    //保存列明细成功后的操作类型
    var actionType = 0

    /**
     * Copy of the "scheme_edit_flag" extra, read by the detailsLiveData observer to decide whether
     * to insert extra columns after materialSpec.
     */
    private var schemeEditFlag = false

    //重命名方案后保存列明细所用的方案ID
    private var pendingId: String? = ""

    /**
     * Created in initScheme and null before that, hence the safe calls on every use.
     */
    private var columnAdapter: SchemeEditColumnAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.business_scheme_edit_activity
    }

    /**
     * Only when the feature flag is on does the screen wait for remark columns. The remark
     * observer then calls loadColumns on success and on failure alike; with the flag off,
     * initViews calls loadColumns directly, so columns load on either path.
     */
    override fun initData() {
        if (FeatureFlags.isEnabled()) {
            //加载自定义备注列
            remarkViewModel.queryReportRemarkById(userType)
        }
    }

    // The scheme and the adapter, set from onPreInit: initViews and onPostInit use them, initData runs after both.
    private fun initScheme() {
        //获取方案信息
        if (null != intent.getSerializableExtra("scheme_edit") &&
            intent.getSerializableExtra("scheme_edit") is DynamicColumnSchemeBean
        ) {
            // If the extra is missing or of another type, currentScheme stays null and the exit
            // and manager buttons get no handlers, yet the rest of initScheme still runs.
            currentScheme = intent.getSerializableExtra("scheme_edit") as DynamicColumnSchemeBean
            ColumnTypeResolver.copySchemeBean(newSchemeTemplate, currentScheme)
            ToolBar(this).setTitle(currentScheme?.name ?: "")
            // Leaving with unsaved changes offers a save. Confirm saves the columns with
            // actionType 0, whose success handler posts a notification and finishes; cancel
            // finishes without saving but still posts on the scheme code's channel.
            ToolBar(this).setLeftButton("退出", null) {
                //判断是否存在修改
                if (columnAdapter?.dirty == true) {
                    val hintsDialog = DynamicSchemeHintsDialog(this,
                        currentScheme,
                        object : DynamicSchemeHintsDialog.ConfirmListener {
                            override fun confirm() {
                                //点击保存则保存当前方案
                                actionType = 0
                                schemeViewModel.replaceSchemeDetails(
                                    currentScheme?.id ?: "",
                                    UuidUtil.getUuid(this@SchemeEditActivity),
                                    columns)
                            }

                            override fun cancel() {
                                //退出方案页
                                LiveDataBus.getInstance().getChannel(currentScheme?.code, String::class.java).postValue("")
                                finish()
                            }
                        }
                    )
                    hintsDialog.show()
                } else {
                    finish()
                }
            }
            // Follows the same pattern as the exit button, but with actionType 1, so a successful
            // save opens SchemeManagerActivity. Cancel opens the manager without saving.
            ToolBar(this).setRightButton1("方案管理", null, {
                //判断是否存在修改
                if (columnAdapter?.dirty == true) {
                    //如果存在修改则提示保存并跳转到方案管理
                    val hintsDialog = DynamicSchemeHintsDialog(this,
                        currentScheme,
                        object : DynamicSchemeHintsDialog.ConfirmListener {
                            override fun confirm() {
                                actionType = 1
                                schemeViewModel.replaceSchemeDetails(
                                    currentScheme?.id ?: "",
                                    UuidUtil.getUuid(this@SchemeEditActivity),
                                    columns)
                            }

                            override fun cancel() {
                                SchemeManagerActivity.start(
                                    this@SchemeEditActivity, currentScheme?.code
                                        ?: "", currentScheme?.id
                                        ?: "", userType
                                )
                            }
                        })
                    hintsDialog.setConfirmText("保存并跳转")
                    hintsDialog.show()
                } else {
                    SchemeManagerActivity.start(
                        this, currentScheme?.code
                            ?: "", currentScheme?.id ?: "", userType
                    )
                }
            })
        }
        // These extras are read after the toolbar handlers are set; that works because the
        // handlers read userType only when clicked.
        schemeEditFlag = intent.getBooleanExtra("scheme_edit_flag", false)
        userType = intent.getIntExtra("my_user_type", -1)
        ToolBar(this).getCenterEdit().run {
            visibility = View.VISIBLE
            singleClick(1000L) {
                // Opens the name dialog filled with the current scheme's name.
                showNameDialog(currentScheme)
            }
        }
        //设置最多文字显示
        ToolBar(this).getTitleView().run {
            maxEms = 20
            ellipsize = TextUtils.TruncateAt.END
        }
        // A scheme with no applySystemFlag is treated as a system scheme here ("YES"). loadColumns
        // sets editFlag again when columns are requested.
        columnAdapter = SchemeEditColumnAdapter(R.layout.business_scheme_edit_list_item, columns, this).apply {
            editFlag = currentScheme?.applySystemFlag ?: "YES"
        }
        //更新方案发布情况
        updatePublicViews()
    }

    override fun initViews() {
        val onItemDragListener: OnItemDragListener = object : OnItemDragListener {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
            }

            // Renumbers serialNumber as 1..n in the new list order. For example, after the third
            // of five columns moves to the top, the numbers again read 1 to 5 from the top down.
            // The adapter is marked dirty so that leaving or switching asks to save.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                //拖拽结束后重新编号
                var i = 0
                columns.forEach {
                    i++
                    it.serialNumber = i
                }
                columnAdapter?.notifyDataSetChanged()
                columnAdapter?.dirty = true
            }

            override fun onItemDragStart(
                viewHolder: RecyclerView.ViewHolder?, pos: Int
            ) {
            }
        }
        // The drag callback works through the adapter, so columnAdapter must already exist from
        // initScheme.
        val itemDragAndSwipeCallback =
            ItemDragAndSwipeCallback(columnAdapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.recycler_view))

        //设置滑动方向
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START)
        columnAdapter?.setOnItemDragListener(onItemDragListener)

        // Dragging is enabled only for custom schemes ("NO"), so system schemes keep their order.
        if (currentScheme?.applySystemFlag == "NO") {
            //开启拖拽功能
            columnAdapter?.enableDragItem(itemTouchHelper)
        }

        findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = columnAdapter
        }
        //发布按钮
        findViewById<ImageView>(R.id.iv_publish).singleClick(1000L) {
            // The publish icon toggles the state. A public scheme is made private through
            // lockScheme and any other scheme public through unlockScheme; the local publicFlag
            // flips only when the matching observer sees SUCCESS.
            if (currentScheme?.publicFlag == "YES") {
                //非公开
                requestSchemeSave()
            } else {
                //公开
                requestSchemeCopy()
            }
        }
        //复制按钮
        findViewById<TextView>(R.id.tv_copy_scheme).singleClick(1000L) {
            //判断是否存在修改
            if (columnAdapter?.dirty == true) {
                //如果存在修改则提示保存
                val hintsDialog =
                    DynamicSchemeHintsDialog(
                        this, currentScheme,
                        object : DynamicSchemeHintsDialog.ConfirmListener {
                            // Saves with actionType 4. Its success handler only posts on the
                            // scheme code's channel and resets dirty; it does not open the name
                            // dialog.
                            override fun confirm() {
                                //保存当前方案
                                actionType = 4
                                schemeViewModel.replaceSchemeDetails(
                                    currentScheme?.id ?: "",
                                    UuidUtil.getUuid(this@SchemeEditActivity),
                                    columns)
                            }

                            override fun cancel() {
                                // Clears any switch target left by an earlier dialog before the
                                // empty name dialog opens.
                                pendingScheme = null
                                //不保存直接创建方案
                                showNameDialog(null)
                            }
                        })
                hintsDialog.setConfirmText("保存并跳转")
                hintsDialog.show()
            } else {
                //不保存直接创建方案
                showNameDialog(null)
            }
        }
        //查询可切换的方案
        findViewById<TextView>(R.id.tv_user_whole).singleClick(1000L) {
            // The result arrives in schemeListLiveData, which builds the picker list.
            schemeViewModel.loadSchemeList(currentScheme?.code ?: "", UuidUtil.getUuid(this))
        }
        //重命名本方案
        findViewById<TextView>(R.id.tv_user_own).singleClick(1000L) {
            showNameDialog(currentScheme)
        }
        //保存方案并应用全局
        findViewById<TextView>(R.id.tv_save_scheme).singleClick(1000L) {
            // Uses removeSchemeDetails rather than replaceSchemeDetails. The removeDetailsLiveData
            // observer notifies and finishes, so the replace handler never reads actionType 2.
            actionType = 2
            schemeViewModel.removeDetailsLiveData.let {
                schemeViewModel.removeSchemeDetails(
                    currentScheme?.id ?: "",
                    UuidUtil.getUuid(this),
                    columns)
            }
        }
        //保存方案
        findViewById<TextView>(R.id.tv_save_user).singleClick(1000L) {
            // Goes through the name dialog; the save itself is done by the rename or save request
            // and its observer.
            saveOrRename()
        }
        //我的查询方案
        findViewById<TextView>(R.id.tv_user).singleClick(1000L) {
            //跳转到列布局管理页
            startActivity(Intent(this, SchemeManagerActivity::class.java))
        }
        // With the flag on, loadColumns instead runs from the remark observer.
        if (!FeatureFlags.isEnabled()) {
            loadColumns()
        }
    }

    /**
     * The scheme argument only fills the name field, which is empty for null; the confirm always
     * acts on currentScheme.
     */
    fun showNameDialog(scheme: DynamicColumnSchemeBean?) {
        val nameDialog = DynamicSchemeDialog(
            this,
            object : DynamicSchemeDialog.ConfirmListener {
                // When currentScheme is null the confirm does nothing, so the copy path that
                // passes a null scheme still relies on currentScheme being set. A system scheme is
                // saved as a new custom scheme ("NO"); any other scheme goes through renameScheme,
                // which copies it on the server under the new name. The name and publicFlag are
                // changed locally before the request.
                override fun onConfirm(id: String, name: String) {
                    val current = currentScheme
                    if (null != current) {
                        //标识为自定义方案
                        current.name = name
                        current.publicFlag = "NO"
                        val isSystemFlag = currentScheme?.applySystemFlag == "YES"
                        if (isSystemFlag) {
                            //系统方案另存为一个自定义方案
                            schemeViewModel.saveScheme(
                                currentScheme?.code ?: "",
                                name,
                                "NO",
                                columns,
                                UuidUtil.getUuid(this@SchemeEditActivity)
                            )
                        } else {
                            schemeViewModel.renameScheme(
                                current.id ?: "",
                                UuidUtil.getUuid(this@SchemeEditActivity),
                                current.name ?: ""
                            )
                        }
                    }
                }
            })
        // Arguments are the title, the field label and the initial name.
        nameDialog.bindData(
            "新增自定义列布局",
            "*列布局名称（最多20个字）",
            scheme?.name ?: ""
        )
        nameDialog.setHintByType(1)
        nameDialog.show()
    }

    private fun saveOrRename() {
        // With unsaved changes, confirm leads to the same name dialog, and the edited columns are
        // then saved through the rename or save chain. Cancel only closes the hint.
        if (columnAdapter?.dirty == true) {
            //如果存在修改则提示保存
            val hintsDialog =
                DynamicSchemeHintsDialog(this, currentScheme,
                    object : DynamicSchemeHintsDialog.ConfirmListener {
                        override fun confirm() {
                            showNameDialog(currentScheme)
                        }

                        override fun cancel() {
                        }
                    })
            //点击保存并跳转
            hintsDialog.setConfirmText("保存并跳转")
            hintsDialog.show()
        } else {
            showNameDialog(currentScheme)
        }
    }

    /**
     * 切换方案
     */
    private fun switchScheme(switchScheme: DynamicColumnSchemeBean) {
        //判断是否存在修改
        if (columnAdapter?.dirty == true) {
            //如果存在修改则提示保存并跳转到其他方案
            val hintsDialog =
                DynamicSchemeHintsDialog(
                    this, currentScheme,
                    object : DynamicSchemeHintsDialog.ConfirmListener {
                        override fun confirm() {
                            //点击保存，保存修改的方案，并切换
                            pendingScheme = switchScheme
                            actionType = 3
                            schemeViewModel.replaceSchemeDetails(
                                currentScheme?.id ?: "",
                                UuidUtil.getUuid(this@SchemeEditActivity),
                                columns)
                        }

                        override fun cancel() {
                            pendingScheme = switchScheme
                            //不保存直接切换方案
                            pendingScheme?.apply {
                                // Opens the target with flag false, so the materialSpec extras are
                                // inserted. The path without changes, through returnSchemeResult,
                                // passes true.
                                launch(this@SchemeEditActivity, this, false, userType)
                                finish()
                            }
                        }
                    })
            //点击保存并跳转
            hintsDialog.setConfirmText("保存并跳转")
            hintsDialog.show()
        } else {
            //不存在修改
            returnSchemeResult(switchScheme)
        }
    }

    /**
     * 打开目标方案并关闭当前页面
     *
     * @param switchScheme 所要更换的方案
     */
    private fun returnSchemeResult(switchScheme: DynamicColumnSchemeBean) {
        // flag true makes the new screen show the loaded columns without inserted extras.
        launch(this, switchScheme, true, userType)
        finish()
    }

    fun showSchemePicker(schemes: ArrayList<DynamicColumnSchemeBean>) {
        if (null == pickerView) {
            // The listener is bound once and captures the schemes argument of this first call.
            // Callers always pass the activity's schemes field, which is refilled in place, so a
            // later pick's index still matches the shown list.
            val builder = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->
                    //切换方案
                    switchScheme(schemes[options1])

                })
            builder.setLayoutRes(R.layout.business_picker_scheme) {

            }
                .setContentTextSize(18)
            pickerView = builder.build()
        }
        pickerView?.setPicker(schemes)
        // Preselects the entry whose id equals the current scheme's id; for example, a match at
        // position 2 calls setSelectOptions(2). With no match, no selection call is made.
        for (i in schemes.indices) {
            if (currentScheme?.id == schemes[i].id) {
                pickerView?.setSelectOptions(i)
                break
            }
        }
        pickerView?.show()
    }

    override fun onPreInit() {
        super.onPreInit()
        // The layout manager is set before initScheme builds the adapter; initViews later attaches
        // the adapter to this RecyclerView.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        initScheme()
    }

    override fun onPostInit() {
        // The publish row is shown only when the "CustomColumn" grey-function check is false.
        if (!AppConfig.isGreyFunction("CustomColumn")) {
            findViewById<LinearLayout>(R.id.ll_publish).visibility = View.VISIBLE
        }
        // For system schemes, the publish, save, switch and rename controls are hidden and only
        // tv_user stays. This runs after the updatePublicViews call in initScheme, so it overrides
        // those visibilities.
        if (currentScheme?.applySystemFlag == "YES") {
            //系统方案隐藏发布和保存相关按钮
            findViewById<ImageView>(R.id.iv_publish).visibility = View.GONE
            findViewById<TextView>(R.id.tv_publish_hints).visibility = View.GONE
            findViewById<TextView>(R.id.tv_save_scheme).visibility = View.GONE
            findViewById<TextView>(R.id.tv_save_user).visibility = View.GONE
            findViewById<TextView>(R.id.tv_user_whole).visibility = View.GONE
            findViewById<TextView>(R.id.tv_user_own).visibility = View.GONE
            findViewById<TextView>(R.id.tv_user).visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        remarkViewModel.resultLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    //只保留启用的备注列
                    it.data?.let { list ->
                        remarks = ArrayList(list.map { bean ->
                            if (bean.dataType == 4) {
                                run { bean.reportRemarkCode = "DyRemarkImg${bean.reportRemarkCode}" }
                            } else {
                                run { bean.reportRemarkCode = "DyRemarkText${bean.reportRemarkCode}" }
                            }
                            bean
                        }.filter { remark -> remark.enableStatus == 1 })
                    }
                    dismissDialog()
                    loadColumns()
                }
                // On failure the screen still loads its columns, just without remark columns. The
                // toast is skipped when the code equals CUSTOMER_ERROR's.
                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    remarks.clear()
                    dismissDialog()
                    if (it.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showMessage(this, it.state.msg)
                    }
                    loadColumns()
                }
                else -> {
                }
            }
        })

        schemeViewModel.detailsLiveData.observe(this, observeLoading({
            it?.let {
                // Rebuilds columns from the server result, numbering from 1.
                columns.clear()
                var i = 1
                it.forEach { tmp ->
                    tmp.serialNumber = i
                    columns.add(tmp)
                    // After a "materialSpec" column, extra columns from DynamicColumnProvider are
                    // inserted unless schemeEditFlag is set. The three work-flow-card codes take
                    // pending columns and every other code takes selected columns.
                    if (tmp.code == "materialSpec") {
                        //在规格列后追加可显示的列
                        val list = ArrayList<DynamicColumnBean>().apply {
                            if (!schemeEditFlag) {
                                if (currentScheme?.code == "process_batch_report_work_flow_card_list" ||
                                    currentScheme?.code == "hg_report_work_flow_card_list"
                                ) {
                                    addAll(DynamicColumnProvider.getPendingColumns())
                                } else if (currentScheme?.code == "report_work_flow_card_list") {
                                    addAll(DynamicColumnProvider.getPendingColumns())
                                } else {
                                    addAll(DynamicColumnProvider.getSelectedColumns())
                                }
                            }
                        }
                        // Extras already in the server list, judged by contains, are skipped. Each
                        // inserted extra takes the next number and gets a single "#" prefix on
                        // defaultName. For example, A is 1 and materialSpec is 2, two extras get 3
                        // and 4, and the next server column gets 5.
                        list.forEach { c ->
                            if (it.contains(c)) return@forEach
                            i++
                            c.serialNumber = i
                            if (c.defaultName != null && !c.defaultName!!.startsWith("#")) {
                                c.defaultName = "#${c.defaultName}"
                            }
                            columns.add(c)
                        }
                    }
                    // Moves the counter past this column and any extras inserted after it.
                    i++
                }
                //自定义备注列处理
                if (remarks.size > 0) {
                    // Remark columns whose code is not yet present are appended hidden (showFlag
                    // "NO"), with width "300", numbered after the last column. For example, with
                    // 10 columns, two new remarks get 11 and 12.
                    var index = columns.size
                    //过滤掉已存在的列
                    val tmpSet = columns.map { it.code }.toSet()
                    remarks.forEach { r ->
                        if (!tmpSet.contains(r.reportRemarkCode)) {
                            val column = DynamicColumnBean().apply {
                                defaultName = r.reportRemarkName ?: ""
                                code = r.reportRemarkCode ?: ""
                                width = "300"
                                serialNumber = index + 1
                                showFlag = "NO"
                                index++
                            }
                            columns.add(column)
                        }
                    }
                }
                //更新列数据
                columnAdapter?.notifyDataSetChanged()
            }
        }, true))

        // The rename result is the id to save under. It is kept in pendingId, and the current
        // columns are saved to it with actionType 5.
        schemeViewModel.renameLiveData.observe(this, observeLoading({
            actionType = 5
            pendingId = it
            //保存当前方案的列明细
            schemeViewModel.replaceSchemeDetails(
                it ?: "",
                UuidUtil.getUuid(this), columns
            )
        }, true))

        schemeViewModel.replaceDetailsLiveData.observe(this, observeSuccess {
            ToastHelper.showSuccess(this, "方案保存成功")
            // actionType picks the follow-up: 0 exits, 1 opens the manager, 3 switches to
            // pendingScheme, 4 only notifies and 5 reopens under pendingId. Any other value just
            // shows the toast, and dirty is reset in every case.
            when (actionType) {
                0 -> {
                    //通知切换
                    LiveDataBus.getInstance().getChannel(currentScheme?.code, String::class.java).postValue("")
                    finish()
                    //发送方案删除通知
                    LiveDataBus.getInstance().getChannel("scheme_delete", String::class.java).postValue("")
                }
                1 -> {
                    SchemeManagerActivity.start(
                        this, currentScheme?.code
                            ?: "", currentScheme?.id ?: "", userType
                    )
                }
                3 -> {
                    pendingScheme?.let { scheme ->
                        launch(this, scheme, true, userType)
                        finish()
                    }
                }
                5 -> {
                    currentScheme?.run {
                        // The scheme takes the id from the rename result and reopens with flag
                        // false.
                        id = pendingId
                        launch(this@SchemeEditActivity, this, false, userType)
                        finish()
                    }
                }
                4 -> {
                    //通知切换
                    LiveDataBus.getInstance().getChannel(currentScheme?.code, String::class.java).postValue("")
                }
                else -> {
                }
            }
            columnAdapter?.dirty = false
        })

        // Only the success case is handled; dirty is reset before the screen finishes.
        schemeViewModel.saveDetailsLiveData.observe(this, observeSuccess {
            ToastHelper.showSuccess(this, "方案保存并应用成功")
            //通知切换
            LiveDataBus.getInstance().getChannel(currentScheme?.code, String::class.java).postValue("")
            //恢复
            columnAdapter?.dirty = false
            finish()
        })

        schemeViewModel.removeDetailsLiveData.observe(this, observeSuccess {
            // Result of the save-and-apply-globally button (actionType 2).
            ToastHelper.showSuccess(this, "方案保存并应用全局成功")
            //通知切换
            LiveDataBus.getInstance().getChannel(currentScheme?.code, String::class.java).postValue("")
            columnAdapter?.dirty = false
            finish()
        })

        //公开
        schemeViewModel.unlockSchemeLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    // The server call succeeded, so the local flag flips and updatePublicViews
                    // swaps the buttons and the icon.
                    togglePublicFlag()
                    ToastHelper.showSuccess(this, "方案公开成功")
                }
                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    dismissDialog()
                    showToast(it.state.msg)
                }
                else -> {
                }
            }
        })

        //非公开
        schemeViewModel.lockSchemeLiveData.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    togglePublicFlag()
                    ToastHelper.showSuccess(this, "方案非公开成功")
                }
                NetState.Status.FILTER, NetState.Status.ERROR -> {
                    dismissDialog()
                    showToast(it.state.msg)
                }
                else -> {
                }
            }
        })

        /**
         * 方案列表查询数据
         */
        schemeViewModel.schemeListLiveData.observe(this, observeSuccess {
            //创建一个默认方案
            schemes.clear()
            // The default scheme is always the first option. It and every server entry get the
            // current code, so a pick reopens within the same report.
            val defaultItem = DynamicColumnProvider.createDefaultScheme()
            defaultItem.code = currentScheme?.code
            schemes.add(
                defaultItem
            )
            it?.data?.let { schemes.addAll(ArrayList(it.map { item ->
                item.code = currentScheme?.code
                item
            })) }
            // When the server returned no schemes, the lone default entry is marked as the applied
            // system scheme.
            if (schemes.size == 1) {
                schemes[0].run {
                    applySystemFlag = "YES"
                    applyFlag = "YES"
                }
            }
            showSchemePicker(schemes)
        })

        schemeViewModel.deleteSchemeLiveData.observe(this, observeSuccess {
            ToastHelper.showSuccess(this, "方案应用成功")
            // Resets dirty, posts on the scheme code's channel, then finishes.
            columnAdapter?.dirty = false
            //通知切换
            LiveDataBus.getInstance().getChannel(currentScheme?.code, String::class.java).postValue("")
            finish()
        })

        schemeViewModel.saveSchemeLiveData.observe(this, observeSuccess {
            // A custom scheme was created from a system one. The returned id replaces the old one,
            // and the screen reopens as a custom scheme with flag true.
            currentScheme?.run {
                applySystemFlag = "NO"
                id = it
                launch(this@SchemeEditActivity, this, true, userType)
                finish()
            }
        })

        //收到方案删除通知后关闭页面
        LiveDataBus.getInstance().getChannel("scheme_delete", String::class.java)
            .observe(this, Observer { t -> finish()
        })
    }

    /**
     * 切换方案公开状态并更新视图
     */
    private fun togglePublicFlag() {
        // Any value other than "YES", including null, becomes "YES". With a null currentScheme
        // nothing changes, and updatePublicViews shows the non-public layout.
        if (currentScheme?.publicFlag == "YES") {
            currentScheme?.publicFlag = "NO"
        } else {
            currentScheme?.publicFlag = "YES"
        }
        updatePublicViews()
        // A publish-state change leaves the dirty flag as is, since the column edits are not saved here.
    }

    /**
     * 列布局更新视图
     */
    private fun updatePublicViews() {
        // Public schemes show the switch and rename controls and hide save; non-public schemes
        // show only save.
        if (currentScheme?.publicFlag == "YES") {
            findViewById<TextView>(R.id.tv_save_user).visibility = View.GONE
            findViewById<TextView>(R.id.tv_user_whole).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_user_own).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_user).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_publish).setImageResource(R.drawable.business_publish_select_icon)
        } else {
            findViewById<TextView>(R.id.tv_save_user).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_user_whole).visibility = View.GONE
            findViewById<TextView>(R.id.tv_user_own).visibility = View.GONE
            findViewById<TextView>(R.id.tv_user).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_publish).setImageResource(R.drawable.business_publish_unselect_icon)
        }
    }

    /**
     * 请求方案非公开
     */
    fun requestSchemeSave() {
        // An empty id is sent when no scheme is set; the result arrives in lockSchemeLiveData.
        schemeViewModel.lockScheme(
            currentScheme?.id ?: "",
            UuidUtil.getUuid(this)
        )
    }

    /**
     * 请求方案公开
     */
    fun requestSchemeCopy() {
        // The result arrives in unlockSchemeLiveData, which flips publicFlag on success.
        schemeViewModel.unlockScheme(
            currentScheme?.id ?: "",
            UuidUtil.getUuid(this)
        )
    }

    private fun loadColumns() {
        //检查是否是系统方案
        if (currentScheme?.applySystemFlag == "YES") {
            columnAdapter?.editFlag = "YES"
            //系统方案不显示切换
            findViewById<TextView>(R.id.tv_swap).visibility = View.INVISIBLE
            columns.clear()
            when (currentScheme?.code) {
                "process_batch_report_work_flow_card_list" ->
                    columns.addAll(DynamicColumnProvider.loadDetailColumns())
                "report_work_flow_card_list" ->
                    columns.addAll(DynamicColumnProvider.loadDetailColumns())
                "hg_report_work_flow_card_list" ->
                    columns.addAll(DynamicColumnProvider.loadDetailColumns())
                else ->
                    columns.addAll(DynamicColumnProvider.loadReportColumns(remarks))
            }
            columnAdapter?.notifyDataSetChanged()
        } else {
            // Custom schemes are fetched by id, and the detailsLiveData observer then fills
            // columns.
            columnAdapter?.editFlag = "NO"
            //加载方案列数据
            schemeViewModel.loadColumns(currentScheme?.id ?: "")
        }
    }
}
