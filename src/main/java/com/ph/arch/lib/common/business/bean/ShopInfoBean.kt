/*
 * Nullable business, shop and tenant ids plus shop name, initially null.
 */
package com.ph.arch.lib.common.business.bean

class ShopInfoBean {
    var businessId: String? = null
    var shopId: String? = null
    var shopName: String? = null
    var tenantId: String? = null

}
