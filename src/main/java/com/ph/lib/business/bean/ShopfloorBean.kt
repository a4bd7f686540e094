/*
 * Shopfloor record whose showInfo returns shopfloorName as text, or "null" when it is unset.
 */
package com.ph.lib.business.bean

class ShopfloorBean {
    val showInfo: String
        get() = shopfloorName.toString()

    var id: String?=null
    var shopfloorCode: String?=null
    var shopfloorName: String?=null
}
