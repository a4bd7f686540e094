/*
 * Holds the logged-in session: token, account, person, tenant, business and shop details, all
 * empty strings by default.
 */
package com.ph.arch.lib.common.business.bean

class LoginInfo {

     var tokenId: String = ""

     var accountNo: String = ""

     var personId: String = ""

     var personName: String = ""

     var personCode: String = ""

     var superRole : Boolean = false

     var tenantId: String = ""

     var tenantName: String = ""

     var businessId: String = ""

     var businessName: String = ""

     var shopId: String = ""

     var shopName: String = ""

     var remortIp: String = ""

     /**
      * The only nullable field; it stays null until a department is assigned.
      */
     var defaultDept: DeptInfo? = null
}
