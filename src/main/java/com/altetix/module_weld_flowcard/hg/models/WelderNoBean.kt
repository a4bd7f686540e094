/*
 * Holds a person's name and number, both nullable strings that start as null.
 */
package com.altetix.module_weld_flowcard.hg.models

class WelderNoBean {
    var personName: String? = null
    var personNo: String? = null
}
