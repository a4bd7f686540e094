/*
 * Single-method callback that receives a multiple-project item and the defects picked for it; as a
 * fun interface it can be passed as a lambda.
 */
package com.mimefen.module_examination.ui.inspection

import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectMultipleBean

fun interface DefectSelectListener {

    fun onDefectsSelected(projectBean: ProjectMultipleBean, list: ArrayList<ProjectBean.Defect>)
}
