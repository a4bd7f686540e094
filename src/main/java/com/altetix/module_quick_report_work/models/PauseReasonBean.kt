/*
 * Holds one pause reason for a picker list, where the picker shows ppFlowCardPauseReasonName as
 * the item text.
 */
package com.altetix.module_quick_report_work.models

import com.contrarywind.interfaces.IPickerViewData

/**
 * 描述：    暂停原因对象
 */
class PauseReasonBean : IPickerViewData {
    var id = ""

    var defaultPauseReason: String = ""

    var ppFlowCardPauseReasonCode: String = ""

    var ppFlowCardPauseReasonDesc: String = ""

    var ppFlowCardPauseReasonName: String = ""

    fun isDefault(): Boolean {
        // Only the exact string "1" counts as default, so an empty value or "0" does not.
        return "1" == defaultPauseReason
    }

    override fun getPickerViewText(): String {
        return ppFlowCardPauseReasonName
    }
}
