/*
 * Declares the Retrofit endpoint for fuzzy shopfloor lookup, which posts a JSON body and returns
 * an Observable wrapping a list page of ShopfloorBean.
 */
package com.ph.lib.business.shopfloor.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.ShopfloorBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ShopfloorApi {
    @POST("pp/shopfloor/fuzzyShopfloor")
    @Headers("UrlDomain:/api/mes")
    fun fuzzyShopfloor(@Body requestBody: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ShopfloorBean>>>
}
