/*
 * Holds eight nullable query fields that stay null until set; status is the only numeric one, and
 * the rest are strings.
 */
package com.altetix.module_weld_flowcard.hg.models

class MireNexRequestBean {
    var billNo: String? = null
    var cardStateSearchKey: String? = null
    var ppShopfloorId: String? = null
    var projectNo: String? = null
    var qualityStateSearchKey: String? = null
    var recipientKey: String? = null
    var status: Int? = null
    var taskNo: String? = null
}
