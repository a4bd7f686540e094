package com.ph.arch.lib.common.business.bean

/**
 * 响应头cluster中的服务版本信息
 */
class VersionInfoBean {
    /**
     * Both fields are nullable, so readers must handle a missing name or version.
     */
    var name: String? = null
    var version: String? = null
}
