/*
 * Declares three Retrofit POST endpoints that take JSON bodies: team group lookup, and querying
 * and saving operation habits.
 */
package com.ph.lib.business.teamgroups

import com.ph.arch.lib.http.response.BaseResponse
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.bean.TeamOperationBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TeamGroupsApi {

    @POST("pp/team/originForConfirmWork")
    @Headers("UrlDomain:/api/mes")
    fun fetchTeamGroups(@Body requestBody: RequestBody): Observable<BaseResponse<TeamGroupsBean>>

    /**
     * Unlike fetchTeamGroups, both operation-habit endpoints carry no UrlDomain header, and their
     * paths begin with api/ instead of pp/.
     */
    @POST("api/excel/operateHabit/query")
    fun queryOperations(@Body requestBody: RequestBody): Observable<BaseResponse<ArrayList<TeamOperationBean>>>

    @POST("api/excel/operateHabit/save")
    fun saveOperate(@Body requestBody: RequestBody): Observable<BaseResponse<Any>>
}
