/*
 * Test screen with six buttons, each opening one packing screen directly. initViews sets the
 * toolbar title and initListeners wires the click handlers.
 */
package com.mimefen.module_packing.test

import android.widget.Button
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.mimefen.module_packing.Layout
import com.mimefen.module_packing.R
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.ui.PackingFilterActivity
import com.mimefen.module_packing.ui.PackingHistoryActivity
import com.mimefen.module_packing.ui.PackingHistoryFilterActivity
import com.mimefen.module_packing.ui.PackingMainActivity
import com.mimefen.module_packing.ui.PackingPrintActivity
import com.mimefen.module_packing.ui.PackingSubmitActivity

class TestMainActivity : BaseToolBarActivity() {

    override fun getLayoutId(): Int? {
        return Layout.activity_test_main
    }

    override fun initViews() {
        ToolBar(this).setTitle("测试")
    }

    override fun initListeners() {
        // Buttons 1 to 3 are looked up through ResourceIds, and buttons 4 to 6 through R.id.
        findViewById<Button>(ResourceIds.btn_1).setOnClickListener {
            PackingMainActivity.startActivity(this)
        }

        findViewById<Button>(ResourceIds.btn_2).setOnClickListener {
            // Passes 1000 and a null filter, the same arguments as the history filter button
            // below.
            PackingFilterActivity.start(this, 1000, null)
        }

        findViewById<Button>(ResourceIds.btn_3).setOnClickListener {
            // Starts the submit screen with an empty list, so it opens with no items.
            PackingSubmitActivity.start(this, arrayListOf())
        }

        findViewById<Button>(R.id.btn_4).setOnClickListener {
            // The print screen also receives an empty list.
            PackingPrintActivity.start(this, arrayListOf())
        }

        findViewById<Button>(R.id.btn_5).setOnClickListener {
            // The history screen takes no extra arguments.
            PackingHistoryActivity.start(this)
        }

        findViewById<Button>(R.id.btn_6).setOnClickListener {
            PackingHistoryFilterActivity.start(this, 1000, null)
        }
    }

    /**
     * Nothing is loaded here, because the screen only navigates.
     */
    override fun initData() {
    }
}
