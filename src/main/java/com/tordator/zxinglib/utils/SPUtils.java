/*
 * Reads and writes a single int under a fixed key in a private preferences file. Reads return 2
 * until a value has been saved.
 */
package com.tordator.zxinglib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen scan mode (1 full view, 2 scan frame) in SharedPreferences.
 */
public class SPUtils {
    private static final String FILE_NAME = "zxinglib_scan";
    private static final String KEY_SCAN_MODE = "scan_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getScanMode(Context context) {
        return prefs(context).getInt(KEY_SCAN_MODE, 2);
    }

    public static void saveScanMode(Context context, int scanMode) {
        // apply() writes to disk in the background. A getScanMode call right after this still sees
        // the new value from memory.
        prefs(context).edit().putInt(KEY_SCAN_MODE, scanMode).apply();
    }
}
