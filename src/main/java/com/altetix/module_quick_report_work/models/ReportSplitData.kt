/*
 * Pairs a ReportQtyBean with a message string, both mutable.
 */
package com.altetix.module_quick_report_work.models

data class ReportSplitData(var qtyBean : ReportQtyBean , var msg : String)
