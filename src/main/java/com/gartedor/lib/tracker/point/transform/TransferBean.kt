/*
 * Serializable holder that pairs a key name and a type label with one nullable slot per primitive
 * kind, plus flags and a class name for bean or Parcelable values.
 */
package com.gartedor.lib.tracker.point.transform

import java.io.Serializable

class TransferBean(var keyName: String, var keyType: String) : Serializable {
    var valueInt: Int? = null
    var valueLong: Long? = null
    var valueString: String? = null
    var valueDouble: Double? = null
    var valueFloat: Float? = null
    var valueBoolean: Boolean? = null
    var isBean = false
    var isParcelable = false
    var beanClassName: String? = null
}
