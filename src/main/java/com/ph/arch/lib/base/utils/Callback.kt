package com.ph.arch.lib.base.utils

/**
 * Hands one result back to the caller.
 */
fun interface Callback<T> {
    fun onCall(t: T)
}
