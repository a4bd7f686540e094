/*
 * Given to the update check as a no-argument function; when invoked, it shows a "no new version"
 * message anchored to the dialog's root while the dialog is attached.
 */
package com.ph.main.ui.setting

import androidx.constraintlayout.widget.ConstraintLayout
import com.ph.main.ViewIds
import app.toast.ToastHelper

internal class NoUpdateToastAction(private val callback: UpdateCheckCallback) : () -> Unit {
	private fun showNoUpdateToast() {
		with(callback.dialog) {
			context?.let{
				ToastHelper.showAnchoredMessage(
					requireContext(),
					"没有发现新版本",
					view?.findViewById<ConstraintLayout>(ViewIds.clayout_root)
				)
			}
		}
	}

	override fun invoke() = showNoUpdateToast()
}
