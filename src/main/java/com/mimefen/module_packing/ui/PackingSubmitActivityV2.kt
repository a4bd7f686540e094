/*
 * Builds the packing submit screen: packing records from the launching intent get packingQty set
 * to finishQty minus boxQty, are grouped by material code, MTO and spec, and each group is shown
 * as a PackingSubmitItemView inside the ll_root LinearLayout. Camera scans, typed searches and
 * hardware scanner input all pass a card number to handleScanContent, whose view model result
 * reaches addBox, which extends an existing group or creates a new one. groupedBoxes and itemViews
 * use the same keys. The public removeBoxAt and removeGroup shrink groups and can close the screen
 * once no group is left.
 */
package com.mimefen.module_packing.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.InputDevice
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.ScanHelper
import com.ph.arch.lib.ui.text.ScannerEditText
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.widgets.ScannerButton
import com.mimefen.module_packing.DrawableIds
import com.mimefen.module_packing.Layout
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingKeyBean
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory
import app.toast.ToastHelper
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.LazyThreadSafetyMode

/**
 * 合并装箱提交页（重构版）
 *
 * 功能：
 * - 按物料识别码（materialCode + MTO + materialSpec）自动分组，每组对应一个 [PackingSubmitItemView]
 * - 扫描/输入流转卡后查询流转卡数据，新增装箱详情
 */
class PackingSubmitActivityV2 : BaseLoadingActivity() {

    companion object {

        /**
         * The list is stored under the "models" key, the same key initViews reads back.
         */
        fun start(context: Context, models: ArrayList<PackingBoxBean>) {
            context.startActivity(
                Intent(context, PackingSubmitActivityV2::class.java)
                    .putExtra("models", models)
            )
        }
    }

    /** 外部传入的初始装箱明细数据 */
    private var models: ArrayList<PackingBoxBean>? = null

    /** ViewModel */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first use without thread synchronization, so it should only be touched from
        // the main thread.
        ViewModelProviders.of(this, PackingModelFactory(this))[PackingBoxViewModel::class.java]
    }

    /** 扫描按钮（顶部 ToolBar 右侧） */
    private var scannerButton: ScannerButton? = null

    /**
     * 每组允许的最大箱数（从 boxLimitCount 接口获取，默认 100）
     * 传给每个 [PackingSubmitItemView]
     */
    private var boxCountLimit: Int = 100

    /** 按识别码分组的装箱明细（LinkedHashMap 保持插入顺序） */
    private var groupedBoxes = linkedMapOf<PackingKeyBean, List<PackingBoxBean>>()

    /** 分组对应的 View 映射表（方便按 key 查找和移除） */
    private val itemViews = linkedMapOf<PackingKeyBean, PackingSubmitItemView>()

    /** 条码扫描辅助工具（相机扫码） */
    private var scanHelper: ScanHelper? = null

    /** 已查找过的控件缓存 */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 带缓存的 findViewById，避免重复查找相同 viewId。
     * @param viewId 控件 ID
     * @return View? 对应控件，未找到返回 null
     */
    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        // A cached null counts as a miss, so an id that is not found is looked up again on every
        // call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /** 布局文件 ID */
    override fun getLayoutId(): Int? = Layout.packing_activity_packing_submit_v2

    /**
     * 初始化入口，接收初始装箱数据并加载装箱箱数上限。
     */
    override fun initViews() {
        // When the extra is absent, models stays null.
        intent.getParcelableArrayListExtra<PackingBoxBean>("models")
            ?.let { models = it }
        var totalQty = BigDecimal.ZERO
        // Each record's packingQty becomes finishQty minus boxQty as a BigDecimal string, so
        // finishQty "50.00" and boxQty "20" give packingQty "30.00".
        models?.forEach { model ->
            model.packingQty = BusinessFormatUtils.toBigDecimal(model.finishQty)
                .subtract(BusinessFormatUtils.toBigDecimal(model.boxQty)).toString()
            totalQty = totalQty.add(BusinessFormatUtils.toBigDecimal(model.packingQty))
        }

        // Groups are built at once with the default limit of 100. The boxLimitResult observer
        // passes the server's limit to every item view when it arrives.
        rebuildGroups()
        // The result arrives through the boxLimitResult observer registered in initListeners.
        viewModel.loadBoxLimitCount()
    }

    /**
     * 初始化扫描按钮、工具栏和扫码辅助工具。
     */
    override fun onPreInit() {
        super.onPreInit()

        scannerButton = ScannerButton(this)
        scannerButton?.setHint("扫描流转卡")
        scannerButton?.setImage(DrawableIds.business_scan)

        // The scanner button is 150dp wide, fills the toolbar height and has 2dp top and bottom
        // margins.
        val layoutParams = LinearLayout.LayoutParams(
            DensityUtils.dpToPx(150),
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = DensityUtils.dpToPx(2)
            bottomMargin = DensityUtils.dpToPx(2)
        }
        scannerButton?.layoutParams = layoutParams

        scannerButton?.apply {
            // The toolbar is built with this activity, and the scanner button becomes its
            // right-hand view.
            val toolbar = BaseToolBarActivity.ToolBar(this@PackingSubmitActivityV2)
            toolbar.setTitle("装箱")
            toolbar.setLeftButton("上一步")
            toolbar.addRightView(this)
        }

        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(content: String) {
                // The camera capture is removed before the scanned text is handled.
                scanHelper?.removeCapture()
                handleScanContent(content)
            }
        })

        scannerButton?.setClickListener { scanHelper?.startCameraScan() }

        // Typed searches take the same path as camera scans, and the byScan flag is ignored.
        scannerButton?.setSearchListenr(object : ScannerButton.SearchListener {
            override fun onSearch(content: String, byScan: Boolean) {
                handleScanContent(content)
            }
        })

        scannerButton?.setScannerListener(object : ScannerEditText.ScannerEditTextListener {
            override fun onDeviceChanged(device: InputDevice?) {}
            override fun onScanCompleted(content: String?, editText: ScannerEditText?) {
                // A null scan result becomes an empty string, which handleScanContent ignores.
                handleScanContent(content ?: "")
            }
        })
    }

    override fun initData() {}

    /**
     * 初始化网络数据监听：
     * - boxLimitResult 成功后构建分组 View
     * - packingBoxByCard 成功后将新装箱详情加入对应分组
     */
    override fun initListeners() {
        // The server value replaces the default limit of 100 on every view that already exists,
        // and views created later get the current value in addItemView.
        viewModel.boxLimitResult.observe(this, observeSuccess {
            // A null result keeps the default limit of 100.
            it?.let { bean -> boxCountLimit = bean.boxQty }
            itemViews.values.forEach { view -> view.setBoxCountLimit(boxCountLimit) }
        })

        viewModel.packingBoxByCardNo.observe(this, observeSuccess { model ->
            if (model == null) {
                // A null record for the scanned card shows a "card does not exist" message, and no
                // group changes.
                ToastHelper.showMessage(this, "流转卡不存在")
            } else {
                addBox(model)
            }
        })
    }

    /**
     * 将新扫描的流转卡装箱详情加入对应分组：
     * - 新流转卡的展开状态设为最新（并将其他流转卡设为非最新）
     * - 如果该识别码分组已存在，则追加明细（排除重复 flowCardId）；否则新建分组
     * - 通知对应 View 刷新
     *
     * @param item 从接口获取到的最新装箱详情（含 materialCode/mto/flowCardId 等）
     */
    private fun addBox(item: PackingBoxBean) {
        // The key must be built exactly as in rebuildGroups, where a null MTO is also turned into
        // "", so records with a null MTO and records with an empty MTO share a group.
        val key = PackingKeyBean(
            materialCode = item.materialCode,
            mto = item.mto ?: "",
            materialSpec = item.materialSpec
        )
        // Only the latest scanned record keeps isNewItem set: every stored record is cleared next,
        // and any view showing an older scan highlight is reset.
        item.isNewItem = true

        groupedBoxes.forEach { (_, list) ->
            list.forEach { it.isNewItem = false }
        }

        itemViews.forEach { (_, view) ->
            if (view.hasLastScanFlowCard) {
                view.resetScanState()
            }
        }

        val existingList = groupedBoxes[key]
        if (existingList == null) {
            val newList = arrayListOf(item)
            groupedBoxes[key] = newList
            addItemView(key, newList)
        } else {
            // Duplicates are detected by flowCardId only within the same key's group, and a
            // duplicate is reported and not added.
            val existingItems = existingList.filter { it.flowCardId == item.flowCardId }
            if (existingItems.isNotEmpty()) {
                ToastHelper.showMessage(this, "当前流转卡已加入装箱详情")
                return
            }
            (existingList as ArrayList<PackingBoxBean>).add(item)
            itemViews[key]?.let { view ->
                view.markLastScanFlowCard()
                // The group's view recalculates packing quantities with the new record after
                // taking the scan highlight.
                view.recalcPackingQty(item)
            }
        }
    }

    /**
     * 向布局中动态添加一个分组 View。
     *
     * @param key 该分组对应的装箱识别码
     * @param models 该分组下的装箱详情列表
     */
    private fun addItemView(key: PackingKeyBean, models: List<PackingBoxBean>) {
        val itemView = PackingSubmitItemView(this)
        itemView.key = key
        // The cast requires an ArrayList, which both callers supply.
        itemView.setData(models as ArrayList<PackingBoxBean>)
        itemView.setBoxCountLimit(boxCountLimit)

        // A group created by addBox holds only the new record, whose isNewItem is true, so this
        // gives a new group its scan highlight.
        if (models[0].isNewItem) {
            itemView.markLastScanFlowCard()
        }

        (findViewCached(ResourceIds.ll_root) as LinearLayout).addView(itemView)
        itemViews[key] = itemView
    }

    /**
     * 按识别码移除分组 View 及数据。
     *
     * @param key 要移除的识别码
     */
    private fun removeItemView(key: PackingKeyBean) {
        // The key is removed from both maps before its view is searched for in ll_root.
        groupedBoxes.remove(key)
        itemViews.remove(key)

        val root = findViewCached(ResourceIds.ll_root) as LinearLayout
        for (index in 0 until root.childCount) {
            // Every child of ll_root is cast to PackingSubmitItemView, so ll_root must hold only
            // these views.
            val child = root.getChildAt(index) as PackingSubmitItemView
            if (child.key == key) {
                root.removeViewAt(index)
                break
            }
        }
    }

    /**
     * 根据当前 models 重新分组，并为每组添加分组 View。
     * 在页面初始化时调用，先使用默认上限。
     */
    private fun rebuildGroups() {
        // groupBy keeps the order in which keys first appear, so records (A, null, S), (B, "X",
        // S), (A, "", S) become group (A, "", S) with two records, then group (B, "X", S).
        val grouped = models?.groupBy {
            PackingKeyBean(
                materialCode = it.materialCode,
                mto = it.mto ?: "",
                materialSpec = it.materialSpec
            )
        }

        // groupBy returns a LinkedHashMap, so this cast keeps insertion order for the views added
        // next.
        groupedBoxes = grouped as LinkedHashMap<PackingKeyBean, List<PackingBoxBean>>
        groupedBoxes.forEach { (key, items) ->
            addItemView(key, items)
        }
    }

    /**
     * 从指定分组移除一条装箱详情（通知 View 刷新）。
     *
     * @param key     分组识别码
     * @param position 在该分组明细列表中的下标
     */
    fun removeBoxAt(key: PackingKeyBean, position: Int) {
        val items = groupedBoxes[key]
        when {
            // A missing or empty group still has its view removed, and the screen closes if that
            // leaves no groups.
            items == null || items.isEmpty() -> {
                groupedBoxes.remove(key)
                val root = findViewCached(ResourceIds.ll_root) as LinearLayout
                var index = 0
                while (index < root.childCount) {
                    if ((root.getChildAt(index) as PackingSubmitItemView).key == key) {
                        root.removeViewAt(index)
                        break
                    }
                    index++
                }
                if (groupedBoxes.isEmpty()) {
                    finish()
                }
            }

            // When one record is left, the whole group and its view are dropped instead of
            // removing the record at position.
            items.size <= 1 -> {
                groupedBoxes.remove(key)
                val root = findViewCached(ResourceIds.ll_root) as LinearLayout
                var index = 0
                while (index < root.childCount) {
                    if ((root.getChildAt(index) as PackingSubmitItemView).key == key) {
                        root.removeViewAt(index)
                        break
                    }
                    index++
                }
            }

            else -> {
                (items as ArrayList<PackingBoxBean>).removeAt(position)
                val root = findViewCached(ResourceIds.ll_root) as LinearLayout
                for (index in 0 until root.childCount) {
                    if ((root.getChildAt(index) as PackingSubmitItemView).key == key) {
                        val view = root.getChildAt(index) as PackingSubmitItemView
                        view.notifyDataChanged(position)
                        break
                    }
                }
            }
        }
    }

    /**
     * 从指定分组中删除所有明细，并移除该分组 View。
     *
     * @param key 要删除的分组识别码（null 时仅检查是否需要退出页面）
     */
    fun removeGroup(key: PackingKeyBean?) {
        // A null key removes nothing and only checks whether the screen should close.
        key?.let { removeItemView(it) }
        if (groupedBoxes.isEmpty()) {
            finish()
        }
    }

    /**
     * This is a no-op, so group updates cause no change on this screen.
     */
    fun onGroupUpdated(key: PackingKeyBean?) {}

    /**
     * 处理扫码或手动输入的流转卡号：
     * - 非空 → 调用 viewModel.loadPackingBoxByCardNo(code) 拉取装箱详情
     * - 清空 ScannerButton 文本（等待下一次扫描）
     *
     * @param code 流转卡号
     */
    fun handleScanContent(code: String) {
        // Empty input returns before any request, so the field text is left as it is.
        if (TextUtils.isEmpty(code)) {
            return
        }
        viewModel.loadPackingBoxByCardNo(code)
        // The field is cleared right after the request starts, without waiting for its result.
        scannerButton?.setText("")
    }
}
