/*
 * Declares a single no-argument callback that callers implement to react to an action.
 */
package com.altetix.module_quick_report_work.ui

interface ActionCallback {
    fun onAction()
}
