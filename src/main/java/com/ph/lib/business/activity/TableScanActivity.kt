/*
 * Scan-and-refresh list base holding three scan-spec filters, each driven by a TextImageView
 * toggle. Calling a pick method while its filter is empty opens a MaterialSpecDialog positioned
 * from the view's on-screen location. The dialog's callback sets the view selected when the result
 * is non-empty and hands the result to the matching open hook. Calling a pick method while its
 * filter holds a value skips the dialog and hands "" to that hook instead. Values enter the fields
 * only through the protected setters, and the clear methods reset a field to "" and deselect its
 * view.
 */
package com.ph.lib.business.activity

import android.text.TextUtils
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.common.business.activity.ScanAndRefreshListActivity
import com.ph.lib.business.material.MaterialSpecDialog
import com.ph.lib.business.widgets.TextImageView

abstract class TableScanActivity : ScanAndRefreshListActivity() {
    private var secondScanSpec: String = ""
    private var firstScanSpec: String = ""
    private var thirdScanSpec: String = ""

    /**
     * Resets the stored filter without calling its hook; a null view only skips the deselect.
     */
    fun clearFirstScanSpec(tvFirstScanSpec: TextImageView?) {
        this.firstScanSpec = ""
        tvFirstScanSpec?.isSelected = false
    }

    fun clearSecondScanSpec(tvSecondScanSpec: TextImageView?) {
        this.secondScanSpec = ""
        tvSecondScanSpec?.isSelected = false
    }

    fun clearThirdScanSpec(tvThirdScanSpec: TextImageView?) {
        this.thirdScanSpec = ""
        tvThirdScanSpec?.isSelected = false
    }

    protected fun getFirstScanSpec() = firstScanSpec

    protected fun getSecondScanSpec(): String {
        return secondScanSpec
    }

    protected fun getThirdScanSpec() = thirdScanSpec

    /**
     * Unlike the first and third pickers, this one sets no dialog type, so the dialog keeps
     * whatever type its no-argument constructor gives it.
     */
    fun pickSecondScanSpec(view: TextImageView) {
        if (TextUtils.isEmpty(secondScanSpec)) {
            MaterialSpecDialog().apply {
                view.getLocationOnScreen(location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        view.isSelected = !TextUtils.isEmpty(t)
                        onSecondScanSpecSelected(t)
                    }
                }
                show(this@TableScanActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            onSecondScanSpecSelected("")
        }
    }

    /**
     * The type is copied onto the dialog before show, so each caller picks the value the dialog
     * receives.
     */
    fun pickFirstScanSpec(view: TextImageView, type: Int) {
        if (TextUtils.isEmpty(this.firstScanSpec)) {
            MaterialSpecDialog().apply {
                this.type = type
                view.getLocationOnScreen(this.location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        // An empty result still reaches the hook, and the view ends unselected.
                        view.isSelected = !TextUtils.isEmpty(t)
                        onFirstScanSpecSelected(t)
                    }
                }
                show(this@TableScanActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            onFirstScanSpecSelected("")
        }
    }


    fun pickThirdScanSpec(view: TextImageView, type: Int) {
        if (TextUtils.isEmpty(this.thirdScanSpec)) {
            MaterialSpecDialog().apply {
                this.type = type
                view.getLocationOnScreen(this.location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        view.isSelected = !TextUtils.isEmpty(t)
                        onThirdScanSpecSelected(t)
                    }
                }
                show(this@TableScanActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            onThirdScanSpecSelected("")
        }
    }

    protected fun setFirstScanSpec(firstScanSpec: String) {
        this.firstScanSpec = firstScanSpec
    }

    protected fun setSecondScanSpec(secondScanSpec: String) {
        this.secondScanSpec = secondScanSpec
    }

    protected fun setThirdScanSpec(thirdScanSpec: String) {
        this.thirdScanSpec = thirdScanSpec
    }

    open fun onFirstScanSpecSelected(value: String) {

    }

    open fun onSecondScanSpecSelected(value: String) {

    }

    open fun onThirdScanSpecSelected(value: String) {

    }
}
