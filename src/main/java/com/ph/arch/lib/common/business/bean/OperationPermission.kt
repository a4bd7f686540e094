/*
 * Holds one operation permission entry; isEnabled is true only when allowUse is exactly "1".
 */
package com.ph.arch.lib.common.business.bean

class OperationPermission {
    var allowUse: String = ""
    var id: String = ""

    /**
     * 权限代码
     */
    var operateCode: String = ""
    var operateName: String = ""
    var parentId: String = ""
    var rowNo: String = ""//标签原始下标
    var systemState: String = ""

    fun isEnabled(): Boolean {
        return "1" == allowUse
    }
}
