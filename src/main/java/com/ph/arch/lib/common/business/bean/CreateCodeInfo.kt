/*
 * Holds a code, a uuid and a nullable Int type, all unset by default.
 */
package com.ph.arch.lib.common.business.bean

class CreateCodeInfo {
     var code: String? = null
     var uuid: String? = null
     var type: Int? = null
}
