/*
 * Test screen that opens the examination main screen in one of three exam types, chosen by which
 * button is pressed. Its overrides supply the layout, set the token field and wire the buttons.
 */
package com.mimefen.module_examination.test

import android.widget.Button
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.lib.business.bean.ExamType
import com.ph.lib.business.widgets.PointEditText
import com.mimefen.module_examination.R
import com.mimefen.module_examination.ui.product.ExamMainActivity

class TestMainActivity :BaseToolBarActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_test_main
    }

    override fun initViews() {
        findViewById<PointEditText>(R.id.edit_token).setText("")
    }

    /**
     * Each button passes this activity as context and a fixed ExamType, and no state is kept
     * between clicks.
     */
    override fun initListeners() {
        findViewById<Button>(R.id.btn_1).setOnClickListener {
            ExamMainActivity.start(this,ExamType.FIRST_INSPECATION)
        }
        findViewById<Button>(R.id.btn_2).setOnClickListener {
            ExamMainActivity.start(this,ExamType.PROCESS_INSPECATION)
        }
        findViewById<Button>(R.id.btn_3).setOnClickListener {
            ExamMainActivity.start(this,ExamType.INSPECATION)
        }

    }

    /**
     * initViews sets the same token text, so the field ends the same whichever of the two runs
     * last.
     */
    override fun initData() {
        findViewById<PointEditText>(R.id.edit_token).setText("")
    }
}
