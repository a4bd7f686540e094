/*
 * Stores app-wide key-value data in one SharedPreferences file named "AppShareUtil_tag". The
 * single instance comes from getInstance. init must run before any get or put, because prefs stays
 * null until then and every accessor uses it. Objects are kept as JSON strings through GsonUtils,
 * so putObject and getObject share the same string slots as putString and getString.
 */
package com.ph.arch.lib.common.business.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.ph.arch.lib.common.business.utils.log.Logger;

public class AppShareUtil {
    private static AppShareUtil instance;
    private SharedPrefsHelper prefs;

    private AppShareUtil() {
    }

    public static AppShareUtil getInstance() {
        if (AppShareUtil.instance == null) {
            synchronized (AppShareUtil.class) {
                if (AppShareUtil.instance == null) {
                    AppShareUtil.instance = new AppShareUtil();

                }
            }
        }
        return instance;

    }

    /**
     * Each call makes a new helper, but the helper opens the same named file each time.
     */
    public void init(Context context) {
        prefs = new SharedPrefsHelper(context, "AppShareUtil_tag");
    }


    public boolean getBoolean(String key) {
        return getBooleanOr(key, false);
    }

    public boolean getBooleanOr(String key, boolean defaultV) {
        return prefs.getBoolean(key, defaultV);
    }

    /**
     * Returns null when the key is missing or empty, or when the stored JSON cannot be parsed. A
     * value written by putObject(null) is stored as the text "null" and also reads back as null.
     */
    public <T> T getObject(String key, Class<T> type) {
        T t;
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            t = null;
        } else {
            try {
                t = GsonUtils.fromJson2(json, type);
            } catch (JsonParseException e) {
                t = null;
                Logger.logMessage("AppShareUtil", "Json解析失败" + e.getMessage());
            }
        }

        return t;
    }

    public String getString(String key) {
        return getStringOr(key, null);
    }

    public String getStringOr(String key, String defaultV) {
        return prefs.getString(key, defaultV);
    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public void putObject(String key, Object value) {
        putString(key, GsonUtils.toJson2(value));
    }


}
