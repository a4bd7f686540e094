/*
 * Mutable overall result with state, message, per-card results and box ids, all initialized
 * non-null.
 */
package com.mimefen.module_packing.bean

import java.util.ArrayList

class PackAndReportResultBean {
    var state: Int = 0
    var msg: String = ""
    var list: ArrayList<PackAndReportFlowCardResultBean> = arrayListOf()
    var boxIds: ArrayList<String> = arrayListOf()
}
