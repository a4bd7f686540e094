/*
 * Holds one WeldExamBean in detailDTO, and is not itself Parcelable.
 */
package com.altetix.module_weld_flowcard.hg.models

//火工质检
class WeldExamDetailBean {
    var detailDTO: WeldExamBean? = null
}
