/*
 * Notice with nullable id, title, subtitle and content, all starting null.
 */
package com.ph.arch.lib.common.business.bean

class SystemNotice {
    var id:String?=null
    var title: String? = null
    var subTitle: String? = null
    var content: String? = null
}
