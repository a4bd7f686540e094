package com.ph.lib.business.bean

/**
 * One bound characteristic of a flow card (an entry of bindedCharacterList): the characteristic
 * id and its value. Columns coded "bindedCharacterList:<id>" show the value of the entry whose id
 * matches.
 */
class SpecificBean {
    var id: String? = null
    var value: String = ""
}
