/*
 * Tracks one file's upload: identity, size, location, status, outcome and error, plus image
 * processing settings.
 */
package com.ph.arch.lib.common.business.bean

class OSSFileInfo {
     var id: String? = null
     var name: String? = null
     var fileName: String? = null

     var size: Long? = null
     var path: String? = null
     var status: Int = 0
     var serviceCode: String? = null

     var type: String? = null
     var url: String? = null
     var fileKey: String? = null
     /**
      * Starts true, so the file reads as succeeded until marked otherwise.
      */
     var success: Boolean = true
     var errorMsg: String? = null
     var ossKey: String? = null
     var processUrl: String? = null
     /**
      * Defaults to a resize parameter with width and height 50; processUrl stays null until set.
      */
     var process: String = "image/resize,m_fill,w_50,h_50"

}
