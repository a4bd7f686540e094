/*
 * Wraps the Logan library behind static helpers whose state, a tag and two directory paths, is
 * filled in by initLogan. init must run before writeLog can tag entries or before the file lookups
 * can search a real directory. Log files are named by their timestamps. findLogFile maps a date
 * string to one of these files, and getUploadDate picks which date to report. Every method catches
 * its own exceptions and returns null, an empty string or nothing instead of throwing. Choosing a
 * file interactively is handed to UploadLogDialog through a LogUploadCallback.
 */
package com.ph.arch.lib.logan;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dianping.logan.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LoganLogger {
    private static String logTag = "";
    private static String logDir = "";
    private static String cacheDir = "";

    public static void flush() {
        try {
            // Logan.f writes buffered entries out to the log file; any failure is only printed.
            Logan.f();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String findLogFile(String date) {
        try {
            File dir = new File(logDir);
            // listFiles returns null when logDir is empty or is not a directory. The exception
            // that follows is caught below, and the method returns null.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // Each file name is parsed as epoch milliseconds and formatted by
                    // Util.getDateStr for comparison. A name that is not a number throws, which
                    // ends the whole search with null.
                    String fileDate = Util.getDateStr(Long.parseLong(files[i].getName()));
                    if (fileDate.equals(date)) {
                        // The first file in listing order that matches wins.
                        return files[i].getAbsolutePath();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUploadDate() {
        String uploadDate = "";
        try {
            Map<String, Long> pathDateList = Logan.getAllFilesInfo();
            List<String> keyList = new ArrayList<>();
            for (Map.Entry<String, Long> entry : pathDateList.entrySet()) {
                keyList.add(entry.getKey());
            }
            // 获取当前日志文件，当日期大于最后一个日志文件上传次日志文件其次日志文件
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            String dateStr = formatter.format(curDate);
            if (keyList.size() > 0) {
                Collections.sort(keyList);
                // Example: for sorted keys [A, B, C], if today sorts after C the result is C; if
                // it does not, the result is B. With one key that does not sort before today, the
                // result stays empty.
                if (dateStr.compareTo(keyList.get(keyList.size() - 1)) > 0) {
                    uploadDate = keyList.get(keyList.size() - 1);
                } else {
                    if (keyList.size() >= 2) {
                        uploadDate = keyList.get(keyList.size() - 2);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the empty string is returned.
            LoganLogger.writeLog("getPathDateList", e.getMessage());
        }
        return uploadDate;
    }


    public static void init(Context context, String logTag, boolean isDebug) {
        // Without external storage Logan is left unconfigured and the static fields keep their
        // empty defaults.
        if (context.getExternalCacheDir() != null) {
            cacheDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "Logan";
            logDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "Logan";
            initLogan(cacheDir, logDir, logTag, isDebug);
        }
    }

    public static void initLogan(String fileDir, String cacheDir, String logTag, boolean isDebug) {
        try {
            // The first parameter becomes logDir and the second becomes cacheDir; init passes the
            // same path for both.
            LoganLogger.cacheDir = cacheDir;
            LoganLogger.logDir = fileDir;
            LoganLogger.logTag = logTag;
            final LoganConfig.Builder config = new LoganConfig.Builder();
            config.setCachePath(fileDir);
            // This reads logDir, which was just set from fileDir, so the cache path and the log
            // path are both fileDir.
            config.setPath(logDir);
            config.setEncryptKey16("0123456789012345".getBytes());
            config.setEncryptIV16("0123456789012345".getBytes());
            config.setDay(15L);
            LoganConfig logConfig = config.build();
            // The debug flag is applied before Logan.init.
            Logan.setDebug(isDebug);
            Logan.init(logConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings are applied before show, so they are in place when the dialog builds its views.
     */
    public static void showUploadDialog(AppCompatActivity activity, boolean isPreSelected, ArrayList<String> selectedFiles, LogUploadCallback listener) {
        UploadLogDialog dialog = new UploadLogDialog();
        dialog.setPreselectEnabled(isPreSelected);
        dialog.setSelectedFiles(selectedFiles);
        dialog.setCallback(listener);
        dialog.show(activity.getSupportFragmentManager(), "LOGAN_UPLOAD_DIALOG");
    }

    public static void writeLog(String title, String content) {
        try {
            // Entries take the form 【tag】【title】:content, with the tag set by initLogan.
            Logan.w("【" + LoganLogger.logTag + "】【" + title + "】:" + content, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
