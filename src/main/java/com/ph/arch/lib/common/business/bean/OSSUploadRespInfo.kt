/*
 * Upload result with a capitalized Status field and a filename, both nullable.
 */
package com.ph.arch.lib.common.business.bean

class OSSUploadRespInfo {
     var Status: String? = null
     var filename: String? = null
}
