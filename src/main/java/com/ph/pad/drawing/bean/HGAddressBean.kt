/*
 * Holds an error code, message and string payload, all defaulting to null.
 */
package com.ph.pad.drawing.bean

data class HGAddressBean(
    val errcode: String? = null,
    val `data`: String? = null,
    val errmsg: String? =null
)
