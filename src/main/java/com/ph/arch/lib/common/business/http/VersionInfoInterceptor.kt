/*
 * After each response, parses the `cluster` header as JSON into a `VersionInfoBean`, stores the
 * result on the application and passes its version to `BuildChannel.ignore`. The response itself
 * is returned unchanged.
 */
package com.ph.arch.lib.common.business.http

import com.ph.arch.lib.common.business.PHBaseApplication
import com.ph.arch.lib.common.business.bean.VersionInfoBean
import com.ph.arch.lib.common.business.session.BuildChannel
import com.ph.arch.lib.common.business.utils.GsonUtils
import okhttp3.Interceptor
import okhttp3.Response

class VersionInfoInterceptor(private val context: PHBaseApplication) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val s = response.header("cluster")
        val versinoInfoBean = GsonUtils.fromJson2(s, VersionInfoBean::class.java)
        // Overwritten on every response, so the most recently completed call decides the stored
        // value, whatever `fromJson2` returns for a missing header.
        context.versionInfo = versinoInfoBean
        BuildChannel.ignore(versinoInfoBean?.version)
        return response
    }


}
