/*
 * Throttled click handler for SchemeEditActivity: a tap is acted on only if more than [time] ms
 * have passed since the target's stored click stamp, or if the target is Checkable.
 */
package com.ph.lib.business.activity

import android.view.View
import android.widget.Checkable
import app.res.ViewIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.utils.UuidUtil

class InitDataClick constructor(private val target: View, private val time: Long,private val activity: SchemeEditActivity) : View.OnClickListener {
    override fun onClick(it: View?) {

        val currentMilles = System.currentTimeMillis()
        AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:" + currentMilles + ",lastClickTime:" + target.getLastClickTime() + "," + (target is Checkable))
        // Skip clicks repeated within [time] ms; checkable views always pass
        if ((currentMilles - target.getLastClickTime() > time) || target is Checkable) {
            // The stamp is set before acting, so repeat taps during the action are dropped; with
            // time 500 and stamp 1000, a tap at 1400 is ignored and one at 1501 passes.
            target.setLastClickTime(currentMilles)
            // A non-empty scheme list always opens the picker; checkCode runs only when no schemes
            // are loaded.
            if(activity.schemes.size > 0){
                activity.showSchemePicker(activity.schemes)
            }else{
                // A null current scheme or code is sent as an empty string instead of skipping the
                // call.
                activity.schemeViewModel.checkCode(activity.currentScheme?.code ?: "",
                    UuidUtil.getUuid(activity))
            }
            AppLogger.log("singleClick 1", "singleClick:" + target.getLastClickTime() + "---" + target.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString())
        }
    }
}
