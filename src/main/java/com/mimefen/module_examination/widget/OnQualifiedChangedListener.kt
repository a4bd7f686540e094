/*
 * Callback that receives the new qualified state after it changes.
 */
package com.mimefen.module_examination.widget

interface OnQualifiedChangedListener {
    fun onQualifiedChanged(qualified: Boolean)
}
