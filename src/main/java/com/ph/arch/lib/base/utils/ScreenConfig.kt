package com.ph.arch.lib.base.utils

/**
 * Width of the root layout as last measured on the splash screen (0 until measured).
 */
object ScreenConfig {
    var layoutWidth: Int = 0
}
