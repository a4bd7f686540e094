/*
 * Smoothly scrolls a NestedScrollView to vertical offset 1000 when run, posted by the popup's
 * expand toggle.
 */
package com.ph.lib.business.widgets.date

import androidx.core.widget.NestedScrollView

internal class ScrollToTopRunnable(val scrollView: NestedScrollView) : Runnable {
        override fun run() {
                scrollView.smoothScrollTo(0, 1000)
        }
}
