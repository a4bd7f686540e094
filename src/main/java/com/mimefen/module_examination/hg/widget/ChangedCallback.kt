/*
 * Listener given the new qualified flag when the user toggles a result view.
 */
package com.mimefen.module_examination.hg.widget

interface ChangedCallback {

    fun onChanged(qualified: Boolean)
}
