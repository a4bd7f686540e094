/*
 * Upgrade menu callback: starts an update check whose no-update result is reported back through
 * this callback's dialog.
 */
package com.ph.main.ui.setting

import com.ph.arch.lib.base.utils.Callback
import com.ph.main.models.LeftSettingBean
import app.res.ids.AppUpdateModule

class UpdateCheckCallback(internal val dialog: LeftSettingDialog) : Callback<LeftSettingBean> {
	override fun onCall(t: LeftSettingBean) {
		AppUpdateModule.checkUpdate(NoUpdateToastAction(this))
	}
}
