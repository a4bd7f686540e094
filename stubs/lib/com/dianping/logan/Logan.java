// Stand-in for Logan: writes each log line as plain text to a per-day file (named by the day's start in ms) in the configured directory, drops files older than the configured days, and lists the files by date.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Logan {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static LoganConfig config;
    private static boolean debug;

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        if (config == null || config.path == null) {
            return;
        }
        new File(config.path).mkdirs();
        if (config.cachePath != null) {
            new File(config.cachePath).mkdirs();
        }
        long oldest = Util.getCurrentTime() - config.day * DAY_MS;
        File[] files = new File(config.path).listFiles();
        if (files != null) {
            for (File f : files) {
                Long day = dayOf(f);
                if (day != null && day < oldest) {
                    f.delete();
                }
            }
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Appends one line: time, type, thread and the text. */
    public static synchronized void w(String log, int type) {
        if (config == null || config.path == null) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + "\t" + type + "\t" + Thread.currentThread().getName() + "\t" + log + "\n";
        if (debug) {
            Log.d("Logan", line.trim());
        }
        File dir = new File(config.path);
        dir.mkdirs();
        File file = new File(dir, String.valueOf(Util.getCurrentTime()));
        // Written on the calling thread before returning, unlike Logan, which queues lines and
        // writes them on its own thread.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(line);
        } catch (IOException e) {
            if (debug) {
                Log.w("Logan", "write failed", e);
            }
        }
    }

    /** Lines are written straight through, so there is nothing buffered to flush. */
    public static void f() {
    }

    /** Each day's log file as "yyyy-MM-dd" to its size in bytes. */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        if (config == null || config.path == null) {
            return info;
        }
        File[] files = new File(config.path).listFiles();
        if (files != null) {
            for (File f : files) {
                Long day = dayOf(f);
                if (day != null) {
                    info.put(Util.getDateStr(day), f.length());
                }
            }
        }
        return info;
    }

    private static Long dayOf(File f) {
        if (!f.isFile() || !f.getName().matches("\\d+")) {
            return null;
        }
        try {
            return Long.parseLong(f.getName());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
