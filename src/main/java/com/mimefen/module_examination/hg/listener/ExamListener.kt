/*
 * Callback contract an exam flow uses to report start, finish, errors and submitted requests.
 */
package com.mimefen.module_examination.hg.listener

import com.mimefen.module_examination.hg.bean.ExamReqBean

interface ExamListener {

    fun onStart()

    fun onFinish()

    fun onError(message:String)

    fun onSubmit(reqBean: ExamReqBean)
}
