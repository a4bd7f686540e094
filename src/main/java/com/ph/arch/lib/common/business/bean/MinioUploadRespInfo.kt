/*
 * Upload response with a success flag defaulting to false, plus nullable message, key, url and
 * filename.
 */
package com.ph.arch.lib.common.business.bean

class MinioUploadRespInfo {
     var success: Boolean = false
     var message: String? = null
     var fileKey: String? = null
     var url: String? = null
     var filename: String? = null
}
