/*
 * Three inspection kinds, each with a display title and an integer code.
 */
package com.ph.lib.business.bean

enum class ExamType(var title: String, var type: Int) {

    FIRST_INSPECATION("首检", 1),

    PROCESS_INSPECATION("工序检", 2),

    INSPECATION("巡检", 3);

    companion object {
        @JvmStatic
        fun getExamType(type: Int) = when (type) {
            FIRST_INSPECATION.type -> {
                FIRST_INSPECATION
            }

            PROCESS_INSPECATION.type -> {
                PROCESS_INSPECATION
            }

            else -> {
                INSPECATION
            }
        }
    }
}
