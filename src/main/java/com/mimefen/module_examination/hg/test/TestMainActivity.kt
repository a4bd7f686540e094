/*
 * A test screen with three buttons, each opening HGExamMainActivity for a different ExamType.
 */
package com.mimefen.module_examination.hg.test

import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.lib.business.bean.ExamType
import com.mimefen.module_examination.drawable.LayoutIds
import com.mimefen.module_examination.hg.ui.product.HGExamMainActivity
import kotlinx.android.synthetic.main.hg_activity_test_main.*

class TestMainActivity : BaseToolBarActivity() {

    override fun initViews() {
        edit_token.setText("")
    }

    // Each button passes its own ExamType to the same launcher, so another exam type needs another
    // button here and in the layout.
    override fun initListeners() {
        btn_1.setOnClickListener {
            HGExamMainActivity.start(this, ExamType.FIRST_INSPECATION)
        }
        btn_2.setOnClickListener {
            HGExamMainActivity.start(this, ExamType.PROCESS_INSPECATION)
        }
        btn_3.setOnClickListener {
            HGExamMainActivity.start(this, ExamType.INSPECATION)
        }
    }

    override fun initData() {
        edit_token.setText("")
    }

    // This layout must define edit_token and btn_1 to btn_3, which the synthetic import binds by
    // id.
    override fun getLayoutId(): Int {
        return LayoutIds.hg_activity_test_main
    }

}
