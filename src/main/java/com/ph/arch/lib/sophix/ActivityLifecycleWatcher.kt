/*
 * Counts started activities. When the count returns to zero while the companion's kill-on-exit
 * flag is set, Sophix kills the process so a preloaded patch takes effect on the next launch.
 */
package com.ph.arch.lib.sophix

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.taobao.sophix.SophixManager

class ActivityLifecycleWatcher : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        ++startedActivityCount
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        --startedActivityCount
        if (startedActivityCount == 0 && killOnExit) {
            // 应用已退到后台，结束进程以便下次启动时补丁生效
            SophixManager.getInstance().killProcessSafely()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    /**
     * Zero means every started activity has stopped.
     */
    private var startedActivityCount = 0

    companion object {
        /**
         * Lives in the companion, so one flag covers every watcher instance.
         */
        private var killOnExit = false
        fun setKillOnExit(onExit: Boolean) {
            killOnExit = onExit
        }
    }
}
