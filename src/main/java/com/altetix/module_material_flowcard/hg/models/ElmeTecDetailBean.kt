/*
 * Wraps the list of ElmeTecExamBean records. The list stays null until it is set.
 */
package com.altetix.module_material_flowcard.hg.models

class ElmeTecDetailBean {
    open var details: MutableList<ElmeTecExamBean>? = null

}
