package com.mimefen.module_examination.hg.ui.inspection

import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean
import java.util.ArrayList

/**
 * 缺陷选择监听接口
 */
interface DefectSelectListener {
    /**
     * 缺陷选择回调
     * @param bean 所属的多选检验项目
     * @param defects 选中的缺陷列表
     */
    fun onDefectsSelected(bean: ProjectMultipleBean, defects: ArrayList<ProjectBean.Defect>)
}
