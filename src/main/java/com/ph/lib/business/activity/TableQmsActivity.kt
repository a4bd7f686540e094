/*
 * Adds card and quality state filters to the scan list base, following the same toggle pattern. An
 * empty filter opens a MaterialSpecDialog at the view's screen position, while a set filter sends
 * "" to its hook. A dialog result marks the view selected only when it is non-empty and is passed
 * to onCardStateSelected or onQualityStateSelected. Values reach the fields only through the
 * protected setters.
 */
package com.ph.lib.business.activity

import android.text.TextUtils
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.material.MaterialSpecDialog
import com.ph.lib.business.widgets.TextImageView

abstract class TableQmsActivity : TableScanActivity() {
    private var cardState: String = ""
    private var qualityState: String = ""
    private var otherState: String = ""

    fun clearCardState(tvCardState: TextImageView?) {
        this.cardState = ""
        tvCardState?.isSelected = false
    }

    fun clearQualityState(tvQualityState: TextImageView?) {
        this.qualityState = ""
        tvQualityState?.isSelected = false
    }

    fun clearOtherState(tvOtherState: TextImageView?) {
        this.otherState = ""
        tvOtherState?.isSelected = false
    }

    protected fun getCardState(): String {
        return cardState
    }

    protected fun getQualityState(): String {
        return qualityState
    }

    protected fun getOtherState(): String {
        return otherState
    }

    /**
     * The dialog gets 3 as its constructor argument and, by default, as its type field. A caller
     * passing another type, such as 5, changes only the field and leaves the constructor value at
     * 3.
     */
    fun searchByCardState(view: TextImageView, type: Int = 3) {
        if (TextUtils.isEmpty(this.cardState)) {
            MaterialSpecDialog(3).apply {
                this.type = type
                view.getLocationOnScreen(this.location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        view.isSelected = !TextUtils.isEmpty(t)
                        onCardStateSelected(t)
                    }
                }
                show(this@TableQmsActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            // With a card state active, the dialog is skipped and the hook receives "". The view's
            // selected flag stays as it is until the hook or clearCardState resets it.
            onCardStateSelected("")
        }
    }

    /**
     * Same pattern with 4: the constructor argument is always 4, and the type field is 4 unless
     * the caller passes another value.
     */
    fun searchByQualityState(view: TextImageView, type: Int = 4) {
        if (TextUtils.isEmpty(this.qualityState)) {
            MaterialSpecDialog(4).apply {
                this.type = type
                view.getLocationOnScreen(this.location)
                callback = object : Callback<String> {
                    override fun onCall(t: String) {
                        view.isSelected = !TextUtils.isEmpty(t)
                        onQualityStateSelected(t)
                    }
                }
                show(this@TableQmsActivity.supportFragmentManager, "ProductSpecificationDialog")
            }
        } else {
            onQualityStateSelected("")
        }
    }

    protected fun setCardState(cardState: String) {
        this.cardState = cardState
    }

    protected fun setQualityState(qualityState: String) {
        this.qualityState = qualityState
    }

    protected fun setOtherState(otherState: String) {
        this.otherState = otherState
    }

    open fun onQualityStateSelected(value: String) {

    }

    open fun onCardStateSelected(value: String) {

    }
}
