/*
 * Reads and writes one private preferences file, fetched on each call through PrinterManager's
 * context.
 */
package com.ph.integrated.lib_printer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ph.integrated.lib_printer.printer.PrinterManager;

/**
 * Printer settings (such as the last printer's MAC) kept in SharedPreferences of the context
 * given to PrinterManager.init; the value type is that of the default.
 */
public class SharedPrefUtil {
    private static final String FILE_NAME = "lib_printer";

    /**
     * If PrinterManager's context is null, this call throws NullPointerException.
     */
    private static SharedPreferences prefs() {
        return PrinterManager.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, Object data) {
        SharedPreferences.Editor editor = prefs().edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Any other type is stored by its toString(), so a Float 1.5 becomes the string "1.5";
            // null removes the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply() updates memory at once and writes the file in the background.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, T defValue) {
        SharedPreferences prefs = prefs();
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defValue));
        }
        return (T) prefs.getString(key, (String) defValue);
    }
}
