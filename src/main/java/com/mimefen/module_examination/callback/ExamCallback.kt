/*
 * Listener for exam stages: start, finish, error message, and submission of a request.
 */
package com.mimefen.module_examination.callback

import com.mimefen.module_examination.bean.ExamReqBean

interface ExamCallback {

    fun onStart()

    fun onFinish()

    fun onError(msg: String?)

    fun onSubmit(request: ExamReqBean)
}
