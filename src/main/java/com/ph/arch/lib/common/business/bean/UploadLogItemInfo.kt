/*
 * A device id with a nullable list of date strings.
 */
package com.ph.arch.lib.common.business.bean

import java.util.ArrayList

class UploadLogItemInfo {
    var deviceId: String? = null
    var date: ArrayList<String>? = null
}
