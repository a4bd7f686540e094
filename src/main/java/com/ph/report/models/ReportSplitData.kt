/*
 * Pairs one report's quantities with a message string that goes with them.
 */
package com.ph.report.models

data class ReportSplitData(var qtyBean: ReportQtyBean, var msg: String)
