/*
 * Declares two Retrofit endpoints that return RxJava Observables wrapped in BaseResponse. A GET
 * fetches the replay configuration, and a POST sends a request body built by the caller for
 * server-side log parsing. Each endpoint carries a fixed routing header.
 */
package com.gartedor.lib.tracker.point.log.api;

import com.ph.arch.lib.http.response.BaseResponse;
import com.gartedor.lib.tracker.point.log.bean.ReplayConfigBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogParseApiService {

    /**
     * 查询埋点日志上传服务器解析开关
     */
    @GET("app/config/replayApp")
    @Headers("UrlDomain:/api/scm")
    Observable<BaseResponse<ReplayConfigBean>> queryReplayConfig();

    /**
     * 上传日志到服务器解析
     */
    @Headers("routing:A")
    @POST("api/log-web/app/parsingForApp")
    Observable<BaseResponse<Object>> uploadLogParse(@Body RequestBody builder);

}
