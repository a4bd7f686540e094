/*
 * Two nullable lists of upload log items, named pda and pad.
 */
package com.ph.arch.lib.common.business.bean

import java.util.ArrayList

class UploadLogInfo {
    var pda: ArrayList<UploadLogItemInfo>? = null
    var pad: ArrayList<UploadLogItemInfo>? = null
}
