/*
 * Storage response combining an optional signature, a capacity flag, use type and upload url.
 */
package com.ph.arch.lib.common.business.bean

class OSSStoreRespInfo {
     var ossSignature: OSSSignatureInfo? = null
     var capacityOverLimit: Boolean = false
     var useType: String? = null
     var uploadUrl : String? = null
}
