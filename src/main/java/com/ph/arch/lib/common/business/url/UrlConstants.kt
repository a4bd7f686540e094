package com.ph.arch.lib.common.business.url

/**
 * 业务网页地址
 */
object UrlConstants {
    /**
     * 下载中心
     */
    fun downloadCenterUrl(): String = "https://www.portal.example/static-page/download_center"
}
