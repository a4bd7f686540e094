/*
 * Binds a list of WeldExamBean items, with each row's content drawn by an ExamItemView. bindItem
 * runs the pre-bind hook, passes the bean to the view and then runs the post-bind hook; both hooks
 * are currently empty. Row taps are received but have no effect.
 */
package com.altetix.module_weld_flowcard.hg.adapter

import android.view.View
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.ItemAdapter
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.widget.ExamItemView
import app.resource.drawable.ViewIds

/**
 * 检验列表适配器
 */
class WeldExamAdapter : ItemAdapter<WeldExamBean>() {

    /**
     * Empty on purpose of the contract: tapping a row triggers nothing at this level.
     */
    override fun onItemClick(view: View, data: WeldExamBean, position: Int) {

    }

    override fun bindItem(position: Int, helper: BaseViewHolder, item: WeldExamBean, i: Int) {
        onPreBind(helper, item)
        // 执行数据的绑定
        bindExamItem(helper, item)
        // 绑定自定义数据的ui界面操作
        onPostBind(helper, item)

    }

    /**
     * 执行数据的绑定
     */
    private fun bindExamItem(holder: BaseViewHolder, bean: WeldExamBean) {
        // The row layout must contain etv_item as an ExamItemView, otherwise this cast throws.
        val view = holder.getView(ViewIds.etv_item) as ExamItemView
        // Every row gets the same two null arguments and the same false and true flags, so rows
        // differ only by their bean.
        view.setExam(bean, null, null, false, true)
    }

    /**
     * 在执行布局item中具体元素对应的数据绑定操作之前
     * 可以操作此方法对绑定操作进行一些重绑逻辑
     */
    private fun onPreBind(holder: BaseViewHolder, bean: WeldExamBean) {

    }

    /**
     * 绑定自定义数据的ui界面操作
     */
    private fun onPostBind(holder: BaseViewHolder, bean: WeldExamBean) {

    }
}
