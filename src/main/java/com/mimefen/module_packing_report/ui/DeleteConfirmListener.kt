/*
 * Deletes one box once the user confirms: removes it through the submit activity, then refreshes
 * the quantity total, the operator views and the box count, while cancel does nothing.
 */
package com.mimefen.module_packing_report.ui

import android.annotation.SuppressLint
import com.ph.lib.business.confirmDlg.ConfirmDialog
import com.mimefen.module_packing_report.bean.PackingKeyBean

class DeleteConfirmListener internal constructor(private val bean: PackingKeyBean, private val onClickListener: UpdateOperatorClickListener) : ConfirmDialog.ConfirmListener {
    override fun confirm() {
        (onClickListener.owner.context as PackingReportSubmitActivity).removeBox(bean, onClickListener.index)
        onClickListener.owner.updateTotalQty()
        onClickListener.owner.refreshOperatorViews()
        onClickListener.owner.updateTotalBoxCount()
    }

    @SuppressLint("EmptyMethodCast")
    override fun cancel() {
    }
}
