/*
 * Holds one pause reason from the server, which can be shown in a picker list by its name and can
 * be marked as the default choice.
 */
package com.ph.reportHG.models

import com.contrarywind.interfaces.IPickerViewData

class PauseReasonBean : IPickerViewData {

    var id = ""
    var defaultPauseReason = "" // 是否是默认的原因
    var ppFlowCardPauseReasonCode = ""
    var ppFlowCardPauseReasonDesc = ""
    var ppFlowCardPauseReasonName = ""

    override fun getPickerViewText(): String = ppFlowCardPauseReasonName
    /**
     * Only the exact string "1" counts as default; an empty value or any other value gives false.
     */
    fun isDefault(): Boolean = "1" == defaultPauseReason
}
