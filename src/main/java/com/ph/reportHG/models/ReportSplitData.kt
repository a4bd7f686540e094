/*
 * Pairs a report quantity bean with a message string.
 */
package com.ph.reportHG.models

data class ReportSplitData(
        var qtyBean: ReportQtyBean,
        var msg: String)
