package com.ph.arch.lib.common.business.bean

/**
 * Both fields are nullable and start as null.
 */
class SpecificBean {
    var characterId: String? = null
    var columnName: String? = null
}
