/*
 * One feature entry with id, type, status, name and code, all empty strings by default.
 */
package com.ph.arch.lib.common.business.bean

//APOLLO 功能灰度范围
class NewFunctionConfig {
     var id: String = ""
     var type: String = ""
     var status: String = ""
     var greyFunctionName: String = ""
     var greyFunctionCode: String = ""
}
