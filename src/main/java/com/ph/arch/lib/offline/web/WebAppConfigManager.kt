/*
 * Fetches the offline package configuration for a model from the repository. When the response
 * carries data, it re-serializes that data to JSON with Gson and passes the string to
 * PackageManager.update. Errors and filtered responses are dropped.
 */
package com.ph.arch.lib.offline.web

import com.google.gson.Gson
import com.ph.arch.lib.common.business.repository.OfflinePackageRepository
import com.ph.arch.lib.http.response.BaseResponse
import com.ph.arch.lib.http.response.ResponseCallback
import com.ph.arch.lib.offline.web.bean.WebAppApolloConfig

class WebAppConfigManager {
    var offlinePackageRemote = OfflinePackageRepository()

    fun queryAppApolloConfig(model: String) {
        offlinePackageRemote.loadOfflineConfig(model, object : ResponseCallback<WebAppApolloConfig> {
            override fun onSucess(result: BaseResponse<WebAppApolloConfig>) {
                // A success response without data changes nothing.
                if (result.data != null) {
                    var string:String=Gson().toJson(result.data)
                    PackageManager.getInstance().update(Gson().toJson(result.data))
                }
            }

            override fun onError(error: BaseResponse<WebAppApolloConfig>) {
            }

            override fun onFilter(filter: BaseResponse<WebAppApolloConfig>) {
            }

        })

    }
}
