package com.mimefen.module_examination.ui.iqc.multiple

import android.content.Context
import android.content.Intent
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.mimefen.module_examination.bean.IQCOrderBean

/**
 * Incoming inspection of a receipt row in multiple-measurement mode (factory setting padIqcType "1"),
 * opened from the receipt list with the row in the "data" extra. Written from its caller: only the
 * start is used.
 */
class IQCMultipleActivity : BaseToolBarActivity() {

    companion object {
        fun start(context: Context, data: IQCOrderBean) {
            context.startActivity(Intent(context, IQCMultipleActivity::class.java).putExtra("data", data))
        }
    }

    override fun getLayoutId(): Int? = null

    override fun initViews() {
        getToolBar().setTitle("检验录入")
    }

    override fun initData() {}

    override fun initListeners() {}
}
