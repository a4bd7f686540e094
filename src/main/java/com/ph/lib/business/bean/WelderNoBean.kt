/*
 * A welder's name and number, both nullable and initially null.
 */
package com.ph.lib.business.bean

class WelderNoBean {
    var personName: String? = null
    var personNo: String? = null
}
