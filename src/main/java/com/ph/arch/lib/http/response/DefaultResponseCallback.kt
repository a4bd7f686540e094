/*
 * Open base that implements every ResponseCallback hook for Any-typed responses as an empty
 * method, so subclasses can override single hooks.
 */
package com.ph.arch.lib.http.response

open class DefaultResponseCallback : ResponseCallback<Any> {
    override fun onFilter(filter: BaseResponse<Any>) {
    }

    override fun onSucess(response: BaseResponse<Any>) {
    }

    override fun onError(response: BaseResponse<Any>) {
    }
}
