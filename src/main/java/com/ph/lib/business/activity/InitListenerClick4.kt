/*
 * Throttled click handler for SchemeEditActivity that asks the view model to remove scheme details
 * for the current scheme id, passing the activity's columns and the id from UuidUtil.getUuid.
 */
package com.ph.lib.business.activity

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.utils.UuidUtil

class InitListenerClick4 constructor(private val target: View, private val time: Long,private val activity: SchemeEditActivity) : View.OnClickListener {
    override fun onClick(it: View?) {

        val currentMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentMilles + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Skip clicks repeated within [time] ms; checkable views always pass
        if ((currentMilles - target.getLastClickTime() > time) || target is Checkable) {
            // The stamp is written first, so a second tap within [time] ms of an accepted one is
            // dropped and no second remove request goes out.
            target.setLastClickTime(currentMilles)
            // A missing scheme or id falls back to an empty string rather than skipping the call.
            activity.schemeViewModel.removeSchemeDetails(activity.currentScheme?.id ?: "",
                UuidUtil.getUuid(activity),
                activity.columns)
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
