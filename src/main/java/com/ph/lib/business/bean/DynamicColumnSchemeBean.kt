/*
 * A Serializable, named column scheme that a picker view can display, holding YES/NO flags and its
 * list of columns.
 */
package com.ph.lib.business.bean

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

class DynamicColumnSchemeBean : IPickerViewData, Serializable {

    // 方案Id
    var id: String? = null

    // 名字，系统默认方案 ，公共方案
    var name: String? = "系统默认方案"

    var position: Int = 0

    //系统方案标识
    var applySystemFlag: String? = "NO"

    //应用标识 YES NO
    var applyFlag: String = "NO"

    //公共方案标识
    var publicFlag: String = "NO"

    //我的方案标识
    var mineFlag: String? = "NO"

    // 编码
    var code: String? = null
    var list: ArrayList<DynamicColumnBean>? = null

    /**
     * The picker label falls back to an empty string when name is null.
     */
    override fun getPickerViewText(): String {
        return name ?: ""
    }
}
