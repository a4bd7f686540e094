package com.mimefen.module_examination.hg.ui.inspection

import com.mimefen.module_examination.hg.bean.ProjectMultipleBean

/**
 * 多选检验项目选择监听接口
 */
interface ProjectMultipleSelectListener {
    /**
     * 项目选择回调
     * @param bean 选中的多选检验项目数据
     * @param position 选中的位置
     */
    fun onItemSelected(bean: ProjectMultipleBean, position: Int)
}
