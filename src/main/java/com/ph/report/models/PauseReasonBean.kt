/*
 * One pause reason that a picker lists, shown by its name.
 */
package com.ph.report.models

import com.contrarywind.interfaces.IPickerViewData

class PauseReasonBean : IPickerViewData {

    var id: String = ""
    var defaultPauseReason: String = ""
    var ppFlowCardPauseReasonCode: String = ""
    var ppFlowCardPauseReasonDesc: String = ""
    var ppFlowCardPauseReasonName: String = ""

    /**
     * True only when defaultPauseReason is exactly "1"; any other value, including empty, gives
     * false.
     */
    val isDefault: Boolean
        get() = "1" == defaultPauseReason

    override fun getPickerViewText(): String = this.ppFlowCardPauseReasonName

}
