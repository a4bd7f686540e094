/*
 * Records tracking events (page jumps and custom events), stamps each with a server-adjusted time,
 * the public IP and device details, and caches it in SQLite through TraceDatabaseHelper on a
 * thread pool. initWithDebug must run first, because it creates the executor, keeps the
 * Application and threshold, and queues one upload. Each TraceRunnable inserts a row and, once the
 * number of status-0 rows reaches the threshold, calls uploadData. uploadData marks those rows 1
 * and posts them, then deletes them on success or resets them to 0 on failure. queryServiceInfo
 * fills the shared publicIp and calibration fields that getServiceDate and toServerTime read
 * later.
 */
package com.fennomex.lib.trace;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.ph.arch.lib.http.response.BaseResponse;
import com.ph.arch.lib.logan.LoganLogger;

import f.h.net.retrofit.RetrofitConfig;
import app.throttle.JsonObjectBodyFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点数据管理类
 */
public class TraceDataManager {

    private static final String TAG = "TraceDataManager";
    private static final String SERVICE_TIME = "serviceDate";
    private static final String PUBLIC_IP = "publicIp";

    private static TraceDataManager instance = null; // 单例

    private Application application;
    /**
     * init replaces this default of 50; TraceRunnable compares with >=, so with 50 the insert that
     * brings the unsent count to 50 starts an upload.
     */
    private int uploadThreshold = 50;
    private TraceReporter callback; // 回调
    private ThreadPoolExecutor executor;  // 埋点记录和上传任务的线程池
    /**
     * Off by default, so fillNetworkInfo leaves the SIM and network fields unset until
     * setNetworkEnabled(true) is called.
     */
    private boolean networkEnabled = false;
    private String publicIp = ""; // 公网IP
    private String serviceDate = ""; // 服务器日期
    private long localSyncTime = 0; // 本地同步时间（这个是为了做时间校准的）
    /**
     * This and localSyncTime stay 0 until queryServiceInfo succeeds; until then toServerTime
     * returns its input unchanged (0 + t - 0).
     */
    private long serviceTimestamp = 0; // 服务器时间戳
    /**
     * Local clock minus server clock in milliseconds; getServiceDate subtracts this value, so with
     * local 10:00:05 and server 10:00:00 it is 5000.
     */
    private long timeOffset = 0; // 客户端跟服务器时间差（这个是为了做时间校准的）
    /**
     * When null or empty, getEventExtra returns "" and trackEvent merges no batch keys into any
     * event.
     */
    private String batchExtra = null;
    /**
     * Target page of the latest recordJump. track sends it as the from page, and it is null before
     * any jump.
     */
    private String lastTo;


    /**
     * Runs uploadData on the executor. initWithDebug queues one at start, so rows still marked
     * unsent in the database are posted without waiting for the threshold.
     */
    public class UploadRunnable implements Runnable {
        @Override
        public void run() {
            uploadData();
        }
    }



    public TraceDataManager() {
        new Handler();
    }

    /**
     * The method is synchronized on the class, so only one caller at a time can reach the creation
     * step.
     */
    public static synchronized TraceDataManager getInstance() {
        if (instance == null) {
            synchronized (TraceDataManager.class) {
                if (instance == null) {
                    instance = new TraceDataManager();
                }
            }
        }
        return instance;
    }



    /**
     * 初始化
     * @param application 应用框架
     * @param callback 回调
     * @param uploadThreshold 上传的阈值
     */
    public void init(Application application, TraceReporter callback, int uploadThreshold) {
        // Same as initWithDebug with TraceLog output switched off.
        initWithDebug(application,callback,false,uploadThreshold);
    }


    /**
     * 初始化（需要加调试开关）
     * @param application 应用框架
     * @param callback 回调
     * @param debugEnabled 调试开关
     * @param uploadThreshold 上传的阈值
     */
    public void initWithDebug(Application application, TraceReporter callback, boolean debugEnabled,int uploadThreshold) {
        // Only the first call has any effect. After it, application is non-null, so later calls
        // are ignored even if they pass another callback or threshold.
        if(this.application==null){
            this.application = application;
            this.callback = callback;
            this.uploadThreshold = uploadThreshold;
            // Core size 5, maximum 10, but the queue is unbounded, so the pool never grows past 5
            // threads and AbortPolicy only rejects after shutdown. Several TraceRunnables can run
            // at once; the database helper's methods are synchronized.
            executor = new ThreadPoolExecutor(5, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            Gson gson = new Gson();
            executor.execute(new UploadRunnable());
            // A static switch, so it affects every TraceLog call in the process.
            TraceLog.debugEnabled = debugEnabled;

            application.registerActivityLifecycleCallbacks(new ActivityTraceCallbacks());
        }

    }



    /**
     * 查询服务器的时间
     */
    public void queryServiceInfo() {
        // Sends a request until one succeeds. Once serviceDate is set, later calls return at once;
        // a failed or empty response leaves it empty, so the next call retries.
        if (!TextUtils.isEmpty(serviceDate)) {
            return;
        }
        // The request body is an empty JSON object.
        JSONObject params = new JSONObject();
        RetrofitConfig.INSTANCE
                .getDefaultRetrofit()
                .create(TraceApi.class)
                .querySysInfo(JsonObjectBodyFactory.INSTANCE.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<ServiceIPInfo>>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(BaseResponse<ServiceIPInfo> response) {
                                   TraceLog.log("queryServiceInfo onNext");
                                   // A null response or null data leaves the IP and every
                                   // calibration field as they were.
                                   if(response==null||response.getData()==null){
                                       return;
                                   }
                                   publicIp = response.getData().getIp();
                                   serviceDate = response.getData().getDate();
                                   // If the date is empty or does not match the pattern,
                                   // parseTimestamp returns the current local time, so the offset
                                   // comes out near zero.
                                   long serviceTime = parseTimestamp(serviceDate,"yyyy-MM-dd HH:mm:ss.SSS");
                                   long localClockTime = System.currentTimeMillis();
                                   timeOffset = localClockTime - serviceTime;
                                   localSyncTime = System.currentTimeMillis();
                                   // Parses the same string again, so this equals serviceTime.
                                   // Together with localSyncTime, taken just before, it anchors
                                   // toServerTime.
                                   serviceTimestamp = parseTimestamp(serviceDate,"yyyy-MM-dd HH:mm:ss.SSS");
                               }

                               @Override
                               public void onError(Throwable e) {
                                   TraceLog.log("queryServiceInfo onError");
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * 将本地时间戳换算为服务器时间的13位时间戳
     * @param currentTimestamp 本地时间戳
     * @return 服务器时间戳
     */
    public long toServerTime(long currentTimestamp) {
        // Example: localSyncTime 1000, serviceTimestamp 500000 and an input of 4000 give 500000 +
        // 3000 = 503000.
        long localOffset = currentTimestamp-localSyncTime;
        return serviceTimestamp+localOffset;
    }

    /**
     * 获取当前服务器时间的字符串
     * @return 时间格式化后的字符串
     */
    private String getServiceDate() {
        Date date = new Date();
        long currentTimestamp = date.getTime();
        // The offset was computed as local minus server, so subtracting it gives server time.
        long afterAdjustedTimestamp = currentTimestamp-timeOffset;
        // Uses the same pattern that queryServiceInfo parses, formatted in the device's default
        // time zone. A new formatter per call because SimpleDateFormat is not thread-safe and this
        // runs on caller threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date afterAdjustedTime = new Date(afterAdjustedTimestamp);
        String dateStr = sdf.format(afterAdjustedTime);
        return dateStr;
    }

    /**
     * 时间字符串转换为毫秒时间戳
     * @param dateStr 日期字符串
     * @param pattern 格式样式
     * @return 时间戳
     */
    private long parseTimestamp(String dateStr, String pattern) {
        // An empty string, and further down an unparsable one, both fall back to the current local
        // time instead of throwing.
        if (TextUtils.isEmpty(dateStr)) {
            return new Date().getTime();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDateFormat.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            LoganLogger.writeLog(TAG,"字符串时间转为时间戳格错误"+e.getMessage());
        }
        return new Date().getTime();
    }

    // 打开新页面
    public void recordJump(String from, String to){
        // Set before the record is built, so any later track call uses this page as its from.
        this.lastTo = to;
        TraceData traceData = new TraceData();
        traceData.setFrom(from);
        traceData.setTo(to);
        traceData.setEventKey(TraceAction.ACTION_ENTER);
        // date holds the device's local time; the server-adjusted time goes into extra under
        // serviceDate.
        traceData.setDate(formatDate(new Date()));
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(SERVICE_TIME,getServiceDate());
            // An empty string until queryServiceInfo has succeeded.
            dataJson.put(PUBLIC_IP,publicIp);
            traceData.setExtra(dataJson.toString());
        } catch (JSONException e) {
            LoganLogger.writeLog(TAG,"添加服务器日期和iP错误“"+e.getMessage());
        }
        // Storage happens off the caller's thread. init must have run first, or executor is still
        // null.
        executor.execute(new TraceRunnable(traceData));
    }

    // 自定义事件，来源为最近一次跳转的目标页面
    public void track(String copyFrom, String copyTo, String eventKey){
        // The arguments shift by one slot: lastTo becomes from, copyFrom becomes to, copyTo
        // becomes eventKey and eventKey becomes extra.
        trackEvent(lastTo,copyFrom,copyTo,eventKey);
    }

    // 数据上传
    public void uploadData() {
        TraceLog.log("uploadData");
        // getNotUploadData returns an empty list when the read fails, so the check below also
        // covers a failed read.
        List<TraceData> traceDataList = TraceDatabaseHelper.getInstance(application).getNotUploadData();
        if (traceDataList.size() == 0) { // 没有需要上传的数据
            return ;
        }
        // Marking the rows 1 before sending means a second uploadData started by another
        // TraceRunnable, which reads only status-0 rows, does not pick them up.
        TraceDatabaseHelper.getInstance(application).updateTraceStatus(traceDataList, 1); // 更新状态为上传中
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        Gson gson = new Gson();
        try {
            for (int i = 0; i < traceDataList.size(); i++) {
                // 合并设备环境信息
                try{
                    // A null or non-JSON extra throws here. The catch below then keeps the row's
                    // original extra, and the row is still sent.
                    JSONObject jsonExtra = new JSONObject(traceDataList.get(i).getExtra());
                    // 获取设备管控需要的信息
                    DeviceEnvironmentInspector deviceInspector = DeviceEnvironmentInspector.INSTANCE;
                    deviceInspector.collectInfo(application);
                    JSONObject environmentJson = deviceInspector.getInfo();
                    Iterator<String> iterator = environmentJson.keys();
                    while(iterator.hasNext()){
                        String key = iterator.next();
                        // An environment key with the same name as a key in the row's extra
                        // replaces that key's value.
                        jsonExtra.put(key,environmentJson.get(key));
                    }
                    traceDataList.get(i).setExtra(jsonExtra.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Gson serializes the whole record; id and status are local table columns, so they
                // are removed from the payload.
                JSONObject rowJson = new JSONObject(gson.toJson(traceDataList.get(i))); // 转成JSONObject
                rowJson.remove("id");
                rowJson.remove("status");
                jsonArray.put(rowJson);
            }
            // Payload shape: {"data":[row, row, ...]}.
            json.put("data", jsonArray);
            RetrofitConfig.INSTANCE
                    .getDefaultRetrofit()
                    .create(TraceApi.class)
                    .uploadTraceData(JsonObjectBodyFactory.INSTANCE.toRequestBody(json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResponse<String>>() {
                                   @Override
                                   public void onSubscribe(Disposable d) {
                                   }

                                   @Override
                                   public void onNext(BaseResponse<String> response) {
                                       TraceLog.log("uploadData onNext");
                                       // Any emitted response deletes the rows, whatever it
                                       // contains.
                                       onUploadSuccess(traceDataList);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       TraceLog.log("uploadData onError");
                                       // Resets the rows to 0 so the next uploadData, at startup
                                       // or at the threshold, sends them again.
                                       onUploadFailed(traceDataList);
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                    );

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error while building the payload also returns the rows to unsent.
            onUploadFailed(traceDataList);
        }
    }

    public void onUploadFailed(List<TraceData> traceDataList) {
        TraceLog.log("uploadDataFailed");
        TraceDatabaseHelper.getInstance(application).updateTraceStatus(traceDataList, 0); // 更新状态为未上传
    }

    public void onUploadSuccess(List<TraceData> traceDataList) {
        TraceLog.log("uploadDataSuccess");
        TraceDatabaseHelper.getInstance(application).deleteTraceData(traceDataList); // 删除数据
    }

    /**
     * 添加事件
     * @param from 来源页面
     * @param to 目标页面
     * @param eventKey 事件标识
     * @param extra 附加信息（JSON字符串）
     */
    public void trackEvent(String from, String to, String eventKey,String extra) {
        // Builds extra in up to three steps: it adds serviceDate and publicIp, then merges batch
        // keys, then stamps from, to, eventKey and the local date.
        TraceData traceData = new TraceData();
        if(TextUtils.isEmpty(extra)){
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put(SERVICE_TIME,getServiceDate());
                dataJson.put(PUBLIC_IP,publicIp);
                traceData.setExtra(dataJson.toString());
            } catch (JSONException e) {
                // In this branch extra is null or empty, so the record is left with that value.
                traceData.setExtra(extra);
                LoganLogger.writeLog(TAG,"添加服务器日期和iP错误“"+e.getMessage());
            }
        }else{
            try{
                JSONObject dataJson = new JSONObject(extra);
                dataJson.put(SERVICE_TIME,getServiceDate());
                dataJson.put(PUBLIC_IP,publicIp);
                traceData.setExtra(dataJson.toString());
            }catch (JSONException e) {
                // An unparsable extra is stored as given, without serviceDate or publicIp.
                traceData.setExtra(extra);
                LoganLogger.writeLog(TAG,"解析字符串错误“"+e.getMessage());
            }
        }
        //增加批次信息（根据事件类型判断是否增加）
        String eventExtra = getEventExtra(eventKey);
        if(!TextUtils.isEmpty(eventExtra)){
            try{
                JSONObject dataJson;
                if(TextUtils.isEmpty(traceData.getExtra())) {
                    dataJson = new JSONObject();
                }else{
                    dataJson = new JSONObject(traceData.getExtra());
                }
                JSONObject eventExtraJson = new JSONObject(eventExtra);
                Iterator<String> iterator = eventExtraJson.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    // getString turns every value into text, so a number such as 12 in batchExtra
                    // is stored as "12". Batch keys replace same-named keys already in the object.
                    String value = eventExtraJson.getString(key);
                    dataJson.put(key,value);
                }
                traceData.setExtra(dataJson.toString());
            }catch (JSONException e){
                // On failure extra goes back to the caller's raw value, which drops the
                // serviceDate and publicIp added above.
                traceData.setExtra(extra);
                LoganLogger.writeLog(TAG,"解析字符串错误“"+e.getMessage());
            }

        }
        traceData.setFrom(from);
        traceData.setTo(to);
        traceData.setEventKey(eventKey);
        traceData.setDate(formatDate(new Date()));
        executor.execute(new TraceRunnable(traceData));
    }




    /**
     * One per event, run on the executor so the work done in run stays off the caller's thread.
     */
    public class TraceRunnable implements Runnable {
        private TraceData data;

        public TraceRunnable(TraceData data) {
            this.data = data;
        }

        @Override
        public void run() {
            TraceLog.log("TraceRunnable:"+Thread.currentThread().getId());
            // Filled before the insert, so the callback sees the event even if the insert then
            // fails.
            fillDeviceInfo(this.data); // 填充设备相关信息
            TraceDatabaseHelper.getInstance(application).insertTrace(this.data); // 缓存数据
            // Example: with a threshold of 50 and 49 unsent rows, this insert makes the count 50,
            // and 50 >= 50 starts an upload. Several runnables can pass this check, but rows
            // already marked 1 are skipped.
            if (TraceDatabaseHelper.getInstance(application).getNotUploadCount() >= uploadThreshold) { // 数据条目大于某个阈值
                uploadData(); // 触发数据上传
            }

        }
    }


    /**
     * Each lookup has its own try, so one failure leaves only its own fields at their defaults and
     * the rest are still filled.
     */
    private void fillDeviceInfo(TraceData data) {
        data.setOperationSystem("android");
        data.setSystemVersion(Build.VERSION.RELEASE);
        data.setDeviceBrand(Build.BRAND);
        data.setDeviceModel(Build.MODEL);

        try {
            DisplayMetrics metrics = application.getResources().getDisplayMetrics();
            data.setDpi(metrics.densityDpi);
            data.setScreenSize(metrics.widthPixels + "*" + metrics.heightPixels);
        } catch (Exception e) {
        }
        try {
            UiModeManager uiModeManager = (UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                data.setIsTV(1);
            } else {
                data.setIsTV(0);
            }
        } catch (Exception e) {
        }
        try {
            if (isPad(application.getApplicationContext())) {
                data.setIsPad(1);
            } else {
                data.setIsPad(0);
            }
        } catch (Exception e) {
        }

        fillNetworkInfo(data);
        // The callback is optional and runs on the executor thread with the filled record.
        if (callback != null) {
            callback.report(data);
        }
    }

    /**
     * Only the network type is recorded; ip is set to "" in every branch below.
     */
    private void fillNetworkInfo(TraceData data) {
        if (!networkEnabled) {
            return;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                data.setHasSim(1);
            } else {
                data.setHasSim(0);
            }
        } catch (Exception e) {
            // If the SIM state cannot be read, it is recorded as no SIM.
            data.setHasSim(0);
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which is recorded with its own label.
        if (networkInfo == null) {
            data.setNetwork("无网络");
            data.setIp("");
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            data.setNetwork("WIFI");
            data.setIp("");
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            data.setNetwork("数据流量");
            data.setIp("");
        } else {
            data.setNetwork("其他网络");
            data.setIp("");
        }
    }

    /**
     * Masks the screen-size bits; LARGE and anything above it, such as XLARGE, count as a pad.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private String getEventExtra(String eventKey) {
        if(TextUtils.isEmpty(batchExtra)){
            return "";
        }
        // Compares eventKey against fixed event keys; eventKey must be non-null here whenever
        // batchExtra is set.
        if(eventKey.equals("PpProcessBatchFinishSuccess")
                || eventKey.equals("PpBatchFinishSuccess")
                || eventKey.equals("PpFlowCardFinishSuccess")
                || eventKey.equals("PurIqcInspectionSuccess")
                || eventKey.equals("PpPatrolInspectionSuccess")
                || eventKey.equals("PpProcessInspectionSuccess")
                || eventKey.equals("PpFirstInspectionSuccess")
                || eventKey.equals("PpFinishSuccess")
                || eventKey.equals("PpReworkSuccess")
                || eventKey.equals("PpStartSuccess")){
            return batchExtra;
        }
        return "";
    }

    private String formatDate(Date date) {
        // Formats local device time with a new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(date);
    }

    public String getPublicIp() {
        return publicIp;
    }

    /**
     * Affects only events filled after the call; records already stored keep their values.
     */
    public void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }
}
