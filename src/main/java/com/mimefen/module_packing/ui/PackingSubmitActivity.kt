/*
 * Screen where the user confirms and submits a packing run for a list of boxes passed in through
 * the "models" intent extra. Each box's packing quantity starts as finished minus already-boxed
 * quantity, and these sum into a read-only total. The total and the per-box count typed by the
 * user give a rounded-up box count. Rows can change their quantity, which arrives as an EventBus
 * event and refreshes both figures. After validation the view model submits the run, and success
 * opens the print screen and closes this one.
 */
package com.mimefen.module_packing.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.lib.business.utils.BusinessFormatUtils
import com.fennomex.lib.trace.TraceEvent
import app.toast.ToastHelper
import com.mimefen.module_packing.R
import com.mimefen.module_packing.adapter.PackingSubmitDelegate
import com.mimefen.module_packing.bean.BoxLimitCountBean
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.UpdatePackingQtyEvent
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.packing_activity_packing_submit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackingSubmitActivity : BaseLoadingActivity() {

    /**
     * Built on first use, on the main thread only, with a factory that receives this activity.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this))[PackingBoxViewModel::class.java]
    }

    /**
     * Default cap on boxes per submission, replaced by the server's boxQty once boxLimitResult
     * delivers it; validateBoxes checks against it.
     */
    private var maxBoxCount = 100

    /**
     * Only initViews assigns this, from the "models" extra, so the extra must be present before
     * anything reads it.
     */
    lateinit var mBoxs: ArrayList<PackingBoxBean>

    lateinit var mAdapter: BaseListAdapter<PackingBoxBean>

    override fun getLayoutId(): Int? {
        return R.layout.packing_activity_packing_submit
    }

    override fun initViews() {
        intent.getParcelableArrayListExtra<PackingBoxBean>("models")?.let {
            mBoxs = it
        }
        // Example: finishQty 10 and boxQty 4 give packingQty "6"; with a second row at 3, the
        // total shown is 9.
        var total = BigDecimal.ZERO
        mBoxs.forEach {
            it.packingQty =
                BusinessFormatUtils.toBigDecimal(it.finishQty).subtract(BusinessFormatUtils.toBigDecimal(it.boxQty)).toString()
            total += BusinessFormatUtils.toBigDecimal(it.packingQty)
        }
        edit_total.setEditTextContent(total.toString())

        val space = PackingSubmitDelegate()
        mAdapter = BaseListAdapter(mBoxs, space, R.layout.packing_submit_table_item)

        // The result comes back through boxLimitResult, which is observed in initListeners.
        viewModel.loadBoxLimitCount()
    }

    override fun initData() {
        // Submits only when the per-box count is non-empty and not zero and validateBoxes passes;
        // the outcome arrives through packListResult.
        btn_packing.permissionSingleClick("PpBox", "box") {
            val count = edit_every.getEditText()
            if (TextUtils.isEmpty(count)) {
                showToast("装箱数量为空，请输入")
            } else if (BusinessFormatUtils.toBigDecimal(count).compareTo(BigDecimal.ZERO) == 0) {
                showToast("每箱数量请输入大于0的数字")
            } else if (validateBoxes()) {
                viewModel.submitPacking(count, mBoxs)
            }
        }

        edit_every.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputes the box count on every keystroke in the per-box field.
                updateBoxCount()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        txt_product_specification.singleClick {
            // Each tap toggles the specification between two lines and unlimited lines.
            txt_product_specification.maxLines =
                if (txt_product_specification.maxLines == 2) Integer.MAX_VALUE
                else 2
        }
    }

    override fun onPreInit() {
        super.onPreInit()
        BaseToolBarActivity.ToolBar(this).let {
            it.setTitle("装箱")
            it.setLeftButton("上一步")
        }

        recycler_view.isNestedScrollingEnabled = false
        recycler_view.layoutManager = LinearLayoutManager(this)

        // Paired with the unregister in onDestroy; onEvent receives row quantity changes while
        // registered.
        EventBus.getDefault().register(this)

        // Total and box count are computed by the screen, so the user cannot edit them.
        edit_total.setEdtEnabled(false)
        edit_box_count.setEdtEnabled(false)
    }

    override fun onPostInit() {
        super.onPostInit()
        recycler_view.adapter = mAdapter
        // Assumes at least one box; the product header always shows the first box's material
        // fields.
        txt_product_code.text = mBoxs[0].materialCode
        txt_product_name.text = mBoxs[0].materialName
        txt_product_specification.text = mBoxs[0].materialSpec
        txt_mto.text = mBoxs[0].mto
    }

    override fun initListeners() {
        viewModel.packListResult.observe(this, observeSuccess {
            afterPackingSucess(it)
        })

        viewModel.boxLimitResult.observe(this, observeSuccess<BoxLimitCountBean> {
            it?.let { bean ->
                maxBoxCount = bean.boxQty
            }
        })
    }

    @TraceEvent(eventKey = "PpBoxSuccess")
    fun afterPackingSucess(models: ArrayList<String>?) {
        ToastHelper.showSuccess(this, "装箱成功")
        PackingMainActivity.getRevokeLiveData().postValue(true)
        PackingPrintActivity.start(this, models ?: arrayListOf())
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatePackingQtyEvent) {
        // Sums packingQty from the adapter's items after a row changed its quantity, then feeds
        // the new total into the box count.
        var total = BigDecimal.ZERO
        mAdapter.items.forEach {
            total = total.add(BusinessFormatUtils.toBigDecimal(it.packingQty))
        }
        edit_total.setEditTextContent(total.toString())
        updateBoxCount()
    }

    private fun updateBoxCount() {
        val total = BusinessFormatUtils.toBigDecimal(edit_total.getEditText())
        val count = BusinessFormatUtils.toBigDecimal(edit_every.getEditText())
        // Example: total 25 and 10 per box give 25/10 = 2.5, which rounds up to 3 boxes. If either
        // value is zero or negative, the count is set to "0".
        if (total > BigDecimal.ZERO && count > BigDecimal.ZERO) {
            // a partly filled box still counts as a box
            edit_box_count.setEditTextContent(total.divide(count, 0, BigDecimal.ROUND_UP).toString())
        } else {
            edit_box_count.setEditTextContent("0")
        }
    }

    private fun validateBoxes(): Boolean {
        for (box in mBoxs) {
            // Stops at the first box whose quantity is blank or not positive, and the toast names
            // that box's cardNo.
            if (TextUtils.isEmpty(box.packingQty) || BusinessFormatUtils.toBigDecimal(box.packingQty) <= BigDecimal.ZERO) {
                showToast("${box.cardNo} 本次装箱数量请输入大于0的数字")
                return false
            }
        }

        // Reads back the count updateBoxCount wrote; for example, 120 boxes exceed the default cap
        // of 100 and block submission.
        if (BusinessFormatUtils.toBigDecimal(edit_box_count.getEditText()) > BigDecimal(maxBoxCount)) {
            showToast("一次性最多装${maxBoxCount}箱")
            return false
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /** The body of afterPackingSucess as the trace aspect's around-closure runs it. */
        @JvmStatic
        fun finishAfterPacking(activity: PackingSubmitActivity, models: ArrayList<*>?, joinPoint: org.aspectj.lang.JoinPoint) =
            activity.afterPackingSucess(models as ArrayList<String>?)

        /**
         * Puts the list under the "models" key, which is the key initViews reads.
         */
        fun start(context: Context, models: ArrayList<PackingBoxBean>) {
            context.startActivity(
                Intent(context, PackingSubmitActivity::class.java)
                    .putExtra("models", models)
            )
        }
    }
}
