/*
 * Acts on the delete dialog's answer: confirm removes the box through the host activity, then
 * refreshes the item view's totals, operator view and box count.
 */
package com.mimefen.module_packing.ui

import android.annotation.SuppressLint
import com.ph.lib.business.confirmDlg.ConfirmDialog
import com.mimefen.module_packing.bean.PackingKeyBean

class DeleteConfirmListener(private val bean:PackingKeyBean,private val listener:OperatorDeleteClickListener) :ConfirmDialog.ConfirmListener{
    override fun confirm() {
        // The item view's context must be the activity itself, or this cast throws.
        val activity =  listener.itemView.context as PackingSubmitActivityV2
        activity.removeBoxAt(bean,listener.index)
        listener.itemView.refreshTotal()
        listener.itemView.updateOperatorView()
        listener.itemView.updateBoxCount()
    }

    @SuppressLint("EmptyMethodCast")
    override fun cancel() {

    }
}
