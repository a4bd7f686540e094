/*
 * Caches the application context and its label once init has run, and formats string resources by
 * inserting that label. init must be called before formatResString, which otherwise calls
 * getString on a null context.
 */
package permission;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 应用信息快捷管理类，保存app名称
 *
 */

public final class AppInfoHelper {
    private static Context appContext;
    private static String appName = "";

    /**
     * 读取app名称
     */
    private static String readAppLabel() {
        return appContext.getString(appContext.getApplicationInfo().labelRes);
    }

    /**
     * 格式化res字符串:在字符串中添加app名称
     */
    static String formatResString(int msgResIds) {
        // The app name fills the first %s-style placeholder of the resource string.
        return String.format(appContext.getString(msgResIds), appName);
    }

    public static void init(@NonNull Application context) {
        appContext = context.getApplicationContext();
        appName = readAppLabel();
    }
}
