/*
 * Holds an error code, message and nullable list of HGSpecialFilesItemBean entries.
 */
package com.ph.pad.drawing.bean

data class HGSpecialFilesBean(
    var errcode : String? = null,
    var errmsg : String? = null,
    var data : ArrayList<HGSpecialFilesItemBean>? = null
)
