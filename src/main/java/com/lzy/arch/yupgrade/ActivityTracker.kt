/*
 * Tracks the foreground activity by listening to the application's activity lifecycle. A resume
 * stores the activity as currentActivity and records its hash code; a pause clears
 * currentActivity, and a finishing pause or a destroy drops the hash. Nothing is tracked until
 * register is called with the Application.
 */
package com.lzy.arch.yupgrade

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instanceLazy = lazy { ActivityTracker() }
        val instance by instanceLazy
    }

    var currentActivity: Activity? = null
    /**
     * Holds hash codes rather than activities, so a repeated resume of the same activity adds
     * nothing new.
     */
    private val resumedActivityHashes = mutableSetOf<Int>()

    private fun removeActivity(activity: Activity) {
        resumedActivityHashes.remove(activity.hashCode())
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityDestroyed(activity: Activity) {
        removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.isFinishing) removeActivity(activity)
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivityHashes.add(activity.hashCode())
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

}
