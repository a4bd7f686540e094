/*
 * Throttled click handler for SchemeEditActivity that, on an accepted tap, either saves the
 * current scheme or requests a copy of it, chosen by the scheme's public flag.
 */
package com.ph.lib.business.activity

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

class InitListenerClick1 constructor(private val target: View, private val time: Long,private val activity: SchemeEditActivity) : View.OnClickListener {
    override fun onClick(it: View?) {

        val currentMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentMilles + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Skip clicks repeated within [time] ms; checkable views always pass
        if ((currentMilles - target.getLastClickTime() > time) || target is Checkable) {
            // The stamp is set before the request, so a second tap within [time] ms of this one is
            // ignored.
            target.setLastClickTime(currentMilles)
            // Only the exact string "YES" picks save; a null scheme, a null flag or any other
            // value falls through to the copy request.
            if(activity.currentScheme?.publicFlag == "YES"){
                activity.requestSchemeSave()
            }else{
                activity.requestSchemeCopy()
            }

            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
