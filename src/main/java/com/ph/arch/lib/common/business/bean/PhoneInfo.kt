/*
 * Nullable channel, product and version strings, all starting as null.
 */
package com.ph.arch.lib.common.business.bean

class PhoneInfo {
    var channel: String? = null
    var product: String? = null
    var version: String? = null
}
