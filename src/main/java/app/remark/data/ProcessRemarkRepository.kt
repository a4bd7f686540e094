/*
 * Sends the production-remark queries. Each public method puts its arguments into a JSONObject and
 * wraps it as an application/json RequestBody. It then calls the matching ProcessRemarkApi
 * endpoint and passes the resulting Observable, with the caller's ResponseCallback, to the
 * inherited request method. The Retrofit instance and the API proxy are both created lazily on the
 * first query, the proxy only after Retrofit.
 */
package app.remark.data

import f.h.net.retrofit.RetrofitConfig
import app.remark.api.ProcessRemarkApi
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.bean.ReportRemarkBean
import lib.arch.base.data.remote.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * 生产备注 Repository
 * 封装工序模糊查询、显示备注查询
 */
class ProcessRemarkRepository : BaseRepository() {

    private val retrofitLazy = lazy { RetrofitConfig.getDefaultRetrofit() }
    private val retrofit: Retrofit by retrofitLazy

    /**
     * Created once per repository instance and reused by both queries.
     */
    private val apiLazy = lazy { retrofit.create(ProcessRemarkApi::class.java) }
    private val apiInstance: ProcessRemarkApi by apiLazy

    /**
     * 工序模糊查询
     *
     * @param fuzzyName 模糊查询条件
     * @param resultCallBack 结果回调
     */
    fun queryFuzzyProcess(
        fuzzyName: String,
        resultCallBack: ResponseCallback<PHArrayListRespBean<ProcessBean>>
    ) {
        // The fuzzy search always asks for a page of 50 rows; only fuzzyName comes from the
        // caller.
        val params = JSONObject().apply {
            put("fuzzyName", fuzzyName)
            put("pageSize", 50)
        }
        request(
            apiInstance.queryFuzzyProcess(
                RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
            ),
            resultCallBack
        )
    }

    /**
     * 查询显示的备注列表
     * 接口地址：/api/mes/pp/reportRemark/queryMyDisplayRemark
     * 请求参数：{"useType":1}
     *
     * @param useType 备注类型
     * @param resultCallBack 结果回调，返回 ArrayList<ReportRemarkBean>
     */
    fun queryDisplayRemark(
        useType: Int,
        resultCallBack: ResponseCallback<ArrayList<ReportRemarkBean>>
    ) {
        // Produces a body such as {"useType":1} when useType is 1.
        val params = JSONObject().apply {
            put("useType", useType)
        }
        request(
            apiInstance.queryMyDisplayRemark(
                RequestBody.create("application/json".toMediaTypeOrNull(), params.toString())
            ),
            resultCallBack
        )
    }
}
