/*
 * Throttled click handler for SchemeEditActivity that sets the activity's action type and asks the
 * view model to replace the current scheme's details with the activity's columns.
 */
package com.ph.lib.business.activity

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.utils.UuidUtil

class InitListenerClick5 constructor(private val target: View, private val time: Long,private val activity: SchemeEditActivity) : View.OnClickListener {
    override fun onClick(it: View?) {

        val currentMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentMilles + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Skip clicks repeated within [time] ms; checkable views always pass
        if ((currentMilles - target.getLastClickTime() > time) || target is Checkable) {
            // The stamp is updated before acting; with time 300 and stamp 2000, a tap at 2300 (a
            // gap of 300) is ignored because the test is strictly greater than.
            target.setLastClickTime(currentMilles)
            // Assigned before the request, so actionType already holds 4 when replaceSchemeDetails
            // is called.
            activity.actionType = 4
            activity.schemeViewModel.replaceSchemeDetails(activity.currentScheme?.id ?: "",
                UuidUtil.getUuid(activity),
                activity.columns)
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
