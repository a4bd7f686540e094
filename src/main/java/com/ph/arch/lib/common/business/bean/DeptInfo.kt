/*
 * A department entry that a picker shows through its code and name.
 */
package com.ph.arch.lib.common.business.bean

import com.contrarywind.interfaces.IPickerViewData

class DeptInfo : IPickerViewData {
     var deptId:String? = null
     var deptCode:String? = null
     var deptName:String? = null
    override fun getPickerViewText(): String {
        // A null part is joined as the text "null", so code null and name Sales give "null
        // Sales".
        return deptCode +"  "+ deptName
    }


}
