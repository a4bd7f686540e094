/*
 * Declares the Retrofit endpoints for mireNex records, which MireNexRemote turns into a live
 * service. Every method is a POST that takes a RequestBody built by the caller and returns an
 * RxJava Observable of BaseResponse around a typed payload. All of them share the same UrlDomain
 * header value and the /hg/pp/mireNex path prefix, so only the last path segment and the payload
 * type tell them apart.
 */
package app.mirenex.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.altetix.module_weld_flowcard.hg.models.PersonBean
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.models.MireNexBean
import com.altetix.module_weld_flowcard.hg.models.WeldListRecordDetailBean
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MireNexApi {

    /**
     * The page payload comes wrapped in PHArrayListRespBean rather than a bare list, unlike
     * listCheckedRecord and getAllRecipient, which return an ArrayList directly.
     */
    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/getPage")
    fun getPage(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<MireNexBean>>>

    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/listCheckedRecord")
    fun listCheckedRecord(@Body body: RequestBody): Observable<BaseResponse<ArrayList<WeldExamBean>>>

    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/getAllRecipient")
    fun getAllRecipient(@Body body: RequestBody): Observable<BaseResponse<ArrayList<PersonBean>>>

    /**
     * The check, delete, modify and add calls all return a String payload, so their success or
     * failure comes from the BaseResponse envelope rather than from a record.
     */
    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/checkRecord")
    fun checkRecord(@Body body: RequestBody): Observable<BaseResponse<String>>

    /**
     * Despite its name, listRecord returns one WeldListRecordDetailBean, not a list.
     */
    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/listRecord")
    fun listRecord(@Body body: RequestBody): Observable<BaseResponse<WeldListRecordDetailBean>>

    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/deleteRecord")
    fun deleteRecord(@Body body: RequestBody): Observable<BaseResponse<String>>

    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/modifyRecord")
    fun modifyRecord(@Body body: RequestBody): Observable<BaseResponse<String>>

    @Headers("UrlDomain:/api/mes-transfer")
    @POST("/hg/pp/mireNex/addRecord")
    fun addRecord(@Body body: RequestBody): Observable<BaseResponse<String>>
}
