/*
 * Describes one service's menu permission, with its operations held as a nullable list of
 * OperationPermission.
 */
package com.ph.arch.lib.common.business.bean

import java.util.ArrayList

class MenuPermission {

    var enableService: String = ""

    var serviceCode: String = ""

    var serviceName: String = ""

    var serviceKind: String = ""

    var useApproval: String = ""

    var businessModule: String = ""

    var idString: String = ""

    /**
     * The only nullable field; every string field defaults to empty.
     */
    var list: ArrayList<OperationPermission>? = null

    var keyCodeString: String = ""

    var accountRole: String = ""
}
