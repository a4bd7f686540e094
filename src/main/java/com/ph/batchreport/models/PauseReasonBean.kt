/*
 * Pause reason entry for a picker wheel: the picker displays ppFlowCardPauseReasonName, isDefault
 * marks the preselected entry, and all fields start as empty strings.
 */
package com.ph.batchreport.models

import com.contrarywind.interfaces.IPickerViewData

class PauseReasonBean : IPickerViewData {
    var id = ""
    var defaultPauseReason = ""
    var ppFlowCardPauseReasonCode = ""
    var ppFlowCardPauseReasonDesc = ""
    var ppFlowCardPauseReasonName = ""

    /**
     * 是否是选中项，1 是选中项，其他为否
     */
    val isDefault: Boolean
        get() = "1" == defaultPauseReason

    override fun getPickerViewText(): String {
        return ppFlowCardPauseReasonName
    }
}
