package com.mimefen.module_examination.hg.ui.inspection

import com.mimefen.module_examination.hg.bean.ExamHistoryBean

/**
 * 检验历史选择监听接口
 */
fun interface ExamHistorySelectListener {
    /**
     * 历史记录选择回调
     * @param history 选中的检验历史数据
     */
    fun onHistorySelected(history: ExamHistoryBean)
}
