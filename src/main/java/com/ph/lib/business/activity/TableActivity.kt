/*
 * Base list screen that keeps two text filters, a product spec and a batch spec, each toggled from
 * a TextImageView. When a filter is empty, its pick call opens a MaterialSpecDialog placed at the
 * view's on-screen location. The dialog's callback marks the view selected only for a non-empty
 * result and forwards the result to the matching open hook. When a filter already holds a value,
 * the pick call skips the dialog and forwards "" to clear it. Neither pick method stores the
 * value: it enters the fields only through the protected setters. The clear methods reset a field
 * and deselect its view.
 */
package com.ph.lib.business.activity

import android.text.TextUtils
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.lib.business.material.MaterialSpecDialog
import com.ph.lib.business.widgets.TextImageView

abstract class TableActivity : BaseRefreshListActivity() {
    private var productSpec: String = ""
    private var batchSpec: String = ""

    fun clearBatchSpec(tvBatchSpec: TextImageView?) {
        this.batchSpec = ""
        tvBatchSpec?.isSelected = false
    }

    fun clearProductSpec(tvProductSpec: TextImageView?) {
        this.productSpec = ""
        tvProductSpec?.isSelected = false
    }

    protected fun getBatchSpec() = batchSpec

    protected fun getProductSpec(): String {
        return productSpec
    }

    fun pickProductSpec(view: TextImageView) {
        if (TextUtils.isEmpty(productSpec)) {
            MaterialSpecDialog().apply {
                view.getLocationOnScreen(location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        view.isSelected = !TextUtils.isEmpty(t)
                        onProductSpecSelected(t)
                    }
                }
                show(this@TableActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            // A second tap on an active filter goes straight to the hook with "" and leaves the
            // view's selected flag unchanged here.
            onProductSpecSelected("")
        }
    }

    fun pickBatchSpec(view: TextImageView, type: Int) {
        if (TextUtils.isEmpty(this.batchSpec)) {
            MaterialSpecDialog().apply {
                this.type = type
                view.getLocationOnScreen(this.location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        view.isSelected = !TextUtils.isEmpty(t)
                        onBatchSpecSelected(t)
                    }
                }
                show(this@TableActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            onBatchSpecSelected("")
        }
    }

    protected fun setBatchSpec(batchSpec: String) {
        this.batchSpec = batchSpec
    }

     protected fun setProductSpec(productSpec: String) {
        this.productSpec = productSpec
    }

    open fun onBatchSpecSelected(value: String) {

    }

    open fun onProductSpecSelected(value: String) {

    }
}
