/*
 * Singleton that records replay actions as JSON lines and uploads the resulting log files.
 * recordAction gives each action a sequence number and hands it to a single-thread executor, which
 * writes it through LogFileManager. An upload batch is triggered either by a repeating Timer or by
 * the written count reaching COUNT_UPLOAD. Each batch of up to ten files is uploaded, a parse
 * request is sent for each uploaded file, and the local file is deleted once the server confirms.
 * queryReplayConfig must succeed before any upload proceeds; it sets thresholds, the trace
 * blacklist and the event switches, then restarts the timer. init must be called before queued
 * actions are written.
 */
package com.gartedor.lib.tracker.point.log;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import app.device.id.AppLogger;
import com.ph.arch.lib.common.business.AppConfig;
import com.ph.arch.lib.common.business.bean.OSSFileInfo;
import com.ph.arch.lib.common.business.upload.UploadFileManager;
import com.ph.arch.lib.common.business.utils.log.Logger;
import com.ph.arch.lib.http.response.BaseResponse;
import com.ph.arch.lib.http.response.DefaultResponseCallback;
import com.ph.arch.lib.logan.LoganLogger;
import com.ph.arch.lib.logan.cache.CountReachListener;
import com.ph.arch.lib.logan.cache.LogFileManager;
import com.ph.arch.lib.logan.cache.UploadCallback;
import com.ph.arch.lib.logan.replay.ReplayActionBean;
import com.gartedor.lib.tracker.point.ViewAspect;
import com.gartedor.lib.tracker.point.log.api.LogParseApiService;
import com.gartedor.lib.tracker.point.log.api.LogParseRemote;
import com.gartedor.lib.tracker.point.log.bean.ReplayConfigBean;
import com.gartedor.lib.tracker.point.net.TraceIdFilter;

import f.h.net.retrofit.RetrofitConfig;
import f.h.net.retrofit.RetrofitManager;
import app.throttle.SentryReporter;

import com.fennomex.lib.trace.TraceDataManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 文件日志上传管理类
 */
public class ReplayLogSvc {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static ReplayLogSvc instance;


    private Application application;


    /**
     * Written-entry count that triggers an immediate upload. Config overrides it only with a
     * positive value.
     */
    public static int COUNT_UPLOAD = 100;
    /**
     * Timer delay and period in milliseconds, 60000 by default. A new value takes effect only when
     * resetTimer schedules a fresh task.
     */
    public static int TIME_UPLOAD_SECOND = 1 * 60 * 1000;

    /**
     * Set from config. This class only ever sets it to true.
     */
    public static boolean EVENT_SWITCH = false;
    public static boolean EVENT_SWITCH_RESPONSE = false;
    /**
     * Once true, queryReplayConfig returns early and uploadLogFile proceeds to upload.
     */
    public static boolean configGetSuccess = false;
    /**
     * Kept so timer-triggered uploads can retry the config query.
     */
    private static String shopId = "";

    /**
     * A single thread, so log writes happen in the order recordAction submitted them.
     */
    private static ExecutorService service;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Three independent counters: API requests, API responses, and all other actions.
     */
    private static int seq = 0;
    private static int apiReqSeq = 0;
    private static int apiResSeq = 0;
    /**
     * Equals Integer.MAX_VALUE. Counters are compared to it before incrementing, so they wrap to 0
     * instead of overflowing to a negative number.
     */
    private static final int MAX_SEQ = 2147483647;

    /**
     * 初始化上传服务
     */
    private ReplayLogSvc() {
        service = Executors.newSingleThreadExecutor();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogFileManager.getInstance().uploadFiles(new UploadCallback() {
                    @Override
                    public void onSuccess(List<String> logFile) {
                        logFile.toString();
                        uploadLogFile(logFile);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        errorReport("REPLAY_TIMER_INIT", errorMsg);
                    }
                });
            }
        };
        // The first run comes after one full period, not at once.
        timer.schedule(timerTask, TIME_UPLOAD_SECOND, TIME_UPLOAD_SECOND);
    }

    /**
     * Caps each batch at ten files.
     */
    private static int MAX_UPLOAD_COUNT = 10;


    private void onUploadSuccess(OSSFileInfo ossFileInfo) {
        String message = "上传文件成功" + ossFileInfo.getPath() + " " + ossFileInfo.getOssKey();
        uploadParseLog(ossFileInfo);
    }

    private void onUploadFailure(OSSFileInfo ossFileInfo) {
        String failureReason = ossFileInfo.getErrorMsg();
        String message = "上传文件失败" + failureReason;
        errorReport("REPLAY_UPLOAD_LOG_FILE", failureReason);
    }

    /**
     * Throttles reports across all events: one is sent, then others are dropped until more than
     * 60000 ms have passed. lastTime starts at 0, so the first report always goes out. Reports at
     * 0 s, 30 s and 61 s send the first and the third.
     */
    private synchronized void errorReport(String event, String errorMessage) {
        long now = System.currentTimeMillis();
        if (now - lastTime > 1000 * 60 * 1) {
            lastTime = now;
            SentryReporter.INSTANCE.logWithExtras(event + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()), errorMessage);
        }
    }

    private long lastTime = 0;

    /**
     * Prefers a non-empty customer domain URL over the Retrofit default. Any exception while
     * reading it is logged and the default is kept.
     */
    private String getBaseUrl() {
        String baseUrl = RetrofitConfig.INSTANCE.getBaseUrl();
        try {
            AppConfig config = AppConfig.INSTANCE;
            if (!TextUtils.isEmpty(config.getCustomerBaseUrl().getDomainUrl())) {
                baseUrl = config.getCustomerBaseUrl().getDomainUrl();
            }
        } catch (Exception e) {
            LoganLogger.writeLog("ReplayLogSvc", e.getMessage());
        }
        return baseUrl;
    }

    public static ReplayLogSvc getInstance() {
        if (instance == null) {
            synchronized (ReplayLogSvc.class) {
                if (instance == null) {
                    instance = new ReplayLogSvc();
                }
            }
        }
        return instance;
    }


    /**
     * 重置定时器
     */
    private synchronized void resetTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            String message = "d定时器重置异常" + e;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogFileManager.getInstance().uploadFiles(new UploadCallback() {
                    @Override
                    public void onSuccess(List<String> logFile) {
                        logFile.toString();
                        uploadLogFile(logFile);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        errorReport("REPLAY_TIMER_RESET", errorMsg);
                    }
                });
            }
        };
        if (timer != null) {
            timer.schedule(timerTask, TIME_UPLOAD_SECOND, TIME_UPLOAD_SECOND);
        }
    }


    /**
     * 上传日志文件
     *
     * @param logFile 日志文件列表
     */
    private void uploadLogFile(List<String> logFile) {
        // Until config is loaded, each attempt retries the config query and skips the batch. With
        // an empty shopId the query returns at once.
        if (!configGetSuccess) {
            queryReplayConfig(shopId);
            return;
        }

        if (logFile == null || logFile.size() == 0) {
            return;
        }
        // No upload without a login token.
        if (TextUtils.isEmpty(AppConfig.INSTANCE.getToken())) {
            return;
        }

        ArrayList<OSSFileInfo> files = new ArrayList<>();

        int count = 0;
        // Takes the first MAX_UPLOAD_COUNT paths in list order.
        for (String file : logFile) {

            OSSFileInfo ossFileInfo = new OSSFileInfo();
            ossFileInfo.setPath(file);
            files.add(ossFileInfo);
            count++;
            if (count >= MAX_UPLOAD_COUNT) {
                break;
            }
        }
        // A successful upload leads to a parse request. A failure only sends a throttled error
        // report.
        UploadFileManager.uploadFiles(application, "replay_mes_app", "回放日志:/files/mmkv/", files,
                ossFileInfo -> onUploadSuccess(ossFileInfo),
                ossFileInfo -> onUploadFailure(ossFileInfo));
    }


    /**
     * 上传解析日志
     */
    private void uploadParseLog(OSSFileInfo ossFileInfo) {
        // The server locates the uploaded file by its OSS key.
        JSONObject param = new JSONObject();
        try {
            param.put("filePath", ossFileInfo.getOssKey());
        } catch (Exception e) {
            return;
        }
        Logger.logMessage("ReplayLogSvc", "uploadParseLog:" + ossFileInfo.getOssKey());
        LogParseRemote.INSTANCE.syncRRLog(param, new DefaultResponseCallback() {
            @Override
            public void onError(@NonNull BaseResponse<Object> response) {
                String message = "uploadParseLog：" + (response != null ? "code:" + response.getErrorCode() + "msg:" + response.getErrorMsg() : "");
                errorReport("REPLAY_UPLOAD_PARSE_LOG", (response != null ? "code:" + response.getErrorCode() + "msg:" + response.getErrorMsg() : ""));
            }

            @Override
            public void onSucess(@NonNull BaseResponse<Object> response) {
                String message = "uploadParseLog：" + "文件解析成功," + response;
                // The local file is deleted only when the server reports success. Otherwise it
                // stays on disk.
                if (response != null && response.getSuccess()) {
                    String deleteSuccess = "uploadParseLog：" + "删除已成功上传的文件," + ossFileInfo.getPath();
                    LogFileManager.getInstance().deleteLogFile(ossFileInfo.getPath());
                }
            }
        });
    }


    /**
     * Until this runs, queued actions are logged and dropped, not written.
     */
    public void init(Application application) {
        this.application = application;
    }


    /**
     * 查询配置
     */
    public void queryReplayConfig(String shopId) {
        // Returns early when the shop id is empty or config is already loaded.
        if (TextUtils.isEmpty(shopId) || configGetSuccess) {
            return;
        }
        this.shopId = shopId;

        String baseUrl = getBaseUrl();
        // Both the request and its callbacks run on the io scheduler, so onNext updates the static
        // fields off the main thread.
        RetrofitManager.INSTANCE.getRetrofit(baseUrl)
                .create(LogParseApiService.class).queryReplayConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<ReplayConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ReplayConfigBean> config) {
                        // Set before the data check, so a response without data still ends further
                        // queries and leaves the defaults in place.
                        configGetSuccess = true;
                        String configMsg = "ReplayLogSvc：" + "获取配置成功," + config.toString();
                        if (config != null && config.getData() != null) {
                            ReplayConfigBean configBean = config.getData();
                            String msg = "ReplayLogSvc-configBean：" + configBean;

                            int thresholdCount = configBean.getThresholdCount();
                            int thresholdTime = configBean.getThresholdTime();
                            ArrayList<String> environments = configBean.getEnv();
                            ArrayList<String> shopIds = configBean.getShopIds();
                            ArrayList<String> openResponseShopIds = configBean.getOpenResponseShopIds();

                            TraceIdFilter.getInstance().refresh(configBean.getBlackList());

                            boolean isOpenByShopId = configBean.isOpenByShopId() == 1;
                            boolean responseOpenByShopId = configBean.getResponseShouldUseShopId() == 1;
                            if (thresholdCount > 0) {
                                COUNT_UPLOAD = thresholdCount;
                            }

                            // Values are seconds and anything below 60 is ignored, so the period
                            // never drops under a minute. For example, 120 becomes 120000 ms.
                            if (thresholdTime >= 60) {
                                TIME_UPLOAD_SECOND = thresholdTime * 1000;
                            }

                            // With shop filtering off every shop qualifies. With it on, the stored
                            // shopId must be in the list.
                            boolean executeByShopId = true;
                            if (isOpenByShopId) {
                                executeByShopId = shopIds != null && shopIds.contains(ReplayLogSvc.shopId);
                            }
                            // Recording turns on when any non-empty environment string is a
                            // substring of the base URL and the shop qualifies.
                            if (environments != null && !TextUtils.isEmpty(baseUrl)) {
                                for (String environment : environments) {
                                    if (!TextUtils.isEmpty(environment)) {
                                        if (baseUrl.contains(environment) && executeByShopId) {
                                            EVENT_SWITCH = true;
                                        }
                                    }
                                }
                            }

                            if (EVENT_SWITCH) {
                                // Response logging needs EVENT_SWITCH too. It is on for every shop
                                // unless response filtering by shop is enabled.
                                if (!responseOpenByShopId || (openResponseShopIds != null && openResponseShopIds.contains(ReplayLogSvc.shopId))) {
                                    EVENT_SWITCH_RESPONSE = true;

                                }
                            }
                        }
                        String resetMsg = "获取到新的配置，重置定时器 EVENT_SWITCH:" + EVENT_SWITCH;
                        // Restarts the timer even when the response has no data.
                        resetTimer();
                    }


                    @Override
                    public void onError(Throwable e) {
                        String s = e.getMessage();
                        String message = "ReplayLogSvc：" + s;
                        // configGetSuccess stays false, so the next timer upload retries the
                        // query.
                        errorReport("REPLAY_QUERY_REPLAY_CONFIG", s);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 记录行为信息
     */
    public synchronized void recordAction(ReplayActionBean actionBean) {
        // Synchronized so reading and advancing a counter cannot interleave. The value is taken
        // before the increment: the first apiTrace gets 0 and the next gets 1.
        int currentSeq = ReplayLogSvc.seq;
        switch (actionBean.getLogType()) {
            case "apiTrace":
                currentSeq = apiReqSeq;
                if (apiReqSeq == MAX_SEQ) {
                    apiReqSeq = 0;
                } else {
                    apiReqSeq = apiReqSeq + 1;
                }
                break;
            case "apiResponseTrace":
                currentSeq = apiResSeq;
                if (apiResSeq == MAX_SEQ) {
                    apiResSeq = 0;
                } else {
                    apiResSeq = apiResSeq + 1;
                }
                break;
            default:
                if (seq == MAX_SEQ) {
                    seq = 0;
                } else {
                    seq = seq + 1;
                }
                break;
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        int finalCurrentSeq = currentSeq;
        if (service != null) {
            service.submit(new Runnable() {
                @Override
                public void run() {
                    if (application == null) {
                        AppLogger.INSTANCE.log("ReplayLogSvc", "请先初始化");
                        return;
                    }
                    Gson gson = new Gson();
                    actionBean.setSeq(finalCurrentSeq);
                    // Response entries get no IP or event chain. Other entries store a copy of the
                    // previous event ids, then add their own id for the next action to reference.
                    if (!"apiResponseTrace".equals(actionBean.getLogType())) {
                        actionBean.setIp(TraceDataManager.getInstance().getPublicIp());
                        ArrayList<String> preEventId = new ArrayList<>();
                        preEventId.addAll(ViewAspect.getPreEventIds());
                        actionBean.setPre(preEventId);
                        ViewAspect.preEventIdAdd(actionBean.getEventId());
                    }

                    String actionBeanStr = gson.toJson(actionBean);
                    gson.toJson(actionBean);
                    // The listener receives the entry count. At COUNT_UPLOAD or more, the timer is
                    // restarted so a periodic run does not follow right after, and an upload
                    // starts at once.
                    LogFileManager.getInstance().writeLog(actionBeanStr, new CountReachListener() {
                        @Override
                        public void onCountReach(long count) {
                            String message = "数量:" + count;
                            if (count >= COUNT_UPLOAD) {
                                resetTimer();
                                LogFileManager.getInstance().uploadFiles(new UploadCallback() {
                                    @Override
                                    public void onSuccess(List<String> logFile) {
                                        logFile.toString();
                                        uploadLogFile(logFile);
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        errorReport("REPLAY_ON_COUNT_REACH", errorMsg);
                                    }
                                });
                            }
                        }
                    });

                }
            });
        }

    }


}
