/*
 * Wraps a nullable department list with a role flag defaulting to false.
 */
package com.ph.arch.lib.common.business.bean

import java.util.ArrayList

class DeptRespInfo {
     var list: ArrayList<DeptInfo>? = null
     var isSuperRole: Boolean = false
}
