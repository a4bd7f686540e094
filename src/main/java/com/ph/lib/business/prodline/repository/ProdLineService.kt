/*
 * Declares the Retrofit endpoint for fuzzy production-line search. It is a POST carrying a
 * prebuilt request body and returns an RxJava Observable of the wrapped list response.
 */
package com.ph.lib.business.prodline.repository

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.ProdLineBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ProdLineService {
    /**
     * The UrlDomain header travels with every call of this method.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/productLine/fuzzyQueryProductLine")
    fun queryProdLines(
        @Body body: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<ProdLineBean>>>

}
