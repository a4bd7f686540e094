/*
 * File helpers for the MMKV root directory, where each store is a file named by a number and may
 * have .crc and, once exported, .txt siblings. They find the newest store, list the older ones,
 * read a store into a sorted map, and write that map as one JSON object per line. They also delete
 * all of a store's files together.
 */
package com.ph.arch.lib.logan.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFileUtils {

    public synchronized static void deleteFiles(String entry) {

        String root = MMKV.getRootDir();
        if (TextUtils.isEmpty(entry) || TextUtils.isEmpty(root)) {
            return;
        }

        // Accepts the base path or either sibling path. For example, "/root/42.txt" becomes
        // "/root/42", and then 42, 42.crc and 42.txt are each deleted if present.
        if (entry.endsWith(".txt") || entry.endsWith(".crc")) {
            int dot = entry.lastIndexOf(".");
            entry = entry.substring(0, dot);
        }

        File binFile = new File(entry);
        if (binFile.isFile() && binFile.exists()) {
            binFile.delete();
        }

        File crcFile = new File(entry + ".crc");

        if (crcFile.isFile() && crcFile.exists()) {
            crcFile.delete();
        }

        File txtFile = new File(entry + ".txt");

        if (txtFile.isFile() && txtFile.exists()) {
            txtFile.delete();
        }
    }


    public static List<String> listFileNames(String path) {

        File file = new File(path);
        List<String> names = new ArrayList<>();
        File[] subs = file.listFiles();
        // A missing or unreadable directory makes listFiles return null; that case and an empty
        // directory both give an empty list. Subdirectories are left out.
        if (subs == null || subs.length <= 0) {
            return names;
        }

        for (int i = 0; i < subs.length; i++) {
            if (subs[i].isFile()) {
                names.add(subs[i].getName());
            }
        }
        return names;
    }

    public synchronized static Map<String, String> readAllEntries(MMKV fmkv) {

        // TreeMap orders keys as strings, which matches write order while the numeric sequence
        // keys share one digit count.
        Map<String, String> result = new TreeMap<>();
        String[] keys = fmkv.allKeys();
        if (keys == null) {
            return result;
        }

        for (String key : keys) {
            // Entries without a string value come back as the empty string.
            String value = fmkv.getString(key, "");
            result.put(key, value);
        }

        return result;
    }


    public static List<File> listOldLogFiles(MMKV mmkv) {
        List<File> result = new ArrayList<>();
        String root = MMKV.getRootDir();
        String longestId = mmkv.mmapID();
        List<String> all = listFileNames(root);
        if (all.size() <= 0) return result;

        for (int i = 0; i < all.size(); i++) {

            String name = all.get(i);
            // Only all-digit names count as stores, which leaves out .crc and .txt files. For
            // example, with current id 300, the names 100 and 200 are returned, while 300 and
            // 300.crc are not.
            if (name.matches("\\d+")) {

                long number = Long.parseLong(name);
                // The current id must itself parse as a number. The ids that LogFileManager opens
                // are timestamps or names that already parsed as longs.
                long longestNumber = Long.parseLong(longestId);
                if (number < longestNumber) {
                    result.add(new File(root + "/" + name));
                }
            }
        }
        return result;
    }


    public static String findLatestFileName(String path) {
        String latestFileName = null;
        long maxTimestamp = -1;
        File directory = new File(path);

        // 获取目录下的所有文件名
        String[] fileNames = directory.list();

        // directory.list() gives null when the path is missing or unreadable; no file is found
        // then.
        if (fileNames == null) {
            return null;
        }
        for (String fileName : fileNames) {

            // Dotted names such as 42.crc are skipped, and non-numeric names fall into the empty
            // catch. For example, 100, 250 and 250.crc give 250, and a folder with none of these
            // gives null.
            if (!fileName.contains(".")) {

                try {
                    long timestamp = Long.parseLong(fileName);

                    // 比较时间戳大小，更新最新文件名和最大时间戳
                    if (timestamp > maxTimestamp) {
                        maxTimestamp = timestamp;
                        latestFileName = fileName;
                    }
                } catch (Exception e) {


                }
            }


        }
        return latestFileName;
    }


    public static File exportToTxt(Map<String, String> fmap, File binFile) {
        // A missing or empty map returns null, which the uploader treats as an invalid store and
        // deletes.
        if (fmap == null || fmap.isEmpty()) return null;

        // Output goes beside the store as the store path plus ".txt", and any earlier export at
        // that path is replaced.
        File file = new File(binFile.getAbsolutePath() + ".txt");
        if (file.exists()) {
            file.delete();
        }

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            Iterator<Map.Entry<String, String>> iterator = fmap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                JSONObject json = new JSONObject();
                // Each line is a one-key JSON object; for example, key 1001 with text hi gives
                // {"1001":"hi"}.
                json.put(entry.getKey(), entry.getValue());
                String log = json.toString();
                writer.write(log);
                writer.newLine();
            }
            writer.flush();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {

                // This runs after the early return as well. If FileWriter could not open the file,
                // writer is still null, and the resulting exception is caught just below.
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }
}
