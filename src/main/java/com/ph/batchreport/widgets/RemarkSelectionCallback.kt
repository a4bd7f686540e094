/*
 * Receives the remark-list result for the permission click listener. Both outcomes close the
 * listener's loading dialog, and only success submits the returned remarks with the report view.
 */
package com.ph.batchreport.widgets

import android.annotation.SuppressLint
import app.remark.callback.RemarkListCallback
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.lib.business.bean.RemarkBean

class RemarkSelectionCallback internal constructor(private val listener: InitViewBtnsPermissionSingleClickListener) :
    RemarkListCallback {

    /**
     * Both handlers require the host context to be a BaseActivity.
     */
    @SuppressLint("EmptyMethodCast")
    override fun onError(msg: String) {
        (listener.reportView.context as BaseActivity).dismissDialog()
    }

    override fun onSuccess(dataList: ArrayList<RemarkBean>) {
        (listener.reportView.context as BaseActivity).dismissDialog()
        NewBatchReportOperationViewV2.callSubmitReport(listener.reportView, dataList)
    }
}
