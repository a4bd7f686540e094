/*
 * Retrofit interface with one GET call that puts the model into the URL path and emits the parsed
 * UpdateInfoBean2 as an Observable.
 */
package com.ph.appupdate.update

import com.ph.appupdate.bean.UpdateInfoBean2
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Api 接口
 *
 */
 interface UpdateApi {
    
     @GET("app/update/version/{model}")
     @Headers("UrlDomain:/api/scm")
     fun getUpdateInfo(@Path("model") model:String): Observable<UpdateInfoBean2>
}
