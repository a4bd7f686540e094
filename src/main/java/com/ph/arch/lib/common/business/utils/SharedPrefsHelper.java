/*
 * Wraps one SharedPreferences file, opened by name with mode 0 (MODE_PRIVATE); reads fall back to
 * the default the caller passes in.
 */
package com.ph.arch.lib.common.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class SharedPrefsHelper {
    private SharedPreferences prefs = null;

    public SharedPrefsHelper(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, 0);
        getSharedPrefsDir(context);
    }

    /**
     * Builds the path string "/data/data/<package>/shared_prefs" from the context's package name.
     */
    private static String getSharedPrefsDir(Context context) {
        String str = File.separator;
        return str + "data" + str + "data" + str + context.getPackageName() + str + "shared_prefs";
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * straight after sees the new value.
     */
    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }
}
