/*
 * A Serializable wrapper that pairs a system-scheme flag with a list of column schemes.
 */
package com.ph.lib.business.bean

import java.io.Serializable

data class DynamicColumnSchemeListBean(
    var applySystemFlag: String? = null,
    var data: (ArrayList<DynamicColumnSchemeBean>)? = null
) : Serializable
