/*
 * Holds one package entry; Gson maps its snake_case field names to JSON keys.
 */
package com.ph.arch.lib.offline.web.bean

class OfflinePackageConfigData {
    var version: String? = null
    var file_path: String? = null
    var is_patch: Boolean = false
    var module_name: String? = null
    var status:Int = 1
}
