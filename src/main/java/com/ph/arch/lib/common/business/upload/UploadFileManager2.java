/*
 * Uploads a batch of local files either to an object-storage bucket through a signed POST form or
 * to the app's own upload endpoint, with the target chosen per call by a store-type lookup keyed
 * on the service code. uploadFiles asks OssStoreRepository which store to use, fills in each
 * OSSFileInfo's name, type and service code, then starts one asynchronous upload per file on the
 * RxJava io scheduler. Each upload ends in notifySuccess or notifyFailure. These write ossKey and
 * errorMsg into the same OSSFileInfo object the caller passed in and then hand it to the caller's
 * callback. Uploads under the log service code also raise a tagged Sentry event.
 */
package com.ph.arch.lib.common.business.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.ph.arch.lib.base.utils.Callback;
import com.ph.arch.lib.common.business.AppConfig;
import com.ph.arch.lib.common.business.PHBaseApplication;
import com.ph.arch.lib.common.business.bean.MinioUploadRespInfo;
import com.ph.arch.lib.common.business.bean.OSSFileInfo;
import com.ph.arch.lib.common.business.bean.OSSSignatureInfo;
import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo;
import com.ph.arch.lib.common.business.bean.OSSUploadRespInfo;
import com.ph.arch.lib.common.business.repository.OssStoreRepository;
import com.ph.arch.lib.common.business.repository.UploadFileApi;
import com.ph.arch.lib.common.business.utils.GsonUtils;
import com.ph.arch.lib.common.business.utils.SentryManager;
import com.ph.arch.lib.common.business.utils.TrafficRecorder;
import com.ph.arch.lib.common.business.utils.UuidUtil;
import com.ph.arch.lib.common.business.utils.log.Logger;
import com.ph.arch.lib.http.response.BaseResponse;
import com.ph.arch.lib.http.response.ResponseCallback;
import com.ph.arch.lib.logan.LoganLogger;

import f.h.net.retrofit.RetrofitConfig;
import f.h.net.retrofit.RetrofitManager;
import app.throttle.QpsLimiter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.Sentry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UploadFileManager2 {

    /**
     * Starts from the Retrofit default base URL and switches to the customer domain from AppConfig
     * when that is non-empty; any exception while reading it is logged and the default is kept.
     */
    public static String getDomain() {
        String mBaseUrl = RetrofitConfig.INSTANCE.getBaseUrl();
        try {
            if (!TextUtils.isEmpty(AppConfig.INSTANCE.getCustomerBaseUrl().getDomainUrl())) {
                mBaseUrl = AppConfig.INSTANCE.getCustomerBaseUrl().getDomainUrl();
            }
        } catch (Exception e) {
            LoganLogger.writeLog("UploadFileManager", e.getMessage());
        }
        return mBaseUrl;
    }

    /**
     * 获取图片mimeType
     */
    private static String getImageMimeType(String fileName) {
        // Takes the text after the last dot, so "photo.JPG" gives "jpg" and maps to image/jpeg; an
        // empty name or a name without a dot gives "" and falls through to the default case.
        String extension = TextUtils.isEmpty(fileName) == true ? "" : fileName.lastIndexOf(".") == -1 ? "" : fileName.substring(fileName.lastIndexOf(".") + 1);
        extension = extension.toLowerCase();

        String mimeType = "";
        switch (extension) {
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "gif":
                mimeType = "image/gif";
                break;
            case "bmp":
                mimeType = "image/bmp";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
            case "svg":
                mimeType = "image/svg+xml";
                break;
            case "heic":
                mimeType = "image/heic";
                break;
            default:
                break;
        }

        // Unknown extensions return "", which fillFileInfo reads as "not an image" before falling
        // back to getFileMimeType.
        return mimeType;
    }

    private static String getFileMimeType(File file) {
        String extension = getFileExtension(file);
        String mimeType = null;
        if (extension == null) {
            mimeType = "file/*";
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType == null || mimeType.isEmpty()) {
                mimeType = "file/*";
            }
        }
        return mimeType;
    }

    /**
     * Key layout is dir + current millis + "/" + uuid + fileIndex + "_" + name; for example dir
     * "logs/", millis 123, uuid "abc", index 2 and name "a.png" give "logs/123/abc2_a.png".
     */
    private static String buildObjectKey(Context context, OSSFileInfo fileInfo, int fileIndex, String firDir) {
        StringBuffer fileKey = new StringBuffer();
        //按时间分文件夹
        fileKey.append(firDir).append(System.currentTimeMillis()).append("/");
        // The uuid and index keep keys apart for files started in the same millisecond; when the
        // uuid is empty the index is left out too, and only the name separates them.
        if (!TextUtils.isEmpty(UuidUtil.INSTANCE.getUuid(context))) {
            fileKey.append(UuidUtil.INSTANCE.getUuid(context)).append(fileIndex);
        }
        fileKey.append("_");
        // Derives the name from the text after the last "/" and writes it back into fileInfo, so
        // the caller sees it later.
        if (fileInfo.getName() == null && !TextUtils.isEmpty(fileInfo.getPath())) {
            int index = fileInfo.getPath().lastIndexOf("/");
            fileInfo.setName(fileInfo.getPath().substring(index + 1));
        }
        if (fileInfo.getName() != null) {
            fileKey.append(fileInfo.getName());
        }
        return fileKey.toString();
    }

    /**
     * Returns null for a missing file, a directory, an empty name, a trailing dot or a name
     * without a dot; "archive.tar.gz" gives "gz", lower-cased with Locale.US.
     */
    private static String getFileExtension(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            String name = file.getName();
            if (name.isEmpty() || name.endsWith(".")) {
                return null;
            } else {
                int index = name.lastIndexOf(".");
                return index == -1 ? null : name.substring(index + 1).toLowerCase(Locale.US);
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps a caller-supplied name. An image type found from the extension overrides any caller
     * type; otherwise the caller's type is kept, or MimeTypeMap fills it. Exceptions, such as a
     * NullPointerException from a null path in the File constructor, are swallowed, and info is
     * left partly filled.
     */
    private static void fillFileInfo(OSSFileInfo info, String serviceCode) {
        try {
            File file = new File(info.getPath());
            if (TextUtils.isEmpty(info.getName())) {
                info.setName(file.getName());
            }
            String mimeType = getImageMimeType(file.getName());
            if (!TextUtils.isEmpty(mimeType)) {
                info.setType(mimeType);
            }
            if (TextUtils.isEmpty(info.getType())) {
                mimeType = getFileMimeType(file);
                info.setType(mimeType);
            }
            info.setServiceCode(serviceCode);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the file as a multipart form carrying the signed fields from ossInfo. The object key
     * comes from buildObjectKey, and on success that same key is what gets reported back.
     */
    private static void uploadToOss(String fileKey, OSSSignatureInfo ossInfo, OSSFileInfo fileInfo, String logZipPath, Callback<OSSFileInfo> success,
            Callback<OSSFileInfo> failure) {
        File file = new File(fileInfo.getPath());
        if (!file.exists()) {
            notifyFailure("文件不存在", fileInfo, failure);
            return;
        }
        if (fileInfo != null) {
            // Size is recorded here so that onNext can add it to the upload traffic counter.
            fileInfo.setSize(file.length());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("key", fileKey);
        builder.addFormDataPart("OSSAccessKeyId", ossInfo.getAccessKeyId());
        builder.addFormDataPart("policy", ossInfo.getPolicy());
        builder.addFormDataPart("signature", ossInfo.getSignature());
        builder.addFormDataPart("success_action_status", "200");
        builder.addFormDataPart("callback", ossInfo.getCallback());
        MediaType mediaType = MediaType.parse("*/*");
        if (!TextUtils.isEmpty(fileInfo.getType()) && fileInfo.getType().startsWith("image/")) {
            mediaType = MediaType.parse(fileInfo.getType());
            builder.addFormDataPart("mode", "2");
        }

        RequestBody fileBody = RequestBody.create(mediaType, file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        String baseUrl = "https://" + ossInfo.getBucketName() + "." + ossInfo.getEndpoint();
        UploadFileApi uploadFileApi = RetrofitManager.INSTANCE.getRetrofit(baseUrl).create(UploadFileApi.class);
        // Both subscribe and observe run on the io scheduler, so success and failure callbacks
        // arrive on a background thread; the Disposable handed to onSubscribe is not kept.
        uploadFileApi.uploadToOss(baseUrl, builder.build().parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<OSSUploadRespInfo>() {

                    @Override
                    @SuppressLint("EmptyMethodCast")
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OSSUploadRespInfo response) {

                        String log = "onNext:" + response.getFilename();
                        //上报log文件
                        if (fileInfo != null && fileInfo.getServiceCode() != null) {
                            // Only the log-upload service code triggers the Sentry report, using
                            // the filename returned by the server and the caller's zip path.
                            if ("uploadLog_oa_app".equals(fileInfo.getServiceCode())) {
                                reportUploadLog(response.getFilename(), logZipPath);
                            }
                        }

                        // For this path the reported key is the locally built object key, not the
                        // server's filename.
                        notifySuccess(fileKey, fileInfo, success);
                        if (fileInfo != null) {
                            // Traffic is counted only after a successful upload, after the success
                            // callback has run.
                            TrafficRecorder.getInstance().addUploadBytes(fileInfo.getSize());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // The failure message is the fixed prefix followed by the throwable's
                        // message.
                        notifyFailure("文件上传失败:" + t.getMessage(), fileInfo, failure);
                    }


                    @Override
                    @SuppressLint("EmptyMethodCast")
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the service code and a "files" part to the domain from getDomain, with no signature
     * fields. Unlike uploadToOss it neither sets the file size nor records traffic.
     */
    private static void uploadToMinio(OSSFileInfo fileInfo, String serviceCode, String logZipPath, Callback<OSSFileInfo> success,
            Callback<OSSFileInfo> failure) {
        File file = new File(fileInfo.getPath());
        if (!file.exists()) {
            notifyFailure("文件不存在", fileInfo, failure);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("serviceCode", serviceCode);
        MediaType mediaType = MediaType.parse("*/*");
        if (!TextUtils.isEmpty(fileInfo.getType()) && fileInfo.getType().startsWith("image/")) {
            mediaType = MediaType.parse(fileInfo.getType());
            builder.addFormDataPart("mode", "2");
        }

        RequestBody fileBody = RequestBody.create(mediaType, file);
        builder.addFormDataPart("files", file.getName(), fileBody);
        UploadFileApi uploadFileApi = RetrofitManager.INSTANCE.getRetrofit(getDomain()).create(UploadFileApi.class);
        uploadFileApi.uploadXsFile(builder.build().parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MinioUploadRespInfo>() {

                    @Override
                    @SuppressLint("EmptyMethodCast")
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MinioUploadRespInfo response) {

                        String log = "onNext:" + response.getFilename();
                        //上报log文件
                        if (fileInfo != null && fileInfo.getServiceCode() != null) {
                            if ("uploadLog_oa_app".equals(fileInfo.getServiceCode())) {
                                reportUploadLog(response.getFilename(), logZipPath);
                            }
                        }

                        // Here the key handed back is the filename returned by the server.
                        notifySuccess(response.getFilename(), fileInfo, success);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        notifyFailure("文件上传失败:" + t.getMessage(), fileInfo, failure);
                    }


                    @Override
                    @SuppressLint("EmptyMethodCast")
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sentry.setTag writes to the current scope, so the file path and zip path tags also stay on
     * later events from this process. The message is the model label, a fixed text and a
     * millisecond timestamp, sent through SentryManager with an empty extras map.
     */
    private static void reportUploadLog(String url, String logZipPath) {
        PHBaseApplication.initialized = true;
        Sentry.setTag("filePath", url);
        Sentry.setTag("logDate", logZipPath);
        String messageLabel = QpsLimiter.INSTANCE.getModelLabel() + ":业务日志上报:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(new Date());
        SentryManager.INSTANCE.logError(messageLabel, new HashMap<>());
    }

    /**
     * 文件根据serviceCode 确定使用哪个云
     */
    public static void uploadFiles(Context context, String serviceCode, String logZipPath, ArrayList<OSSFileInfo> fileInfos,
            Callback<OSSFileInfo> success, Callback<OSSFileInfo> failure) {
        // The JSON body for the store-type lookup carries only the service code.
        JSONObject source = new JSONObject();
        try {
            source.put("serviceCode", serviceCode);
        } catch (Exception e) {

        }
        // The whole batch is logged as JSON before the lookup starts.
        String log = "uploadFile:" + GsonUtils.toJsonList(fileInfos);
        Logger.logMessage("UploadFileManager", log);
        OssStoreRepository.INSTANCE.loadStoreType(source, new ResponseCallback<OSSStoreRespInfo>() {
            @Override
            public void onSucess(@NonNull BaseResponse<OSSStoreRespInfo> response) {
                // A lookup that fails or has no data reaches the failure branch below for every
                // file.
                if (response == null) {
                    return;
                }
                // Only a successful response with useType "minio" selects the self-hosted path.
                // The OSS branch also needs a signature object, and anything else fails every
                // file.
                boolean flag = response.getSuccess() && response.getData() != null && response.getData().getUseType().equals("minio");
                //判断是否使用自主云
                if (flag) {
                    // Uploads are started one after another in list order but run at the same
                    // time, so callbacks can come back in any order.
                    for (int i = 0; i < fileInfos.size(); i++) {
                        fillFileInfo(fileInfos.get(i), serviceCode);
                        uploadToMinio(fileInfos.get(i), serviceCode, logZipPath, success, failure);
                    }
                }
                //使用OSS云
                else if (response.getSuccess() && response.getData() != null && response.getData().getOssSignature() != null) {
                    for (int i = 0; i < fileInfos.size(); i++) {
                        fillFileInfo(fileInfos.get(i), serviceCode);
                        // Passing the loop index i gives files that share a name and a millisecond
                        // different keys.
                        uploadToOss(buildObjectKey(context, fileInfos.get(i), i, response.getData().getOssSignature().getDir()),
                                response.getData().getOssSignature(), fileInfos.get(i), logZipPath, success, failure);
                    }
                }
                else {
                    // The call returned, but no usable store came back, so each file gets the
                    // server's error message.
                    for (int i = 0; i < fileInfos.size(); i++) {
                        notifyFailure("获取OSS相关信息失败:" + response.getErrorMsg(), fileInfos.get(i), failure);
                    }
                }
            }



            // Does nothing, so a filtered response produces no callback for any file.
            @Override
            @SuppressLint("EmptyMethodCast")
            public void onFilter(@NonNull BaseResponse<OSSStoreRespInfo> response) {

            }

            @Override
            public void onError(@NonNull BaseResponse<OSSStoreRespInfo> response) {
                // With a response the message looks like "code:500msg:boom", with no separator
                // between the two parts; without one it stays empty.
                String msg = "";
                if (response != null) {
                    msg = "code:" + response.getErrorCode() + "msg:" + response.getErrorMsg();
                }
                for (int i = 0; i < fileInfos.size(); i++) {
                    notifyFailure("获取OSS相关信息失败:" + msg, fileInfos.get(i), failure);
                }
            }
        });
    }



    /**
     * Clears ossKey so that a failed info carries no stale key from an earlier attempt. When
     * callback is null, info is left untouched.
     */
    private static void notifyFailure(String errorMsg, OSSFileInfo info, Callback<OSSFileInfo> callback) {
        if (callback != null) {
            info.setOssKey(null);
            info.setErrorMsg(errorMsg);
            callback.onCall(info);
        }
    }

    /**
     * Sets the key and clears any earlier error before calling back, so each OSSFileInfo always
     * holds either a key or an error after a callback.
     */
    private static void notifySuccess(String fileKey, OSSFileInfo info, Callback<OSSFileInfo> callback) {
        if (callback != null) {
            info.setOssKey(fileKey);
            info.setErrorMsg(null);
            callback.onCall(info);
        }
    }
}
