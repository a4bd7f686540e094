/*
 * Test screen titled "测试" whose buttons open the packing report filter screen and the packing
 * print screen.
 */
package com.mimefen.module_packing_report.test

import android.widget.Button

import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.mimefen.module_packing_report.LayoutIds
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.ui.PackingPrintActivity
import com.mimefen.module_packing_report.ui.PackingReportFilterActivity

class TestMainActivity : BaseToolBarActivity() {
    override fun getLayoutId(): Int? {
        return LayoutIds.activity_test_main
    }

    override fun initViews() {
        ToolBar(this).setTitle("测试")
    }

    override fun initListeners() {
        findViewById<Button>(ViewIds.btn_1).setOnClickListener {

        }

        findViewById<Button>(ViewIds.btn_2).setOnClickListener {
            // Opens the filter screen with 1000 and no filter passed in.
            PackingReportFilterActivity.launch(this, 1000, null)
        }

        // This button is looked up through R.id, while the others use ViewIds.
        findViewById<Button>(R.id.btn_4).setOnClickListener {
            // Opens the print screen with an empty list, so it shows no items.
            PackingPrintActivity.start(this, arrayListOf())
        }
    }

    override fun initData() {
    }
}
