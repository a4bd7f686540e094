/*
 * Shows the packing boxes passed in through the intent, grouped by material code, mto and material
 * spec, and lets the user add more boxes by scanning or typing a flow card. initViews works out
 * each box's packing quantity and asks the view model for the box count limit. When that limit
 * arrives, groupModels builds one PackingSubmitItemView per group inside ll_root. Scanned text
 * goes to loadPackingBox, and each box that comes back is merged into its group by addBox.
 * groupedBoxes and itemViews share the same keys and are kept in step with the child views of
 * ll_root.
 */
package com.mimefen.module_packing_report.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.InputDevice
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
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.bean.BoxLimitCountBean
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingKeyBean
import com.mimefen.module_packing_report.vm.PackingBoxViewModel
import com.mimefen.module_packing_report.vm.PackingModelFactory
import app.toast.ToastHelper
import java.math.BigDecimal

class PackingReportSubmitActivity : BaseLoadingActivity() {

    /**
     * Boxes read from the "models" extra; stays null when the extra is missing.
     */
    private var models: ArrayList<PackingBoxBean>? = null

    private var scannerButton: ScannerButton? = null

    private var scanHelper: ScanHelper? = null

    /**
     * Built lazily through PackingModelFactory and scoped to this activity.
     */
    private val viewModel: PackingBoxViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this))
                .get(PackingBoxViewModel::class.java)
    }

    /**
     * Default handed to each item view; replaced by boxQty from boxLimitResult before groupModels
     * runs, when that bean is not null.
     */
    private var boxCountLimit = 100

    /**
     * Insertion-ordered, so views appear in the order groups were first seen; the lists are
     * ArrayLists at runtime, which addBox and removeBox rely on when they cast in order to add or
     * remove.
     */
    private var groupedBoxes: LinkedHashMap<PackingKeyBean, List<PackingBoxBean>> = LinkedHashMap()

    /**
     * Maps each group key to its view on screen, so addBox can update a group without searching
     * ll_root.
     */
    private var itemViews: LinkedHashMap<PackingKeyBean, PackingSubmitItemView> = LinkedHashMap()


    override fun getLayoutId(): Int? = R.layout.packing_report_activity_packing_submit

    override fun initViews() {
        val list = intent.getParcelableArrayListExtra<PackingBoxBean>("models")
        if (list != null) {
            models = list
        }
        var totalQty = BigDecimal.ZERO
        models?.forEach {
            // The quantity left to pack is finishQty minus boxQty; for example, finishQty 50 and
            // boxQty 20 give a packingQty of "30".
            it.packingQty = BusinessFormatUtils.toBigDecimal(it.finishQty)
                    .subtract(BusinessFormatUtils.toBigDecimal(it.boxQty)).toString()
            totalQty = totalQty.add(BusinessFormatUtils.toBigDecimal(it.packingQty))
        }
        // Grouping waits for this result so that every item view built at startup gets the loaded
        // limit.
        viewModel.loadBoxLimitCount()
    }

    override fun onPreInit() {
        super.onPreInit()
        scannerButton = ScannerButton(this).apply {
            setHint("扫描流转卡")
            setImage(R.drawable.business_scan)
        }
        // 150dp wide, full toolbar height, with 2dp margins above and below.
        var params = LinearLayout.LayoutParams(DensityUtils.dpToPx(150),
                LinearLayout.LayoutParams.MATCH_PARENT)
        params.topMargin = DensityUtils.dpToPx(2)
        params.bottomMargin = DensityUtils.dpToPx(2)
        scannerButton?.layoutParams = params

        scannerButton?.let { button ->
            BaseToolBarActivity.ToolBar(this@PackingReportSubmitActivity).apply {
                setTitle("装箱并报工")
                setLeftButton("上一步")
                addRightView(button)
            }
        }
        // Each camera result removes the capture before the content is handled.
        scanHelper = ScanHelper(this, object : Callback<String> {
            override fun onCall(retData: String) {
                scanHelper?.removeCapture()
                handleScanContent(retData)
            }
        })
        // The camera click, the search action and the hardware scanner all end in
        // handleScanContent.
        scannerButton?.apply {
            setClickListener { scanHelper?.startCameraScan() }
            setSearchListenr(object : ScannerButton.SearchListener { override fun onSearch(text: String, fromSanner: Boolean) = handleScanContent(text) })
            setScannerListener(object : ScannerEditText.ScannerEditTextListener {
                override fun onScanCompleted(s: String?, text: ScannerEditText?) {
                    handleScanContent(s ?: "")
                }

                @SuppressLint("EmptyMethodCast")
                override fun onDeviceChanged(device: InputDevice?) {
                }
            })
        }
    }

    override fun initListeners() {
        // A null bean keeps the default limit of 100, but groups are still built.
        viewModel.boxLimitResult.observe(this, observeSuccess { bean: BoxLimitCountBean ->
            if (bean != null) {
                boxCountLimit = bean.boxQty
            }
            groupModels()
        })
        // A null box means the lookup found no flow card, so a message is shown and nothing is
        // added.
        viewModel.packingBoxResult.observe(this, observeSuccess { box: PackingBoxBean ->
            if (box == null) {
                ToastHelper.showMessage(this, "流转卡不存在")
            } else {
                addBox(box)
            }
        })
    }

    override fun initData() {
    }

    /**
     * Blank input is ignored; otherwise the lookup starts and the field is cleared so the next
     * scan begins empty.
     */
    fun handleScanContent(content: String) {
        if (TextUtils.isEmpty(content)) return
        viewModel.loadPackingBox(content)
        scannerButton?.setText("")
    }

    private fun addBox(box: PackingBoxBean) {
        // A null mto becomes "", so such a box groups with boxes whose mto is empty.
        val keyBean = PackingKeyBean(box.materialCode, box.mto
                ?: "", box.materialSpec)
        box.isNewItem = true
        // Clears the new-item flag on every existing box and the last-scan marker on every view,
        // so only the box being added is highlighted.
        groupedBoxes.forEach { (_, value) ->
            value.forEach { it.isNewItem = false }
        }
        itemViews.forEach { (_, view) ->
            if (view.hasLastScanFlowCard) {
                view.resetScanState()
            }
        }
        // Three cases: an unknown key gets a new list and view; a flowCardId already in the group
        // shows a message and adds nothing; otherwise the box is appended, and the group's view is
        // marked and its quantity updated.
        val item = groupedBoxes[keyBean]
        if (item == null) {
            val list = arrayListOf<PackingBoxBean>()
            list.add(box)
            groupedBoxes[keyBean] = list
            addItemView(keyBean, list)
        } else if (item.filter { it.flowCardId == box.flowCardId }.isNotEmpty()) {
            ToastHelper.showMessage(this, "当前流转卡已加入装箱详情")
        } else {
            (item as ArrayList).add(box)
            itemViews[keyBean]?.let {
                it.markLastScanFlowCard()
                it.resetItemPackingQty(box)
            }
        }
    }

    private fun groupModels() {
        // groupBy keeps first-seen order; for example, boxes A1, B1, A2 give A=[A1, A2] then
        // B=[B1].
        groupedBoxes = models?.groupBy {
            PackingKeyBean(it.materialCode, it.mto
                    ?: "", it.materialSpec) } as LinkedHashMap<PackingKeyBean, List<PackingBoxBean>>
        groupedBoxes.forEach { (key, value) ->
            addItemView(key, value)
        }
    }

    private fun addItemView(key: PackingKeyBean, data: List<PackingBoxBean>) {
        val view = PackingSubmitItemView(this)
        view.setKey(key)
        view.setData(data as ArrayList<PackingBoxBean>)
        view.setBoxCountLimit(boxCountLimit)
        // When called from addBox, the list holds only the scanned box, whose isNewItem was set,
        // so the new view is marked.
        if (data[0].isNewItem) {
            view.markLastScanFlowCard()
        }
        findViewById<LinearLayout>(R.id.ll_root).addView(view)
        itemViews[key] = view
    }

    /**
     * Drops the key from both maps and removes the first child of ll_root with a matching key; the
     * cast expects every child to be a PackingSubmitItemView.
     */
    private fun removeItemView(key: PackingKeyBean) {
        groupedBoxes.remove(key)
        itemViews.remove(key)
        val layout = findViewById<LinearLayout>(R.id.ll_root)
        for (idx in 0 until layout.childCount) {
            if ((layout.getChildAt(idx) as PackingSubmitItemView).getKey() == key) {
                layout.removeViewAt(idx)
                break
            }
        }
    }

    fun clearGroup(key: PackingKeyBean?) {

    }

    /**
     * A null key skips removal, but the activity still finishes if no group is left.
     */
    fun removeGroup(key: PackingKeyBean?) {
        key?.let {
            removeItemView(it)
        }
        if (groupedBoxes.isEmpty()) {
            finish()
        }
    }

    /**
     * Three cases: a missing or empty group loses its view and finishes the activity once no group
     * remains; a group of one loses the group and its view without finishing; otherwise the box at
     * position is removed and the view refreshes that row, so 3 boxes with position 1 leave 2 and
     * call refreshItem(1).
     */
    fun removeBox(key: PackingKeyBean, position: Int) {
        val groupBoxes = groupedBoxes[key]
        if (groupBoxes.isNullOrEmpty()) {
            groupedBoxes.remove(key)
            val layout = findViewById<LinearLayout>(R.id.ll_root)
            for (idx in 0 until layout.childCount) {
                if ((layout.getChildAt(idx) as PackingSubmitItemView).getKey() == key) {
                    layout.removeViewAt(idx)
                    break
                }
            }
            if (groupedBoxes.isEmpty()) {
                finish()
            }
            return
        }
        if (groupBoxes.size <= 1) {
            groupedBoxes.remove(key)
            val layout = findViewById<LinearLayout>(R.id.ll_root)
            for (idx in 0 until layout.childCount) {
                if ((layout.getChildAt(idx) as PackingSubmitItemView).getKey() == key) {
                    layout.removeViewAt(idx)
                    break
                }
            }
            return
        }
        (groupBoxes as ArrayList).removeAt(position)
        val layout = findViewById<LinearLayout>(R.id.ll_root)
        for (idx in 0 until layout.childCount) {
            if ((layout.getChildAt(idx) as PackingSubmitItemView).getKey() == key) {
                (layout.getChildAt(idx) as PackingSubmitItemView).refreshItem(position)
                break
            }
        }
    }

    companion object {
        /**
         * Passes the boxes under the "models" extra that initViews reads.
         */
        fun start(context: Context, models: ArrayList<PackingBoxBean>) {
            val intent = Intent(context, PackingReportSubmitActivity::class.java)
                    .putExtra("models", models)
            context.startActivity(intent)
        }
    }
}
