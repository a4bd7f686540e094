/*
 * Retrofit endpoints for tracking: one posts batched trace records as a JSON body, the other
 * fetches the server's IP and date, which are used for time calibration.
 */
package com.fennomex.lib.trace;

import com.ph.arch.lib.http.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TraceApi {
    @Headers("UrlDomain:/api/scm")
    @POST("data/fillingPoint/send")
    Observable<BaseResponse<String>> uploadTraceData(
            @Body RequestBody json
    );

    @POST("api/shop/sys/common/querySysInfo")
    Observable<BaseResponse<ServiceIPInfo>> querySysInfo(
            @Body RequestBody json
    );

}
