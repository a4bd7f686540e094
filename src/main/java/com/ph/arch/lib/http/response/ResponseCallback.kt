/*
 * Declares filter, success and error hooks, each receiving the same-typed BaseResponse.
 */
package com.ph.arch.lib.http.response

interface ResponseCallback<T> {

    fun onFilter(filter: BaseResponse<T>)

    fun onSucess(response: BaseResponse<T>)

    fun onError(response: BaseResponse<T>)


}
