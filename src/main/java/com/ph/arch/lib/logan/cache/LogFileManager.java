/*
 * Buffers log lines in a millisecond-named MMKV store and exports older stores to text files for
 * upload. One shared instance holds the open store. initMmkv must run first, since writeLog and
 * rotateMmkv do nothing while no store is open. uploadFiles rotates to a fresh store and then
 * exports each older numeric store on one background thread. It reports the txt paths not already
 * handed out by an earlier run, until their tracking entry expires.
 */
package com.ph.arch.lib.logan.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class LogFileManager {
    /**
     * Both are created together in getInstance; the single-thread executor runs export jobs one at
     * a time, in the order they were submitted.
     */
    private static LogFileManager instance;
    private static ExecutorService executor;
    private MMKV mmkv = null;
    /**
     * Seeded with the start time in milliseconds and incremented on each write, so store keys are
     * unique within this process.
     */
    private AtomicLong sequence = null;

    /**
     * Maps an export's base name (its file name without extension) to the time in milliseconds
     * when uploadFiles first reported it.
     */
    private ConcurrentHashMap<String, Long> trackedFiles;

    private LogFileManager() {

        sequence = new AtomicLong(System.currentTimeMillis());
        trackedFiles = new ConcurrentHashMap<>();

    }

    public static synchronized LogFileManager getInstance() {
        if (instance == null) {
            instance = new LogFileManager();
            executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    private boolean isTracked(String id) {
        return !TextUtils.isEmpty(id) && trackedFiles != null && trackedFiles.containsKey(id);
    }

    private void untrack(String id) {
        if (TextUtils.isEmpty(id)) return;
        // Reduces a txt path to the base name that track stores. For example, "/dir/42.txt" gives
        // start 5 and dot 7, so id becomes "42".
        if (id.endsWith(".txt")) {
            int start = id.lastIndexOf('/') + 1;
            int dot = id.lastIndexOf('.');
            if (start >= 0 && dot >= 0&& start<dot) {
                id = id.substring(start, dot);
            }
        }

        if (trackedFiles != null) trackedFiles.remove(id);
    }

    private void track(String id) {
        if (TextUtils.isEmpty(id) || trackedFiles == null) return;
        // A key already present is never refreshed. Once it is older than 20 seconds it is removed
        // and not re-added, so the next isTracked check reports it as new.
        if (trackedFiles.containsKey(id)) {
            Long start = trackedFiles.get(id);
            //如果超过20秒，就清除
            if (start != null && (System.currentTimeMillis() - start) > 1000 * 20) {
                untrack(id);
            }
            return;
        }
        trackedFiles.put(id, System.currentTimeMillis());
    }

    /**
     * 切换mmkv文件
     */
    public synchronized void rotateMmkv() {
        // An empty store is kept rather than replaced, so repeated rotations do not create more
        // empty stores.
        if (mmkv == null) return;
        long count = mmkv.count();
        if (count == 0) {
            return;
        }
        // mmkv.sync() runs before close() so the old store is left complete for export.
        mmkv.sync();
        mmkv.close();
        // The new id is the current time in milliseconds, which puts it above the closed store's
        // id; listOldLogFiles then selects the closed store.
        mmkv = MMKV.mmkvWithID(String.valueOf(System.currentTimeMillis()), 2);
    }

    /**
     * 删除日志文件，包括二进制、crc和txt
     */
    public synchronized void deleteLogFile(String path) {
        // Removes the binary file and its crc and txt siblings, then drops the tracking entry by
        // its base name.
        LogFileUtils.deleteFiles(path);
        untrack(path);

    }


    public synchronized void initMmkv() {

        // Reopens the highest-numbered store in the MMKV root, so entries an earlier run did not
        // rotate keep being appended. If no numeric store exists, a new one named by the current
        // time is created.
        String lastMmkvName = LogFileUtils.findLatestFileName(MMKV.getRootDir());
        if (TextUtils.isEmpty(lastMmkvName)) {

            mmkv = MMKV.mmkvWithID(String.valueOf(System.currentTimeMillis()), 2);
        } else {
            String text = "使用最后一个文件初始化mmkv->" + lastMmkvName;
            mmkv = MMKV.mmkvWithID(lastMmkvName, 2);

        }


    }

    public synchronized void uploadFiles(UploadCallback callback) {
        // Rotating first moves pending entries into a closed store, and listOldLogFiles only takes
        // ids below the now-current one.
        rotateMmkv();
        final List<File> files = LogFileUtils.listOldLogFiles(mmkv);
        // The file list is built on the calling thread under the lock. The export and both
        // callback methods run on the executor thread.
        if (null != executor) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {

                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < files.size(); i++) {
                            File file = files.get(i);
                            MMKV fmkv = MMKV.mmkvWithID(file.getName(), 2);
                            Map<String, String> map = LogFileUtils.readAllEntries(fmkv);
                            File exported = LogFileUtils.exportToTxt(map, file);
                            fmkv.close();
                            // A null export means the store had no entries or its write failed;
                            // that store's files are then deleted.
                            if (exported != null) {
                                String fileName = exported.getName();
                                // The text up to the first dot, for example "42" from "42.txt", is
                                // the tracking key. A file reported earlier is skipped until track
                                // expires its key.
                                String text = fileName.substring(0, fileName.indexOf("."));
                                if (!isTracked(text)) {
                                    result.add(exported.getAbsolutePath());
                                }
                                track(text);
                            } else {
                                //删除无效文件
                                deleteLogFile(file.getAbsolutePath());
                            }
                        }

                        // Gets the txt paths newly reported in this run, which may be an empty
                        // list. Any exception during the export ends the run through onFail
                        // instead.
                        callback.onSuccess(result);

                    } catch (Exception e) {
                        callback.onFail(e.getMessage());
                    }
                }
            });
        }
    }


    public synchronized void writeLog(String text, CountReachListener listener) {
        // Blank text and calls made before initMmkv are ignored. The listener must be non-null,
        // because it is called after every stored write, whatever encode returned.
        if (TextUtils.isEmpty(text) || mmkv == null || sequence == null) return;

        String key = String.valueOf(sequence.incrementAndGet());
        boolean succ = mmkv.encode(key, text);

        String log = "writeSuccess:" + succ + "  key:" + key;
        listener.onCountReach(mmkv.count());


    }


}
