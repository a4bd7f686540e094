package app.remark.api

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.bean.ReportRemarkBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * MES 生产备注相关接口
 * 包含工序模糊查询、显示备注查询
 */
interface ProcessRemarkApi {

    /**
     * 工序模糊查询
     *
     * @param body 包含 fuzzyName 参数的 JSON
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/process/fuzzyProcess")
    fun queryFuzzyProcess(@Body body: RequestBody): Observable<BaseResponse<PHArrayListRespBean<ProcessBean>>>

    /**
     * 查询显示的备注列表
     *
     * @param body 包含 useType 参数的 JSON
     * @return ArrayList<ReportRemarkBean> 备注列表
     * 接口地址：/api/mes/pp/reportRemark/queryMyDisplayRemark
     * 请求参数：{"useType":1}
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/reportRemark/queryMyDisplayRemark")
    fun queryMyDisplayRemark(@Body body: RequestBody): Observable<BaseResponse<ArrayList<ReportRemarkBean>>>
}
