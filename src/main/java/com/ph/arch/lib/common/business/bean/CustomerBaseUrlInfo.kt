/*
 * Holds an environment name and two domains; each defaults to empty, yet may still be null.
 */
package com.ph.arch.lib.common.business.bean

class CustomerBaseUrlInfo{

    /**
     * 环境名称，不为空时显示当前环境
     */
    var envName: String? = ""

    /**
     * 域名
     */
     var domainUrl: String? = ""

    /**
     * oa鉴权域名
     */
     var oaDomainUrl: String? = ""
}
