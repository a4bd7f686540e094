/*
 * Declares the Retrofit endpoints for the elmeTec flow cards. All are POST calls under
 * hg/pp/elmeTec that take a prebuilt JSON RequestBody and return an RxJava Observable of
 * BaseResponse. ElmeTecNetwork builds each body and hands the Observable to its request helper, so
 * nothing here runs until that Observable is subscribed. Every method carries the same UrlDomain
 * header value.
 */
package app.elmetec.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecDetailBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ElmeTecApi {
    /**
     * Only this endpoint returns a PHArrayListRespBean page wrapper; its body carries the filters
     * plus pageSize and pageNum.
     */
    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/queryPage")
    fun queryPage(
        @Body project: RequestBody
    ): Observable<BaseResponse<PHArrayListRespBean<ElmeTecBean>>>

    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/collect")
    fun collect(
        @Body project: RequestBody
    ): Observable<BaseResponse<String>>

    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/query")
    fun query(
        @Body body: RequestBody
    ): Observable<BaseResponse<ElmeTecDetailBean>>

    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/padReject")
    fun padReject(
        @Body body: RequestBody
    ): Observable<BaseResponse<String>>

    /**
     * Returns a bare ArrayList of process beans rather than a page wrapper, keyed only by the card
     * id.
     */
    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/remainingProcesses")
    fun remainingProcesses(
        @Body body: RequestBody
    ): Observable<BaseResponse<ArrayList<ElmeTecProcessBean>>>

    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/batchCollect")
    fun batchCollect(
        @Body project: RequestBody
    ): Observable<BaseResponse<String>>

    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/inspect")
    fun inspect(
        @Body project: RequestBody
    ): Observable<BaseResponse<String>>

    @Headers(value = ["UrlDomain:/api/mes-transfer"])
    @POST("hg/pp/elmeTec/batchInspect")
    fun batchInspect(
        @Body project: RequestBody
    ): Observable<BaseResponse<String>>

}
