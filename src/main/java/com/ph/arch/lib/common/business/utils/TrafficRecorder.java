/*
 * Keeps per-day network byte counts for this app's uid in the default MMKV store and summarises
 * them. updateTraffic reads the cumulative TrafficStats counters and adds the growth since the
 * last reading to that reading's day under rx_ and tx_ keys. It then prunes those entries once
 * they are older than 30 days. addUploadBytes adds bytes reported by the caller under up_ keys.
 * getTrafficJson runs updateTraffic first, then sums the stored days and also copies the results
 * into the public fields.
 */
package com.ph.arch.lib.common.business.utils;

import android.net.TrafficStats;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class TrafficRecorder {

    private static volatile TrafficRecorder instance;
    /**
     * getTrafficJson fills these fields. firstActiveDate, lastRx and lastTx describe the most
     * recent stored day, up to 30 days back, that has any traffic.
     */
    public String firstActiveDate = "";
    public long lastTx = 0;
    public long lastRx = 0;
    public long lastTotal = 0;
    public long oneDayTotal = 0;
    public long sevenDayTotal = 0;
    public long thirtyDayTotal = 0;

    private final Object updateLock = new Object();
    private final Object callLock = new Object();

    private final MMKV store;

    private TrafficRecorder() {
        store = MMKV.defaultMMKV();
    }

    /**
     * Keys hold yyyy-MM-dd dates, which sort as strings in date order, so any up_, rx_ or tx_ key
     * that sorts before the date 30 days ago is removed.
     */
    private void cleanExpired() {
        String cutoff = dateDaysAgo(30);
        for (String key : store.allKeys()) {
            if (key.startsWith("up_")) {
                if (key.replace("up_", "").compareTo(cutoff) < 0) {
                    store.removeValueForKey(key);
                }
            } else if (key.startsWith("rx_")) {
                if (key.replace("rx_", "").compareTo(cutoff) < 0) {
                    store.removeValueForKey(key);
                }
            } else if (key.startsWith("tx_")) {
                if (key.replace("tx_", "").compareTo(cutoff) < 0) {
                    store.removeValueForKey(key);
                }
            }
        }
    }

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static TrafficRecorder getInstance() {
        if (instance == null) {
            synchronized (TrafficRecorder.class) {
                if (instance == null) {
                    instance = new TrafficRecorder();
                }
            }
        }
        return instance;
    }

    private String dateDaysAgo(int n) {
        // The 24L keeps the product a long; 30 days is 2,592,000,000 ms, which would overflow an
        // int.
        long ts = System.currentTimeMillis() - n * 24L * 60 * 60 * 1000;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    public String getTrafficJson() {
        updateTraffic();
        try {
            int uid = android.os.Process.myUid();
            long totalRx = TrafficStats.getUidRxBytes(uid);
            long totalTx = TrafficStats.getUidTxBytes(uid);

            long sum1Rx = 0, sum1Tx = 0;
            long sum7Rx = 0, sum7Tx = 0, sum7Up = 0;
            long sum30Rx = 0, sum30Tx = 0, sum30Up = 0;

            boolean found = false;

            // Day 1 is yesterday, so today's partial counts are never summed. "1" covers
            // yesterday, "7" covers days 1 to 7, and "30" covers days 1 to 30. Upload bytes join
            // only the 7-day and 30-day sums, and the *Total fields leave them out.
            for (int i = 1; i <= 30; i++) {
                String date = dateDaysAgo(i);
                long rx = store.getLong("rx_" + date, 0);
                long tx = store.getLong("tx_" + date, 0);
                long up = store.getLong("up_" + date, 0);

                // 记录最近一个有流量的日期
                if (!found && (rx > 0 || tx > 0)) {
                    lastTx = tx;
                    lastRx = rx;
                    firstActiveDate = date;
                    found = true;
                }

                if (i == 1) {
                    sum1Rx = rx;
                    sum1Tx = tx;
                }

                if (i <= 7) {
                    sum7Rx += rx;
                    sum7Tx += tx;
                    sum7Up += up;
                }

                sum30Rx += rx;
                sum30Tx += tx;
                sum30Up += up;
            }

            lastTotal = lastTx + lastRx;
            oneDayTotal = sum1Rx + sum1Tx;
            sevenDayTotal = sum7Rx + sum7Tx;
            thirtyDayTotal = sum30Rx + sum30Tx;

            JSONObject json = new JSONObject();
            json.put("lastTx", lastTx);
            json.put("lastRx", lastRx);
            json.put("1Tx", sum1Tx);
            json.put("1Rx", sum1Rx);
            json.put("7Tx", sum7Tx);
            json.put("7Rx", sum7Rx);
            json.put("7Up", sum7Up);
            json.put("30Tx", sum30Tx);
            json.put("30Rx", sum30Rx);
            json.put("30Up", sum30Up);
            // total is the live TrafficStats counter for the uid, not a sum of stored days.
            json.put("total", totalRx + totalTx);
            return json.toString();
        } catch (Throwable ignored) {
            return "{}";
        }
    }

    public boolean isFirstCallToday() {
        try {
            String today = today();
            // The lock makes reading and writing the date marker a single step, so among
            // concurrent callers on this instance only one gets true for a given day.
            synchronized (callLock) {
                String lastCall = store.getString("last_call_date", "");
                if (!today.equals(lastCall)) {
                    store.putString("last_call_date", today);
                    return true;
                }
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void updateTraffic() {
        try {
            int uid = android.os.Process.myUid();
            long currentRx = TrafficStats.getUidRxBytes(uid);
            long currentTx = TrafficStats.getUidTxBytes(uid);

            long lastRx = store.getLong("last_rx", 0);
            long lastTx = store.getLong("last_tx", 0);
            String lastDate = store.getString("last_update_date", "");

            // A counter lower than the stored one, for example after the counters reset, gives a
            // zero delta instead of a negative one.
            long deltaRx = Math.max(0, currentRx - lastRx);
            long deltaTx = Math.max(0, currentTx - lastTx);

            String today = today();
            String targetDate = lastDate.isEmpty() ? today : lastDate;

            // The delta goes to the day of the previous update, not to today; for example, last_rx
            // 1000 stored yesterday and a current count of 1500 adds 500 to yesterday's rx_ key.
            // With no previous date, the first call only stores the baseline.
            if (!lastDate.isEmpty()) {
                String rxKey = "rx_" + targetDate;
                String txKey = "tx_" + targetDate;

                long oldRx = store.getLong(rxKey, 0);
                long oldTx = store.getLong(txKey, 0);

                store.putLong(rxKey, oldRx + deltaRx);
                store.putLong(txKey, oldTx + deltaTx);
            }

            // The current counters and today's date become the baseline for the next call.
            store.putLong("last_rx", currentRx);
            store.putLong("last_tx", currentTx);
            store.putString("last_update_date", today);

            cleanExpired();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addUploadBytes(Long bytes) {
        try {
            // Null, zero and negative counts are ignored. The lock stops concurrent read-add-write
            // steps on the same day's key from losing additions.
            if (bytes != null && bytes > 0) {
                String today = today();
                synchronized (updateLock) {
                    String key = "up_" + today;
                    long old = store.getLong(key, 0);
                    store.putLong(key, old + bytes);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
