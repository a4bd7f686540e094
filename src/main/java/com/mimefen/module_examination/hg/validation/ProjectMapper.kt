/*
 * Turns a ProjectBean into a ProjectMultipleBean keyed by the project's id, either with
 * project-level fields only or with one defect's detail, id and limits added as well. The limit
 * fields set here are the ones ValueRangeUtils.checkMultipleValueInRange reads.
 */
package com.mimefen.module_examination.hg.validation

import com.mimefen.module_examination.hg.bean.ProjectBean
import com.mimefen.module_examination.hg.bean.ProjectMultipleBean

/**
 * 项目和缺陷项映射工具类
 */
class ProjectMapper {
    companion object {

        fun toMultiple(project: ProjectBean): ProjectMultipleBean {
            // Only project-level fields are set; defect fields such as defectId and the limits are
            // not touched here.
            return ProjectMultipleBean(project.id).apply {
                inspectionProjectCode = project.inspectionProjectCode
                inspectionProjectName = project.inspectionProjectName
                inspectionProjectId = project.inspectionProjectId
                inspectionProjectType = project.inspectionProjectType
                inspectionProjectDesc = project.inspectionProjectDesc
                enableNeed = project.enableNeed
                qualified = project.qualified
                list = project.list
            }
        }

        /**
         * 将项目对象映射为多选缺陷项对象
         * @param project 项目对象
         * @param defect 缺陷项对象
         * @return 多选缺陷项对象
         */
        fun toMultipleWithDefect(project: ProjectBean, defect: ProjectBean.Defect): ProjectMultipleBean {
            // Repeats the project-level copies from toMultiple instead of calling it, so a field
            // added to one mapper must also be added to the other for both kinds of bean to carry
            // it.
            return ProjectMultipleBean(project.id).apply {
                inspectionProjectCode = project.inspectionProjectCode
                inspectionProjectName = project.inspectionProjectName
                inspectionProjectId = project.inspectionProjectId
                inspectionProjectType = project.inspectionProjectType
                inspectionProjectDesc = project.inspectionProjectDesc
                enableNeed = project.enableNeed
                qualified = project.qualified
                list = project.list

                // The defect's id is stored in string form as inspectionProjectDetailId.
                inspectionProjectDetailId = defect.id.toString()
                defectId = defect.defectId
                defectName = defect.defectName
                itemDesc = defect.itemDesc
                standardValue = defect.standardValue
                lowerLimitValue = defect.lowerLimitValue
                upperLimitValue = defect.upperLimitValue
            }
        }
    }
}
