/*
 * Flushes buffered Logan entries, uploads one log file through UploadFileManager, and then posts
 * device and user metadata about that file to a log service. A manual path lets the user pick a
 * file in a dialog and shows a loading dialog and toasts. An automatic path uploads the file for a
 * given date with no UI and only writes log lines. Both paths reach submitLogInfo once the upload
 * returns an OSSFileInfo. initialize must run first, because it configures LoganLogger and stores
 * the provider that submitLogInfo reads.
 */
package com.ph.arch.lib.common.business.utils.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ph.arch.lib.base.activity.BaseActivity;
import com.ph.arch.lib.common.business.bean.OSSFileInfo;
import com.ph.arch.lib.common.business.upload.UploadFileManager;
import com.fennomex.lib.trace.TraceDataManager;
import com.ph.arch.lib.http.response.BaseResponse;
import com.ph.arch.lib.logan.LoganLogger;

import app.toast.ToastHelper;

import f.h.net.retrofit.RetrofitManager;

import app.throttle.JsonObjectBodyFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 本地日志打印自动上报
 */
public class Logger {
    /**
     * Set only by initialize. If it is still null when submitLogInfo runs, the
     * NullPointerException is caught inside that method's try block, and the JSON is sent without
     * any app or user fields.
     */
    private static LoganParamsProvider logParamsProvider;

    /**
     * Only flushes pending data to disk; configuring Logan is done by initialize.
     */
    public static void initLogan() {
        LoganLogger.flush();
    }

    /**
     * isParams is forwarded to LoganLogger.init as its debug flag.
     */
    public static void initialize(Context context, String logTag, LoganParamsProvider loganParamsProvider, boolean isParams) {
        LoganLogger.init(context, logTag, isParams);
        logParamsProvider = loganParamsProvider;
    }

    //手动上报
    public static void uploadLogs(final BaseActivity context, boolean isPreSelected, ArrayList<String> selectedFiles) {
        // Flushing first puts entries still buffered in memory into the files the dialog lists.
        LoganLogger.flush();
        LoganLogger.showUploadDialog(context, isPreSelected, selectedFiles, (logFilePath, logFileName) -> {
            ArrayList<OSSFileInfo> files = new ArrayList<>();
            OSSFileInfo info = new OSSFileInfo();
            info.setPath(logFilePath);
            files.add(info);
            // This loading dialog is closed by the failure callback below or, after a successful
            // upload, by onError or onComplete in submitLogInfo, because context is a BaseActivity
            // there.
            context.showLoadingDialog();
            UploadFileManager.uploadFiles(context, "uploadLog_oa_app", logFileName, files,
                    ossFileInfo -> {
                        if (context instanceof BaseActivity) {
                            // runOnUiThread keeps the toast on the main thread, whichever thread
                            // calls this callback.
                            context.runOnUiThread(() -> ToastHelper.showNormal(context, "日志上传成功"));
                        }
                        submitLogInfo(context, ossFileInfo);
                    }, exception -> {
                        context.dismissDialog();
                        context.runOnUiThread(() -> ToastHelper.showNormal(context, exception.getErrorMsg()));
                    });
        });
    }

    /**
     * 上传文件成功后，提交日志信息
     */
    private static void submitLogInfo(Context context, OSSFileInfo ossFileInfo) {
        // If any put throws, the remaining fields are skipped and the partly filled object is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("modal", Build.MODEL);
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("isTablet", TraceDataManager.isPad(context));
            jsonObject.put("filePath", ossFileInfo.getOssKey());
            jsonObject.put("platform", "Android");
            jsonObject.put("upLoadTime", System.currentTimeMillis());
            jsonObject.put("appId", logParamsProvider.getLogParams().getAppId());
            jsonObject.put("appVersion", logParamsProvider.getLogParams().getAppVersion());
            jsonObject.put("userId", logParamsProvider.getLogParams().getUserId());
            jsonObject.put("userName", logParamsProvider.getLogParams().getUserName());
            jsonObject.put("mobile", logParamsProvider.getLogParams().getMobile());
            jsonObject.put("tenantId", logParamsProvider.getLogParams().getTenantId());
            jsonObject.put("companyId", logParamsProvider.getLogParams().getCompanyId());
            jsonObject.put("companyName", logParamsProvider.getLogParams().getCompanyName());
        } catch (Exception e) {
        }
        // The metadata is sent to the same domain that UploadFileManager uploads files to.
        String domain = UploadFileManager.getUploadDomain();
        // Both the request and its callbacks run on the io scheduler, so onError and onComplete do
        // not run on the main thread. The response body passed to onNext is ignored.
        RetrofitManager.INSTANCE.getRetrofit(domain).create(LogParsingApi.class).submitLog(JsonObjectBodyFactory.INSTANCE.toRequestBody(jsonObject)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<BaseResponse<PHLoganSubmitRespInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<PHLoganSubmitRespInfo> phLoganSubmitRespInfoBaseResponse) {

            }

            @Override
            public void onError(Throwable e) {
                // On the manual path context is an activity, so its loading dialog is closed here.
                // The automatic path may pass a plain Context, which only gets a log line.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissDialog();
                } else {
                    logMessage("PHLoganManager", "日志上传失败");
                }
            }

            @Override
            public void onComplete() {
                // The flow ends in onComplete rather than onNext, so the dialog closes once the
                // stream finishes, whatever the response says.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissDialog();
                } else {
                    logMessage("PHLoganManager", "日志上传成功");
                }
            }
        });
    }

    //自动上报
    public static void uploadLogFile(Context context, String logDate) {
        // An empty date cancels the report; LoganLogger.getUploadDate returns an empty string when
        // no file qualifies.
        if (TextUtils.isEmpty(logDate)) {
            logMessage("PHLoganManager", "日志文件不存在，取消上报");
            return;
        }
        try {
            // 将当前日志写入文件
            LoganLogger.flush();
            // Returns null when no file matches the date, and that null path is still passed to
            // uploadFiles.
            String logFilePath = LoganLogger.findLogFile(logDate);
            logMessage("PHLoganManager", "上传日志文件路径:" + logFilePath);
            ArrayList<OSSFileInfo> files = new ArrayList<>();
            OSSFileInfo info = new OSSFileInfo();
            info.setPath(logFilePath);
            files.add(info);
            // The date key is used as the remote file name, which is also the name the dialog path
            // passes.
            UploadFileManager.uploadFiles(context, "uploadLog_oa_app", logDate, files, ossFileInfo -> {
                // 上传成功后提交日志信息
                submitLogInfo(context, ossFileInfo);
            }, exception -> logMessage("PHLoganManager", "日志上传失败:" + exception.getErrorMsg()));
        } catch (Exception e) {
            // Exceptions from the file lookup or from setting up the upload are logged here
            // instead of reaching the caller.
            logMessage("uploadLogan", "自动上传日志异常：" + e.getMessage());
        }
    }

    /**
     * Goes through LoganLogger, so the message lands in the same files this class uploads.
     */
    public static void logMessage(String title, String content) {
        LoganLogger.writeLog(title, content);
    }
}
