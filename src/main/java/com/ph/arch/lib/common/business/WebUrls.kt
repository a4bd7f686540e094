package com.ph.arch.lib.common.business

import f.h.net.retrofit.RetrofitConfig

/**
 * Web pages the login screens open (help centre), served under the current base URL like
 * WebDownloadConfig's download centre.
 */
object WebUrls {
    /**
     * trimEnd('/') keeps exactly one slash before the path, whether or not the base URL ends with
     * one.
     */
    val helpUrl: String
        get() = "${RetrofitConfig.getBaseUrl().trimEnd('/')}/web-help/"
}
