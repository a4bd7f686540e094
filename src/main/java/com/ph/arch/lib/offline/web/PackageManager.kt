package com.ph.arch.lib.offline.web

import android.content.Context
import com.google.gson.Gson
import com.ph.arch.lib.offline.web.bean.OfflinePackageConfigData
import com.ph.arch.lib.offline.web.bean.WebAppApolloConfig

/**
 * 离线包管理：记录初始化时的域名，保存最近一次下发的离线包配置
 */
class PackageManager private constructor() {

    var context: Context? = null
        private set
    var baseUrl: String = ""
        private set
    var packages: ArrayList<OfflinePackageConfigData> = ArrayList()
        private set

    fun init(context: Context, baseUrl: String) {
        // Only the application context is kept, so this singleton never holds an activity.
        this.context = context.applicationContext
        this.baseUrl = baseUrl
    }

    /**
     * @param config 离线包配置json（WebAppApolloConfig）
     */
    fun update(config: String) {
        val data = Gson().fromJson(config, WebAppApolloConfig::class.java)
        // A JSON "null" or a missing list resets packages to an empty list. Malformed JSON throws
        // from Gson and leaves the old packages.
        packages = data?.list ?: ArrayList()
    }

    companion object {
        private val instance = PackageManager()

        @JvmStatic
        fun getInstance(): PackageManager = instance
    }
}
