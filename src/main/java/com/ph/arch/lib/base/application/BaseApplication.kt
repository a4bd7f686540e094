/*
 * Keeps the application context in a static field, sets up ARouter, then runs AppInitializer and
 * AppInfoHelper with this application, in that order, inside onCreate. The companion also holds a
 * debug flag and page-name lists that other classes read. isPageTrackable checks a page name
 * against the exclusion list.
 */
package com.ph.arch.lib.base.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.utils.AppInitializer
import permission.AppInfoHelper

open class BaseApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        @JvmField
        var debugMode = false
        var pageNames = ArrayList<String>()

        val excludedPageNames = ArrayList<String>()

        /**
         * Returns false only when pageName equals an entry of excludedPageNames, so an empty list
         * makes every page trackable.
         */
        fun isPageTrackable(pageName: String): Boolean {
            excludedPageNames?.let {
                for (excludedPageName in it) {
                    if (pageName == excludedPageName) {
                        return false
                    }
                }
            }
            return true
        }
    }

    open fun isDebugBuild(): Boolean {
        return false
    }

    /**
     * Logging and debug mode are switched on only when a subclass's isDebugBuild returns true, and
     * always before ARouter.init runs.
     */
    open fun initRouter() {
        if (isDebugBuild()) {
            ARouter.openLog()
            ARouter.openDebug()

        }
        ARouter.init(this)

    }


    override fun onCreate() {
        super.onCreate()
        // Assigned first so that the initializers below, and any reader of the lateinit context,
        // find it set instead of throwing.
        context = applicationContext
        if (context == null) {
            context = this
        }
        initRouter()

        AppInitializer.getInstance().init(this)

        AppInfoHelper.init(this)
    }


}
