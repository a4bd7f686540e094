/*
 * Models a generic server reply with a success flag, status, code, message, typed data and a
 * message list. The first message, if present, overrides code in errorCode and text in errorMsg.
 */
package com.ph.arch.lib.http.response

import android.text.TextUtils
import java.util.ArrayList

open class BaseResponse<T> {

    var success = false
    var status = -1
    var code = ""
    var message = ""
    var data: T? = null
    var errMsg = ""  //本地的信息
    var messages: ArrayList<Message> = arrayListOf()

    /**
     * 错误码
     */
    val errorCode
        get() = kotlin.run {
            messages?.let {
                if (it.size > 0) {
                    return@run it[0].code
                }
            }
            code
        }

    /**
     * Resolves in order: the first message's text, then the local errMsg if non-empty, then
     * message.
     */
    val errorMsg
        get() = kotlin.run {
            if(messages.size>0){
                return@run messages[0].message
            }

            if (!TextUtils.isEmpty(errMsg)) {
                return@run errMsg
            }
            return@run message
        }

    fun isSucess(): Boolean {
        return success
    }

    class Message {
        var code = ""
        var message = ""    //提示信息
        var kind = ""   //提示类型
    }

}
