/*
 * Holds an access token, result code, return URL and message, all nullable.
 */
package com.ph.pad.drawing.bean

data class HGTokenBean(
    val accessToken: String? =null,
    val resultCode: String? =null,
    val returnUrl: String? = null,
    val msg: String? = null,
)
