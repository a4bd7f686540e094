package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Process-wide holder for update settings stored in SharedPreferences. init must run before any
 * getter or setter, because context and prefs stay null until then.
 */
public class UpdateConfig {
    private static UpdateConfig instance;
    private String appKey;
    private Context context;
    private SharedPreferences prefs;
    private String prefsName;
    public final String versionKey;
    public String exceptionLogKey;

    /**
     * Private, so instances come only from getInstance.
     */
    private UpdateConfig() {
        this.prefs = null;
        this.prefsName = "apollo_update";
        // appKey is not set yet here, so both keys are built while it is still null
        this.versionKey = "apollo_update_version_" + this.appKey;
        this.exceptionLogKey = "app_update_exception_upload_log_" + this.appKey;
    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the outer check
     * still create only one instance.
     */
    public static UpdateConfig getInstance() {
        if (instance == null) {
            synchronized (UpdateConfig.class) {
                if (instance == null) {
                    instance = new UpdateConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the context set by init, so calling it earlier throws a NullPointerException. Returns
     * "" when the package lookup fails.
     */
    public String getVersionName() {
        String str = "";
        try {
            str = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Each call appends the version name to exceptionLogKey. A second call therefore moves the
     * crash log to a different preference entry, while versionKey stays fixed from construction.
     */
    public void init(Context c, String appKey) {
        this.context = c;
        this.appKey = appKey;
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        this.prefs = this.context.getSharedPreferences(this.prefsName, 0);
        // appends the version name to the key
        this.exceptionLogKey += "_" + getVersionName();
    }

    /**
     * Returns "" when nothing has been saved yet.
     */
    public String getSavedVersion() {
        return this.prefs.getString(this.versionKey, "");
    }

    /**
     * Returns "" when no log is stored under the current key.
     */
    public String getExceptionLog() {
        return this.prefs.getString(this.exceptionLogKey, "");
    }

    public void setSavedVersion(String Version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(this.versionKey, Version);
        // apply writes to disk in the background, but a following get in the same process already
        // sees the new value.
        editor.apply();
    }

    public void setExceptionLog(String CrashLog) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(this.exceptionLogKey, CrashLog);
        editor.apply();
    }
}
