package com.ph.arch.lib.common.business

/**
 * 公共网页地址
 */
object WebUrls {
    /**
     * 帮助中心
     */
    const val helpUrl = "https://www.portal.example/static-page/help_center"
}
