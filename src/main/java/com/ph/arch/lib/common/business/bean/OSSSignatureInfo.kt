/*
 * Holds signed upload credentials: key id, signature, policy, expiry, directory, callback, bucket
 * and endpoint, all nullable strings.
 */
package com.ph.arch.lib.common.business.bean

class OSSSignatureInfo {
     var productType: String? = null
     var accessKeyId: String? = null
     var signature: String? = null
     var policy: String? = null
     var expireTime: String? = null
     var dir: String? = null
     var callback: String? = null
     var bucketName: String? = null
     var endpoint: String? = null
}
