/*
 * Throttled click handler for SchemeEditActivity that opens the name dialog for the current
 * scheme, at most once per [time] ms unless the target view is Checkable.
 */
package com.ph.lib.business.activity

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

class InitListenerClick2 constructor(private val target: View, private val time: Long,private val activity: SchemeEditActivity) : View.OnClickListener {
    override fun onClick(it: View?) {

        val currentMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentMilles + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Skip clicks repeated within [time] ms; checkable views always pass
        if ((currentMilles - target.getLastClickTime() > time) || target is Checkable) {
            // The stamp is set before the dialog opens, so a fast double tap shows it only once.
            target.setLastClickTime(currentMilles)
            // The scheme is passed as is and may be null; this listener does not check it.
            activity.showNameDialog(activity.currentScheme)
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
