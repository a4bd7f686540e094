/*
 * Holds six nullable strings for one entry of HGSpecialFilesBean's data list.
 */
package com.ph.pad.drawing.bean

data class HGSpecialFilesItemBean(
    var path : String?=null,
    var name : String?=null,
    var size : String?=null,
    var userName : String?=null,
    var time : String?=null,
    var fileType : String?=null
)
