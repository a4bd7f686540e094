package com.ph.arch.lib.common.business.bean

import java.io.Serializable

/**
 * A characteristic: its id and column name (table columns), or its id and value (a card's bound
 * characteristics). id and name are nullable and start as null; value starts empty.
 */
class SpecificBean : Serializable {
    var characterId: String? = null
    var columnName: String? = null
    var value: String = ""
}
