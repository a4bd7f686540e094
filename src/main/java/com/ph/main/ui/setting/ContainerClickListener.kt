package com.ph.main.ui.setting

import android.view.View

// Consumes clicks on the content so they don't reach the root, which dismisses the dialog
internal object ContainerClickListener : View.OnClickListener {
	/**
	 * Intentionally empty.
	 */
	override fun onClick(it: View) {}

}
