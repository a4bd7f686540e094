/*
 * Holds one pause reason, which a picker view shows by its name.
 */
package com.ph.process.batch.report.models

import com.contrarywind.interfaces.IPickerViewData

class ProcessBatchPauseReasonBean : IPickerViewData {

    /**
     * 暂停原因ID
     */
    var id = ""

    var ppFlowCardPauseReasonCode = ""

    var ppFlowCardPauseReasonDesc = ""

    var ppFlowCardPauseReasonName = ""
    var defaultPauseReason = ""

    override fun getPickerViewText(): String = ppFlowCardPauseReasonName

    /**
     * Default only when the flag is exactly "1"; an empty or any other value is not the default.
     */
    fun isDefault() = "1" == defaultPauseReason
}
