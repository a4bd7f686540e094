/*
 * Uploads local files either to an OSS bucket with a signed form or to the app's own upload
 * endpoint, as chosen per service code by the store-type lookup in uploadFiles. It also pulls a
 * server list of log dates to upload for this device. For each file, prepareFileInfo fills in the
 * name, MIME type and service code, and then one upload request is made. The result comes back per
 * file through onUploadSucceeded or onUploadFailed, which stamp the key or the error on that same
 * OSSFileInfo. Requests are subscribed on the IO scheduler, so files upload concurrently and
 * callbacks arrive on IO threads in no fixed order.
 */
package com.ph.arch.lib.common.business.upload;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.dianping.logan.Logan;
import com.ph.arch.lib.base.utils.Callback;
import com.ph.arch.lib.common.business.AppConfig;
import com.ph.arch.lib.common.business.PHBaseApplication;
import com.ph.arch.lib.common.business.bean.MinioUploadRespInfo;
import com.ph.arch.lib.common.business.bean.OSSFileInfo;
import com.ph.arch.lib.common.business.bean.OSSSignatureInfo;
import com.ph.arch.lib.common.business.bean.OSSStoreRespInfo;
import com.ph.arch.lib.common.business.bean.OSSUploadRespInfo;
import com.ph.arch.lib.common.business.bean.UploadLogInfo;
import com.ph.arch.lib.common.business.bean.UploadLogItemInfo;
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

import app.throttle.QpsLimiter;
import f.h.net.retrofit.RetrofitConfig;
import f.h.net.retrofit.RetrofitManager;
import app.device.id.DeviceIdStore;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.Sentry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class UploadFileManager {

    /**
     * 获取文件上传的地址
     */
    public static String getUploadDomain() {
        // Starts from the shared Retrofit base URL, and a non-empty customer domain replaces it;
        // any exception while reading the domain is logged and leaves the default in place.
        String retUrl = RetrofitConfig.INSTANCE.getBaseUrl();
        try {
            if (!TextUtils.isEmpty(AppConfig.INSTANCE.getCustomerBaseUrl().getDomainUrl())) {
                retUrl = AppConfig.INSTANCE.getCustomerBaseUrl().getDomainUrl();
            }
        } catch (Exception e) {
            LoganLogger.writeLog("UploadFileManager", e.getMessage());
        }
        return retUrl;
    }

    private static String getImageMimeType(final String file) {
        // Takes the text after the last dot, or "" when the name is empty or has no dot; for
        // example, "IMG.JPG" gives "jpg", which maps to image/jpeg.
        String extension = TextUtils.isEmpty(file)
                ? ""
                : (file.lastIndexOf(".") != -1
                ? file.substring(file.lastIndexOf(".")+1)
                : "");
        switch (extension.toLowerCase()) {
            case "gif":
                return "image/gif";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "bmp":
                return "image/bmp";
            case "svg":
                return "image/svg+xml";
            case "heic":
                return "image/heic";
            case "webp":
                return "image/webp";
            // The empty result tells prepareFileInfo to fall back to getFileMimeType.
            default:
                return ""; // Default mime type for unknown image format
        }

    }

    private static String getFileMimeType(File file) {
        String extension = getFileExtension(file);
        if (extension == null) {
            return "file/*"; // Default mime type for files with no extension
        }
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
        return mimeType != null && !mimeType.isEmpty() ? mimeType : "file/*";
    }

    /**
     * Builds the OSS object key from a timestamp, the uuid, the index and the name. With time
     * 1000, uuid "u1", index 2 and name "a.jpg", service "x" gives "1000/u1/2/a", "PpFinish" gives
     * "1000/u1/2/a.jpg" and "character" gives "1000/u1/2_a.jpg". The uuid segment and its slash
     * are left out when the uuid is empty.
     */
    private static String buildObjectKey(Context context, OSSFileInfo info, int index, String serviceCode) {
        StringBuffer fileRealName = new StringBuffer();
        {
        // The millisecond timestamp makes keys from separate calls differ unless those calls fall
        // in the same millisecond.
        fileRealName.append(System.currentTimeMillis());//时间戳
        fileRealName.append("/");

        if (!TextUtils.isEmpty(UuidUtil.INSTANCE.getUuid(context))) {
            fileRealName.append(UuidUtil.INSTANCE.getUuid(context));
            fileRealName.append("/");
        }

        // index is the file's position in the uploadFiles list, so files in one batch get distinct
        // keys even when they share the timestamp and uuid.
        fileRealName.append(index);
        if("character".equals(serviceCode)){
            //character 用_隔开
            fileRealName.append("_");
        }else{
            fileRealName.append("/");
        }

        // Uses the last path segment as the name and writes it back to info, so the caller sees it
        // too; for example, path "dir/a.jpg" gives the name "a.jpg".
        if (info.getName() == null && !TextUtils.isEmpty(info.getPath())) {
            //这种情况容错处理
            int sIndex = info.getPath().lastIndexOf("/");//截取文件名
            info.setName(info.getPath().substring(sIndex + 1));
        }

        if (info.getName() != null) {
            if("character".equals(serviceCode) || "PpFinish".equals(serviceCode)){
                fileRealName.append(info.getName());
            }else{
                //去后缀
                int endIndex = info.getName().lastIndexOf(".");
                // Only the last extension is removed, so "a.tar.gz" becomes "a.tar", and a name
                // without a dot is kept whole.
                if (endIndex >= 0) {
                    fileRealName.append(info.getName().substring(0, endIndex));
                } else {
                    fileRealName.append(info.getName());
                }}
            }
        }

        return fileRealName.toString();
    }


    private static String getFileExtension(File file) {
        // Null means there is no usable extension: the file is missing, is a directory, has an
        // empty name, ends with a dot or has no dot. A leading-dot name such as ".cfg" yields
        // "cfg".
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }

        String fileName = file.getName();
        if (fileName.isEmpty() || fileName.endsWith(".")) {
            return null;
        }

        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex != -1) {
            return fileName.substring(dotIndex + 1).toLowerCase(Locale.US);
        }

        return null;
    }

    /**
     * 拉取日志上传配置，上传本设备对应日期的本地日志
     */
    public static void uploadPendingLogs(Context context) {
        Logger.logMessage("UploadFileManager", "getUploadLogUUIDInfo:");
        Retrofit retrofit = RetrofitConfig.INSTANCE.getDefaultRetrofit();
        UploadFileApi uploadFileApi = retrofit.create(UploadFileApi.class);
        // A failed config request is ignored in onError, so nothing is uploaded and nothing is
        // reported.
        Observable<BaseResponse<UploadLogInfo>> call = uploadFileApi.getUploadLogConfig();
        call.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<BaseResponse<UploadLogInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<UploadLogInfo> value) {
                if (value != null && value.getData() != null) {
                    List<String> mLogTimes = new ArrayList<>();
                    List<UploadLogItemInfo> uploadList = null;
                    // Only "pad" and "pda" devices have lists in the config; any other model
                    // leaves uploadList null, and nothing more happens.
                    String deviceModel = QpsLimiter.INSTANCE.getDeviceModel();
                    if ("pad".equals(deviceModel)) {
                        uploadList = value.getData().getPad();
                    } else if ("pda".equals(deviceModel)) {
                        uploadList = value.getData().getPda();
                    }

                    if (uploadList != null && uploadList.size() > 0) {
                        for (int i = 0; i < uploadList.size(); i++) {
                            UploadLogItemInfo itemInfo = uploadList.get(i);
                            // Takes the dates from the first entry whose device id matches this
                            // device and stops searching, so later entries for the same device are
                            // ignored.
                            if (DeviceIdStore.INSTANCE.getDeviceId(context).equals(itemInfo.getDeviceId())) {
                                if (itemInfo.getDate() != null) {
                                    mLogTimes.addAll(itemInfo.getDate());
                                }
                                break;
                            }
                        }

                        if (mLogTimes.size() > 0) {
                            // A requested date is uploaded only when a local Logan file key equals
                            // it exactly, and dates with no local log are skipped silently. The
                            // inner loop amounts to a key lookup.
                            Map<String, Long> localsLogs = Logan.getAllFilesInfo();
                            for (int i = 0; i < mLogTimes.size(); i++) {
                                String tmp = mLogTimes.get(i);
                                for (Map.Entry<String, Long> entry : localsLogs.entrySet()) {
                                    String key = entry.getKey();
                                    if (tmp.equals(key)) {
                                        //本地存在该日期的日志则上传
                                        Logger.uploadLogFile(context, tmp);
                                        // Map keys are unique, so each occurrence of a date in
                                        // mLogTimes triggers at most one upload.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills in the name, type and service code before any upload; an exception is swallowed, and
     * only the fields set before it stay set.
     */
    private static void prepareFileInfo(OSSFileInfo info, String serviceCode) {
        try {
            // A null path makes the File constructor throw, so the catch below leaves info without
            // a name, type or service code.
            File file = new File(info.getPath());
            if (TextUtils.isEmpty(info.getName())) {
                info.setName(file.getName());
            }

            {
                // A recognised image extension overrides any type the caller already set. Other
                // files keep a caller-supplied type and get one looked up only when it is empty.
                String imageMimeType = getImageMimeType(file.getName());
                if (!TextUtils.isEmpty(imageMimeType)) {
                    info.setType(imageMimeType);
                }
            }

            if (TextUtils.isEmpty(info.getType())) {
                String fileMimeType = getFileMimeType(file);
                info.setType(fileMimeType);
            }

            info.setServiceCode(serviceCode);
        } catch (Exception e) {

        }
    }


    /**
     * 上传到OSS
     */
    private static void uploadToOss(
            final String content, final OSSSignatureInfo info, final OSSFileInfo fileInfo,final String logDate,
            final Callback<OSSFileInfo> callback,final Callback<OSSFileInfo> filecallback) {

        // A missing file is reported through filecallback before any request is built, so no
        // network call is made.
        File file = new File(fileInfo.getPath());
        if (!file.exists()) {
            onUploadFailed("文件不存在", fileInfo ,filecallback);
            return;
        }

        if (fileInfo != null) {
            // The size is stored so that the success handler can add it to the traffic counter.
            fileInfo.setSize(file.length());
        }

        // The access key, policy, signature and callback come from the signature fetched in
        // uploadFiles, and content is the object key built by buildObjectKey.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", content)
                .addFormDataPart("OSSAccessKeyId", info.getAccessKeyId())
                .addFormDataPart("policy", info.getPolicy())
                .addFormDataPart("signature", info.getSignature())
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callback", info.getCallback());

        MediaType mediaType = MediaType.parse("*/*");
        if (!TextUtils.isEmpty(fileInfo.getType()) && fileInfo.getType().startsWith("image/")) {
            mediaType = MediaType.parse(fileInfo.getType());
            //图片额外带上 mode=2
            multipartBodyBuilder.addFormDataPart("mode", "2");
        }

        //单个文件放入 file 字段
        multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));

        String requestUrl = "https://" + info.getBucketName() + "." + info.getEndpoint();
        Retrofit retrofit = RetrofitManager.INSTANCE.getRetrofit(requestUrl);
        UploadFileApi ossFileApi = retrofit.create(UploadFileApi.class);
        Observable<OSSUploadRespInfo> call = ossFileApi.uploadToOss(requestUrl, multipartBodyBuilder.build().parts());
        call.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<OSSUploadRespInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OSSUploadRespInfo ossUploadRespInfo) {

                        String ss = "onNext:" + ossUploadRespInfo.getFilename();

                        if (fileInfo != null && fileInfo.getServiceCode() != null) {
                            if ("uploadLog_oa_app".equals(fileInfo.getServiceCode())) {
                                //设置flag并上报到Sentry
                                reportUploadLogToSentry(ossUploadRespInfo.getFilename(), logDate);
                            }
                        }
                        // The key handed back is the locally built object key, not the filename
                        // from the response.
                        onUploadSucceeded(content, fileInfo, callback);

                        if (fileInfo != null) {
                            // Traffic is counted only after the success callback has run.
                            TrafficRecorder.getInstance().addUploadBytes(fileInfo.getSize());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onUploadFailed("文件上传失败:" + e.getMessage(), fileInfo ,filecallback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Unlike uploadToOss, this path sets no size and counts no traffic.
     */
    private static void uploadToMinio(
           final OSSFileInfo fileInfo,final String serviceCode,final String logDate,
            final Callback<OSSFileInfo> callback,final Callback<OSSFileInfo> filecallback)
    {

        File file = new File(fileInfo.getPath());
        if (!file.exists()) {
            onUploadFailed("文件不存在", fileInfo,filecallback);
            return;
        }
        // The service code travels as a form field, because the upload goes to the domain from
        // getUploadDomain rather than to a signed bucket.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serviceCode", serviceCode);
        MediaType mediaType = MediaType.parse("*/*");
        if (!TextUtils.isEmpty(fileInfo.getType()) && fileInfo.getType().startsWith("image/")) {
            mediaType = MediaType.parse(fileInfo.getType());
            //图片额外带上 mode=2
            multipartBodyBuilder.addFormDataPart("mode", "2");
        }
        //单个文件放入 files 字段
        multipartBodyBuilder.addFormDataPart("files", file.getName(), RequestBody.create(mediaType, file));

        Retrofit retrofit = RetrofitManager.INSTANCE.getRetrofit(getUploadDomain());
        UploadFileApi ossFileApi = retrofit.create(UploadFileApi.class);
        Observable<MinioUploadRespInfo> call = ossFileApi.uploadXsFile(multipartBodyBuilder.build().parts());
        call.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MinioUploadRespInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MinioUploadRespInfo ossUploadRespInfo) {

                        String ss = "onNext:" + ossUploadRespInfo.getFilename();

                        if (fileInfo != null && fileInfo.getServiceCode() != null) {
                            if ("uploadLog_oa_app".equals(fileInfo.getServiceCode())) {
                                //设置flag并上报到Sentry
                                reportUploadLogToSentry(ossUploadRespInfo.getFilename(), logDate);
                            }
                        }
                        // Here the key handed to the caller is the filename returned by the
                        // server.
                        onUploadSucceeded(ossUploadRespInfo.getFilename(), fileInfo, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onUploadFailed("文件上传失败:" + e.getMessage(), fileInfo ,filecallback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置动态标签,用于上报日志到Sentry
     */
    private static void reportUploadLogToSentry(String fileName, String logDate) {

        // Sets the global initialized flag on PHBaseApplication, tags the current Sentry scope
        // with the file and log date, and then sends one event through SentryManager. The event
        // message is the model label, the fixed text and the current time to the millisecond.
        PHBaseApplication.initialized = true;
        Sentry.setTag("filePath", fileName);
        Sentry.setTag("logDate", logDate);

        String model = QpsLimiter.INSTANCE.getModelLabel();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String format = s.format(new Date());
        model += ":业务日志上报:"+format;

        SentryManager.INSTANCE.logError(model, new HashMap<>());

    }

    /**
     * 上传文件：按存储类型上传到 minio 或 OSS
     */
    public static void uploadFiles(
            final Context context, final String serviceCode, final String logDate,
            final ArrayList<OSSFileInfo> fileInfo,
            final Callback<OSSFileInfo> callback,
            final Callback<OSSFileInfo> filecallback
    ) {
        // A JSON error here is ignored, and the lookup then goes out without a service code.
        JSONObject queryParams = new JSONObject();
        try {
            queryParams.put("serviceCode", serviceCode);
        } catch (Exception e) {

        }
        Logger.logMessage("UploadFileManager", "uploadFile:" + GsonUtils.toJsonList(fileInfo));
        // The store type returned for this service code decides the path for the whole batch:
        // either every file goes to minio or every file goes to OSS.
        OssStoreRepository.INSTANCE.loadStoreType(queryParams, new ResponseCallback<OSSStoreRespInfo>() {

            @Override
            public void onFilter(@NonNull BaseResponse<OSSStoreRespInfo> t) {

            }

            @Override
            public void onSucess(@NonNull BaseResponse<OSSStoreRespInfo> t) {
                // If the response is not a success or has no data, neither callback fires for any
                // file.
                if(t !=null && t.getSuccess() && t.getData()!=null){
                        String useType=t.getData().getUseType();
                        // useType is compared exactly, so any value other than "minio" takes the
                        // OSS branch.
                        if(useType.equals("minio")){
                            for (int i = 0; i < fileInfo.size(); i++) {
                                prepareFileInfo(fileInfo.get(i), serviceCode);
                                uploadToMinio(fileInfo.get(i),serviceCode,logDate,callback,filecallback);
                            }
                        }else{
                            if(t.getSuccess() && t.getData()!=null && t.getData().getOssSignature() !=null){
                                for (int i = 0; i < fileInfo.size(); i++) {
                                    prepareFileInfo(fileInfo.get(i), serviceCode);
                                    // i is the file's index in the batch and becomes part of its
                                    // object key.
                                    String qString = buildObjectKey(context, fileInfo.get(i), i, serviceCode);
                                    uploadToOss(qString, t.getData().getOssSignature(), fileInfo.get(i), logDate, callback,filecallback);
                                }
                            }else if (t.getSuccess() && t.getData()!=null) {
                                // A success with data but no signature fails every file with the
                                // response's error message.
                                for (int i = 0; i < fileInfo.size(); i++) {
                                    onUploadFailed("获取OSS相关信息失败:" + t.getErrorMsg(), fileInfo.get(i), filecallback);
                                }
                            }
                       }
                }
            }

            @Override
            public void onError(@NonNull BaseResponse<OSSStoreRespInfo> t) {
                String errorMsg = "";
                if (t != null) {
                    // With code 5 and message "x", this gives "code:5msg:x", with no separator
                    // between the parts.
                    errorMsg = "code:" + t.getErrorCode() + "msg:" + t.getErrorMsg();
                }
                for (int i = 0; i < fileInfo.size(); i++) {
                    onUploadFailed("获取OSS相关信息失败:" + errorMsg, fileInfo.get(i), filecallback);
                }
            }

        });

    }

    /**
     * When the callback is null, both helpers do nothing, not even update info. Otherwise the key
     * and the error are kept mutually exclusive on info, so a failure clears any earlier key.
     */
    private static void onUploadFailed(
            final String err, final OSSFileInfo info,final Callback<OSSFileInfo> filecallback) {
        if (filecallback != null) {
            info.setOssKey(null);
            info.setErrorMsg(err);
            filecallback.onCall(info);
        }
    }

    /**
     * uploadFiles passes its success callback in this parameter, while failures go to the separate
     * filecallback of onUploadFailed.
     */
    private static void onUploadSucceeded(
            final String key, final OSSFileInfo info,final Callback<OSSFileInfo> filecallback) {
        if (filecallback != null) {
            info.setOssKey(key);
            info.setErrorMsg(null);
            filecallback.onCall(info);
        }
    }
}
