/*
 * Stores app-wide boolean flags in a private SharedPreferences file named appGlobalConfig, reached
 * through one lazily created instance that getInstance shares across the process.
 */
package com.ph.lib.business.utils

import android.content.Context
import android.content.SharedPreferences

class AppGlobalConfig private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("appGlobalConfig", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        // apply writes to disk in the background, but a following getBoolean sees the new value.
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: AppGlobalConfig? = null
        fun getInstance(context: Context): AppGlobalConfig {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from both constructing;
                // the application context is kept, not the caller's.
                instance ?: AppGlobalConfig(context.applicationContext).also { instance = it }
            }
        }
    }



}
