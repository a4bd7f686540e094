/*
 * Declares two outsourcing inspection queries that post to the same pp/inspection queryFlowCard
 * and queryHistory paths as ExamApi, under the same header, but parse the replies into
 * OutsourcingOrderBean and OutsourcingHistoryBean lists.
 */
package com.mimefen.module_examination.api3

import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.http.response.BaseResponse
import com.mimefen.module_examination.bean.OutsourcingHistoryBean
import com.mimefen.module_examination.bean.OutsourcingOrderBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 外协检验接口
 */
interface OutsourcingService {

    /**
     * Only the declared bean type differs from ExamApi.queryFlowCard.
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryFlowCard")
    fun queryOutsourcingFlowCard(@Body requestBody: RequestBody):
            Observable<BaseResponse<PHArrayListRespBean<OutsourcingOrderBean>>>

    /**
     * 外协检验历史列表查询
     */
    @Headers("UrlDomain:/api/mes")
    @POST("pp/inspection/queryHistory")
    fun queryOutsourcingHistory(@Body body: RequestBody)
            : Observable<BaseResponse<PHArrayListRespBean<OutsourcingHistoryBean>>>

}
