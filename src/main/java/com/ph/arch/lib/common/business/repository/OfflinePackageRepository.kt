/*
 * Requests the web app configuration for a model string. A Retrofit service for
 * OfflinePackageApiService is built on first use, and its getAppApolloConfig call is passed with
 * the caller's callback to the inherited request helper.
 */
package com.ph.arch.lib.common.business.repository

import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.arch.lib.offline.web.bean.WebAppApolloConfig
import com.ph.arch.lib.offline.web.repository.OfflinePackageApiService
import lib.arch.base.data.remote.BaseRepository
import f.h.net.retrofit.RetrofitConfig

/**
 * 功能介绍：离线包请求类
 */

class OfflinePackageRepository : BaseRepository() {

    private val apiLazy = lazy {
        RetrofitConfig.getDefaultRetrofit()
            .create(OfflinePackageApiService::class.java)
    }


    /**
     * Delegates to apiLazy, so the service is created on the first loadOfflineConfig call and
     * reused after that.
     */
    private val api by apiLazy

    fun loadOfflineConfig(
        model: String,
        resultCallBack: ResponseCallback<WebAppApolloConfig>
    ) {
        request(api.getAppApolloConfig(model), resultCallBack)
    }

}
