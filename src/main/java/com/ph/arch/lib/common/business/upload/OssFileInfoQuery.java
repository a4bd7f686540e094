/*
 * Queries the file service for the records of files that are already uploaded, keyed by their
 * storage keys, and hands the results back through callbacks. Both methods build a JSON body from
 * the caller's list and post it through the default Retrofit client. They subscribe and observe on
 * the IO scheduler, so every callback runs on an IO thread rather than the caller's. When the
 * response carries a data list, the caller's names are copied onto the returned items by position;
 * otherwise the caller's own list goes to the error callback.
 */
package com.ph.arch.lib.common.business.upload;

import com.ph.arch.lib.base.utils.Callback;
import com.ph.arch.lib.common.business.bean.OSSFileInfo;
import com.ph.arch.lib.common.business.repository.OssFileApi;
import com.ph.arch.lib.http.response.BaseResponse;

import app.throttle.JsonObjectBodyFactory;
import f.h.net.retrofit.RetrofitConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class OssFileInfoQuery {

    /**
     * Sends {"serviceCode", "fileKey": [ossKey, ...]}; responseCall receives the server's list,
     * while errorCall receives the caller's input list.
     */
    public static void fetchFileNames(final String serviceCode,
                                      final ArrayList<OSSFileInfo> fileInfo,
                                      final Callback<ArrayList<OSSFileInfo>> responseCall,
                                      final Callback<ArrayList<OSSFileInfo>> errorCall) {
        // A JSON failure here is swallowed, so the request can still go out with a partial body
        // instead of failing early.
        JSONObject params = new JSONObject();
        try {
            params.put("serviceCode", serviceCode);
            JSONArray fileArray = new JSONArray();
            for (OSSFileInfo info : fileInfo) {
                fileArray.put(info.getOssKey());
            }
            params.put("fileKey", fileArray);
        } catch (Exception e) {
        }

        Retrofit retrofit = RetrofitConfig.INSTANCE.getDefaultRetrofit();
        OssFileApi ossFileApi = retrofit.create(OssFileApi.class);
        Observable<BaseResponse<ArrayList<OSSFileInfo>>> call = ossFileApi.queryXsFiles(JsonObjectBodyFactory.INSTANCE.toRequestBody(params));
        // Because results are also observed on io, none of the callbacks run on the main thread,
        // and callers that touch UI have to switch threads themselves.
        call.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<BaseResponse<ArrayList<OSSFileInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final BaseResponse<ArrayList<OSSFileInfo>> value) {
                ArrayList<OSSFileInfo> rets = value.getData();
                if (rets != null) {
                    //按顺序用原来的文件名补上
                    for (int i = 0; i < rets.size(); i++) {
                        // Response item i is paired with input item i, so the names line up only
                        // if the server answers in request order; for example, input [a.jpg,
                        // b.png] gives response item 0 the name a.jpg.
                        OSSFileInfo old = fileInfo.get(i);
                        if (old != null) {
                            OSSFileInfo tmp = rets.get(i);
                            tmp.setName(old.getName());
                        }
                    }

                    // value.getData() is the same list as rets and now carries the copied names.
                    responseCall.onCall(value.getData());
                } else {
                    //状态为1时统一修改所有文件的状态
                    if (value.getStatus() == 1) {
                        // When there is no data but the status is 1, every input item is marked
                        // status 1 before the list goes to errorCall, so the error callback sees
                        // that state.
                        for (OSSFileInfo info : fileInfo) {
                            info.setStatus(1);
                        }
                    }
                    errorCall.onCall(fileInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors hand back the input list without changes.
                errorCall.onCall(fileInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Follows the same flow as fetchFileNames, but each entry sends its key with its process value
     * under fileRequestList, and a different endpoint is called.
     */
    public static void fetchFileProgress(final String serviceCode,
                                         final ArrayList<OSSFileInfo> fileInfo,
                                         final Callback<ArrayList<OSSFileInfo>> responseCall,
                                         final Callback<ArrayList<OSSFileInfo>> errorCall) {
        JSONObject params = new JSONObject();
        try {
            params.put("serviceCode", serviceCode);
            JSONArray fileArray = new JSONArray();
            for (OSSFileInfo info : fileInfo) {
                // JSONObject.put returns the same object, so the chained puts build one {fileKey,
                // process} entry per file.
                fileArray.put(new JSONObject()
                        .put("fileKey", info.getOssKey())
                        .put("process", info.getProcess())
                );
            }
            params.put("fileRequestList", fileArray);
        } catch (Exception e) {
        }

        Retrofit retrofit = RetrofitConfig.INSTANCE.getDefaultRetrofit();
        OssFileApi ossFileApi = retrofit.create(OssFileApi.class);
        Observable<BaseResponse<ArrayList<OSSFileInfo>>> call = ossFileApi.queryInformalXsFiles(JsonObjectBodyFactory.INSTANCE.toRequestBody(params));
        call.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<BaseResponse<ArrayList<OSSFileInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final BaseResponse<ArrayList<OSSFileInfo>> value) {
                ArrayList<OSSFileInfo> rets = value.getData();
                if (rets != null) {
                    //按顺序用原来的文件名补上
                    for (int i = 0; i < rets.size(); i++) {
                        OSSFileInfo old = fileInfo.get(i);
                        if (old != null) {
                            OSSFileInfo tmp = rets.get(i);
                            tmp.setName(old.getName());
                        }
                    }

                    responseCall.onCall(value.getData());
                } else {
                    // Unlike fetchFileNames, the response status is not checked here, so input
                    // items keep their status.
                    errorCall.onCall(fileInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                errorCall.onCall(fileInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
