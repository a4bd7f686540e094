/*
 * Derives the web download directory from the Retrofit base URL once.
 */
package com.ph.arch.lib.common.business

import f.h.net.retrofit.RetrofitConfig

object WebDownloadConfig {
    val downloadDir: String = "${RetrofitConfig.getBaseUrl()}/web-download/"
}
