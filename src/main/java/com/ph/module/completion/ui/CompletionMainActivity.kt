/*
 * Shows one of two lists, flow cards or processes, in a single fragment container, and sends the
 * screen's completion actions to whichever list is showing. currentTab (0 for flow cards, 1 for
 * processes) picks the fragment that gets each action and each filter result. The toolbar opens
 * the filter screen with requestCode, and its bean returns through onActivityResult. On the flow
 * card tab the complete button first opens CardNoDialog. The dialog's callback then finishes the
 * selection with code 1 or stops it with code 3.
 */
package com.ph.module.completion.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.lib.business.widgets.EditButton
import com.ph.module.completion.CompletionLayout
import com.ph.module.completion.CompletionViewIds
import com.ph.module.completion.bean.CompletionFilterBean
import com.ph.module.completion.dialog.CardNoDialog
import com.ph.module.completion.ui.filter.CompletionFilterActivity
import com.ph.module.completion.ui.flowcard.CompletionFlowCardFragment
import com.ph.module.completion.ui.process.CompletionProcessFragment

@Route(path = "/completion/flowcard")
class CompletionMainActivity : BaseLoadingActivity() {

    private var flowCardFragment: CompletionFlowCardFragment? = null
    private var processFragment: CompletionProcessFragment? = null
    private var currentTab = 0
    /**
     * Holds the last filter the filter screen returned, and is passed back when that screen is
     * reopened. Each tab switch clears it, so a filter never carries over to the other tab.
     */
    private var filterBean: CompletionFilterBean? = null
    private var cardNoDialog: CardNoDialog? = null
    /**
     * Matches the filter screen's result in onActivityResult; the parameter there is named
     * requestCode1 so this field is still reachable.
     */
    private val requestCode = 617

    override fun getLayoutId(): Int? {
        return CompletionLayout.completion_activity_completion_main
    }

    /**
     * 将操作类型交给当前标签页的列表处理
     */
    private fun loadCurrentTabData(value: Int) {
        // value is an action code: 1 for complete and 2 for not complete. The !! relies on the
        // current tab's fragment having been created by its show method.
        if (currentTab == 0) {
            flowCardFragment!!.completeSelected(value)
        } else {
            processFragment!!.submitCompletion(value)
        }
    }

    /**
     * 显示流转卡列表
     */
    private fun showFlowCardTab() {
        currentTab = 0
        findViewById<TextView>(CompletionViewIds.tab_by_flow_card).isSelected = true
        findViewById<TextView>(CompletionViewIds.tab_by_process).isSelected = false
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is built once and reused, so returning to the tab reattaches the same
        // instance.
        if (flowCardFragment == null) {
            flowCardFragment = CompletionFlowCardFragment()
        }
        filterBean = null
        transaction.replace(CompletionViewIds.flayout_fragment_container, flowCardFragment!!)
        transaction.commit()
    }

    /**
     * 显示流程列表
     */
    private fun showProcessTab() {
        currentTab = 1
        findViewById<TextView>(CompletionViewIds.tab_by_flow_card).isSelected = false
        findViewById<TextView>(CompletionViewIds.tab_by_process).isSelected = true
        val transaction = supportFragmentManager.beginTransaction()
        if (processFragment == null) {
            processFragment = CompletionProcessFragment()
        }
        filterBean = null
        transaction.replace(CompletionViewIds.flayout_fragment_container, processFragment!!)
        transaction.commit()
    }

    override fun onActivityResult(requestCode1: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode1, resultCode, data)
        // -1 is Activity.RESULT_OK; any other result, or another request code, is ignored.
        if (resultCode == -1 && requestCode1 == requestCode) {
            val bean = data?.getSerializableExtra("data") as CompletionFilterBean
            // Kept so the next visit to the filter screen receives these criteria.
            filterBean = bean
            showLoadingDialog()
            if (currentTab == 0) {
                flowCardFragment?.applyFilter(bean)
            } else {
                processFragment?.loadFlowCards(bean)
            }
        }
    }

    override fun initListeners() {
        findViewById<TextView>(CompletionViewIds.tab_by_flow_card).singleClick {
            showFlowCardTab()
        }
        findViewById<TextView>(CompletionViewIds.tab_by_process).singleClick {
            showProcessTab()
        }
        findViewById<EditButton>(CompletionViewIds.btn_completion).permissionSingleClick("PpFlowCardFinish", "Finish") {
            if (currentTab == 0) {
                // The safe call means nothing happens until initViews has created the dialog.
                // Finishing then goes through the dialog's callback, not straight to the list.
                cardNoDialog?.let {
                    it.show(supportFragmentManager, flowCardFragment!!.tag)
                }
            } else {
                loadCurrentTabData(1)
            }
        }
        findViewById<EditButton>(CompletionViewIds.btn_not_completion).permissionSingleClick("PpFlowCardFinish", "Start") {
            loadCurrentTabData(2)
        }
    }

    override fun initViews() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("流转卡完工")
        toolBar.setRightButton1("筛选查询", null, View.OnClickListener {
            // Passes the tab index and the current filter along with the request code.
            CompletionFilterActivity.start(this@CompletionMainActivity, requestCode, currentTab, filterBean)
        }, false)
        // Runs first so tab 0 is selected and flowCardFragment exists before the dialog callback
        // uses it with !!.
        showFlowCardTab()
        cardNoDialog = CardNoDialog()
        cardNoDialog!!.setCallback(object : CardNoDialog.Callback {
            override fun finish() {
                // The dialog is only shown on tab 0, so this reaches the flow card list.
                loadCurrentTabData(1)
            }

            override fun stop() {
                flowCardFragment!!.stopSelected(3)
            }
        })
    }

    override fun initData() {
    }

    override fun onPostInit() {
    }
}
