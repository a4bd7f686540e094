/*
 * Holds a material, its spec and a verify number, all of them nullable strings.
 */
package com.ph.lib.business.bean

class InspectionBean {
    var material: String? = null
    var materialSpec: String? = null
    var verifyNumber: String? = null
}
