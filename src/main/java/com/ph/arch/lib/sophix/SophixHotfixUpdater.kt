/*
 * Bridges the update library's hotfix callbacks to Sophix. onHotfixFiles records the base version
 * and patch tags, and shouldShowHotfix checks the offered version against that base version and
 * the installed versionName. onUpdateInfo installs a status listener and then starts a patch
 * query. A preloaded patch turns on the watcher's kill-on-exit and may show a dialog whose
 * confirmation exits the app.
 */
package com.ph.arch.lib.sophix

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lzy.arch.yupgrade.ActivityTracker
import com.ph.appupdate.bean.Data
import com.ph.appupdate.bean.UpdateInfoBean2
import com.ph.appupdate.hotfix.HotfixCallback
import com.ph.appupdate.hotfix.HotfixDialog
import com.ph.arch.lib.logan.LoganLogger
import com.taobao.sophix.SophixManager

class SophixHotfixUpdater : HotfixCallback {
    /**
     * Empty until onHotfixFiles supplies a version; while it is empty, shouldShowHotfix returns
     * false.
     */
    private var baseVersion = ""

    constructor(application: Application) : this(application, false)
    constructor(application: Application, debug: Boolean) {
        // Resets the companion-level flag so the process kill stays off until a patch reports
        // preloaded.
        ActivityLifecycleWatcher.setKillOnExit(false)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleWatcher())
        HotfixHelper.setDebugMode(debug)
    }

    /**
     * An existing fragment under the tag blocks a second dialog. A null current activity skips the
     * dialog, and a non-AppCompatActivity throws on the cast, which the catch absorbs.
     */
    private fun showHotfixDialog(updateInfo: UpdateInfoBean2) {
        try {
            val currActivity =
                ActivityTracker.instance.currentActivity as AppCompatActivity?
            if (currActivity != null) {
                var fr =
                    currActivity.supportFragmentManager.findFragmentByTag("appupdate_hotfixdialog") as HotfixDialog?
                if (fr == null) {
                    fr = HotfixDialog().apply {
                        arguments = Bundle().apply {
                            // The update's Data reaches the dialog as the "data" Parcelable
                            // argument.
                            putParcelable("data", updateInfo.data)
                        }
                        setConfirmListener(HotfixDialogCallback())
                    }
                    fr.show(currActivity.supportFragmentManager, "appupdate_hotfixdialog")
                    LoganLogger.writeLog("hotfix", "appupdate_hotfixdialog")
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun shouldShowHotfix(updateBean: Data): Boolean {
        // Throws if no activity is currently tracked, since the activity is needed to read the
        // installed versionName.
        return HotfixHelper.isHasNewHotfix( baseVersion,updateBean, ActivityTracker.instance.currentActivity!!)
    }

    override fun onHotfixFiles(baseVersion: String?, files: ArrayList<String>?) {
        super.onHotfixFiles(baseVersion, files)
        this.baseVersion = baseVersion?:""
        // Tags are set only when the file list is non-empty.
        if (files != null&&files.size>0) {
            if (SophixManager.getInstance() != null) {
                SophixManager.getInstance().setTags(files)
            }
        }

    }

    override fun onUpdateInfo(updateInfo: UpdateInfoBean2) {
        LoganLogger.writeLog("hotfix", "checkHotfixUpdate queryAndLoadNewPatch")
        HotfixHelper.log("checkHotfixUpdate queryAndLoadNewPatch")
        // Registered before queryAndLoadNewPatch so that the load result is delivered to this
        // listener.
        SophixManager.getInstance().setPatchLoadStatusStub { mode, code, info, handlerCode -> // 补丁加载回

            if (code == 1) { // 表明补丁加载成功
                LoganLogger.writeLog("hotfix", "sophix load patch success!")
                HotfixHelper.log("sophix load patch success!")
            } else if (code == 12) { // 补丁已预加载，重启应用后生效
                // Lets the watcher kill the process once every activity stops, so the patch loads
                // on the next start.
                ActivityLifecycleWatcher.setKillOnExit(true)
                LoganLogger.writeLog("hotfix", "sophix preload patch success. restart app to make effect.")

                HotfixHelper.log("sophix preload patch success. restart app to make effect.")
                if (updateInfo.data != null&&updateInfo.data!!.showHotfixDialog) {
                    LoganLogger.writeLog("hotfix", "showHotfixDialog")
                    showHotfixDialog(updateInfo)
                } else {
                    LoganLogger.writeLog("hotfix", "sophix preload patch success. Don't show Hotfix Dialog")
                    HotfixHelper.log("sophix preload patch success. Don't show Hotfix Dialog")
                }
            } else {
                LoganLogger.writeLog("hotfix", "sophix load patch status:" + code)
                HotfixHelper.log("sophix load patch status:" + code)
            }
        }
        // 开始查询和加载新补丁
        SophixManager.getInstance().queryAndLoadNewPatch()
    }
}
