/*
 * Converts a ProjectBean into a ProjectMultipleBean keyed by the project id. The result carries
 * either only project-level fields, or those plus one chosen Defect's id, name, description and
 * limit strings.
 */
package com.mimefen.module_examination.util

import com.mimefen.module_examination.bean.ProjectBean
import com.mimefen.module_examination.bean.ProjectBean.Defect
import com.mimefen.module_examination.bean.ProjectMultipleBean

class ProjectMapper {

    companion object {

        /**
         * Copies the eight project-level properties; defect fields and limits are not set here, so
         * they keep whatever ProjectMultipleBean gives them by default.
         */
        fun toMultipleBean(project: ProjectBean): ProjectMultipleBean {
            val projectMultiple = ProjectMultipleBean(project.id)
            projectMultiple.inspectionProjectCode = project.inspectionProjectCode
            projectMultiple.inspectionProjectName = project.inspectionProjectName
            projectMultiple.inspectionProjectId = project.inspectionProjectId
            projectMultiple.inspectionProjectType = project.inspectionProjectType
            projectMultiple.inspectionProjectDesc = project.inspectionProjectDesc
            projectMultiple.enableNeed = project.enableNeed
            projectMultiple.qualified = project.qualified
            projectMultiple.list = project.list
            return projectMultiple
        }

        /**
         * Repeats every assignment of toMultipleBean, then adds the defect fields, so a project
         * field added to one mapper must be added to the other to keep them alike.
         */
        fun toDefectMultipleBean(project: ProjectBean, defect: Defect): ProjectMultipleBean {
            val projectMultiple = ProjectMultipleBean(project.id)
            projectMultiple.inspectionProjectCode = project.inspectionProjectCode
            projectMultiple.inspectionProjectName = project.inspectionProjectName
            projectMultiple.inspectionProjectId = project.inspectionProjectId
            projectMultiple.inspectionProjectType = project.inspectionProjectType
            projectMultiple.inspectionProjectDesc = project.inspectionProjectDesc
            projectMultiple.enableNeed = project.enableNeed
            projectMultiple.qualified = project.qualified
            projectMultiple.list = project.list
            // The defect's id is stored as text in inspectionProjectDetailId, while the bean
            // itself is keyed by project.id.
            projectMultiple.inspectionProjectDetailId = defect.id.toString()
            projectMultiple.defectId = defect.defectId
            projectMultiple.defectName = defect.defectName
            projectMultiple.itemDesc = defect.itemDesc
            // The limits stay strings; checkMultipleValue parses them with BigDecimal when the
            // bean is graded.
            projectMultiple.standardValue = defect.standardValue
            projectMultiple.lowerLimitValue = defect.lowerLimitValue
            projectMultiple.upperLimitValue = defect.upperLimitValue

            return projectMultiple
        }
    }
}
