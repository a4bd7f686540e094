/*
 * Declares the Retrofit endpoints for the card workflow: a paged list, one card's detail, all
 * recipients, and three card actions (toInspect, collect, inspect). Every method POSTs a JSON
 * RequestBody built by the caller, carries the same UrlDomain header, and returns an RxJava
 * Observable of a BaseResponse wrapper. IxreVikRepository builds these bodies and passes the
 * Observables to its request helper.
 */
package app.ixrevik.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.altetix.module_heat_treatment.hg.models.IxreVikCardBean
import com.altetix.module_heat_treatment.hg.models.IxreVikDetailBean
import com.altetix.module_heat_treatment.hg.models.PersonBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface IxreVikApi {
    /**
     * The payload is a PHArrayListRespBean of IxreVikCardBean, the page of cards.
     */
    @POST("hg/pp/ixreVikCard/queryPage")
    @Headers("UrlDomain:/api/mes-transfer")
    fun queryPage(@Body body: RequestBody):
            Observable<BaseResponse<PHArrayListRespBean<IxreVikCardBean>>>

    @POST("hg/pp/ixreVikCard/query")
    @Headers("UrlDomain:/api/mes-transfer")
    fun queryDetail(@Body body: RequestBody): Observable<BaseResponse<IxreVikDetailBean>>

    /**
     * Uses the mireNex path rather than ixreVikCard and returns a plain ArrayList of PersonBean.
     */
    @POST("hg/pp/mireNex/getAllRecipient")
    @Headers("UrlDomain:/api/mes-transfer")
    fun getAllRecipient(@Body body: RequestBody):
            Observable<BaseResponse<ArrayList<PersonBean>>>

    /**
     * This and the next two actions return only a String payload inside BaseResponse.
     */
    @POST("hg/pp/ixreVikCard/toInspect")
    @Headers("UrlDomain:/api/mes-transfer")
    fun toInspect(@Body body: RequestBody): Observable<BaseResponse<String>>

    @POST("hg/pp/ixreVikCard/collect")
    @Headers("UrlDomain:/api/mes-transfer")
    fun collect(@Body body: RequestBody): Observable<BaseResponse<String>>

    @POST("hg/pp/ixreVikCard/inspect")
    @Headers("UrlDomain:/api/mes-transfer")
    fun inspect(@Body body: RequestBody): Observable<BaseResponse<String>>
}
