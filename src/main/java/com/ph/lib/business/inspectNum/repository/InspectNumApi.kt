/*
 * A Retrofit interface for the inspection-number query, a POST with a JSON body and a UrlDomain
 * header naming the service path. It returns an RxJava Observable of the wrapped inspection list.
 */
package com.ph.lib.business.inspectNum.repository

import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.InspectionBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface InspectNumApi {

    @Headers("UrlDomain:/api/mes-transfer")
    @POST("hg/pp/mireNex/queryInspectionNumber")
    fun queryInspectionNumber(@Body jsonObject: RequestBody): Observable<BaseResponse<ArrayList<InspectionBean>>>

}
