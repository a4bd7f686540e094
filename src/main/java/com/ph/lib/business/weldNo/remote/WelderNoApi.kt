/*
 * Retrofit declaration for the welder-number search by inspection number.
 */
package com.ph.lib.business.weldNo.remote

import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.WelderNoBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Each call returns a cold Observable. With Retrofit's RxJava adapter, the POST is sent only on
 * subscription.
 */
interface WelderNoApi {

    /**
     * 按检验号模糊查询焊工号
     */
    @POST("/hg/pp/mireNex/queryWelderNo")
    @Headers("UrlDomain:/api/mes-transfer")
    fun queryWelderNo(@Body commitBody: RequestBody): Observable<BaseResponse<ArrayList<WelderNoBean>>>

}
